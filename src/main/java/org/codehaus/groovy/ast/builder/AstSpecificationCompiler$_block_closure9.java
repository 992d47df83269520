/*
 * Declares a Closure subclass carrying a four-name call-site table, with "<$constructor$>" at
 * slots 0, 1 and 3 and "expression" at slot 2. createCallSiteArray creates the table and a static
 * SoftReference holds it. getCallSiteArray hands it out and recreates it whenever the reference is
 * absent or its referent is gone.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_block_closure9 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_block_closure9(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "<$constructor$>";
        names[1] = "<$constructor$>";
        names[2] = "expression";
        names[3] = "<$constructor$>";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[4];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_block_closure9.class, names);
    }

    /**
     * A SoftReference lets the garbage collector reclaim the CallSiteArray under memory pressure;
     * getCallSiteArray then sees a null referent and builds a new one.
     */
    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_block_closure9.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_block_closure9.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_block_closure9.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
