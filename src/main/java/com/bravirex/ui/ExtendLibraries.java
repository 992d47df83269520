/*
 * Supplies a fixed list of 96 library coordinates, each a group:artifact:version string, built
 * afresh on every call to getDependencies. The entries are grouped by group id:
 * com.google.android.gms, two wearable groups, com.google.firebase, com.android.databinding and
 * com.android.support. Versions use Gradle's dynamic notation, where + selects the newest
 * available release and 27.+ selects the newest whose version starts with 27. Each method reports
 * failures through AppRuntime when errorLogging is set and then rethrows them.
 */
package com.bravirex.ui;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.AppRuntime;
import abcd.MethodMeta;
import abcd.TraceFlag;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(
        clazz = -630769020344777505L,
        container = -630769020344777505L,
        user = true
)
public class ExtendLibraries {

    static {
        AppRuntime.registerClass(ExtendLibraries.class);
    }

    /**
     * Gates the error report in each catch block; it starts false and is not assigned in this
     * class.
     */
    @ErrorFlag
    private static boolean errorLogging;
    /**
     * Gates the entry traces; it starts false and is not assigned in this class.
     */
    @TraceFlag
    private static boolean tracing;

    /**
     * Holds no state; getDependencies is static, so no instance is needed to call it.
     */
    @MethodMeta(method = 579715505299107755L)
    public ExtendLibraries() {
        try {
            if (tracing) 
                AppRuntime.traceEnter(-1822005860436228551L, null);
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceError(ex, -1822005860436228551L, null);
            throw ex;
        }
    }

