/*
 * Holds a Closure subclass with a three-slot call-site table named "newInstance",
 * "<$constructor$>" and "expression". getCallSiteArray reads callSiteCache and returns the cached
 * array while its SoftReference still holds it; otherwise it builds a fresh CallSiteArray and
 * stores a new reference. The static initializer resets the cache after one build.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_makeNodeFromList_closure4 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_makeNodeFromList_closure4(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "newInstance";
        names[1] = "<$constructor$>";
        names[2] = "expression";
    }

    private static CallSiteArray createCallSiteArray() {
        // Three slots for indexes 0 to 2.
        String[] names = new String[3];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_makeNodeFromList_closure4.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_makeNodeFromList_closure4.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        // The new SoftReference replaces whatever the field held, including a reference whose
        // referent was already cleared.
        ca = createCallSiteArray();
        AstSpecificationCompiler$_makeNodeFromList_closure4.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_makeNodeFromList_closure4.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
