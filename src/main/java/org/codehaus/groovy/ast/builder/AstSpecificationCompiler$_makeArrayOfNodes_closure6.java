/*
 * Declares a Closure subclass with a two-slot call-site table, "toArray" at index 0 and
 * "expression" at index 1. getCallSiteArray returns the array cached softly in callSiteCache, or
 * rebuilds it through createCallSiteArray when the cache is empty or collected. The static
 * initializer clears the cache after one build.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_makeArrayOfNodes_closure6 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_makeArrayOfNodes_closure6(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    /**
     * The table is positional, so swapping these two assignments swaps the names held at index 0
     * and index 1.
     */
    private static void fillCallSiteNames(String[] names) {
        names[0] = "toArray";
        names[1] = "expression";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[2];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_makeArrayOfNodes_closure6.class, names);
    }

    /**
     * Holds the CallSiteArray softly; it starts null after class initialization.
     */
    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_makeArrayOfNodes_closure6.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_makeArrayOfNodes_closure6.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_makeArrayOfNodes_closure6.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
