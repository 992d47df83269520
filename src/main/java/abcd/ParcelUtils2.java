/*
 * Reads and writes values on a Parcel using an int marker: 1 before a non-null parcelable and 0
 * for null, and 1 or 0 for booleans. Interfaces are written as their binder, or as a null binder.
 */
package abcd;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils2 {
    static {
        ParcelUtils2.class.getClassLoader();
    }

    private ParcelUtils2() {
        super();
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Must mirror writeParcelable: a 0 marker means null, and the creator is not called.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeStrongInterface(Parcel parcel, IInterface iInterface) {
        if(iInterface == null) {
            parcel.writeStrongBinder(null);
        }else {
            parcel.writeStrongBinder(iInterface.asBinder());
        }
    }

    public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        if(parcelable == null) {
            parcel.writeInt(0);
        }else {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
        }
    }

    public static void writeBoolean(Parcel parcel, boolean flag) {
        parcel.writeInt(flag ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel) {
        boolean flag = true;
        // Any non-zero int reads as true.
        if(parcel.readInt() == 0) {
            flag = false;
        }

        return flag;
    }
}
