/*
 * Factory contract that builds an fu from a web-view holder, request code, request name and video
 * options.
 */
package com.google.android.gms.internal.ads;

public interface mu {
    fu j6(ss webViewHolder, int requestCode, String requestName, rs videoOptions);
}
