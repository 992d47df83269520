/*
 * Holds an image URI with two ints, exposed as J8 and gn, plus a format version, and writes them
 * as safe-parcel fields 1 to 4. The creator c reads these fields back by the same ids. Equality,
 * hashing and the text form use only the URI and the two ints, so images that differ only in
 * version compare equal.
 */
package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Locale;

public final class WebImage extends AbstractSafeParcelable
{

    /**
     * Package-private, and c calls it with the values it parsed, so the argument order must stay
     * version, URI, width, height.
     */
    WebImage(int i, Uri uri1, int j, int k)
    {
        WB = i;
        mb = uri1;
        jw = j;
        fY = k;
    }

    // Image URL.
    public final Uri EQ()
    {
        return mb;
    }

    // Image width.
    public final int J8()
    {
        return jw;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj != null && (obj instanceof WebImage))
        {
            WebImage webimage = (WebImage)obj;
            if(Objects.equal(mb, webimage.mb) && jw == webimage.jw && fY == webimage.fY)
                return true;
        }
        return false;
    }

    // Image height.
    public final int gn()
    {
        return fY;
    }

    @Override
    public final int hashCode()
    {
        // Hashes the same three values that equals compares, so equal images always get equal hash
        // codes.
        return Objects.hashCode(new Object[] {
            mb, Integer.valueOf(jw), Integer.valueOf(fY)
        });
    }

    @Override
    public final String toString()
    {
        Object aobj[] = new Object[3];
        aobj[0] = Integer.valueOf(jw);
        aobj[1] = Integer.valueOf(fY);
        aobj[2] = mb.toString();
        // Locale.US keeps the digits ASCII whatever the device locale is; a 96 by 48 image prints
        // as "Image 96x48 " followed by the URI text.
        return String.format(Locale.US, "Image %dx%d %s", aobj);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        int j = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, WB);
        SafeParcelWriter.writeParcelable(parcel, 2, EQ(), i, false);
        SafeParcelWriter.writeInt(parcel, 3, J8());
        SafeParcelWriter.writeInt(parcel, 4, gn());
        SafeParcelWriter.finishObjectHeader(parcel, j);
    }

    public static final Parcelable.Creator<WebImage> CREATOR = new c();
    private final int fY;
    // Version code of the parcel format.
    private final int WB;
    private final Uri mb;
    private final int jw;

}
