/*
 * Contains a Closure subclass with a nine-slot call-site table held through a static
 * SoftReference: "<$constructor$>" at 0, "make" at 1 and 2, then "getAt"/"expression" pairs at
 * 3-4, 5-6 and 7-8. getCallSiteArray returns the cached array or builds a new CallSiteArray when
 * the cache is null or cleared. The static initializer empties the cache after one build.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.Closure;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class AstSpecificationCompiler$_propertyNode_closure25 extends Closure implements GeneratedClosure {

    public AstSpecificationCompiler$_propertyNode_closure25(Object owner, Object thisObject) {
        super(owner, thisObject);
    }

    /**
     * The two "make" slots at 1 and 2 are separate entries; dropping one moves every later name
     * down an index.
     */
    private static void fillCallSiteNames(String[] names) {
        names[0] = "<$constructor$>";
        names[1] = "make";
        names[2] = "make";
        names[3] = "getAt";
        names[4] = "expression";
        names[5] = "getAt";
        names[6] = "expression";
        names[7] = "getAt";
        names[8] = "expression";
    }

    private static CallSiteArray createCallSiteArray() {
        // Nine slots, indexes 0 through 8.
        String[] names = new String[9];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler$_propertyNode_closure25.class, names);
    }

    private static java.lang.ref.SoftReference callSiteCache;

    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler$_propertyNode_closure25.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler$_propertyNode_closure25.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler$_propertyNode_closure25.callSiteCache = null;
    }

    static {
        resetCallSiteCache();
    }
}
