/*
 * Declares a nested Closure subclass whose static call-site table has one slot, named "addCatch".
 * getCallSiteArray returns the array from the softly cached CallSiteArray, or builds a new one via
 * createCallSiteArray and fillCallSiteNames when the cache is null or collected. The static
 * initializer runs resetCallSiteCache, so the cache is null after loading.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_tryCatch_closure19_closure32 extends Closure implements GeneratedClosure {

    /**
     * Owner and this-object pass straight to Closure.
     */
    public AstSpecificationCompiler$_tryCatch_closure19_closure32(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "addCatch";
    }

    private static CallSiteArray createCallSiteArray() {
        // A single slot, matching the one write to index 0.
        String[] names = new String[1];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_tryCatch_closure19_closure32.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_tryCatch_closure19_closure32.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_tryCatch_closure19_closure32.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    /**
     * Fetches or builds the one-entry table, then drops the reference.
     */
    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_tryCatch_closure19_closure32.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
