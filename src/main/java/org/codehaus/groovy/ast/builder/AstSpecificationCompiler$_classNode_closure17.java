/*
 * Contains a Closure subclass with a fifteen-slot call-site table, kept behind a static
 * SoftReference and rebuilt on demand by getCallSiteArray. The run "<$constructor$>", "getAt",
 * "expression" fills slots 0-2, 3-5, 6-8 and 12-14. Slots 9-10 hold "getAt" and "expression", and
 * slot 11 holds "setGenericsTypes". The static initializer performs one build and then clears the
 * cache field.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_classNode_closure17 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_classNode_closure17(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "<$constructor$>";
        names[1] = "getAt";
        names[2] = "expression";
        names[3] = "<$constructor$>";
        names[4] = "getAt";
        names[5] = "expression";
        names[6] = "<$constructor$>";
        names[7] = "getAt";
        names[8] = "expression";
        names[9] = "getAt";
        names[10] = "expression";
        names[11] = "setGenericsTypes";
        names[12] = "<$constructor$>";
        names[13] = "getAt";
        names[14] = "expression";
    }

    private static CallSiteArray createCallSiteArray() {
        // Fifteen slots, matching the last index written, 14, plus one; the length and
        // fillCallSiteNames must change together.
        String[] names = new String[15];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_classNode_closure17.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_classNode_closure17.callSiteCache;
        // Both checks are needed: the field is null after resetCallSiteCache, and a live
        // SoftReference can still return null once its referent is collected.
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_classNode_closure17.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_classNode_closure17.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
