/*
 * Wraps a Closure subclass with a four-entry call-site table ("<$constructor$>", "make",
 * "<$constructor$>", "expression") that is built on demand and held through a soft reference.
 * After class loading the cache field is null, so the first getCallSiteArray call builds the table
 * again and stores it.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_array_closure12 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_array_closure12(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "<$constructor$>";
        names[1] = "make";
        names[2] = "<$constructor$>";
        names[3] = "expression";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[4];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_array_closure12.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    /**
     * Returns the array inside the cached CallSiteArray; a null field and a referent cleared by
     * the garbage collector both fall through to a rebuild.
     */
    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_array_closure12.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_array_closure12.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_array_closure12.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
