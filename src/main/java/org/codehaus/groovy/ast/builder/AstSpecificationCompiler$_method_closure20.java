/*
 * Contains a Closure subclass with a fourteen-slot call-site table kept behind a static
 * SoftReference. Slots 0-1 hold "<$constructor$>" and "make", slots 2-11 are five
 * "getAt"/"expression" pairs, and slots 12-13 hold "addAnnotations" and "<$constructor$>".
 * getCallSiteArray serves the cached table or builds it anew through createCallSiteArray. The
 * static initializer clears the cache after one build.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_method_closure20 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_method_closure20(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "<$constructor$>";
        names[1] = "make";
        names[2] = "getAt";
        names[3] = "expression";
        names[4] = "getAt";
        names[5] = "expression";
        names[6] = "getAt";
        names[7] = "expression";
        names[8] = "getAt";
        names[9] = "expression";
        names[10] = "getAt";
        names[11] = "expression";
        names[12] = "addAnnotations";
        names[13] = "<$constructor$>";
    }

    private static CallSiteArray createCallSiteArray() {
        // Fourteen slots: the last index written is 13.
        String[] names = new String[14];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_method_closure20.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            // Read once into a local so the checks below use a single snapshot of the field.
            $callSiteCache = AstSpecificationCompiler$_method_closure20.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_method_closure20.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        // At class load the cache is empty, so this call builds the table before nulling the
        // field, and a bad slot index shows up as an exception then.
        getCallSiteArray();
        AstSpecificationCompiler$_method_closure20.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
