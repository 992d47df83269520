/*
 * Wraps one URI as a value key: two instances are equal exactly when their URIs are equal, and the
 * hash comes from that URI alone, so it can index hash maps and sets.
 */
package com.google.android.gms.common.images;

import android.net.Uri;

import com.google.android.gms.common.internal.Objects;

// Key wrapping an image URI, compared by value.
public final class b
{

    public b(Uri uri1)
    {
        j6 = uri1;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(!(obj instanceof b))
            return false;
        if(this == obj)
            return true;
        else
            return Objects.equal(((b)obj).j6, j6);
    }

    @Override
    public final int hashCode()
    {
        return Objects.hashCode(new Object[] {
            j6
        });
    }

    public final Uri j6;
}
