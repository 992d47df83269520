/*
 * Holds a Closure subclass whose static call-site table has eleven slots, from "class" at 0
 * through "doCall" at 10, with "getAt", "expression", "isAssignableFrom", "<$constructor$>" and
 * "collect" in between. createCallSiteArray fills and wraps the names, and callSiteCache keeps the
 * result softly. getCallSiteArray returns the cached array or a rebuilt one.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_enforceConstraints_closure2 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_enforceConstraints_closure2(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "class";
        names[1] = "getAt";
        names[2] = "expression";
        names[3] = "getAt";
        names[4] = "isAssignableFrom";
        names[5] = "<$constructor$>";
        names[6] = "collect";
        names[7] = "expression";
        names[8] = "getAt";
        names[9] = "expression";
        names[10] = "doCall";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[11];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_enforceConstraints_closure2.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_enforceConstraints_closure2.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_enforceConstraints_closure2.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    /**
     * The order matters: getCallSiteArray runs first, so at class load fillCallSiteNames executes
     * and an index beyond the array length fails there. The field is nulled afterwards, so the
     * stored array is dropped.
     */
    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_enforceConstraints_closure2.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
