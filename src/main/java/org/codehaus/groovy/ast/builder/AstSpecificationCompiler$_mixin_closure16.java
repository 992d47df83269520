/*
 * Declares a Closure subclass whose static call-site table has twenty-two slots, cached through a
 * SoftReference and rebuilt on demand by getCallSiteArray. Slots 0-10 and 11-21 carry the same run
 * of eleven names: "size", "expression", then three "<$constructor$>", "getAt", "expression"
 * triples. The static initializer performs one build through resetCallSiteCache and leaves the
 * cache field null.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_mixin_closure16 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_mixin_closure16(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    /**
     * Worked layout: the second run starts at index 11, so the "getAt" at index 3 has its
     * counterpart at 14, the one at 6 at 17, and the one at 9 at 20. Editing one run leaves the
     * other unchanged.
     */
    private static void fillCallSiteNames(String[] names) {
        names[0] = "size";
        names[1] = "expression";
        names[2] = "<$constructor$>";
        names[3] = "getAt";
        names[4] = "expression";
        names[5] = "<$constructor$>";
        names[6] = "getAt";
        names[7] = "expression";
        names[8] = "<$constructor$>";
        names[9] = "getAt";
        names[10] = "expression";
        names[11] = "size";
        names[12] = "expression";
        names[13] = "<$constructor$>";
        names[14] = "getAt";
        names[15] = "expression";
        names[16] = "<$constructor$>";
        names[17] = "getAt";
        names[18] = "expression";
        names[19] = "<$constructor$>";
        names[20] = "getAt";
        names[21] = "expression";
    }

    private static CallSiteArray createCallSiteArray() {
        // Twenty-two slots for indexes 0 through 21.
        String[] names = new String[22];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_mixin_closure16.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_mixin_closure16.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_mixin_closure16.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_mixin_closure16.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
