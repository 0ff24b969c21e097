/*
 * Pairs two classes as a map key: equality and hash use both classes in order, so (A, B) and (B,
 * A) differ. Both fields must be set before equals or hashCode, which call methods on them, and
 * since the fields are mutable a stored key must not change while in a map.
 */
package app.util;

@SuppressWarnings("ALL")
public class MultiClassKey
{
    
    public Class<?> first;
    public Class<?> second;
    
    public MultiClassKey()
    {
    }
    
    public MultiClassKey(Class<?> first, Class<?> second)
    {
        this.first = first;
        this.second = second;
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || MultiClassKey.class != o.getClass()) return false;
        
        MultiClassKey that = (MultiClassKey) o;
        
        if (!first.equals(that.first)) return false;
        //noinspection RedundantIfStatement
        if (!second.equals(that.second)) return false;
        
        return true;
    }
    
    @Override
    public int hashCode()
    {
        int result = first.hashCode();
        // 31 times the first hash plus the second hash keeps the result order-sensitive.
        result = 31 * result + second.hashCode();
        return result;
    }
    
    @Override
    public String toString()
    {
        return "MultiClassKey{" +
               "first=" + first +
               ", second=" + second +
               '}';
    }
    
}
