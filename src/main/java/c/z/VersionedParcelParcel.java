package c.z;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Writes and reads fields as length-prefixed records inside a Parcel. Each record is an int
 * length, an int field id, then the payload. Reading stays inside the region from offset up to end.
 */
public class VersionedParcelParcel extends VersionedParcel {
    public final Parcel parcel;
    /**
     * Exclusive bound: readField() stops once nextRead reaches it.
     */
    public final int end;
    public final int offset;
    public final String prefix;
    /**
     * Maps a field id to the position of its length slot, so closeField() can seek back and fill
     * the slot in.
     */
    public final SparseIntArray positionLookup = new SparseIntArray();
    /**
     * -1 means no field is open, and closeField() then does nothing.
     */
    public int currentField = -1;

    @Override
    public void setOutputField(int fieldId) {
        this.closeField();
        // The previous field must be closed before currentField moves on, or its length slot would be patched
        // with the wrong start.
        this.currentField = fieldId;
        this.positionLookup.put(fieldId, this.parcel.dataPosition());
        // Placeholder for the field length, filled in by closeField()
        this.parcel.writeInt(0);
        this.parcel.writeInt(fieldId);
    }

    public VersionedParcelParcel(Parcel parcel) {
        // Reads from the parcel's current position up to its data size, with fresh caches of its
        // own.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }


    @Override
    public void closeField() {
        // currentField stays -1 until the first setOutputField(), so calling this before any field is written changes
        // nothing.
        if (this.currentField >= 0) {
            int start = this.positionLookup.get(this.currentField);
            int end = this.parcel.dataPosition();
            this.parcel.setDataPosition(start);
            // The length counts the 8-byte header too: a field started at 100 with a 4-byte int
            // payload ends at 112 and stores 12. The reader adds this straight to nextRead to reach the
            // next record.
            this.parcel.writeInt(end - start);
            this.parcel.setDataPosition(end);
        }
    }


    @Override
    public VersionedParcel createSubParcel() {
        Parcel parcel = this.parcel;
        int position = parcel.dataPosition();
        int nextRead = this.nextRead;
        // If no record has been read yet (nextRead still equals offset), the child keeps the parent's end.
        // Otherwise it stops at nextRead, which already points past the current record. The caches are
        // shared with the parent.
        return new VersionedParcelParcel(
                parcel,
                position, (nextRead == this.offset) ? this.end : nextRead, this.prefix + "  ",
                readCache, writeCache,
                parcelizerCache);

    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        // Flags 0 write the object as a plain value, not as a return value.
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String value) {
        this.parcel.writeString(value);
    }

    @Override
    public void writeCharSequence(CharSequence text) {
        TextUtils.writeToParcel(text, this.parcel, 0);
    }

    @Override
    public void writeBoolean(boolean value) {
        // A boolean takes a full int; readBoolean() takes any non-zero value as true.
        this.parcel.writeInt(value ? 1 : 0);
    }

    /**
     * nextRead starts at startPos so the first readField() call reads the header found there.
     */
    public VersionedParcelParcel(
            Parcel parcel,
            int startPos,
            int endPos,
            String namePrefix,
            ArrayMap<String, Method> methodCache,
            ArrayMap<String, Method> secondMethodCache,
            ArrayMap<String, Class> classCache
    ) {
        super(methodCache, secondMethodCache, classCache);
        this.parcel = parcel;
        this.offset = startPos;
        this.end = endPos;
        this.nextRead = startPos;
        this.prefix = namePrefix;
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        // A null array is stored as length -1, and readByteArray() turns any negative length back into null.
        // An empty array stores 0.
        if (bytes != null) {
            // The length goes in twice: once here for readByteArray() to size its array, and once
            // inside Parcel.writeByteArray().
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
        } else {
            this.parcel.writeInt(-1);
        }
    }

    @Override
    public void writeInt(int value) {
        this.parcel.writeInt(value);
    }

    /**
     * Position of the next record header; each header read moves it on by that record's stored
     * length.
     */
    public int nextRead = 0;
    /**
     * Id from the last header read; -1 until the first one.
     */
    public int fieldId = -1;

    // Skips forward through the length-prefixed fields until the one with the given id
    @Override
    public boolean readField(int fieldId) {
        while (true) {
            if (this.nextRead < this.end) {
                // Already on the requested field, so asking for the same id again reads nothing
                // more.
                if (this.fieldId == fieldId)
                    break;
                if (String.valueOf(this.fieldId).compareTo(String.valueOf(fieldId)) <= 0) {
                    // nextRead always points at a record header, so this reads the size and id that setOutputField()
                    // wrote.
                    this.parcel.setDataPosition(this.nextRead);
                    int size = this.parcel.readInt();
                    this.fieldId = this.parcel.readInt();
                    // The stored size includes the 8-byte header, so this lands on the next
                    // record's header. A record that starts at 100 and stores 12 moves nextRead to
                    // 112.
                    this.nextRead += size;
                    continue;
                }
                return false;
            }
            break;
        }
        // True only when the last header read carries the requested id. Reaching end without it
        // gives false.
        return this.fieldId == fieldId;
    }

    @Override
    public boolean readBoolean() {
        return (this.parcel.readInt() != 0);
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // Parcelable classes are resolved with this class's own loader.
        ClassLoader classLoader = VersionedParcelParcel.class.getClassLoader();
        return this.parcel.readParcelable(classLoader);
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    @Override
    public CharSequence readCharSequence() {
        // Must stay paired with TextUtils.writeToParcel() in writeCharSequence().
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public byte[] readByteArray() {
        int length = this.parcel.readInt();
        if (length < 0)
            return null;
        // The array is sized from the leading int written by writeByteArray(). readByteArray then needs the
        // Parcel's own stored length to match.
        byte[] bytes = new byte[length];
        this.parcel.readByteArray(bytes);
        return bytes;
    }
}
