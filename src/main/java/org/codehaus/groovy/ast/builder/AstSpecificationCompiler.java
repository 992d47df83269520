/*
 * Defines AstSpecificationCompiler as a GroovyInterceptable object whose method calls and property
 * reads and writes are forwarded to its MetaClass. That MetaClass starts as the one InvokerHelper
 * reports for the runtime class. Alongside that it keeps a static table of 167 named call sites:
 * fillCallSiteNames fills it, createCallSiteArray wraps it in a CallSiteArray, and a SoftReference
 * caches it for getCallSiteArray to read and rebuild. Replacing the MetaClass through setMetaClass
 * changes where every later invokeMethod, getProperty and setProperty call goes.
 */
package org.codehaus.groovy.ast.builder;

import groovy.lang.GroovyInterceptable;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.InvokerHelper;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * Because the class implements GroovyInterceptable, Groovy routes calls made on its instances
 * through invokeMethod below rather than dispatching them directly.
 */
public class AstSpecificationCompiler implements GroovyInterceptable {

    /**
     * Set when the instance is created, from getClass(), so a subclass instance gets the MetaClass
     * of the subclass rather than of AstSpecificationCompiler; transient keeps it out of
     * serialized form.
     */
    private transient MetaClass metaClass = InvokerHelper.getMetaClass(getClass());

    public MetaClass getMetaClass() {
        return metaClass;
    }

    /**
     * No null check: after setMetaClass(null), invokeMethod, getProperty and setProperty throw
     * NullPointerException because each dereferences getMetaClass().
     */
    public void setMetaClass(MetaClass metaClass) {
        this.metaClass = metaClass;
    }

    /**
     * Hands the name and arguments to the current MetaClass with this instance as the receiver.
     * Which method runs, and what happens when none matches, is decided by that MetaClass.
     */
    public Object invokeMethod(String name, Object args) {
        return getMetaClass().invokeMethod(this, name, args);
    }

    /**
     * Property reads go through the same MetaClass, with this instance as the object read.
     */
    public Object getProperty(String name) {
        return getMetaClass().getProperty(this, name);
    }

    /**
     * Writes are forwarded likewise; the MetaClass decides whether and how the name is stored.
     */
    public void setProperty(String name, Object value) {
        getMetaClass().setProperty(this, name, value);
    }

