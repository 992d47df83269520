/*
 * Holds a Closure subclass whose static call-site table has two slots, "getAt" and "expression".
 * getCallSiteArray returns the array from the softly cached CallSiteArray, or builds a new one via
 * createCallSiteArray when the cache is null or its referent has been collected. The static
 * initializer runs resetCallSiteCache, which builds once and then nulls the cache.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_member_closure14 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_member_closure14(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "getAt";
        names[1] = "expression";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[2];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_member_closure14.class, names);
    }

    /**
     * Soft, so memory pressure may clear it; the next getCallSiteArray call then rebuilds the
     * two-name table.
     */
    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_member_closure14.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_member_closure14.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_member_closure14.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
