/*
 * Supplies a Closure subclass with a two-name call-site table, "captureAndCreateNode" at 0 and
 * "doCall" at 1, built lazily and held softly in callSiteCache. getCallSiteArray returns the
 * cached array or recreates it through createCallSiteArray when the reference is null or cleared.
 * resetCallSiteCache, run from the static initializer, builds once and nulls the field.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_parameter_closure10 extends Closure implements GeneratedClosure {

    /**
     * Owner and this-object are handed to Closure unchanged.
     */
    public AstSpecificationCompiler$_parameter_closure10(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "captureAndCreateNode";
        names[1] = "doCall";
    }

    private static CallSiteArray createCallSiteArray() {
        // Two slots, matching indexes 0 and 1.
        String[] names = new String[2];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_parameter_closure10.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_parameter_closure10.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        // Rebuild path: a fresh table replaces a null or cleared cache.
        ca = createCallSiteArray();
        AstSpecificationCompiler$_parameter_closure10.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_parameter_closure10.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
