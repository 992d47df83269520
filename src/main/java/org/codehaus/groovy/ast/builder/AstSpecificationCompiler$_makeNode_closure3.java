/*
 * Provides a Closure subclass carrying a two-name call-site table, "newInstance" at 0 and
 * "enforceConstraints" at 1. The table sits behind a static SoftReference. getCallSiteArray hands
 * out its array while the referent survives and rebuilds it through createCallSiteArray otherwise.
 * The static initializer leaves the reference null after one build.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_makeNode_closure3 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_makeNode_closure3(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "newInstance";
        names[1] = "enforceConstraints";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[2];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_makeNode_closure3.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_makeNode_closure3.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        // Reached when the field is null or the collector cleared the CallSiteArray; the rebuilt
        // table holds the same two names as before.
        ca = createCallSiteArray();
        AstSpecificationCompiler$_makeNode_closure3.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_makeNode_closure3.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
