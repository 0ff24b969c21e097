package c.z;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of the field-record readers and writers: the caches that nested readers share, and the
 * members that open and close a field record and write or read its payload.
 */
public abstract class a {
    public final ArrayMap<String, Method> a_4;
    public final ArrayMap<String, Method> b;
    public final ArrayMap<String, Class> c;

    public a(ArrayMap<String, Method> methodCache, ArrayMap<String, Method> secondMethodCache,
             ArrayMap<String, Class> classCache) {
        this.a_4 = methodCache;
        this.b = secondMethodCache;
        this.c = classCache;
    }

    /** Closes the field record being written. */
    public abstract void a();

    /** A reader or writer for a nested record at the current position. */
    public abstract a b();

    public abstract boolean f();

    public abstract byte[] g();

    public abstract CharSequence h();

    /** Moves to the field with this id; false when there is none. */
    public abstract boolean i(int fieldId);

    public abstract int j();

    public abstract <T extends Parcelable> T l();

    public abstract String n();

    /** Starts a field record with this id. */
    public abstract void p(int fieldId);

    public abstract void q(boolean value);

    public abstract void r(byte[] bytes);

    public abstract void s(CharSequence text);

    public abstract void t(int value);

    public abstract void u(Parcelable parcelable);

    public abstract void v(String value);
}
