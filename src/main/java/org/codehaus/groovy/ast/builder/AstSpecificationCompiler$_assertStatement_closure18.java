/*
 * Provides a Closure subclass plus a soft-cached table of twelve call sites. The names come in two
 * identical runs of six, slots 0-5 and 6-11, each reading "size", "expression", "<$constructor$>",
 * "enforceConstraints", "<$constructor$>", "enforceConstraints". getCallSiteArray serves the table
 * and rebuilds it via createCallSiteArray when the SoftReference is missing or cleared.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_assertStatement_closure18 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_assertStatement_closure18(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    /**
     * Repeated names still get their own index, so slot 3 and slot 9 are distinct entries although
     * both say "enforceConstraints"; removing one renumbers every later slot.
     */
    private static void fillCallSiteNames(String[] names) {
        names[0] = "size";
        names[1] = "expression";
        names[2] = "<$constructor$>";
        names[3] = "enforceConstraints";
        names[4] = "<$constructor$>";
        names[5] = "enforceConstraints";
        names[6] = "size";
        names[7] = "expression";
        names[8] = "<$constructor$>";
        names[9] = "enforceConstraints";
        names[10] = "<$constructor$>";
        names[11] = "enforceConstraints";
    }

    private static CallSiteArray createCallSiteArray() {
        // Sized 12 to cover indexes 0 through 11 exactly.
        String[] names = new String[12];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_assertStatement_closure18.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_assertStatement_closure18.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_assertStatement_closure18.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    /**
     * Fetches or builds the table, then drops the reference, leaving the field null until the next
     * getCallSiteArray call.
     */
    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_assertStatement_closure18.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
