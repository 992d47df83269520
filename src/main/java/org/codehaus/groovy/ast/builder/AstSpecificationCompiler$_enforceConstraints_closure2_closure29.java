/*
 * Declares a nested Closure subclass carrying a single call site named "class", stored in a static
 * soft cache. getCallSiteArray serves the cached array and builds it through createCallSiteArray
 * and fillCallSiteNames when the cache is null or collected. resetCallSiteCache, called once from
 * the static initializer, leaves the cache null.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_enforceConstraints_closure2_closure29 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_enforceConstraints_closure2_closure29(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "class";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[1];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_enforceConstraints_closure2_closure29.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    /**
     * The method is not synchronized: two threads finding the cache empty may each build an array,
     * and whichever assignment to callSiteCache runs last is the one kept.
     */
    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_enforceConstraints_closure2_closure29.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_enforceConstraints_closure2_closure29.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_enforceConstraints_closure2_closure29.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
