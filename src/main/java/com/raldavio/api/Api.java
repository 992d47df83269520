/*
 * Static facade whose methods each fetch the ApiProvider singleton through getInstance and forward
 * the call, so callers never hold a provider reference. Most methods are one-line delegations;
 * hasBeenUpdated compares two results, and the hasChanged overloads and isFirstEvent all funnel
 * into supportsName with a string argument.
 */
package com.raldavio.api;

import abcd.ApiProvider;

import androidx.annotation.Keep;

@Keep
public class Api {

    public static String getAnonymizedText(CharSequence text) {
        return ApiProvider.getInstance().normalizeText(text);
    }
    public static String getAppId() {
        return ApiProvider.getInstance().getPackageName2();
    }
    public static String getAppName() {
        return ApiProvider.getInstance().getAppLabel();
    }
    public static int getAppVersionCode() {
        return ApiProvider.getInstance().getVersionCode();
    }
    public static String getAppVersionName() {
        return ApiProvider.getInstance().getVersionName();
    }
    public static String getBuildVariantName() {
        return ApiProvider.getInstance().getBuildVariantName();
    }
    /**
     * Returns whatever getAdapter yields for the given class; the generic T spares callers a cast.
     */
    public static <T> T this_(Class<T> componentClass) {
        return ApiProvider.getInstance().getAdapter(componentClass);
    }
    public static String getDeviceFeaturesText() {
        return ApiProvider.getInstance().getFeatureNames();
    }

    public static long getDeviceTotalMemory() {
        return ApiProvider.getInstance().getTotalMemory();
    }

    public static String getDisplayMetricsText() {
        return ApiProvider.getInstance().getScreenInfo();
    }

    public static String getIdentifier(Object obj) {
        return ApiProvider.getInstance().describeAny(obj);
    }

    public static long getInstallTime() {
        return ApiProvider.getInstance().getFirstInstallTime();
    }

    public static long getLastUpdateTime() {
        return ApiProvider.getInstance().getLastUpdateTime();
    }

    public static String getProcessName() {
        return ApiProvider.getInstance().getProcessSuffix();
    }

    public static String getResourceEntryName(int resId) {
        return ApiProvider.getInstance().resourceName(resId);
    }

    public static RuntimeDiagnostics getRuntimeDiagnostics() {
        return ApiProvider.getInstance().getStore();
    }

    public static long getTimeSinceInstall() {
        return ApiProvider.getInstance().getTimeSinceInstall();
    }

    /**
     * True only when the two timestamps differ, e.g. install 1000 and last update 1000 give false,
     * while last update 2000 gives true; each side fetches the provider separately.
     */
    public static boolean hasBeenUpdated() {
        return getInstallTime() != getLastUpdateTime();
    }

    /**
     * Converts the number to decimal text, e.g. 42 becomes "42", and reuses the String overload.
     */
    public static boolean hasChanged(long value) {
        return hasChanged(Long.toString(value));
    }

    public static boolean hasChanged(String value) {
        return ApiProvider.getInstance().supportsName(value);
    }

    /**
     * Boolean values reach supportsName as the text "true" or "false".
     */
    public static boolean hasChanged(boolean value) {
        return hasChanged(Boolean.toString(value));
    }

    /**
     * The cast makes the call explicit: only the String overload accepts null, so supportsName
     * receives null.
     */
    public static boolean isFirstEvent() {
        return hasChanged((String) null);
    }

    public static boolean isMainProcess() {
        return ApiProvider.getInstance().isMainProcess();
    }

    public static boolean isMainThread() {
        return ApiProvider.getInstance().isMainThread();
    }

    public static boolean isWatchDevice() {
        return ApiProvider.getInstance().isWatch();
    }
}
