/*
 * Supplies a Closure subclass and a four-slot call-site table naming "add", "expression",
 * "<$constructor$>" and "enforceConstraints". createCallSiteArray builds the table, callSiteCache
 * holds it softly, and getCallSiteArray fetches it. resetCallSiteCache, run from the static
 * initializer, empties the cache so later lookups rebuild it.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_constructor_closure28 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_constructor_closure28(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "add";
        names[1] = "expression";
        names[2] = "<$constructor$>";
        names[3] = "enforceConstraints";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[4];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_constructor_closure28.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            // Reading the static field once into a local means the null check and the get() call
            // act on the same reference, even if resetCallSiteCache nulls the field in between.
            $callSiteCache = AstSpecificationCompiler$_constructor_closure28.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_constructor_closure28.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_constructor_closure28.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
