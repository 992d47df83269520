/*
 * Writes and reads nullable Parcelables and binders on an Android Parcel. writeParcelable puts an
 * int flag first (0 for null, 1 otherwise), and readParcelable reads that flag before deciding
 * whether to call the creator. The write and read calls must therefore be paired in the same
 * order.
 */
package abcd;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {

    static {
        ParcelUtils.class.getClassLoader();
    }

    private ParcelUtils() {

    }

    public static <T extends Parcelable> T readParcelable(Parcel in, Parcelable.Creator<T> creator) {
        return in.readInt() == 0 ? null : creator.createFromParcel(in);
    }

    public static void writeParcelable(Parcel out, Parcelable parcelable) {
        if (parcelable == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            parcelable.writeToParcel(out, 0);
        }
    }

    public static void writeBinder(Parcel out, IInterface binder) {
        if (binder == null) {
            out.writeStrongBinder(null);
        } else {
            out.writeStrongBinder(binder.asBinder());
        }
    }
}
