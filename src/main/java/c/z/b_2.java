package c.z;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Writes and reads fields as length-prefixed records inside a Parcel. Each record is an int
 * length, an int field id, then the payload. Reading stays inside the region from f up to g.
 */
public class b_2 extends a {
    public final Parcel e;
    public final int g;
    public final int f;
    public final String h;
    public final SparseIntArray d_4 = new SparseIntArray();
    public int i = -1;

    @Override
    public void p(int fieldId) {
        this.a();
        // The previous field must be closed before i moves on, or its length slot would be patched
        // with the wrong start.
        this.i = fieldId;
        this.d_4.put(fieldId, this.e.dataPosition());
        // Placeholder for the field length, filled in by a()
        this.e.writeInt(0);
        this.e.writeInt(fieldId);
    }

    public b_2(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }


    @Override
    public void a() {
        // i stays -1 until the first p(), so calling this before any field is written changes
        // nothing.
        if (this.i >= 0) {
            int start = this.d_4.get(this.i);
            int end = this.e.dataPosition();
            this.e.setDataPosition(start);
            // The length counts the 8-byte header too: a field started at 100 with a 4-byte int
            // payload ends at 112 and stores 12. The reader adds this straight to j to reach the
            // next record.
            this.e.writeInt(end - start);
            this.e.setDataPosition(end);
        }
    }


    @Override
    public a b() {
        Parcel parcel = this.e;
        int position = parcel.dataPosition();
        int nextRead = this.j;
        // If no record has been read yet (j still equals f), the child keeps the parent's end.
        // Otherwise it stops at j, which already points past the current record. The caches are
        // shared with the parent.
        return new b_2(
                parcel,
                position, (nextRead == this.f) ? this.g : nextRead, this.h + "  ",
                a_4, b,
                c);

    }

    @Override
    public void u(Parcelable parcelable) {
        this.e.writeParcelable(parcelable, 0);
    }

    @Override
    public void v(String value) {
        this.e.writeString(value);
    }

    @Override
    public void s(CharSequence text) {
        TextUtils.writeToParcel(text, this.e, 0);
    }

    @Override
    public void q(boolean value) {
        this.e.writeInt(value ? 1 : 0);
    }

    /**
     * j starts at startPos so the first i() call reads the header found there.
     */
    public b_2(
            Parcel parcel,
            int startPos,
            int endPos,
            String namePrefix,
            ArrayMap<String, Method> methodCache,
            ArrayMap<String, Method> secondMethodCache,
            ArrayMap<String, Class> classCache
    ) {
        super(methodCache, secondMethodCache, classCache);
        this.e = parcel;
        this.f = startPos;
        this.g = endPos;
        this.j = startPos;
        this.h = namePrefix;
    }

    @Override
    public void r(byte[] bytes) {
        // A null array is stored as length -1, and g() turns any negative length back into null.
        // An empty array stores 0.
        if (bytes != null) {
            this.e.writeInt(bytes.length);
            this.e.writeByteArray(bytes);
        } else {
            this.e.writeInt(-1);
        }
    }

    @Override
    public void t(int value) {
        this.e.writeInt(value);
    }

    public int j = 0;
    public int k = -1;

    // Skips forward through the length-prefixed fields until the one with the given id
    @Override
    public boolean i(int fieldId) {
        while (true) {
            if (this.j < this.g) {
                if (this.k == fieldId)
                    break;
                if (String.valueOf(this.k).compareTo(String.valueOf(fieldId)) <= 0) {
                    // j always points at a record header, so this reads the size and id that p()
                    // wrote.
                    this.e.setDataPosition(this.j);
                    int size = this.e.readInt();
                    this.k = this.e.readInt();
                    this.j += size;
                    continue;
                }
                return false;
            }
            break;
        }
        // True only when the last header read carries the requested id. Reaching g without it
        // gives false.
        return (this.k != fieldId) ? false : true;
    }

    @Override
    public boolean f() {
        return (this.e.readInt() != 0);
    }

    @Override
    public int j() {
        return this.e.readInt();
    }

    @Override
    public <T extends Parcelable> T l() {
        // Parcelable classes are resolved with this class's own loader.
        ClassLoader classLoader = b_2.class.getClassLoader();
        return this.e.readParcelable(classLoader);
    }

    @Override
    public String n() {
        return this.e.readString();
    }

    @Override
    public CharSequence h() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.e);
    }

    @Override
    public byte[] g() {
        int length = this.e.readInt();
        if (length < 0)
            return null;
        // The array is sized from the leading int written by r(). readByteArray then needs the
        // Parcel's own stored length to match.
        byte[] bytes = new byte[length];
        this.e.readByteArray(bytes);
        return bytes;
    }
}
