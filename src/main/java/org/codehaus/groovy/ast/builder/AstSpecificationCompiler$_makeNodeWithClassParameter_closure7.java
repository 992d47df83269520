/*
 * Contains a Closure subclass whose soft-cached call-site table has five slots: "add",
 * "expression", "make", "newInstance" and "enforceConstraints", at indexes 0 to 4.
 * createCallSiteArray builds the CallSiteArray from those names, and getCallSiteArray serves it or
 * rebuilds it when the cache is empty. resetCallSiteCache, run from the static initializer, nulls
 * the cache.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_makeNodeWithClassParameter_closure7 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_makeNodeWithClassParameter_closure7(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "add";
        names[1] = "expression";
        names[2] = "make";
        names[3] = "newInstance";
        names[4] = "enforceConstraints";
    }

    private static CallSiteArray createCallSiteArray() {
        // Five slots; growing the table means raising this length and adding the matching index in
        // fillCallSiteNames, or the write throws ArrayIndexOutOfBoundsException.
        String[] names = new String[5];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_makeNodeWithClassParameter_closure7.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_makeNodeWithClassParameter_closure7.callSiteCache;
        // A null field is the state right after class loading.
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_makeNodeWithClassParameter_closure7.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_makeNodeWithClassParameter_closure7.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
