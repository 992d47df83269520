/*
 * Defines a Closure subclass with a seven-slot call-site table: "leftShift", "expression",
 * "<$constructor$>" twice, "key", "<$constructor$>" and "value", at indexes 0 to 6. callSiteCache
 * keeps the built CallSiteArray softly. getCallSiteArray returns its array or, when the cache is
 * empty or cleared, builds and stores a new one.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_mapEntry_closure22 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_mapEntry_closure22(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    /**
     * The "<$constructor$>" entries at 2, 3 and 5 are three separate slots; their positions, not
     * their names, tell them apart.
     */
    private static void fillCallSiteNames(String[] names) {
        names[0] = "leftShift";
        names[1] = "expression";
        names[2] = "<$constructor$>";
        names[3] = "<$constructor$>";
        names[4] = "key";
        names[5] = "<$constructor$>";
        names[6] = "value";
    }

    private static CallSiteArray createCallSiteArray() {
        // Seven slots, for indexes 0 through 6.
        String[] names = new String[7];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_mapEntry_closure22.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_mapEntry_closure22.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_mapEntry_closure22.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_mapEntry_closure22.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
