/*
 * Robolectric unit tests for the byte-array pool, the limited, mark-limit and pooled input
 * streams, the LRU cache, cache keys and signatures, and the hex and bitmap size helpers. Each
 * test builds its own objects and checks results through return values and public fields.
 * Robolectric supplies Android's Bitmap and runs the tests on the main thread.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.cache.signature.EmptySignature;
import app.cache.signature.StringSignature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void poolKeepsAtMostThirtyTwoBuffersOfItsOwnSize() {
        // A fresh pool hands out 64 KiB arrays. release refuses a 10-byte array because its length
        // differs, accepts one of the pool's own size, and acquire then returns that same array.
        ByteArrayPool pool = new ByteArrayPool();
        byte[] first = pool.acquire();
        assertEquals(64 * 1024, first.length);
        assertFalse(pool.release(new byte[10]));
        assertTrue(pool.release(first));
        assertSame(first, pool.acquire());
        // acquire has taken the only buffer back, so 32 releases fill the pool and the 33rd is
        // refused.
        for (int i = 0; i < 32; i++) {
            assertTrue(pool.release(new byte[64 * 1024]));
        }
        assertFalse(pool.release(new byte[64 * 1024]));
    }

    @Test
    public void limitedStreamFailsWhenTheSourceEndsShort() throws IOException {
        // With a limit equal to the source's 4 bytes, a read asking for 8 gets 4, and the next
        // read reports end of stream.
        LimitedInputStream whole = new LimitedInputStream(new ByteArrayInputStream(new byte[4]), 4);
        assertEquals(4, whole.read(new byte[8]));
        assertEquals(-1, whole.read());

        // With a limit of 10 over 4 bytes, available reports what remains of the limit, not of the
        // source. After 4 bytes, 6 remain, and the next read reaches the source's end early and
        // throws.
        LimitedInputStream shortStream = new LimitedInputStream(new ByteArrayInputStream(new byte[4]), 10);
        assertEquals(10, shortStream.available());
        assertEquals(4, shortStream.read(new byte[8]));
        assertEquals(6, shortStream.available());
        assertThrows(IOException.class, () -> shortStream.read(new byte[8]));

        // A single-byte read counts one byte, whatever its value.
        LimitedInputStream oneByOne = new LimitedInputStream(new ByteArrayInputStream(new byte[]{100}), 2);
        // Reading byte 100 leaves 1 of the limit of 2, and the source ending before that last byte
        // makes the next read throw.
        assertEquals(100, oneByOne.read());
        assertEquals(1, oneByOne.available());
        assertThrows(IOException.class, oneByOne::read);
    }

    @Test
    public void markLimitHoldsReadsAndSkipsUntilReset() throws IOException {
        // mark(3) caps reading at 3 bytes until reset. One read leaves 2, a 10-byte request
        // returns only those 2, and then both read and skip report -1. After reset all 6 bytes are
        // available again; skip(2) passes over 2 and 3, so the next read gives 4.
        MarkLimitInputStream in = new MarkLimitInputStream(new ByteArrayInputStream(new byte[]{1, 2, 3, 4, 5, 6}));
        in.mark(3);
        assertEquals(1, in.read());
        assertEquals(2, in.available());
        assertEquals(2, in.read(new byte[10], 0, 10));
        assertEquals(-1, in.read());
        assertEquals(-1, in.skip(5));
        in.reset();
        assertEquals(6, in.available());
        assertEquals(1, in.read());
        assertEquals(2, in.skip(2));
        assertEquals(4, in.read());
    }

    @Test
    public void pooledStreamKeepsTheFailureAndIsPooledEmpty() {
        // The wrapped stream throws on every read and skip. The pooled wrapper reports -1 or 0
        // skipped instead and keeps the IOException in its exception field. recycle clears both
        // fields and puts the object into the shared pool.
        PooledInputStream in = new PooledInputStream();
        IOException failure = new IOException("gone");
        in.stream = new InputStream() {
            @Override
            public int read() throws IOException {
                throw failure;
            }

            @Override
            public long skip(long n) throws IOException {
                throw failure;
            }
        };
        assertEquals(-1, in.read());
        assertEquals(-1, in.read(new byte[4], 0, 4));
        assertEquals(0, in.skip(3));
        assertSame(failure, in.exception);
        in.recycle();
        assertNull(in.stream);
        assertNull(in.exception);
        assertTrue(PooledInputStream.pool.contains(in));
    }

    @Test
    public void lruCacheEvictsTheLeastRecentlyUsed() {
        List<String> evicted = new ArrayList<>();
        // Here each entry counts 1 toward a size of 2, so putting b again returns its old value 2
        // without growing the size. Reading a through map marks it recent, so adding c evicts b,
        // which is reported through onItemEvicted.
        LruCache<String, Integer> cache = new LruCache<String, Integer>(2) {
            @Override
            public void onItemEvicted(String key, Integer item) {
                evicted.add(key);
            }
        };
        cache.put("a", 1);
        cache.put("b", 2);
        assertEquals(Integer.valueOf(2), cache.put("b", 3));
        assertEquals(2, cache.currentSize);
        cache.map.get("a");
        cache.put("c", 4);
        assertEquals(List.of("b"), evicted);
        assertTrue(cache.map.containsKey("a") && cache.map.containsKey("c"));

        // With a capacity of 1, put stores nothing, returns null and leaves the map empty.
        LruCache<String, Integer> tiny = new LruCache<>(1);
        assertNull(tiny.put("x", 1));
        assertTrue(tiny.map.isEmpty());
    }

    @Test
    public void keysAndSignaturesCompareByTheirContent() throws Exception {
        // MultiClassKey equality and hash depend on both classes and on their order.
        assertEquals(new MultiClassKey(String.class, Integer.class), new MultiClassKey(String.class, Integer.class));
        assertEquals(new MultiClassKey(String.class, Integer.class).hashCode(), new MultiClassKey(String.class, Integer.class).hashCode());
        assertNotEquals(new MultiClassKey(String.class, Integer.class), new MultiClassKey(Integer.class, String.class));

        assertEquals(new StringSignature("v1"), new StringSignature("v1"));
        assertNotEquals(new StringSignature("v1"), new StringSignature("v2"));
        // StringSignature refuses null when it is constructed.
        assertThrows(NullPointerException.class, () -> new StringSignature(null));
        // Feeding v1's signature and then EmptySignature into one digest equals hashing the UTF-8
        // bytes of "v1" alone, so the empty signature adds no bytes.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        new StringSignature("v1").updateDigest(digest);
        EmptySignature.instance.updateDigest(digest);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("v1".getBytes(StandardCharsets.UTF_8)), digest.digest());
    }

    @Test
    public void hexAndBitmapSizes() {
        // -1 and 0x0a encode as "ff" and "0a": two lowercase digits per byte, 64 characters for 32
        // bytes.
        byte[] bytes = new byte[32];
        bytes[0] = -1;
        bytes[31] = 0x0a;
        String hex = Util.bytesToHex(bytes);
        assertEquals(64, hex.length());
        assertTrue(hex.startsWith("ff00") && hex.endsWith("0a"));
        // Bytes per pixel for 100×50: RGB_565 is 2 (10,000), a null config counts as 4 (20,000)
        // and ALPHA_8 is 1 (5,000).
        assertEquals(10_000, Util.getBitmapByteSize(100, 50, Bitmap.Config.RGB_565));
        assertEquals(20_000, Util.getBitmapByteSize(100, 50, null));
        assertEquals(5_000, Util.getBitmapByteSize(100, 50, Bitmap.Config.ALPHA_8));
        assertEquals(100 * 50 * 4, Util.getBitmapByteCount(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        // Integer.MIN_VALUE counts as a valid width, while 0 does not.
        assertTrue(Util.areDimensionsValid(Integer.MIN_VALUE, 1));
        assertFalse(Util.areDimensionsValid(0, 1));
        // Under Robolectric the test thread is the main thread, so checkMainThread returns without
        // throwing.
        assertTrue(Util.isMainThread());
        Util.checkMainThread();
    }
}
