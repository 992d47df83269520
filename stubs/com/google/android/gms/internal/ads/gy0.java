// Stand-in for com.google.android.gms.internal.ads.gy0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.location.Location;
import android.os.Bundle;
import java.util.Date;

public final class gy0 {

    Date VH;
    String gn;
    int u7 = -1;
    final java.util.HashSet<String> j6 = new java.util.HashSet<>();
    Location tp;
    boolean EQ;
    final Bundle DW = new Bundle();
    final java.util.HashMap<Class<? extends Object>, Object> FH = new java.util.HashMap<>();
    String we;
    String J0;
    int J8 = -1;
    final java.util.HashSet<String> Hw = new java.util.HashSet<>();
    final Bundle v5 = new Bundle();
    final java.util.HashSet<String> Zo = new java.util.HashSet<>();
    boolean Ws;
    int QX = -1;
    String XL;
}
