/*
 * Defines a nested Closure subclass with four call sites named "<$constructor$>", "make", "getAt"
 * and "expression", held through a static SoftReference. createCallSiteArray builds the
 * CallSiteArray, and getCallSiteArray returns its array while the cache survives and rebuilds it
 * otherwise. The static initializer resets the cache to null.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_parameter_closure10_closure30 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_parameter_closure10_closure30(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "<$constructor$>";
        names[1] = "make";
        names[2] = "getAt";
        names[3] = "expression";
    }

    private static CallSiteArray createCallSiteArray() {
        // Four slots for indexes 0 to 3.
        String[] names = new String[4];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_parameter_closure10_closure30.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    /**
     * Not synchronized: concurrent callers that find the cache empty can each build a table, and
     * the later store to callSiteCache wins; the arrays hold the same names.
     */
    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_parameter_closure10_closure30.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_parameter_closure10_closure30.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_parameter_closure10_closure30.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
