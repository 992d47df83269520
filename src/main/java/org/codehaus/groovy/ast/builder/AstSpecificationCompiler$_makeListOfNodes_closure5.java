/*
 * Supplies a Closure subclass plus a two-entry call-site table ("<$constructor$>", "expression").
 * createCallSiteArray creates the table, and a static SoftReference caches it. getCallSiteArray
 * returns the table and recreates it whenever the reference is null or has been cleared by the
 * garbage collector.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_makeListOfNodes_closure5 extends Closure implements GeneratedClosure {

    /**
     * Passes owner and this-object to Closure without keeping copies here.
     */
    public AstSpecificationCompiler$_makeListOfNodes_closure5(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "<$constructor$>";
        names[1] = "expression";
    }

    private static CallSiteArray createCallSiteArray() {
        // Length 2 equals the number of names written; a shorter array makes fillCallSiteNames
        // throw during class loading, since the static initializer triggers a build.
        String[] names = new String[2];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_makeListOfNodes_closure5.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_makeListOfNodes_closure5.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_makeListOfNodes_closure5.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_makeListOfNodes_closure5.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
