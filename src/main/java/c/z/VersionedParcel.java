package c.z;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of the field-record readers and writers: the caches that nested readers share, and the
 * members that open and close a field record and write or read its payload.
 */
public abstract class VersionedParcel {
    /**
     * All three caches are passed unchanged to every sub-parcel, so a lookup cached at one nesting
     * level is reused at all of them.
     */
    public final ArrayMap<String, Method> readCache;
    public final ArrayMap<String, Method> writeCache;
    public final ArrayMap<String, Class> parcelizerCache;

    public VersionedParcel(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache,
                           ArrayMap<String, Class> parcelizerCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.parcelizerCache = parcelizerCache;
    }

    /** Closes the field record being written. */
    public abstract void closeField();

    /** A reader or writer for a nested record at the current position. */
    public abstract VersionedParcel createSubParcel();

    /**
     * Each read must match the write of the same type at the same place in the record.
     */
    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    /** Moves to the field with this id; false when there is none. */
    public abstract boolean readField(int fieldId);

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    /** Starts a field record with this id. */
    public abstract void setOutputField(int fieldId);

    /**
     * A writer opens a field with setOutputField() and writes its payload; the next
     * setOutputField() or closeField() ends it.
     */
    public abstract void writeBoolean(boolean value);

    public abstract void writeByteArray(byte[] bytes);

    public abstract void writeCharSequence(CharSequence text);

    public abstract void writeInt(int value);

    public abstract void writeParcelable(Parcelable parcelable);

    public abstract void writeString(String value);
}
