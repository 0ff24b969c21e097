/*
 * A size-bounded cache over an access-ordered LinkedHashMap: put stores an entry, adds its sizeOf
 * to currentSize, then evicts least recently used entries until currentSize is at most maxSize,
 * calling onItemEvicted for each. Subclasses may override sizeOf and onItemEvicted; by default
 * every item costs 1, so maxSize counts entries.
 */
package app.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y>
{
    public final LinkedHashMap<T, Y> map = new LinkedHashMap<>(100, 0.75f, true);
    public int currentSize = 0;
    public int maxSize;
    
    public LruCache(int size)
    {
        this.maxSize = size;
    }
    
    public int sizeOf(Y item)
    {
        return 1;
    }
    
    public void onItemEvicted(T key, Y item)
    {
    }
    
    public Y put(T key, Y item)
    {
        final int itemSize = sizeOf(item);
        // An item as large as the whole cache is never stored; it is reported as evicted at once
        // and null is returned, e.g. maxSize 10 with an item of size 10.
        if (itemSize >= maxSize)
        {
            onItemEvicted(key, item);
            return null;
        }
        
        final Y result = map.put(key, item);
        if (item != null)
        {
            this.currentSize += this.sizeOf(item);
        }
        
        // Replacing a key subtracts the old value's size, so currentSize stays the sum over the
        // stored values.
        if (result != null)
        {
            this.currentSize -= this.sizeOf(result);
        }
        trimToSize(maxSize);
        return result;
    }
    
    public void trimToSize(int size)
    {
        T key;
        Y value;
        while (currentSize > size)
        {
            // Access order puts the least recently used entry first.
            final Map.Entry<T, Y> toRemove = map.entrySet().iterator().next();
            value = toRemove.getValue();
            currentSize -= sizeOf(value);
            key = toRemove.getKey();
            map.remove(key);
            this.onItemEvicted(key, value);
        }
    }
    
}
