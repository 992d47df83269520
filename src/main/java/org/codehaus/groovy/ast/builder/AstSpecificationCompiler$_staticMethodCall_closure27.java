/*
 * Provides a Closure subclass with a ten-slot call-site table cached through a static
 * SoftReference. The names run "add", "expression", "method", "add", "expression",
 * "makeWithoutCaching", "class", "owner", "<$constructor$>", "enforceConstraints" at indexes 0 to
 * 9. getCallSiteArray hands out the cached array or rebuilds it via createCallSiteArray. The
 * static initializer leaves the cache null after one build.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_staticMethodCall_closure27 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_staticMethodCall_closure27(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "add";
        names[1] = "expression";
        names[2] = "method";
        names[3] = "add";
        names[4] = "expression";
        names[5] = "makeWithoutCaching";
        names[6] = "class";
        names[7] = "owner";
        names[8] = "<$constructor$>";
        names[9] = "enforceConstraints";
    }

    private static CallSiteArray createCallSiteArray() {
        // Ten slots, one past the last index, 9.
        String[] names = new String[10];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_staticMethodCall_closure27.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_staticMethodCall_closure27.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        // Reached on first use after loading and whenever the collector has cleared the soft
        // referent; the new table replaces the cache.
        ca = createCallSiteArray();
        AstSpecificationCompiler$_staticMethodCall_closure27.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_staticMethodCall_closure27.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
