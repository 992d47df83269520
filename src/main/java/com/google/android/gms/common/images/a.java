package com.google.android.gms.common.images;

import abcd.DrawableCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

// Base for targets that receive a loaded image as a drawable.
public abstract class a
{

    // Shows the placeholder resource, or nothing when no resource is set.
    final void DW(Context context, DrawableCache cache, boolean flag)
    {
        // A resource id of 0 leaves the drawable null, so FH receives null.
        Drawable drawable = null;
        int i = j6;
        if(i != 0)
            drawable = context.getResources().getDrawable(i);
        // The last argument is false for the placeholder and true for a loaded bitmap.
        FH(drawable, flag, false, false);
    }

    /**
     * Subclasses display the drawable. It may be null when no placeholder resource is set.
     */
    protected abstract void FH(Drawable drawable1, boolean flag, boolean flag1, boolean flag2);

    // Shows a loaded bitmap.
    final void j6(Context context, Bitmap bitmap1, boolean flag)
    {
        com.google.android.gms.common.internal.b.FH(bitmap1);
        FH(new BitmapDrawable(context.getResources(), bitmap1), flag, false, true);
    }

    // Drawable resource id; 0 means none.
    protected int j6;
}
