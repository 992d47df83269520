/*
 * Declares a Closure subclass with a seven-slot call-site table: "add"/"expression" at 0-1 and
 * again at 2-3, then "make", "<$constructor$>" and "enforceConstraints" at 4-6. callSiteCache
 * holds the built table softly. getCallSiteArray returns it when present and otherwise builds and
 * caches a new one. The static initializer nulls the cache after loading.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_staticMethodCall_closure26 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_staticMethodCall_closure26(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "add";
        names[1] = "expression";
        names[2] = "add";
        names[3] = "expression";
        names[4] = "make";
        names[5] = "<$constructor$>";
        names[6] = "enforceConstraints";
    }

    private static CallSiteArray createCallSiteArray() {
        // Seven slots; adding a name means raising this length together with a new index in
        // fillCallSiteNames.
        String[] names = new String[7];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_staticMethodCall_closure26.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_staticMethodCall_closure26.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_staticMethodCall_closure26.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        // The fetched or built table is not kept: the field is set to null right after.
        getCallSiteArray();
        AstSpecificationCompiler$_staticMethodCall_closure26.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
