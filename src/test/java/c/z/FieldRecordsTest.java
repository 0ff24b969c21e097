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
        b_2 writer = new b_2(parcel);
        writer.p(1);
        writer.t(42);
        writer.p(2);
        writer.v("two");
        writer.p(3);
        writer.r(new byte[]{7, 8});
        writer.p(4);
        writer.r(null);
        writer.p(5);
        writer.q(true);
        writer.p(6);
        writer.s("text");
        writer.p(7);
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        writer.u(bundle);
        writer.p(8);
        a nestedWriter = writer.b();
        nestedWriter.p(1);
        nestedWriter.t(99);
        nestedWriter.a();
        writer.a();

        parcel.setDataPosition(0);
        b_2 reader = new b_2(parcel);
        assertTrue(reader.i(2));
        assertEquals("two", reader.n());
        assertTrue(reader.i(3));
        assertArrayEquals(new byte[]{7, 8}, reader.g());
        assertTrue(reader.i(4));
        assertNull(reader.g());
        assertTrue(reader.i(5));
        assertTrue(reader.f());
        assertTrue(reader.i(6));
        assertEquals("text", reader.h().toString());
        assertTrue(reader.i(7));
        assertEquals("v", reader.<Bundle>l().getString("k"));
        assertTrue(reader.i(8));
        a nested = reader.b();
        assertTrue(nested.i(1));
        assertEquals(99, nested.j());
        assertFalse(nested.i(2));
        // Reading only goes forward: an earlier field is not found again.
        assertFalse(reader.i(1));

        parcel.setDataPosition(0);
        b_2 again = new b_2(parcel);
        assertTrue(again.i(1));
        assertEquals(42, again.j());
        parcel.recycle();
    }
}
