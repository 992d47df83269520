/*
 * Base of file-backed configurations, with a static cache keyed by file path. getConfiguration
 * returns the cached instance while the file's modification time matches the one recorded at load.
 * Otherwise it asks the subclass's makeConfiguration to build a new instance, stamps it with the
 * path and stores it with the current timestamp. Callers use a blank subclass instance as the
 * factory and receive typed results through an unchecked cast.
 */
package com.bravirex.ui.util;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

@ClassMeta(clazz=839444887493871625L, container=839444887493871625L, user=true)
public abstract class Configuration<T extends Configuration<?>> {

    @TraceFlag
    private static boolean traceEnabled;
    /**
     * A single static cache shared by every subclass and keyed only by path, paired entry for
     * entry with lastModifiedMap.
     */
    @FieldMeta(field=1228273754641376112L)
    private static Map<String, Configuration<?>> configurationMap;
    @FieldMeta(field=-3344617948668254421L)
    private static Map<String, Long> lastModifiedMap;

    @ErrorFlag
    private static boolean traceErrors;
    /**
     * Set by getConfiguration right after makeConfiguration, so instances built directly through
     * makeConfiguration leave it null.
     */
    @FieldMeta(field=-3170119796588202639L)
    public String configurationPath;
    static {
        try {
            Tracer.registerClass(Configuration.class);
            if (traceEnabled) {
                Tracer.enter(-3194633388059074720L, null);
            }
            Configuration.configurationMap = new HashMap<String, Configuration<?>>();
            Configuration.lastModifiedMap = new HashMap<String, Long>();
        } catch (Throwable th) {
            if (traceErrors) {
                Tracer.error(th, -3194633388059074720L, null);
            }
            throw th;
        }
    }

    @MethodMeta(method=-1999850808249918015L)
    public  Configuration() {
        try {
            if (traceEnabled) {
                Tracer.enter(2821760026110388885L, null);
            }
        } catch (Throwable th) {
            if (traceErrors) {
                Tracer.error(th, 2821760026110388885L, null);
            }
            throw th;
        }
    }

    // Returns the cached configuration unless the file changed since it was loaded
    @MethodMeta(method=4523850008405882735L)
    public T getConfiguration(String configurationPath) {
        try {
            if (traceEnabled) {
                Tracer.enterWithArg(7000091445372223072L, this, configurationPath);
            }
            // Reuse needs both maps to hold the path and the timestamp to be unchanged. Any
            // difference, even an older time, forces a reload. File.lastModified is 0 for a
            // missing file, so a path that was missing at load keeps hitting the cache while it
            // stays missing.
            if (Configuration.configurationMap.containsKey(configurationPath) && Configuration.lastModifiedMap.containsKey(configurationPath) && new File(configurationPath).lastModified() == Configuration.lastModifiedMap.get(configurationPath)) {
                return (T)Configuration.configurationMap.get(configurationPath);
            }
            try {
                Configuration<?> cp = this.makeConfiguration(configurationPath);
                cp.configurationPath = configurationPath;
                Configuration.configurationMap.put(configurationPath, cp);
                Configuration.lastModifiedMap.put(configurationPath, new File(configurationPath).lastModified());
                return (T)cp;
            }
            catch (Exception e) {
                // Nothing is cached on failure and the factory instance itself is returned, so the
                // next call tries the load again.
                e.printStackTrace();
                return (T)this;
            }
        } catch (Throwable th) {
            if (traceErrors) {
                Tracer.errorWithArg(th, 7000091445372223072L, this, configurationPath);
            }
            throw th;
        }
    }

    /**
     * Subclasses build a new instance by reading the file at path; getConfiguration handles
     * caching and the path stamp.
     */
    @MethodMeta(method=40793320907581908L)
    public abstract T makeConfiguration(String path) throws IOException, ParserConfigurationException, SAXException;
}
