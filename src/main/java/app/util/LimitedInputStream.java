/*
 * Wraps a stream, counts the bytes read through it, and throws an IOException at end of stream
 * when fewer than expectedLength bytes arrived; available reports at least the bytes still
 * expected.
 */
package app.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets a consumer know if the entire InputStream was consumed.
 */
public final class LimitedInputStream extends FilterInputStream
{
    public final long expectedLength;
    
    public int bytesRead;
    
    public LimitedInputStream(InputStream in, long expectedLength)
    {
        super(in);
        this.expectedLength = expectedLength;
    }
    
    @Override
    public synchronized int available() throws IOException
    {
        // The larger of the bytes still expected and what the wrapped stream reports, e.g.
        // expected 100, read 40 and in.available() 10 give 60.
        return (int)Math.max(expectedLength - bytesRead, in.available());
    }
    
    @Override
    public synchronized int read() throws IOException
    {
        final int value = super.read();
        // One byte was read, whatever its value.
        onRead(value >= 0 ? 1 : -1);
        return value;
    }
    
    @Override
    public int read(byte[] buffer) throws IOException
    {
        // Routes through the three-argument read so counting happens in one place.
        return read(buffer, 0 /*byteOffset*/, buffer.length /*byteCount*/);
    }
    
    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException
    {
        final int read = super.read(buffer, byteOffset, byteCount);
        onRead(read);
        return read;
    }
    
    public final int onRead(int read) throws IOException
    {
        // Only non-negative results are counted; -1 marks end of stream, and reaching it with
        // bytes still owed throws.
        if (read >= 0)
        {
            bytesRead += read;
        }
        else if (expectedLength - bytesRead > 0)
        {
            throw new IOException("Failed to read all expected data"
                    + ", expected: " + expectedLength
                    + ", but read: " + bytesRead);
        }
        return read;
    }
    
}
