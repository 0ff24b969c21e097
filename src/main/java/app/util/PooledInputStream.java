/*
 * Wraps another stream and turns IOExceptions from read and skip into end-of-stream or zero
 * results, keeping the exception in a field for the caller to check after reading. recycle clears
 * both fields and queues the object in a shared static pool under that pool's lock. stream must be
 * set before any other method is called, since each one delegates to it.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

public class PooledInputStream extends InputStream
{
    public static final Queue<PooledInputStream> pool = new ArrayDeque<>(0);
    public InputStream stream;
    public IOException exception;
    
    public PooledInputStream()
    {
    }
    
    @Override
    public int available() throws IOException
    {
        return stream.available();
    }
    
    @Override
    public void close() throws IOException
    {
        stream.close();
    }
    
    public void recycle()
    {
        // Both fields are cleared before the instance is queued, so a pooled instance holds no
        // stream or exception.
        exception = null;
        stream = null;
        synchronized (pool)
        {
            pool.offer(this);
        }
    }
    
    @Override
    public void mark(int readLimit)
    {
        stream.mark(readLimit);
    }
    
    @Override
    public boolean markSupported()
    {
        return stream.markSupported();
    }
    
    @Override
    public int read()
    {
        int data;
        try
        {
            data = stream.read();
        }
        catch (IOException e)
        {
            // A failed read looks like end of stream; the cause stays in exception until recycle
            // clears it.
            exception = e;
            data = -1;
        }
        return data;
    }
    
    @Override
    public int read(byte[] buffer)
    {
        int count;
        try
        {
            count = stream.read(buffer);
        }
        catch (IOException e)
        {
            exception = e;
            count = -1;
        }
        return count;
    }
    
    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount)
    {
        int count;
        try
        {
            count = stream.read(buffer, byteOffset, byteCount);
        }
        catch (IOException e)
        {
            exception = e;
            count = -1;
        }
        return count;
    }
    
    @Override
    public synchronized void reset() throws IOException
    {
        stream.reset();
    }
    
    @Override
    public long skip(long byteCount)
    {
        long data;
        try
        {
            data = stream.skip(byteCount);
        }
        catch (IOException e)
        {
            exception = e;
            // A failed skip reports zero bytes skipped, with the cause kept in exception.
            data = 0;
        }
        return data;
    }
    
}
