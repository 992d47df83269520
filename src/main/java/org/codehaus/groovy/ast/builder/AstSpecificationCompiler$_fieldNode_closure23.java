/*
 * Provides a Closure subclass with a twelve-slot call-site table cached through a static
 * SoftReference. Slots 0-1, 3-4, 6-7 and 8-9 are "add"/"expression" pairs, and "make" sits at 2
 * and 5. The last two slots are "<$constructor$>" and "enforceConstraints". getCallSiteArray hands
 * out the table and rebuilds it when the reference is missing or cleared.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_fieldNode_closure23 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_fieldNode_closure23(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "add";
        names[1] = "expression";
        names[2] = "make";
        names[3] = "add";
        names[4] = "expression";
        names[5] = "make";
        names[6] = "add";
        names[7] = "expression";
        names[8] = "add";
        names[9] = "expression";
        names[10] = "<$constructor$>";
        names[11] = "enforceConstraints";
    }

    private static CallSiteArray createCallSiteArray() {
        // Twelve covers indexes 0 through 11; a new name needs both a larger length here and a
        // matching write in fillCallSiteNames.
        String[] names = new String[12];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_fieldNode_closure23.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_fieldNode_closure23.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_fieldNode_closure23.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        // Fetches or builds the table, then discards it by nulling the field.
        getCallSiteArray();
        AstSpecificationCompiler$_fieldNode_closure23.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
