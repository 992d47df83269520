/*
 * Declares a Closure subclass with a four-slot call-site table ("add", "expression",
 * "newInstance", "enforceConstraints") held through a static SoftReference. getCallSiteArray
 * returns the cached array or builds one through createCallSiteArray and caches it. The static
 * initializer calls resetCallSiteCache, so the field is null once loading finishes.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_makeNodeWithStringParameter_closure8 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_makeNodeWithStringParameter_closure8(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "add";
        names[1] = "expression";
        names[2] = "newInstance";
        names[3] = "enforceConstraints";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[4];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_makeNodeWithStringParameter_closure8.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            // Copying the field into a local first keeps the null check and the get() call on the
            // same reference if another thread changes the field meanwhile.
            $callSiteCache = AstSpecificationCompiler$_makeNodeWithStringParameter_closure8.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_makeNodeWithStringParameter_closure8.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        // Fetches or builds the table, then drops it by clearing the field.
        getCallSiteArray();
        AstSpecificationCompiler$_makeNodeWithStringParameter_closure8.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
