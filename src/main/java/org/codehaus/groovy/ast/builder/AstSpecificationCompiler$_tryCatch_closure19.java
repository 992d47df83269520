/*
 * Contains a Closure subclass with a nine-slot call-site table: "<$constructor$>" at 0,
 * "getAt"/"expression" at 1-2 and 3-4, "tail" at 5 and 6, "expression" at 7 and "each" at 8. A
 * static SoftReference keeps the table and getCallSiteArray hands it out. createCallSiteArray
 * rebuilds it when the reference is empty or cleared, and the static initializer resets it after
 * one build.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_tryCatch_closure19 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_tryCatch_closure19(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "<$constructor$>";
        names[1] = "getAt";
        names[2] = "expression";
        names[3] = "getAt";
        names[4] = "expression";
        names[5] = "tail";
        names[6] = "tail";
        names[7] = "expression";
        names[8] = "each";
    }

    private static CallSiteArray createCallSiteArray() {
        // Nine slots; the last name is written at index 8.
        String[] names = new String[9];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_tryCatch_closure19.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            // One read of the shared field, so the checks below see a single value.
            $callSiteCache = AstSpecificationCompiler$_tryCatch_closure19.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_tryCatch_closure19.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_tryCatch_closure19.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
