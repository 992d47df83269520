/*
 * Defines a Closure subclass that, besides passing its owner and this-object up to Closure, keeps
 * a lazily built table of four call sites named "<$constructor$>", "make", "each" and
 * "expression". The table sits behind a static SoftReference. getCallSiteArray returns the cached
 * array or rebuilds it through createCallSiteArray and fillCallSiteNames. The static initializer
 * leaves the reference null after a first build.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_annotation_closure15 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_annotation_closure15(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "<$constructor$>";
        names[1] = "make";
        names[2] = "each";
        names[3] = "expression";
    }

    private static CallSiteArray createCallSiteArray() {
        // The length 4 is the highest index filled, 3, plus one; adding a name at index 4 without
        // raising it throws ArrayIndexOutOfBoundsException when the class loads.
        String[] names = new String[4];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_annotation_closure15.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_annotation_closure15.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_annotation_closure15.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_annotation_closure15.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
