/*
 * Static helpers for bitmap sizing, hex encoding and main-thread checks. getBitmapByteSize
 * estimates bytes from dimensions and config, getBitmapByteCount reads the size from a bitmap, and
 * bytesToHex encodes through one shared char buffer under a lock.
 */
package app.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("ALL")
public final class Util
{
    
    public static final char[] HEX_CHAR_ARRAY = "0123456789abcdef".toCharArray();
    /**
     * Shared by every bytesToHex call; its 64 chars hold two per byte for 32 bytes.
     */
    public static final char[] hexCharArrayBuffer = new char[64];
    
    public static int getBitmapByteSize(int width, int height, Bitmap.Config config)
    {
        // A null config counts as 4 bytes per pixel, e.g. 100 by 50 with RGB_565 gives 10000
        // bytes.
        return width * height * (config != null ? getBytesPerPixel(
                config) : 4);
    }
    
    public static String bytesToHex(byte[] bytes)
    {
        String hex;
        synchronized (hexCharArrayBuffer)
        {
            for (int j = 0; j < bytes.length; ++j)
            {
                int v = bytes[j] & 255;
                // Each byte writes two chars, high nibble first, e.g. 0x3f gives "3f".
                hexCharArrayBuffer[j * 2] = HEX_CHAR_ARRAY[v >>> 4];
                hexCharArrayBuffer[j * 2 + 1] = HEX_CHAR_ARRAY[v & 15];
            }
            
            // The string is built inside the lock so another call cannot overwrite the buffer
            // first.
            hex = new String(hexCharArrayBuffer);
        }
        
        return hex;
    }
    
    public static void checkMainThread()
    {
        if (!isMainThread())
        {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
    
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static int getBitmapByteCount(Bitmap bitmap)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            try
            {
                return bitmap.getAllocationByteCount();
            }
            catch (NullPointerException e)
            {
                // Fall back to the row-based size below.
            }
        }
        // Before KitKat, or when the allocation count threw, the size is the row count times bytes
        // per row.
        return bitmap.getHeight() * bitmap.getRowBytes();
    }
    
    public static <T> List<T> newArrayList(Collection<T> values)
    {
        List<T> result = new ArrayList<>(values.size());
        
        for (T value : values)
        {
            result.add(value);
        }
        return result;
    }
    
    public static boolean isNotMainThread()
    {
        return !isMainThread();
    }
    
    public static boolean isMainThread()
    {
        return Looper.myLooper() == Looper.getMainLooper();
    }
    
    public static boolean areDimensionsValid(int width, int height)
    {
        // Integer.MIN_VALUE is accepted alongside positive sizes; zero and other negatives are
        // not.
        return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
    }
    
    private static int getBytesPerPixel(Bitmap.Config config)
    {
        byte bytesPerPixel;
        // Any config not listed, such as ARGB_8888, counts as 4 bytes.
        switch (config)
        {
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            default:
                bytesPerPixel = 4;
        }
        
        return bytesPerPixel;
    }
}
