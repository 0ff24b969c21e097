/*
 * Keeps a thread-safe pool of 64 KiB byte arrays for reuse: acquire hands out a pooled array or
 * allocates a new one, and release returns an array only if it has that size and fewer than 32 are
 * stored.
 */
package app.util;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Queue;

public final class ByteArrayPool
{
    
    private static final String TAG = "ByteArrayPool";
    private static final int TEMP_BYTES_SIZE = 64 * 1024;
    private static final int MAX_BUFFER_COUNT = 32;
    public final Queue<byte[]> buffers = new ArrayDeque<>(0);
    public static final ByteArrayPool instance = new ByteArrayPool();
    
    public ByteArrayPool()
    {
    }
    
    public byte[] acquire()
    {
        byte[] buffer;
        synchronized (buffers)
        {
            // Only the poll is done under the lock; allocating a new array happens outside it.
            buffer = buffers.poll();
        }
        
        if (buffer == null)
        {
            buffer = new byte[TEMP_BYTES_SIZE];
            if (Log.isLoggable(TAG, Log.DEBUG))
            {
                Log.d(TAG, "Created temp bytes");
            }
        }
        return buffer;
    }
    
    public boolean release(byte[] data)
    {
        // Arrays of any other length are refused, so the pool only ever hands out 64 KiB arrays;
        // stored arrays are not zeroed, so an acquired one may hold old bytes.
        if (data.length != TEMP_BYTES_SIZE)
        {
            return false;
        }
        synchronized (buffers)
        {
            if (buffers.size() < MAX_BUFFER_COUNT)
            {
                buffers.offer(data);
                return true;
            }
        }
        return false;
    }
    
}
