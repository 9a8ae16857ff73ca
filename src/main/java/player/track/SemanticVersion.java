/*
 * An immutable major.minor.patch version that compares, hashes and prints by its three components
 * and can be passed through an Android Parcel. The only constructor reads the three ints from a
 * Parcel in the order writeToParcel writes them, so those two methods must stay in step.
 */
package player.track;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class SemanticVersion implements Comparable<Object>, Parcelable {
    /**
     * The major version component.
     */
    public final int major;

    /**
     * The minor version component.
     */
    public final int minor;

    /**
     * The patch version component.
     */
    public final int patch;

    @Override
    public int compareTo(Object otherObj) {
        // Throws ClassCastException for any argument that is not a SemanticVersion.
        SemanticVersion other = (SemanticVersion) otherObj;
        // The first non-zero component difference decides the result. For example, 2.0.0 against
        // 1.9.9 gives 1 at major and stops there.
        int result = major - other.major;
        if (result == 0) {
            result = minor - other.minor;
            if (result == 0) {
                result = patch - other.patch;
            }
        }
        return result;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SemanticVersion other = (SemanticVersion) o;
        return major == other.major && minor == other.minor && patch == other.patch;
    }

    @Override
    public int hashCode() {
        // Combines the components with multiplier 31, so versions that are equal component by
        // component also hash equally.
        int result = major;
        result = 31 * result + minor;
        result = 31 * result + patch;
        return result;
    }

    @Override
    public String toString() {
        // For example, 1, 2 and 3 print as 1.2.3. The 35 is only an initial capacity.
        return new StringBuilder(35).append(major).append(".").append(minor).append(".").append(patch).toString();
    }

    // Parcelable implementation.

    public static final Creator<SemanticVersion> CREATOR = new Creator<SemanticVersion>() {
        @Override
        public SemanticVersion createFromParcel(Parcel in) {
            return new SemanticVersion(in);
        }

        @Override
        public SemanticVersion[] newArray(int size) {
            return new SemanticVersion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(major);
        dest.writeInt(minor);
        dest.writeInt(patch);
    }

    public SemanticVersion(Parcel in) {
        major = in.readInt();
        minor = in.readInt();
        patch = in.readInt();
    }
}
