/*
 * Defines a Closure subclass whose static call-site table has nine slots named "head",
 * "expression", "tail", "tail", "expression", "head", "tail", "expression" and "<$constructor$>".
 * createCallSiteArray builds the CallSiteArray and callSiteCache holds it softly. getCallSiteArray
 * returns it and rebuilds it when the cache is null or collected. resetCallSiteCache runs from the
 * static initializer.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_switchStatement_closure21 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_switchStatement_closure21(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    /**
     * Repeated names such as "tail" at 2, 3 and 6 are distinct slots, told apart by index alone.
     */
    private static void fillCallSiteNames(String[] names) {
        names[0] = "head";
        names[1] = "expression";
        names[2] = "tail";
        names[3] = "tail";
        names[4] = "expression";
        names[5] = "head";
        names[6] = "tail";
        names[7] = "expression";
        names[8] = "<$constructor$>";
    }

    private static CallSiteArray createCallSiteArray() {
        // Nine slots, for indexes 0 through 8.
        String[] names = new String[9];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_switchStatement_closure21.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_switchStatement_closure21.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_switchStatement_closure21.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_switchStatement_closure21.callSiteCache = null;
    }

    static {
        // Runs when the class is initialized, before any static method of this class is entered
        // from outside.
        resetCallSiteCache();
    }
}
