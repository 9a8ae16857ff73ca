/*
 * Checks ordering, equality, hashing, text form and the parcel round trip of SemanticVersion,
 * which is built here only through its Parcelable CREATOR.
 */
package player.track;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SemanticVersionTest {

    /**
     * Writes the given ints to a fresh parcel and rewinds it so CREATOR reads them from the start;
     * the toString check shows they are read as major, minor, patch.
     */
    private static SemanticVersion version(int... parts) {
        Parcel parcel = Parcel.obtain();
        for (int part : parts) parcel.writeInt(part);
        parcel.setDataPosition(0);
        return SemanticVersion.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void orderEqualityHashTextAndParcel() {
        SemanticVersion v123 = version(1, 2, 3);
        // Earlier parts decide first: 1.2.3 sorts below 1.3.0 despite its larger patch, and above
        // 0.9.9.
        assertTrue(v123.compareTo(version(1, 3, 0)) < 0);
        assertTrue(v123.compareTo(version(0, 9, 9)) > 0);
        assertTrue(v123.compareTo(version(1, 2, 4)) < 0);
        assertEquals(0, v123.compareTo(version(1, 2, 3)));
        assertEquals(version(1, 2, 3), v123);
        assertNotEquals(version(1, 2, 4), v123);
        assertNotEquals("1.2.3", v123);
        assertEquals(version(1, 2, 3).hashCode(), v123.hashCode());
        assertEquals("1.2.3", v123.toString());

        Parcel parcel = Parcel.obtain();
        v123.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(v123, SemanticVersion.CREATOR.createFromParcel(parcel));
    }
}
