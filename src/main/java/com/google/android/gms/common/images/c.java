/*
 * Rebuilds a WebImage from the safe-parcel stream that WebImage.writeToParcel produces, matching
 * fields by id rather than by position.
 */
package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

// Reads a WebImage from a parcel.
public final class c
    implements Parcelable.Creator<WebImage>
{

    public c()
    {
    }

    @Override
    public final WebImage createFromParcel(Parcel parcel)
    {
        // A field missing from the parcel keeps its default here, so a parcel with only fields 2
        // and 3 gives version 0 and height 0.
        int j1 = 0;
        int i = SafeParcelReader.validateObjectHeader(parcel);
        Uri uri = null;
        int l = 0;
        int k = 0;
        // Reads field headers until the position reaches the end offset taken from the object
        // header; unknown ids are skipped, so extra fields from another writer don't stop the
        // read.
        while(parcel.dataPosition() < i)
        {
            int j = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(j))
            {
            default:
                SafeParcelReader.skipUnknownField(parcel, j);
                break;

            case 1:
                j1 = SafeParcelReader.readInt(parcel, j);
                break;

            case 2:
                uri = SafeParcelReader.createParcelable(parcel, j, Uri.CREATOR);
                break;

            case 3:
                k = SafeParcelReader.readInt(parcel, j);
                break;

            case 4:
                l = SafeParcelReader.readInt(parcel, j);
                break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, i);
        return new WebImage(j1, uri, k, l);
    }

    public final WebImage[] newArray(int i)
    {
        return new WebImage[i];
    }
}
