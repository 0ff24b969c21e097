/*
 * Writes eight numbered fields to one Parcel through VersionedParcelParcel, among them a null byte
 * array and a sub-parcel holding its own field, then rewinds the parcel and reads it back with
 * fresh readers. The first reader asks for fields 2 to 8 in rising order and never asks for field
 * 1, so it must pass over records it was not asked for. The sub-parcel is read with its own
 * reader, whose field numbers start again at 1. A second reader made from position 0 still finds
 * field 1, because each reader keeps its own position.
 */
package c.z;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FieldRecordsTest {

    @Test
    public void fieldsAreReadBackByIdSkippingOthersAndNested() {
        Parcel parcel = Parcel.obtain();
        VersionedParcelParcel writer = new VersionedParcelParcel(parcel);
        // Each setOutputField tags the value written after it with that id; the ids rise 1 to 8
        // here, the same order the reader asks for them below.
        writer.setOutputField(1);
        writer.writeInt(42);
        writer.setOutputField(2);
        writer.writeString("two");
        writer.setOutputField(3);
        writer.writeByteArray(new byte[]{7, 8});
        writer.setOutputField(4);
        writer.writeByteArray(null);
        writer.setOutputField(5);
        writer.writeBoolean(true);
        writer.setOutputField(6);
        writer.writeCharSequence("text");
        writer.setOutputField(7);
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        writer.writeParcelable(bundle);
        writer.setOutputField(8);
        // The sub-parcel sits inside field 8; its field 1 is separate from the outer field 1
        // holding 42.
        VersionedParcel nestedWriter = writer.createSubParcel();
        nestedWriter.setOutputField(1);
        nestedWriter.writeInt(99);
        // The nested field is closed before the outer one, so the inner record ends inside field
        // 8.
        nestedWriter.closeField();
        writer.closeField();

        // A reader made after the rewind starts at the first record, field 1.
        parcel.setDataPosition(0);
        VersionedParcelParcel reader = new VersionedParcelParcel(parcel);
        // Asking for 2 first makes the reader pass over field 1, the int 42, unread.
        assertTrue(reader.readField(2));
        assertEquals("two", reader.readString());
        assertTrue(reader.readField(3));
        assertArrayEquals(new byte[]{7, 8}, reader.readByteArray());
        assertTrue(reader.readField(4));
        // The null array written to field 4 comes back as null, not as an empty array.
        assertNull(reader.readByteArray());
        assertTrue(reader.readField(5));
        assertTrue(reader.readBoolean());
        assertTrue(reader.readField(6));
        assertEquals("text", reader.readCharSequence().toString());
        assertTrue(reader.readField(7));
        assertEquals("v", reader.<Bundle>readParcelable().getString("k"));
        assertTrue(reader.readField(8));
        VersionedParcel nested = reader.createSubParcel();
        assertTrue(nested.readField(1));
        assertEquals(99, nested.readInt());
        // The sub-parcel holds only field 1, so asking for 2 reports false.
        assertFalse(nested.readField(2));
        // Reading only goes forward: an earlier field is not found again.
        assertFalse(reader.readField(1));

        // Rewinding again and making a new reader is the only way to reach field 1 after the first
        // reader passed it.
        parcel.setDataPosition(0);
        VersionedParcelParcel again = new VersionedParcelParcel(parcel);
        assertTrue(again.readField(1));
        assertEquals(42, again.readInt());
        parcel.recycle();
    }
}
