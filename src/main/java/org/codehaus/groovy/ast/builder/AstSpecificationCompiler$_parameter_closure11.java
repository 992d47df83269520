/*
 * Holds a Closure subclass whose call-site table has five slots: "leftShift", "expression",
 * "<$constructor$>", "make" and "doCall". createCallSiteArray builds the table and callSiteCache
 * keeps it softly. getCallSiteArray returns it and rebuilds it when the cache is missing or
 * collected. The static initializer clears the cache after a first build.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_parameter_closure11 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_parameter_closure11(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "leftShift";
        names[1] = "expression";
        names[2] = "<$constructor$>";
        names[3] = "make";
        names[4] = "doCall";
    }

    private static CallSiteArray createCallSiteArray() {
        // Five slots; the highest index written is 4.
        String[] names = new String[5];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_parameter_closure11.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_parameter_closure11.callSiteCache;
        // Both the field and its referent can be null: the first after resetCallSiteCache, the
        // second after garbage collection.
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_parameter_closure11.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_parameter_closure11.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