    /**
     * Returns a new mutable ArrayList on every call, so callers may sort, filter or extend it
     * without affecting later calls.
     */
    @MethodMeta(method = 1119280739390988496L)
    public static List<String> getDependencies() {
        try {
            if (tracing) 
                AppRuntime.traceEnter(555511168313577513L, null);

            // Entries are only ever appended, so list order is exactly the order of the add calls
            // below.
            final List<String> result = new ArrayList<String>();
            // 41 com.google.android.gms artifacts, each at version +, so each one resolves to the
            // newest published release.
            result.add("com.google.android.gms:play-services:+");
            result.add("com.google.android.gms:play-services-ads:+");
            result.add("com.google.android.gms:play-services-ads-lite:+");
            result.add("com.google.android.gms:play-services-all-wear:+");
            result.add("com.google.android.gms:play-services-analytics:+");
            result.add("com.google.android.gms:play-services-analytics-impl:+");
            result.add("com.google.android.gms:play-services-appindexing:+");
            result.add("com.google.android.gms:play-services-appinvite:+");
            result.add("com.google.android.gms:play-services-appstate:+");
            result.add("com.google.android.gms:play-services-auth:+");
            result.add("com.google.android.gms:play-services-auth-base:+");
            result.add("com.google.android.gms:play-services-awareness:+");
            result.add("com.google.android.gms:play-services-base:+");
            result.add("com.google.android.gms:play-services-basement:+");
            result.add("com.google.android.gms:play-services-cast:+");
            result.add("com.google.android.gms:play-services-cast-framework:+");
            result.add("com.google.android.gms:play-services-clearcut:+");
            result.add("com.google.android.gms:play-services-contextmanager:+");
            result.add("com.google.android.gms:play-services-drive:+");
            result.add("com.google.android.gms:play-services-fitness:+");
            result.add("com.google.android.gms:play-services-games:+");
            result.add("com.google.android.gms:play-services-gass:+");
            result.add("com.google.android.gms:play-services-gcm:+");
            result.add("com.google.android.gms:play-services-identity:+");
            result.add("com.google.android.gms:play-services-iid:+");
            result.add("com.google.android.gms:play-services-instantapps:+");
            result.add("com.google.android.gms:play-services-location:+");
            result.add("com.google.android.gms:play-services-maps:+");
            result.add("com.google.android.gms:play-services-measurement:+");
            result.add("com.google.android.gms:play-services-nearby:+");
            result.add("com.google.android.gms:play-services-panorama:+");
            result.add("com.google.android.gms:play-services-places:+");
            result.add("com.google.android.gms:play-services-plus:+");
            result.add("com.google.android.gms:play-services-safetynet:+");
            result.add("com.google.android.gms:play-services-tagmanager:+");
            result.add("com.google.android.gms:play-services-tagmanager-api:+");
            result.add("com.google.android.gms:play-services-tagmanager-v4-impl:+");
            result.add("com.google.android.gms:play-services-tasks:+");
            result.add("com.google.android.gms:play-services-vision:+");
            result.add("com.google.android.gms:play-services-wallet:+");
            result.add("com.google.android.gms:play-services-wearable:+");
            // Two wearable artifacts whose groups differ from com.google.android.gms, both at +.
            result.add("com.google.android.support:wearable:+");
            result.add("com.google.android.wearable:wearable:+");
            // 18 com.google.firebase artifacts, all at +.
            result.add("com.google.firebase:firebase-ads:+");
            result.add("com.google.firebase:firebase-analytics:+");
            result.add("com.google.firebase:firebase-analytics-impl:+");
            result.add("com.google.firebase:firebase-appindexing:+");
            result.add("com.google.firebase:firebase-auth:+");
            result.add("com.google.firebase:firebase-auth-common:+");
            result.add("com.google.firebase:firebase-auth-module:+");
            result.add("com.google.firebase:firebase-common:+");
            result.add("com.google.firebase:firebase-config:+");
            result.add("com.google.firebase:firebase-core:+");
            result.add("com.google.firebase:firebase-crash:+");
            result.add("com.google.firebase:firebase-database:+");
            result.add("com.google.firebase:firebase-database-connection:+");
            result.add("com.google.firebase:firebase-iid:+");
            result.add("com.google.firebase:firebase-invites:+");
            result.add("com.google.firebase:firebase-messaging:+");
            result.add("com.google.firebase:firebase-storage:+");
            result.add("com.google.firebase:firebase-storage-common:+");
            // Two com.android.databinding artifacts, both at +.
            result.add("com.android.databinding:adapters:+");
            result.add("com.android.databinding:library:+");
            // 33 com.android.support artifacts; most are held to the 27 line with 27.+, which
            // matches versions such as 27.0.2 or 27.1.1 but not 28.0.0.
            result.add("com.android.support:animated-vector-drawable:27.+");
            result.add("com.android.support:appcompat-v7:27.+");
            result.add("com.android.support:cardview-v7:27.+");
            result.add("com.android.support:customtabs:27.+");
            result.add("com.android.support:design:27.+");
            result.add("com.android.support:exifinterface:27.+");
            result.add("com.android.support:gridlayout-v7:27.+");
            result.add("com.android.support:instantvideo:27.+");
            result.add("com.android.support:leanback-v17:27.+");
            result.add("com.android.support:mediarouter-v7:27.+");
            // The two multidex artifacts break that pattern and use +, so they are not held to the
            // 27 line.
            result.add("com.android.support:multidex:+");
            result.add("com.android.support:multidex-instrumentation:+");
            result.add("com.android.support:palette-v7:27.+");
            result.add("com.android.support:percent:27.+");
            result.add("com.android.support:preference-leanback-v17:27.+");
            result.add("com.android.support:preference-v14:27.+");
            result.add("com.android.support:preference-v7:27.+");
            result.add("com.android.support:recommendation:27.+");
            result.add("com.android.support:recyclerview-v7:27.+");
            result.add("com.android.support:support-annotations:27.+");
            result.add("com.android.support:support-compat:27.+");
            result.add("com.android.support:support-core-ui:27.+");
            result.add("com.android.support:support-core-utils:27.+");
            result.add("com.android.support:support-dynamic-animation:27.+");
            result.add("com.android.support:support-fragment:27.+");
            result.add("com.android.support:support-media-compat:27.+");
            result.add("com.android.support:support-tv-provider:27.+");
            result.add("com.android.support:support-v13:27.+");
            result.add("com.android.support:support-v4:27.+");
            result.add("com.android.support:support-vector-drawable:27.+");
            result.add("com.android.support:test:27.+");
            result.add("com.android.support:transition:27.+");
            result.add("com.android.support:wearable:27.+");

            // The list holds 96 entries here; nothing removes duplicates, so each add call must
            // name a distinct coordinate, which the current entries do.
            return result;
        } catch (final Throwable ex) {
            // Reachable only if building the list itself fails, for example with an
            // OutOfMemoryError, which Throwable also catches.
            if (errorLogging)
                AppRuntime.traceError(ex, 555511168313577513L, null);
            throw ex;
        }
    }
}
