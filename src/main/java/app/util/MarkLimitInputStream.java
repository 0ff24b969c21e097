/*
 * Caps reads after mark so no more than the mark's readlimit bytes are consumed before reset:
 * read, skip and available are clamped to the remaining limit, the limit shrinks by what is
 * consumed, and once it reaches zero reads report end of stream. reset restores the wrapped
 * stream's position and lifts the cap; with no mark set, calls pass straight through.
 */
package app.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MarkLimitInputStream extends FilterInputStream
{
    // Marks that no limit is set.
    private static final int UNSET = Integer.MIN_VALUE;

    public int markLimit = UNSET;
    
    public MarkLimitInputStream(InputStream in) { super(in); }
    
    @Override
    public int available() throws IOException
    {
        return markLimit == UNSET ? super.available() : Math.min(markLimit, super.available());
    }
    
    public final long clampToLimit(long length)
    {
        // Zero remaining maps to -1, which the callers treat as end of stream; otherwise a request
        // above the remaining limit is cut to it, e.g. limit 5 and request 8 give 5.
        if (markLimit == 0)
        {
            length = -1;
        }
        else if (markLimit != UNSET && length > markLimit)
        {
            length = markLimit;
        }
        return length;
    }
    
    public final void consume(long length)
    {
        // A -1 result is not subtracted, so end of stream leaves the limit as it was.
        if (markLimit != UNSET && length != -1)
        {
            markLimit -= length;
        }
    }
    
    @Override
    public void mark(int readlimit)
    {
        super.mark(readlimit);
        markLimit = readlimit;
    }
    
    @Override
    public int read() throws IOException
    {
        int n;
        if (clampToLimit(1) == -1)
        {
            n = -1;
        }
        else
        {
            n = super.read();
            consume(1);
        }
        return n;
    }
    
    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException
    {
        // The clamped value never exceeds byteCount, so the int cast keeps it whole.
        byteCount = (int)clampToLimit(byteCount);
        final int n;
        if (byteCount == -1)
        {
            n = -1;
        }
        else
        {
            n = super.read(buffer, byteOffset, byteCount);
            consume(n);
        }
        return n;
    }
    
    @Override
    public void reset() throws IOException
    {
        super.reset();
        // After reset the cap stays lifted until the next mark.
        markLimit = UNSET;
    }
    
    @Override
    public long skip(long byteCount) throws IOException
    {
        byteCount = clampToLimit(byteCount);
        final long skipped;
        if (byteCount == -1)
        {
            skipped = -1;
        }
        else
        {
            skipped = super.skip(byteCount);
            consume(skipped);
        }
        return skipped;
    }
    
}
