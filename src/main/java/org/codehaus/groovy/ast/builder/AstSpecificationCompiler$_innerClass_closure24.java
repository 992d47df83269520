/*
 * Defines a Closure subclass whose static call-site table holds eleven names: "<$constructor$>" at
 * slots 0, 5 and 8, and "getAt"/"expression" pairs at 1-2, 3-4, 6-7 and 9-10. callSiteCache keeps
 * the built CallSiteArray behind a SoftReference. getCallSiteArray returns its array or builds and
 * caches a new one.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_innerClass_closure24 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_innerClass_closure24(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "<$constructor$>";
        names[1] = "getAt";
        names[2] = "expression";
        names[3] = "getAt";
        names[4] = "expression";
        names[5] = "<$constructor$>";
        names[6] = "getAt";
        names[7] = "expression";
        names[8] = "<$constructor$>";
        names[9] = "getAt";
        names[10] = "expression";
    }

    private static CallSiteArray createCallSiteArray() {
        // Eleven slots, one past the last index written, 10.
        String[] names = new String[11];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_innerClass_closure24.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_innerClass_closure24.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_innerClass_closure24.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    /**
     * Called from the static initializer; after it returns the field is null, so the table is
     * rebuilt at the first getCallSiteArray call.
     */
    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_innerClass_closure24.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