    /**
     * Writes the 167 names into slots 0 to 166. A slot's index is its identity, so repeats such as
     * "makeNode" and "captureAndCreateNode" are separate entries, and inserting a name in the
     * middle moves every later one.
     */
    private static void fillCallSiteNames(String[] names) {
        names[0] = "call";
        names[1] = "size";
        names[2] = "size";
        names[3] = "<$constructor$>";
        names[4] = "collect";
        names[5] = "size";
        names[6] = "size";
        names[7] = "<$constructor$>";
        names[8] = "collect";
        names[9] = "collect";
        names[10] = "minus";
        names[11] = "size";
        names[12] = "<$constructor$>";
        names[13] = "<$constructor$>";
        names[14] = "clear";
        names[15] = "<$constructor$>";
        names[16] = "call";
        names[17] = "clear";
        names[18] = "addAll";
        names[19] = "add";
        names[20] = "captureAndCreateNode";
        names[21] = "simpleName";
        names[22] = "class";
        names[23] = "captureAndCreateNode";
        names[24] = "simpleName";
        names[25] = "captureAndCreateNode";
        names[26] = "captureAndCreateNode";
        names[27] = "simpleName";
        names[28] = "class";
        names[29] = "captureAndCreateNode";
        names[30] = "simpleName";
        names[31] = "class";
        names[32] = "captureAndCreateNode";
        names[33] = "simpleName";
        names[34] = "class";
        names[35] = "makeNodeWithClassParameter";
        names[36] = "makeNodeWithClassParameter";
        names[37] = "makeNode";
        names[38] = "makeNode";
        names[39] = "makeNode";
        names[40] = "makeNode";
        names[41] = "makeNodeFromList";
        names[42] = "makeNodeFromList";
        names[43] = "makeNode";
        names[44] = "makeNodeWithStringParameter";
        names[45] = "makeNode";
        names[46] = "makeNode";
        names[47] = "makeNode";
        names[48] = "leftShift";
        names[49] = "INSTANCE";
        names[50] = "leftShift";
        names[51] = "leftShift";
        names[52] = "<$constructor$>";
        names[53] = "make";
        names[54] = "makeNode";
        names[55] = "makeNode";
        names[56] = "makeNode";
        names[57] = "makeNode";
        names[58] = "makeNode";
        names[59] = "makeNode";
        names[60] = "leftShift";
        names[61] = "<$constructor$>";
        names[62] = "leftShift";
        names[63] = "<$constructor$>";
        names[64] = "leftShift";
        names[65] = "<$constructor$>";
        names[66] = "makeNode";
        names[67] = "makeNode";
        names[68] = "block";
        names[69] = "makeNode";
        names[70] = "makeNode";
        names[71] = "leftShift";
        names[72] = "<$constructor$>";
        names[73] = "makeArrayOfNodes";
        names[74] = "makeListOfNodes";
        names[75] = "makeListOfNodes";
        names[76] = "makeListOfNodes";
        names[77] = "leftShift";
        names[78] = "leftShift";
        names[79] = "<$constructor$>";
        names[80] = "makeNode";
        names[81] = "makeNode";
        names[82] = "makeNode";
        names[83] = "makeNode";
        names[84] = "makeNode";
        names[85] = "makeNodeFromList";
        names[86] = "makeNode";
        names[87] = "makeNodeFromList";
        names[88] = "makeNode";
        names[89] = "makeNode";
        names[90] = "makeNode";
        names[91] = "makeNode";
        names[92] = "makeNode";
        names[93] = "leftShift";
        names[94] = "<$constructor$>";
        names[95] = "make";
        names[96] = "makeNode";
        names[97] = "makeNode";
        names[98] = "makeNode";
        names[99] = "makeNodeFromList";
        names[100] = "makeListOfNodes";
        names[101] = "makeListOfNodes";
        names[102] = "makeListOfNodes";
        names[103] = "leftShift";
        names[104] = "make";
        names[105] = "makeArrayOfNodes";
        names[106] = "captureAndCreateNode";
        names[107] = "<$constructor$>";
        names[108] = "size";
        names[109] = "<$constructor$>";
        names[110] = "size";
        names[111] = "<$constructor$>";
        names[112] = "each";
        names[113] = "each";
        names[114] = "captureAndCreateNode";
        names[115] = "captureAndCreateNode";
        names[116] = "leftShift";
        names[117] = "<$constructor$>";
        names[118] = "make";
        names[119] = "makeListOfNodes";
        names[120] = "leftShift";
        names[121] = "make";
        names[122] = "captureAndCreateNode";
        names[123] = "leftShift";
        names[124] = "<$constructor$>";
        names[125] = "makeNodeFromList";
        names[126] = "captureAndCreateNode";
        names[127] = "leftShift";
        names[128] = "<$constructor$>";
        names[129] = "make";
        names[130] = "captureAndCreateNode";
        names[131] = "captureAndCreateNode";
        names[132] = "captureAndCreateNode";
        names[133] = "captureAndCreateNode";
        names[134] = "leftShift";
        names[135] = "<$constructor$>";
        names[136] = "captureAndCreateNode";
        names[137] = "<$constructor$>";
        names[138] = "<$constructor$>";
        // Slots 139 to 144 interleave lookup names with "UNKNOWN"; as elsewhere, each entry is
        // addressed by its index, not by its text.
        names[139] = "lookupKeyword";
        names[140] = "UNKNOWN";
        names[141] = "lookupSymbol";
        names[142] = "UNKNOWN";
        names[143] = "lookupSymbol";
        names[144] = "UNKNOWN";
        names[145] = "<$constructor$>";
        names[146] = "UNKNOWN";
        names[147] = "<$constructor$>";
        names[148] = "leftShift";
        names[149] = "<$constructor$>";
        names[150] = "<$constructor$>";
        names[151] = "<$constructor$>";
        names[152] = "leftShift";
        names[153] = "<$constructor$>";
        names[154] = "<$constructor$>";
        names[155] = "getFrom";
        names[156] = "<$constructor$>";
        names[157] = "getTo";
        names[158] = "captureAndCreateNode";
        names[159] = "each";
        names[160] = "entrySet";
        names[161] = "captureAndCreateNode";
        names[162] = "captureAndCreateNode";
        names[163] = "captureAndCreateNode";
        names[164] = "captureAndCreateNode";
        names[165] = "captureAndCreateNode";
        names[166] = "captureAndCreateNode";
    }

    private static CallSiteArray createCallSiteArray() {
        // 167 is the last index written, 166, plus one; if fillCallSiteNames gains a slot without
        // this changing, the static initializer fails with ArrayIndexOutOfBoundsException.
        String[] names = new String[167];
        fillCallSiteNames(names);
        return new CallSiteArray(AstSpecificationCompiler.class, names);
    }

    /**
     * Static and soft: shared by all instances, and reclaimable by the garbage collector when
     * memory is short, after which getCallSiteArray rebuilds it.
     */
    private static java.lang.ref.SoftReference callSiteCache;

    /**
     * Takes one snapshot of the field and returns the cached array while the SoftReference still
     * holds it; otherwise it builds a new table and stores a fresh reference. Without
     * synchronization, concurrent first callers may each build one, and the last store is kept.
     */
    private static CallSite[] getCallSiteArray() {
        SoftReference $callSiteCache;
        CallSiteArray ca;

            $callSiteCache = AstSpecificationCompiler.callSiteCache;
        if ($callSiteCache != null) {
            ca = (CallSiteArray) $callSiteCache.get();
            if (ca != null) return ca.array;
        }
        ca = createCallSiteArray();
        AstSpecificationCompiler.callSiteCache = new SoftReference(ca);
        return ca.array;
    }

    /**
     * Fetches or builds the table through getCallSiteArray, then nulls the field, so the next
     * getCallSiteArray call builds a new table.
     */
    public static void resetCallSiteCache() {
        getCallSiteArray();
        AstSpecificationCompiler.callSiteCache = null;
    }

    static {
        // At class initialization the cache is still null, so this call builds the 167-slot table
        // once, which exercises fillCallSiteNames, and then leaves the field null.
        resetCallSiteCache();
        Long.valueOf(0L).longValue();
        Long.valueOf(1402495627283L).longValue();
    }
}
