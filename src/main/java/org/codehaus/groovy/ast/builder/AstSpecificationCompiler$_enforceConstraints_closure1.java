/*
 * Defines a Closure subclass with a one-entry call-site table whose single slot is named "class".
 * getCallSiteArray returns the array from the softly cached CallSiteArray, or builds a new one
 * through createCallSiteArray when the cache is empty. The static initializer resets that cache to
 * null after loading.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_enforceConstraints_closure1 extends Closure implements GeneratedClosure {

    /**
     * Owner and this-object go straight to the Closure constructor.
     */
    public AstSpecificationCompiler$_enforceConstraints_closure1(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "class";
    }

    private static CallSiteArray createCallSiteArray() {
        // Length 1 matches the single write to index 0 in fillCallSiteNames; a length of 0 would
        // throw ArrayIndexOutOfBoundsException during class initialization.
        String[] names = new String[1];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_enforceConstraints_closure1.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_enforceConstraints_closure1.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_enforceConstraints_closure1.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_enforceConstraints_closure1.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
