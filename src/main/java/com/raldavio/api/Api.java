package com.raldavio.api;

import abcd.ApiProvider;

import androidx.annotation.Keep;

/**
 * Static facade in which every call fetches the ApiProvider singleton anew and delegates to it. No
 * result is cached here.
 */
@Keep
public class Api {

    public static String getAnonymizedText(CharSequence text) {
        return ApiProvider.getInstance().getAnonymizedText(text);
    }
    public static String getAppId() {
        return ApiProvider.getInstance().getAppId();
    }
    public static String getAppName() {
        return ApiProvider.getInstance().getAppName();
    }
    public static int getAppVersionCode() {
        return ApiProvider.getInstance().getAppVersionCode();
    }
    public static String getAppVersionName() {
        return ApiProvider.getInstance().getAppVersionName();
    }
    public static String getBuildVariantName() {
        return ApiProvider.getInstance().getBuildVariantName();
    }
    /**
     * Returns the provider's answer for componentClass, typed as T.
     */
    public static <T> T this_(Class<T> componentClass) {
        return ApiProvider.getInstance().this_(componentClass);
    }
    public static String getDeviceFeaturesText() {
        return ApiProvider.getInstance().getDeviceFeaturesText();
    }

    public static long getDeviceTotalMemory() {
        return ApiProvider.getInstance().getDeviceTotalMemory();
    }

    public static String getDisplayMetricsText() {
        return ApiProvider.getInstance().getDisplayMetricsText();
    }

    public static String getIdentifier(Object obj) {
        return ApiProvider.getInstance().getIdentifier(obj);
    }

    public static long getInstallTime() {
        return ApiProvider.getInstance().getInstallTime();
    }

    public static long getLastUpdateTime() {
        return ApiProvider.getInstance().getLastUpdateTime();
    }

    public static String getProcessName() {
        return ApiProvider.getInstance().getProcessName();
    }

    public static String getResourceEntryName(int resId) {
        return ApiProvider.getInstance().getResourceEntryName(resId);
    }

    public static RuntimeDiagnostics getRuntimeDiagnostics() {
        return ApiProvider.getInstance().getRuntimeDiagnostics();
    }

    public static long getTimeSinceInstall() {
        return ApiProvider.getInstance().getTimeSinceInstall();
    }

    /**
     * True whenever the provider's install time and last update time differ.
     */
    public static boolean hasBeenUpdated() {
        return getInstallTime() != getLastUpdateTime();
    }

    /**
     * Numbers and booleans are passed in string form, so hasChanged(5L) and hasChanged("5") send
     * the provider the same value.
     */
    public static boolean hasChanged(long value) {
        return hasChanged(Long.toString(value));
    }

    public static boolean hasChanged(String value) {
        return ApiProvider.getInstance().hasChanged(value);
    }

    public static boolean hasChanged(boolean value) {
        return hasChanged(Boolean.toString(value));
    }

    /**
     * Asks the provider about a null value through the String overload. The result depends wholly
     * on how the provider treats null.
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
        return ApiProvider.getInstance().isWatchDevice();
    }
}
