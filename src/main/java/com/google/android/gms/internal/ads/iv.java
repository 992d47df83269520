/*
 * Builds cv instances in two ways. j6 returns a pending vq by giving jq.DW a start value from
 * jq.J0(null), a jv task built from its arguments, and ar.j6. DW builds one on the calling thread:
 * it reads the p.Xa flag and then uses either vw.j6 or a kv run through dp.DW. Failures on the kv
 * path are reported as mv.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Factory for {@link cv} instances.
 */
@jg
@ParametersAreNonnullByDefault
public final class iv {

  /**
   * Asynchronously creates a {@link cv}.
   */
  public static vq<cv> j6(
      Context context,
      final zzbbi safeBrowsingConfig,
      final String processName,
      final vb0 gmsaSdkCoreVersion,
      final com.google.android.gms.ads.internal.s1 adCacheManager) {

    // The arguments are passed to the jv task in a different order than they arrive: the version
    // comes before the config and the process name comes last.
    return jq.DW(
        jq.J0(null),
        new jv(context, gmsaSdkCoreVersion, safeBrowsingConfig, adCacheManager, processName),
        ar.j6);
  }

  /**
   * Synchronously creates a {@link cv}, through {@link vw} when the {@code p.Xa} flag is set.
   */
  public static cv DW(
      Context context,
      pw adFormat,
      String adUnitId,
      boolean shouldAddJavascriptInterface,
      boolean isAdVisible,
      vb0 gmsaSdkCoreVersion,
      zzbbi safeBrowsingConfig,
      d0 afmaSdkCoreVersion,
      com.google.android.gms.ads.internal.p0 omSdkAvailability,
      com.google.android.gms.ads.internal.s1 adCacheManager,
      pt0 webViewCreationTimeRecorder) throws mv {
    p.j6(context);
    // The flag value is cast to Boolean and unboxed, so a null value would throw here instead of
    // choosing a branch.
    if (((Boolean) cw0.v5().FH(p.Xa))) {
      return vw.j6(
          context,
          adFormat,
          adUnitId,
          shouldAddJavascriptInterface,
          isAdVisible,
          gmsaSdkCoreVersion,
          safeBrowsingConfig,
          afmaSdkCoreVersion,
          omSdkAvailability,
          adCacheManager,
          webViewCreationTimeRecorder);
    } else {
      // Only this branch is wrapped, so exceptions thrown by vw.j6 leave the method as they are.
      try {
        return (cv) dp.DW(
            new kv(
                context,
                adFormat,
                adUnitId,
                shouldAddJavascriptInterface,
                isAdVisible,
                gmsaSdkCoreVersion,
                safeBrowsingConfig,
                afmaSdkCoreVersion,
                omSdkAvailability,
                adCacheManager,
                webViewCreationTimeRecorder));
      } catch (Throwable t) {
        // Catching Throwable turns errors as well as exceptions from kv or dp.DW into mv, and
        // keeps the original as the cause.
        throw new mv("Webview initialization failed.", t);
      }
    }
  }
}
