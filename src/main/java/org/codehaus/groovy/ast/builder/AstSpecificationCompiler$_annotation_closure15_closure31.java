/*
 * Holds a Closure subclass whose static state is a three-slot call-site table naming "addMember"
 * once and "getAt" twice. getCallSiteArray reads the SoftReference field and returns the cached
 * array when the referent is still there; otherwise it builds a fresh CallSiteArray and caches it.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_annotation_closure15_closure31 extends Closure implements GeneratedClosure {

    /**
     * Passes both arguments to Closure unchanged; no other state is set here.
     */
    public AstSpecificationCompiler$_annotation_closure15_closure31(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        // The two "getAt" entries at indexes 1 and 2 are separate slots; merging them shifts
        // positions and changes which name sits at which index.
        names[0] = "addMember";
        names[1] = "getAt";
        names[2] = "getAt";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[3];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_annotation_closure15_closure31.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_annotation_closure15_closure31.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_annotation_closure15_closure31.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_annotation_closure15_closure31.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
