/*
 * Contains a Closure subclass and a six-entry call-site table: "<$constructor$>" and "make" at
 * slots 0 and 1, then "getAt"/"expression" at 2-3 and again at 4-5. callSiteCache keeps the table
 * softly. getCallSiteArray returns it when present and otherwise builds a new CallSiteArray and
 * caches that.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_genericsType_closure13 extends Closure implements GeneratedClosure {

    /**
     * Stores nothing of its own; owner and this-object go to Closure.
     */
    public AstSpecificationCompiler$_genericsType_closure13(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "<$constructor$>";
        names[1] = "make";
        names[2] = "getAt";
        names[3] = "expression";
        names[4] = "getAt";
        names[5] = "expression";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[6];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_genericsType_closure13.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_genericsType_closure13.callSiteCache;
        // A cached reference is not enough on its own, since get() returns null once the collector
        // has cleared it; that case falls through to the rebuild below.
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_genericsType_closure13.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_genericsType_closure13.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
