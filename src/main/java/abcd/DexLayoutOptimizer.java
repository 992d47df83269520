/*
 * Builds a dex file from classes read by ClassReader, in two passes around one layout step. Before
 * layout, lookups such as stringIndex, typeIndex, fieldIndex and methodIndex intern each distinct
 * reference into a HashMap or IntIntMap and hand out an index, and addClass records class
 * definitions. sortAndLayout then sorts those tables, records every old-to-new index in a
 * RemapTables, writes the item sections, opens the code and data writers and closes the pools,
 * after which the index lookups throw if they would add an entry. relinkClass then copies each
 * class's code and debug data with remapped operands. finalizeLayout shifts offsets, writes class
 * defs with in-file superclasses and interfaces ahead of their subtypes and writes the id tables,
 * and writeTo sends the bytes to a stream.
 */
package abcd;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Holds every interned table between calls, so one instance builds exactly one output file and its
 * methods must run in the order the overview gives.
 */
public class DexLayoutOptimizer {

    /**
     * Keyed by the string pool reference that typeIndex interns, valued by the type index;
     * offsetTypeIds later adds the string data end offset to every key.
     */
    private IntIntMap typeIds;
    /**
     * Keyed by the string reference passed to stringIndex, valued by a 0-based index that
     * sortStringIds reassigns in ascending reference order.
     */
    private IntIntMap stringIds;
    /**
     * Keyed by type index; putClassDef replaces, so addClassDefs checks hasClassDef first and the
     * first definition read for a type is the one kept.
     */
    private HashMap<Integer, ClassDef> classDefs;
    private HashMap<TableEntry, Integer> protoIds;
    private HashMap<FieldRef, Integer> fieldIds;
    private HashMap<MethodRef, Integer> methodIds;
    /**
     * Values are 1-based indices until sortTypeLists runs, after which they are byte offsets into
     * the type list section.
     */
    private HashMap<SymbolSequence, Integer> typeLists;
    private HashMap<AnnotationItem, Integer> annotations;
    private HashMap<AnnotationSet, Integer> annotationSets;
    private HashMap<StringItem, Integer> stringItems;
    private HashMap<CallSite, Integer> callSites;
    private HashMap<TypeRef, Integer> typeRefs;
    private HashMap<CodeItem, Integer> codeItems;

    private DexWriter dexWriter;
    private StringPool stringPool;
    /**
     * Both writers stay null until sortAndLayout opens them, so relinkClass, which writes through
     * them, only works after that call.
     */
    private DexWriter.SectionWriter codeSection;
    private DexWriter.SectionWriter dataSection;
    /**
     * Cleared at the end of sortAndLayout; checkPoolsOpen reads it before any lookup adds an
     * entry.
     */
    private boolean poolsOpen = true;

    public DexLayoutOptimizer() {
        this.stringPool = new StringPool();
        this.typeIds = new IntIntMap();
        this.stringIds = new IntIntMap();
        this.typeLists = new HashMap<SymbolSequence, Integer>();
        this.protoIds = new HashMap<TableEntry, Integer>();
        this.fieldIds = new HashMap<FieldRef, Integer>();
        this.methodIds = new HashMap<MethodRef, Integer>();
        this.annotations = new HashMap<AnnotationItem, Integer>();
        this.annotationSets = new HashMap<AnnotationSet, Integer>();
        this.stringItems = new HashMap<StringItem, Integer>();
        this.callSites = new HashMap<CallSite, Integer>();
        this.typeRefs = new HashMap<TypeRef, Integer>();
        this.codeItems = new HashMap<CodeItem, Integer>();
        this.classDefs = new HashMap<Integer, ClassDef>();
        this.dexWriter = new DexWriter();
    }

    /**
     * Static accessor used by StringPoolComparator to reach the pool of the enclosing instance.
     */
    public static StringPool getStringPool(DexLayoutOptimizer optimizer) {
        return optimizer.stringPool;
    }

    /**
     * IntIntMap.get returning -1 marks a missing key; a new key takes the current size as its
     * index, so indices run 0, 1, 2 in first-seen order.
     */
    public int stringIndex(int ref) {
        int index = stringIds.get(ref);
        if (index == -1) {
            checkPoolsOpen();
            index = stringIds.size();
            stringIds.put(ref, index);
        }
        return index;
    }

    /**
     * Interns the bytes at offset into the string pool first, so two equal type names from
     * different buffers map to one pool reference and so to one type index.
     */
    public int typeIndex(byte[] buf, int offset) {
        int stringIndex = stringPool.intern(buf, offset);
        int typeIndex = typeIds.get(stringIndex);
        if (typeIndex == -1) {
            checkPoolsOpen();
            typeIndex = typeIds.size();
            typeIds.put(stringIndex, typeIndex);
        }
        return typeIndex;
    }

    /**
     * Unlike the 0-based id tables, type lists are numbered from 1, so 0 never names a list;
     * orderClassDefs treats an interfaces value of 0 as none.
     */
    public int typeListIndex(SymbolSequence types) {
        Integer index = typeLists.get(types);
        if (index == null) {
            checkPoolsOpen();
            // The stored key is a new SymbolSequence built from the symbols rather than the
            // caller's object.
            types = copyTypeList(types);
            index = typeLists.size() + 1;
            typeLists.put(types, index);
        }
        return index;
    }

    /**
     * A new field gets a 0-based index; the map keeps a rebuilt FieldRef so the key is not the
     * object the caller passed in.
     */
    public int fieldIndex(FieldRef ref) {
        Integer index = fieldIds.get(ref);
        if (index == null) {
            checkPoolsOpen();
            ref = copyFieldRef(ref);
            index = fieldIds.size();
            fieldIds.put(ref, index);
        }
        return index;
    }

    /**
     * Same pattern as fieldIndex: lookup, pool check only for a new entry, rebuilt key, 0-based
     * index.
     */
    public int methodIndex(MethodRef ref) {
        Integer index = methodIds.get(ref);
        if (index == null) {
            checkPoolsOpen();
            ref = copyMethodRef(ref);
            index = methodIds.size();
            methodIds.put(ref, index);
        }
        return index;
    }

    /**
     * Stores the caller's set itself as the key, with a 1-based index.
     */
    public int annotationSetIndex(AnnotationSet set) {
        Integer index = annotationSets.get(set);
        if (index == null) {
            checkPoolsOpen();
            index = annotationSets.size() + 1;
            annotationSets.put(set, index);
        }
        return index;
    }

    /**
     * Rebuilds the annotation from its visibility, type index, value count and value data before
     * storing it, and numbers from 1.
     */
    public int annotationIndex(AnnotationItem item) {
        Integer index = annotations.get(item);
        if (index == null) {
            checkPoolsOpen();
            item = copyAnnotation(item);
            index = annotations.size() + 1;
            annotations.put(item, index);
        }
        return index;
    }

    /**
     * Stores the caller's item as the key and numbers from 1, so 0 stays unused.
     */
    public int stringItemIndex(StringItem item) {
        Integer index = stringItems.get(item);
        if (index == null) {
            checkPoolsOpen();
            index = stringItems.size() + 1;
            stringItems.put(item, index);
        }
        return index;
    }

    /**
     * Same 1-based scheme as stringItemIndex, with the caller's CallSite as the key.
     */
    public int callSiteIndex(CallSite site) {
        Integer index = callSites.get(site);
        if (index == null) {
            checkPoolsOpen();
            index = callSites.size() + 1;
            callSites.put(site, index);
        }
        return index;
    }

    public int addTypeRef(TypeRef ref) {
        // Unlike the lookups above, this does no pool check. An equal ref reuses its index, and a
        // new ref takes size + 1.
        Integer existing = typeRefs.get(ref);
        if (existing != null) {
            return existing;
        }
        int index = typeRefs.size() + 1;
        typeRefs.put(ref, index);
        return index;
    }

    /**
     * Does no lookup and no pool check, so it can run after sortAndLayout; each call returns size
     * + 1, and relinkCodeItems stores that number in the class def's data offset slot until
     * reindexCodeItems turns it into an offset.
     */
    public int addCodeItem(CodeItem code) {
        int index = codeItems.size() + 1;
        codeItems.put(code, index);
        return index;
    }

    public boolean hasClassDef(int typeIndex) {
        return classDefs.containsKey(typeIndex);
    }

    public void putClassDef(int typeIndex, ClassDef def) {
        classDefs.put(typeIndex, def);
    }

    /**
     * Called only when a lookup is about to add an entry, so existing references keep resolving
     * after the pools close.
     */
    private void checkPoolsOpen() {
        if (!poolsOpen) {
            throw new IllegalStateException(
                    "Too many classes/methods/fields/strings. Consider using 'multiDexEnabled true' "
                            + "or 'minSdkVersion 21' in your build.gradle file.");
        }
    }

    /**
     * Reserves the fixed-size id sections from entry counts alone: a 112-byte header, 4 bytes per
     * type and string id, 12 per proto, 8 per field and method, and 32 per class def. With 10
     * protos, for example, the proto section is 120 bytes.
     */
    private void computeSectionSizes() {
        DexHeader header = dexWriter.header();
        int headerSize = 112;
        dexWriter.setSection(header.headerSection, headerSize, 1);
        dexWriter.setSection(header.typeIds, 4 * typeIds.size(), typeIds.size());
        dexWriter.setSection(header.stringIds, 4 * stringIds.size(), stringIds.size());
        dexWriter.setSection(header.protoIds, 12 * protoIds.size(), protoIds.size());
        dexWriter.setSection(header.fieldIds, 8 * fieldIds.size(), fieldIds.size());
        dexWriter.setSection(header.methodIds, 8 * methodIds.size(), methodIds.size());
        dexWriter.setSection(header.classDefs, 32 * classDefs.size(), classDefs.size());
        header.fileSize = dexWriter.computeFileSize();
    }

    /**
     * Re-keys each entry by its remapped reference while keeping its old index, sorts the
     * references ascending and makes each one's position its new index. Example: {30 -> 0, 10 ->
     * 1} sorts to [10, 30], so 10 gets 0 and records old index 1 -> 0, and 30 gets 1 and records 0
     * -> 1.
     */
    private void sortStringIds(RemapTables remapTables) {
        IntIntMap tmp = new IntIntMap(stringIds.size());
        for (stringIds.entryIterator.reset(); stringIds.entryIterator.moveNext(); ) {
            int oldRef = stringIds.entryIterator.getKey();
            int oldValue = stringIds.entryIterator.getValue();
            tmp.put(remapTables.remapStringId(oldRef), oldValue);
        }

        // indexArray needs the values of tmp to be 0..size-1, one each, which the old dense
        // indices supply.
        int[] refs = indexArray(tmp);
        sortInts(refs, new AscendingComparator());

        stringIds.clear();
        for (int i = 0; i < refs.length; i++) {
            stringIds.put(refs[i], i);
            // tmp maps the remapped reference back to its old index, so oldRef here is an index,
            // not a reference.
            int oldRef = tmp.get(refs[i]);
            remapTables.recordStringId(oldRef, i);
        }
    }

    /**
     * Orders types by the string pool's comparison of their interned names, then gives each
     * position as the new type index and records old -> new.
     */
    private void sortTypeIds(RemapTables remapTables) {
        int[] refs = indexArray(typeIds);
        sortInts(refs, new StringPoolComparator());

        IntIntMap tmp = new IntIntMap(refs.length);
        for (int i = 0; i < refs.length; i++) {
            tmp.put(refs[i], i);
            int oldRef = typeIds.get(refs[i]);
            remapTables.recordTypeId(oldRef, i);
        }
        typeIds = tmp;
    }

    /**
     * An empty table returns before opening a section, so no type list section is written and no
     * items are counted.
     */
    private void sortTypeLists(RemapTables remapTables) {
        if (typeLists.size() == 0) {
            return;
        }

        final HashMap<SymbolSequence, Integer> tmp = new HashMap<SymbolSequence, Integer>();
        // Slots are filled by oldRef - 1 because the stored indices start at 1.
        Vector<SymbolSequence> typeListArrays = new Vector<SymbolSequence>(typeLists.size());
        typeListArrays.setSize(typeLists.size());

        for (Map.Entry<SymbolSequence, Integer> entry : typeLists.entrySet()) {
            SymbolSequence typeList = entry.getKey();
            int oldRef = entry.getValue();
            typeList = remapTables.remapTypeList(typeList);
            tmp.put(typeList, oldRef);
            typeListArrays.set(oldRef - 1, typeList);
        }
        typeLists = null;
        // Sorting uses SymbolSequence's natural order; tmp still maps each sorted list back to its
        // old 1-based index.
        Collections.sort(typeListArrays);
        HashMap<SymbolSequence, Integer> typeListOffsets = new HashMap<SymbolSequence, Integer>();
        IntIntMap typeListRefs = new IntIntMap();
        // Entry 0 maps to 0 so a reference of 0, meaning no list, remaps to 0.
        typeListRefs.put(0, 0);
        for (int i = 0; i < typeListArrays.size(); i++) {
            SymbolSequence typeList = typeListArrays.get(i);
            int oldRef = tmp.get(typeList);
            typeListRefs.put(i + 1, oldRef);
            typeListOffsets.put(typeList, i + 1);
        }

        final HashMap<SymbolSequence, Integer> typeListRefsByTypeList = new HashMap<SymbolSequence, Integer>();
        DexWriter.SectionWriter typeListsWriter = dexWriter.openSection(dexWriter.header().typeLists);
        for (int i = 0; i < typeListArrays.size(); i++) {
            SymbolSequence typeList = typeListArrays.get(i);
            // The offset is read before the list is written, so it points at the list's first byte
            // and is what recordTypeList stores for the old index.
            int offset = typeListsWriter.nextOffset();
            typeListRefsByTypeList.put(typeList, offset);
            remapTables.recordTypeList(typeListRefs.get(i + 1), offset);
            typeListsWriter.writeTypeList(typeList);
        }
        // From here the map values are section offsets, and orderClassDefs inverts this map to
        // find lists by those offsets.
        typeLists = typeListRefsByTypeList;
        dexWriter.countItems(typeListArrays.size());
    }

    /**
     * Sorting runs in the order of the references keys carry: FieldRef holds class, type and name
     * indices, TableEntry a parameters type-list index and MethodRef a proto index, so each table
     * is sorted after the tables it points into, and class defs are remapped last.
     */
    public void sortAndLayout() {
        RemapTables remapTables =
                new RemapTables(typeIds.size(), stringIds.size(), protoIds.size(), fieldIds.size(), methodIds.size());

        // layout
        computeSectionSizes();

        sortTypeIds(remapTables);
        sortStringIds(remapTables);

        FieldRemapper fieldRemapper = new FieldRemapper(remapTables);
        fieldIds = sortAndIndex(fieldIds, remapTables, fieldRemapper);
        sortTypeLists(remapTables);
        ProtoRemapper protoRemapper = new ProtoRemapper(remapTables);
        protoIds = sortAndIndex(protoIds, remapTables, protoRemapper);
        MethodRemapper methodRemapper = new MethodRemapper(remapTables);
        methodIds = sortAndIndex(methodIds, remapTables, methodRemapper);
        reindexAnnotations(remapTables);
        reindexAnnotationSets(remapTables);
        reindexStringItems(remapTables);
        reindexTypeRefs(remapTables);
        reindexCallSites(remapTables);
        remapClassDefIndices(remapTables);

        // open writers
        this.codeSection = dexWriter.openSection(dexWriter.header().codeSection);
        this.dataSection = dexWriter.openDataSection(dexWriter.header().dataSection);

        // close pools once indices have been assigned
        this.poolsOpen = false;
    }

    /**
     * Remaps both the key and the ClassDef's contents; two old keys that remap to one type index
     * leave only the def put last.
     */
    private void remapClassDefIndices(RemapTables remapTables) {
        final HashMap<Integer, ClassDef> remapped = new HashMap<Integer, ClassDef>();
        for (Map.Entry<Integer, ClassDef> entry : classDefs.entrySet()) {
            int typeIndex = entry.getKey();
            ClassDef def = entry.getValue();
            typeIndex = remapTables.remapType(typeIndex);
            def = remapTables.remapClassDef(def);
            remapped.put(typeIndex, def);
        }
        classDefs = remapped;
    }

    private void reindexCallSites(RemapTables remapTables) {
        callSites = reindexSection(dexWriter.header().callSites, callSites, new CallSiteReindexer(), remapTables);
    }

    private void reindexTypeRefs(RemapTables remapTables) {
        typeRefs = reindexSection(dexWriter.header().typeRefs, typeRefs, new TypeRefReindexer(), remapTables);
    }

    private void reindexStringItems(RemapTables remapTables) {
        stringItems = reindexSection(dexWriter.header().stringItems, stringItems, new StringItemReindexer(),
                remapTables);
    }

    private void reindexAnnotationSets(RemapTables remapTables) {
        annotationSets = reindexSection(dexWriter.header().annotationSets, annotationSets, new AnnotationSetReindexer(),
                remapTables);
    }

    private void reindexAnnotations(RemapTables remapTables) {
        annotations = reindexSection(dexWriter.header().annotations, annotations, new AnnotationReindexer(),
                remapTables);
    }

    /**
     * relinkCodeItems left each class def's data offset holding the 1-based index from
     * addCodeItem; this writes the code items, collects index -> offset in map and rebuilds every
     * def with the offset, keeping 0 as 0 for classes without code.
     */
    private void reindexCodeItems() {
        IntIntMap map = new IntIntMap();
        // CodeItemReindexer ignores the remap tables, so null is passed.
        codeItems = reindexSection(dexWriter.header().codeItems, codeItems, new CodeItemReindexer(map), null);
        final HashMap<Integer, ClassDef> remap = new HashMap<Integer, ClassDef>();
        for (Map.Entry<Integer, ClassDef> entry : classDefs.entrySet()) {
            Integer key = entry.getKey();
            ClassDef classDef = entry.getValue();

            int oldOffset = classDef.classDataOffset();
            int newOffset = oldOffset == 0 ? 0 : map.get(oldOffset);
            ClassDef item =
                    new ClassDef(null, 0, key, classDef.flags(), classDef.superclassIndex(), classDef.interfacesIndex(),
                            classDef.sourceFileIndex(), classDef.ownerOffset(), newOffset, classDef.staticValues());
            remap.put(key, item);
        }
        classDefs = remap;
    }

    private ClassDef copyClassDefReplacing(int newIndex, ClassDef classDef, int newDataOffset) {
        return new ClassDef(null, 0, newIndex, classDef.flags(), classDef.superclassIndex(),
                classDef.interfacesIndex(), classDef.sourceFileIndex(), classDef.ownerOffset(),
                newDataOffset, classDef.staticValues());
    }

    /**
     * Lays items out in HashMap iteration order, not sorted; each item is remapped first, then its
     * value becomes the offset it is written at. The old value goes to writeItem so the callback
     * can record old -> new. An empty map is returned as is, with no section opened.
     */
    private <T> HashMap<T, Integer> reindexSection(DexHeader.SectionType sectionType, HashMap<T, Integer> oldMap,
            ItemReindexer<T> callback, RemapTables remapTables) {
        if (oldMap.size() == 0) {
            return oldMap;
        }
        DexWriter.SectionWriter w = dexWriter.openSection(sectionType);
        HashMap<T, Integer> newMap = new HashMap<T, Integer>();
        for (Map.Entry<T, Integer> entry : oldMap.entrySet()) {
            T item = entry.getKey();
            int oldRef = entry.getValue();
            item = callback.remap(item, remapTables);
            int newOffset = w.nextOffset();
            newMap.put(item, newOffset);
            callback.writeItem(w, item, oldRef, newOffset, remapTables);
        }
        dexWriter.countItems(oldMap.size());
        return newMap;
    }

    /**
     * Moves every block offset by delta; a block marked -1 by writeCodeBlocks, one that had no
     * data, becomes 0 instead. With delta 0x1000, a block at 0x40 ends at 0x1040 while a -1 block
     * ends at 0.
     */
    private void shiftCodeOffsets(int delta) {
        for (CodeItem code : codeItems.keySet()) {
            for (CodeItem.CodeBlock block : code.blocks()) {
                if (block.offset() == -1) {
                    block.setOffset(0);
                } else {
                    block.setOffset(block.offset() + delta);
                }
            }
        }
    }

    /**
     * Records, for each class, an edge to its superclass and to each interface only when that type
     * is also defined here, then walks those edges depth-first so dependencies are written before
     * the classes that use them.
     */
    private void orderClassDefs() {
        IntIntMap classMap = new IntIntMap();
        // The type lists map now holds offsets, so inverting it lets the interfaces value of a
        // ClassDef look up its list.
        HashMap<Integer, SymbolSequence> typeListsByRef = invertMap(this.typeLists);
        IntSet classSet = new IntSet();
        for (Map.Entry<Integer, ClassDef> entry : classDefs.entrySet()) {
            Integer key = entry.getKey();
            ClassDef classDef = entry.getValue();
            classSet.add(key);
            int superclass = classDef.superclassIndex();
            if (superclass != 0 && classDefs.containsKey(superclass)) {
                classMap.put(key, superclass);
            }
            int interfacesIndex = classDef.interfacesIndex();
            if (interfacesIndex != 0) {
                SymbolSequence seq = typeListsByRef.get(interfacesIndex);
                for (short iface : seq.getSymbols()) {
                    // Symbols are shorts; masking with 0xFFFF reads them unsigned, so a short of
                    // -1 is looked up as 65535.
                    if (iface != 0 && classDefs.containsKey(iface & 0xFFFF)) {
                        classMap.put(key, iface & 0xFFFF);
                    }
                }
            }
        }

        List<Integer> orderedClassRefs = new ArrayList<Integer>();
        IntSet visitedClasses = new IntSet();
        for (classSet.members.reset(); classSet.members.moveNext(); ) {
            int typeRef = classSet.members.current();
            topoVisit(typeRef, visitedClasses, orderedClassRefs, classSet, classMap);
        }

        DexWriter.SectionWriter classesWriter = dexWriter.openWriter(dexWriter.header().classDefs);
        for (int i = 0; i < orderedClassRefs.size(); i++) {
            ClassDef classDef = classDefs.get((orderedClassRefs.get(i)));
            classDef.writeTo(classesWriter);
        }
    }

    /**
     * Post-order walk: a class is appended only after every class it points to, so if B extends A
     * and both are defined, the list becomes [A, B] whichever is visited first. The visited set
     * stops repeats and keeps a cycle from recursing forever.
     */
    private void topoVisit(int typeRef, IntSet visitedClasses, List<Integer> orderedClasses, IntSet classSet,
            IntIntMap classMap) {
        if (visitedClasses.contains(typeRef)) {
            return;
        }
        visitedClasses.add(typeRef);

        IntIntMap.EntryIterator iterator = classMap.iterator();
        for (iterator.start(typeRef); iterator.moveNext(); ) {
            int child = iterator.getValue();
            if (classSet.contains(child)) {
                topoVisit(child, visitedClasses, orderedClasses, classSet, classMap);
            }
        }

        orderedClasses.add(typeRef);
    }

    private <K, V> HashMap<V, K> invertMap(final HashMap<K, V> map) {
        final HashMap<V, K> inverted = new HashMap<V, K>();
        for (Map.Entry<K, V> entry : map.entrySet()) {
            K key = entry.getKey();
            V value = entry.getValue();
            inverted.put(value, key);
        }
        return inverted;
    }

    private void writeTypeIds() {
        DexWriter.SectionWriter w = dexWriter.openWriter(dexWriter.header().typeIds);
        int[] refs = indexArray(typeIds);
        for (int i = 0; i < refs.length; i++) {
            w.writeInt(refs[i]);
        }
    }

    /**
     * Starts the string data section and takes its end offset as delta, then adds it to every type
     * key, so the keys writeTypeIds emits are the pool references shifted by that amount.
     */
    private void offsetTypeIds() {
        int delta = dexWriter.startSection(dexWriter.header().stringData, stringPool.charCount(),
                stringPool.byteLength(), stringPool.entryCount()).endOffset();
        IntIntMap newTypeIds = new IntIntMap();
        for (typeIds.entryIterator.reset(); typeIds.entryIterator.moveNext(); ) {
            int stringRef = typeIds.entryIterator.getKey();
            int index = typeIds.entryIterator.getValue();
            newTypeIds.put(stringRef + delta, index);
        }
        typeIds = newTypeIds;
    }

    private void writeStringIds() {
        DexWriter.SectionWriter w = dexWriter.openWriter(dexWriter.header().stringIds);
        int[] refs = indexArray(stringIds);
        for (int i = 0; i < refs.length; i++) {
            w.writeInt(refs[i]);
        }
    }

    /**
     * Inverts key -> index into an array where slot index holds the key; {100 -> 1, 50 -> 0} gives
     * [50, 100]. The values must be 0..size-1 with each used once, or slots are overwritten or
     * left 0.
     */
    private static int[] indexArray(IntIntMap map) {
        int[] refs = new int[map.size()];
        for (map.entryIterator.reset(); map.entryIterator.moveNext(); ) {
            refs[map.entryIterator.getValue()] = map.entryIterator.getKey();
        }
        return refs;
    }

    /**
     * orderedKeys places each key at its index, so entries are written in index order, which after
     * sortAndIndex is sorted order.
     */
    private <T> void writeSection(DexHeader.SectionType section, HashMap<T, Integer> refMap,
            EntryWriter<T> entryWriter) {
        DexWriter.SectionWriter w = dexWriter.openWriter(section);
        List<T> keys = orderedKeys(refMap);
        for (int i = 0; i < keys.size(); i++) {
            entryWriter.writeEntry(w, keys.get(i));
        }
    }

    /**
     * Order matters: code block offsets are shifted before reindexCodeItems writes the code items
     * that carry them, class defs are ordered after their data offsets are resolved, and type keys
     * are offset before writeTypeIds writes them.
     */
    public void finalizeLayout() {
        dexWriter.writeUleb(dexWriter.header().codeSection.count);
        // computeDataOffset takes the number of code items written into the data section by
        // writeCodeBlock, which counts them there.
        shiftCodeOffsets(dexWriter.computeDataOffset(dexWriter.header().dataSection.count));

        // reindex code items and sort class defs
        reindexCodeItems();
        orderClassDefs();
        offsetTypeIds();
        writeTypeIds();
        writeStringIds();
        writeSection(dexWriter.header().protoIds, protoIds, new ProtoWriter());
        writeSection(dexWriter.header().fieldIds, fieldIds,
                new FieldWriter());
        writeSection(dexWriter.header().methodIds, methodIds,
                new MethodWriter());
        dexWriter.finish();
    }

    public void writeTo(OutputStream output) throws IOException {
        dexWriter.writeTo(output);
    }

    /**
     * Collects and remaps this class's references, then writes its code; this needs sortAndLayout
     * first for the writers and addClass first for the def it rewrites.
     */
    public void relinkClass(ClassReader reader) {
        RemapTables remapTables = new RefCollector(this, reader).collect();
        relinkCodeItems(remapTables, reader);
    }

    public void addClass(ClassReader reader) {
        addClassDefs(new RefCollector(this, reader).collect(), reader);
    }

    /**
     * Reads section.count class defs in sequence from one cursor, remapping every index into this
     * file's tables. Data offset starts as 0 and is set later by relinkCodeItems; an owner offset
     * of 0 gives a type ref index of 0, otherwise the TypeRef at that offset is remapped and added
     * to typeRefs.
     */
    private void addClassDefs(RemapTables remapTables, ClassReader reader) {
        ClassDataInfo.ClassDataSection section = reader.classData().section;
        if (section.hasData()) {
            ClassReader.BytecodeCursor bc = reader.cursorAt(section.offset);
            for (int i = 0; i < section.count; i++) {
                ClassDef classDef = bc.readClassDef();
                int typeIndex = remapTables.remapType(classDef.typeIndex());
                if (!hasClassDef(typeIndex)) {
                    int ownerOffset = classDef.ownerOffset();
                    int typeRefIndex;
                    if (ownerOffset != 0) {
                        typeRefIndex = addTypeRef(remapTables.remapTypeRef(reader.cursorAt(ownerOffset).readTypeRef()));
                    } else {
                        typeRefIndex = 0;
                    }
                    putClassDef(typeIndex, new ClassDef(null, 0, typeIndex, classDef.flags(),
                            remapTables.remapType(classDef.superclassIndex()),
                            remapTables.remapTypeListRef(classDef.interfacesIndex()),
                            remapTables.remapStringId(classDef.sourceFileIndex()), typeRefIndex, 0,
                            remapTables.remapStaticValues(classDef.staticValues())));
                }
            }
        }
    }

    /**
     * For each class with a nonzero data offset, remaps its CodeItem, writes the pre and post
     * blocks, then replaces the stored def with one whose data offset slot holds the new code item
     * index.
     */
    private void relinkCodeItems(RemapTables remapTables, ClassReader reader) {
        IntSet classSet = new IntSet();
        ClassDataInfo.ClassDataSection section = reader.classData().section;
        if (section.hasData()) {
            ClassReader.BytecodeCursor bc = reader.cursorAt(section.offset);
            for (int i = 0; i < section.count; i++) {
                ClassDef classDef = bc.readClassDef();
                int typeIndex = remapTables.remapType(classDef.typeIndex());
                if (!classSet.contains(typeIndex) && classDef.classDataOffset() != 0) {
                    CodeItem newDef = remapTables.remapCodeItem(reader.codeOf(classDef));
                    writeCodeBlocks(newDef.preBlocks(), remapTables, reader);
                    writeCodeBlocks(newDef.postBlocks(), remapTables, reader);
                    int codeIndex = addCodeItem(newDef);
                    // Starts from the def stored by addClass, not the one just read, so flags,
                    // supertypes and static values keep their remapped values.
                    classDef = copyClassDefReplacing(typeIndex, this.classDefs.get(typeIndex), codeIndex);
                    this.classDefs.put(typeIndex, classDef);
                }
            }
        }
    }

    /**
     * Rewrites the array in place: blocks with data get the data section offset they were written
     * at, and blocks with offset 0 get -1 so shiftCodeOffsets can tell them apart and set them
     * back to 0 without shifting.
     */
    private void writeCodeBlocks(CodeItem.CodeBlock[] blocks, RemapTables remapTables, ClassReader reader) {
        for (int i = 0; i < blocks.length; i++) {
            CodeItem.CodeBlock block = blocks[i];
            if (block.offset() != 0) {
                int offset = writeCodeBlock(block, remapTables, reader);
                block = new CodeItem.CodeBlock(block.address(), block.insnCount(), offset);
            } else {
                block = new CodeItem.CodeBlock(block.address(), block.insnCount(), -1);
            }
            blocks[i] = block;
        }
    }

    /**
     * The offset is read before writing so it points at the item's start; incrementing
     * dataSection.count feeds the data offset finalizeLayout computes.
     */
    private int writeCodeBlock(CodeItem.CodeBlock block, RemapTables remapTables, ClassReader reader) {
        int offset = dataSection.offset();
        writeCodeItem(reader, reader.codeDefOf(block), remapTables);
        dexWriter.header().dataSection.count++;
        return offset;
    }

    /**
     * Writes registers, ins and outs sizes, the try count, the debug info offset, the instruction
     * count and the instructions, then the tries and handlers. Debug info goes to the code
     * section, so the offset stored here is the code section position before copying.
     */
    private void writeCodeItem(ClassReader reader, CodeDef codeDef, RemapTables remapTables) {
        dataSection.align();
        dataSection.writeShort(codeDef.registersSize());
        dataSection.writeShort(codeDef.insSize());
        dataSection.writeShort(codeDef.outsSize());
        CodeDef.TryEntry[] tryEntries = codeDef.tryEntries();
        dataSection.writeShort(tryEntries.length);
        int debugOffset = codeDef.debugOffset();
        int debugOffsetPlaceholder = 0;
        if (debugOffset != 0) {
            ClassReader.BytecodeCursor bc = reader.cursorAt(debugOffset);
            int offset = codeSection.nextOffset();
            copyBytecode(bc, remapTables);
            dataSection.writeInt(offset);
        } else {
            dataSection.writeInt(0);
        }
        short[] instructions = codeDef.instructions();
        OperandRemapper.remapOperands(instructions, remapTables);
        dataSection.writeInt(instructions.length);
        dataSection.writeShorts(instructions);
        if (tryEntries.length > 0) {
            // The fixed part is 16 bytes after alignment, and each instruction is 2 bytes, so an
            // odd count ends 2 bytes short of a 4-byte boundary; one padding short brings the
            // tries back to alignment.
            if (instructions.length % 2 == 1) {
                dataSection.writePadShort((short) 0);
            }
            int tries = dataSection.position();
            // Each try entry takes 8 bytes, so 3 tries reserve 24; they are filled after the
            // handlers because each entry needs its handler's offset, known only once the handlers
            // are written.
            dataSection.reserve(tryEntries.length * 8);
            CodeDef.TryHandlers[] handlers = codeDef.handlers();
            int handlerStart = dataSection.position();
            dataSection.writeUleb128(handlers.length);
            IntIntMap handlerOffsets = new IntIntMap();
            for (CodeDef.TryHandlers tryHandlers : handlers) {
                writeTryBlock(handlerOffsets, handlerStart, tryHandlers, remapTables);
            }
            int end = dataSection.position();
            // Seeks back to the reserved space to write start address, instruction count and
            // handler offset, then returns to the end so later writes follow the handlers.
            dataSection.seek(tries);
            for (int i = debugOffsetPlaceholder; i < tryEntries.length; i++) {
                CodeDef.TryEntry tryEntry = tryEntries[i];
                dataSection.writeInt(tryEntry.startAddr());
                dataSection.writeShort(tryEntry.insnCount());
                dataSection.writeShort(handlerOffsets.get(tryEntry.handlerIndex()));
            }
            dataSection.seek(end);
        }
        dataSection.finishBlock();
    }

    /**
     * Copies the stream from the reader cursor to the code section. The first uleb is copied
     * unchanged; the second is a count of string indices that follow, each remapped. Then each
     * opcode byte is copied and its operands handled by value.
     */
    private void copyBytecode(ClassReader.BytecodeCursor bc, RemapTables remapTables) {
        int params = bc.readUleb();
        codeSection.writeUleb128(params);
        int registers = bc.readUleb();
        codeSection.writeUleb128(registers);
        for (int i = 0; i < registers; i++) {
            int name = bc.readIndex();
            codeSection.writeIndex(remapTables.remapStringId(name));
        }
        while (true) {
            byte op = bc.readByte();
            codeSection.writeByte(op);
            // Value 9 skips the switch and goes to the string index handling below; every continue
            // inside the switch restarts the while loop.
            if (op != 9) {
                switch (op) {
                    case 0:
                        // Value 0 ends the stream; the count it bumps is what finalizeLayout
                        // writes first.
                        dexWriter.header().codeSection.count++;
                        return;
                    case 1: {
                        int idx = bc.readUleb();
                        codeSection.writeUleb128(idx);
                        continue;
                    }
                    case 2: {
                        int value = bc.readSleb();
                        codeSection.writeSleb128(value);
                        continue;
                    }
                    case 3:
                    // Values 3 and 4 copy a uleb, then remap a string index and a type index; 4
                    // also remaps a second string index.
                    case 4: {
                        int idx = bc.readUleb();
                        codeSection.writeUleb128(idx);
                        int name = bc.readIndex();
                        codeSection.writeIndex(remapTables.remapStringId(name));
                        int type = bc.readIndex();
                        codeSection.writeIndex(remapTables.remapType(type));
                        if (op == 4) {
                            int signature = bc.readIndex();
                            codeSection.writeIndex(remapTables.remapStringId(signature));
                        }
                        continue;
                    }
                    case 5:
                    case 6: {
                        int idx = bc.readUleb();
                        codeSection.writeUleb128(idx);
                        continue;
                    }
                    // Any other value is copied as a single byte with no operands.
                    default:
                        continue;
                }
            }
            // opcode 9 carries a string index
            int nameIndex = bc.readIndex();
            codeSection.writeIndex(remapTables.remapStringId(nameIndex));
        }
    }

    /**
     * Records this handler list's offset relative to the start of the handler area, keyed by its
     * try offset, for the try entries written afterwards.
     */
    private void writeTryBlock(IntIntMap handlerOffsets, int handlerStart, CodeDef.TryHandlers tryHandlers,
            RemapTables remapTables) {
        int handlerOffset = this.dataSection.position();
        handlerOffsets.put(tryHandlers.tryOffset(), handlerOffset - handlerStart);
        int catchAll = tryHandlers.catchAllAddr();
        int[] types = tryHandlers.typeIndexes();
        int[] addrs = tryHandlers.handlerAddrs();
        int count = types.length;
        // The count is written signed and negated when a catch-all exists: two typed handlers plus
        // a catch-all write -2, and the catch-all address follows the pairs.
        if (catchAll != -1) {
            dataSection.writeSleb128(-count);
        } else {
            dataSection.writeSleb128(count);
        }
        for (int i = 0; i < types.length; i++) {
            dataSection.writeUleb128(remapTables.remapType(types[i]));
            dataSection.writeUleb128(addrs[i]);
        }
        if (catchAll != -1) {
            dataSection.writeUleb128(catchAll);
        }
    }

    /**
     * Same 0-based lookup as fieldIndex, keeping a rebuilt TableEntry as the key.
     */
    public int protoIndex(TableEntry ref) {
        Integer index = protoIds.get(ref);
        if (index == null) {
            checkPoolsOpen();
            ref = copyProtoRef(ref);
            index = protoIds.size();
            protoIds.put(ref, index);
        }
        return index;
    }

    private TableEntry copyProtoRef(TableEntry ref) {
        return new TableEntry(null, ref.shortyIndex(), ref.returnTypeIndex(), ref.parametersIndex());
    }

    /**
     * In-place quicksort over the whole array under the given comparator; an empty or one-element
     * array returns at once.
     */
    public static void sortInts(final int[] values, final IntComparator comparator) {
        quickSortRange(values, 0, values.length - 1, comparator);
    }

    private static void quickSortRange(final int[] values, final int lowIndex, final int highIndex,
            final IntComparator comparator) {
        if (lowIndex >= highIndex) {
            return;
        }
        // Middle pivot taken by value, so swaps that move the pivot's slot do not change what is
        // compared against.
        int pivotIndex = lowIndex + (highIndex - lowIndex) / 2;
        int pivotValue = values[pivotIndex];

        int low = lowIndex;
        int high = highIndex;
        // Hoare partition: low stops at a value not below the pivot, high at one not above it, and
        // they swap until they cross. For [3, 1, 2] with pivot 1, low stops at 3 and high at 1,
        // giving [1, 3, 2].
        while (low <= high) {
            while (comparator.compare(values[low], pivotValue) < 0) {
                ++low;
            }
            while (comparator.compare(pivotValue, values[high]) < 0) {
                --high;
            }
            if (low <= high) {
                int temp = values[low];
                values[low] = values[high];
                values[high] = temp;
                ++low;
                --high;
            }
        }
        // After the loop everything at or before high is not above the pivot and everything from
        // low on is not below it, so the two ranges are sorted independently.
        quickSortRange(values, lowIndex, high, comparator);
        quickSortRange(values, low, highIndex, comparator);
    }

    /**
     * Remaps each key, sorts by natural order and gives each key its position as the new index,
     * reporting old -> new to the remapper. Example: old {C -> 0, A -> 1} sorts to [A, C], so A
     * gets 0 with 1 -> 0 recorded and C gets 1 with 0 -> 1.
     */
    private static <T extends Comparable<T>> HashMap<T, Integer> sortAndIndex(final HashMap<T, Integer> oldMap,
            final RemapTables remapTables, final IndexRemapper<T> remapper) {
        HashMap<T, Integer> tmp = new HashMap<T, Integer>(oldMap.size());
        for (Map.Entry<T, Integer> entry : oldMap.entrySet()) {
            T key = entry.getKey();
            int oldIndex = entry.getValue();
            key = remapper.remap(key, remapTables);
            tmp.put(key, oldIndex);
        }
        // orderedKeys needs the old indices to be 0..size-1; two keys that remap to the same value
        // collapse into one entry of tmp.
        List<T> entryList = orderedKeys(tmp);
        Collections.sort(entryList);
        HashMap<T, Integer> sorted = new HashMap<T, Integer>(oldMap.size());
        for (int i = 0; i < entryList.size(); i++) {
            T item = entryList.get(i);
            sorted.put(item, i);
            remapper.assignIndex(tmp.get(entryList.get(i)), i);
        }
        return sorted;
    }

    /**
     * Builds a list where each key sits at the slot named by its value; setSize fills with nulls
     * first, so any index not used stays null.
     */
    private static <T> List<T> orderedKeys(final HashMap<T, Integer> sorted) {
        Vector<T> entryList = new Vector<T>(sorted.size());
        entryList.setSize(sorted.size());
        for (Map.Entry<T, Integer> entry : sorted.entrySet()) {
            T key = entry.getKey();
            int idx = entry.getValue();
            entryList.set(idx, key);
        }
        return entryList;
    }

    /**
     * These helpers build a new object with null as the first constructor argument and the same
     * indices, so the map key is not the caller's instance.
     */
    private MethodRef copyMethodRef(MethodRef ref) {
        return new MethodRef(null, ref.classIndex(), ref.nameIndex(), ref.protoIndex());
    }

    private FieldRef copyFieldRef(FieldRef ref) {
        return new FieldRef(null, ref.classIndex(), ref.typeIndex(), ref.nameIndex());
    }

    private SymbolSequence copyTypeList(SymbolSequence typeList) {
        return new SymbolSequence(null, typeList.getSymbols());
    }

    private AnnotationItem copyAnnotation(AnnotationItem annotation) {
        return new AnnotationItem(null, annotation.visibility(), annotation.typeIndex(), annotation.valueCount(),
                annotation.valueData());
    }

    private interface EntryWriter<T> {
        public void writeEntry(DexWriter.SectionWriter w, T item);
    }

    /**
     * Used by sortAndIndex: remap rewrites a key with the new indices it refers to, and
     * assignIndex records where the key's old index moved.
     */
    private interface IndexRemapper<T> {
        public void assignIndex(int oldIndex, int newIndex);

        public T remap(T item, RemapTables remapTables);
    }

    /**
     * Used by reindexSection: remap rewrites an item, and writeItem writes it and records old
     * index -> new offset.
     */
    private interface ItemReindexer<T> {
        public T remap(T item, RemapTables remapTables);

        public void writeItem(DexWriter.SectionWriter w, T item, int oldIndex, int newIndex,
                RemapTables remapTables);
    }

    private interface IntComparator {
        public int compare(int int1, int int2);
    }

    public class FieldWriter implements EntryWriter<FieldRef> {
        @Override
        public void writeEntry(DexWriter.SectionWriter w, FieldRef item) {
            item.writeTo(w);
        }
    }

    public class MethodWriter implements EntryWriter<MethodRef> {
        @Override
        public void writeEntry(DexWriter.SectionWriter w, MethodRef item) {
            item.writeTo(w);
        }
    }

    public class FieldRemapper implements IndexRemapper<FieldRef> {

        final RemapTables remapTables;

        public FieldRemapper(RemapTables remapTables) {
            this.remapTables = remapTables;
        }

        @Override
        public void assignIndex(int oldIndex, int newIndex) {
            remapTables.recordFieldIndex(oldIndex, newIndex);
        }

        @Override
        public FieldRef remap(FieldRef item, RemapTables remapTables) {
            return remapTables.remapField(item);
        }
    }

    public class MethodRemapper implements IndexRemapper<MethodRef> {

        final RemapTables remapTables;

        public MethodRemapper(RemapTables remapTables) {
            this.remapTables = remapTables;
        }

        @Override
        public void assignIndex(int oldIndex, int newIndex) {
            remapTables.recordMethodIndex(oldIndex, newIndex);
        }

        @Override
        public MethodRef remap(MethodRef item, RemapTables remapTables) {
            return remapTables.remapMethod(item);
        }
    }

    public class ProtoRemapper implements IndexRemapper<TableEntry> {

        final RemapTables remapTables;

        public ProtoRemapper(RemapTables remapTables) {
            this.remapTables = remapTables;
        }

        @Override
        public void assignIndex(int oldIndex, int newIndex) {
            remapTables.recordProtoIndex(oldIndex, newIndex);
        }

        @Override
        public TableEntry remap(TableEntry item, RemapTables remapTables) {
            return remapTables.remapProto(item);
        }
    }

    public class ProtoWriter implements EntryWriter<TableEntry> {
        @Override
        public void writeEntry(DexWriter.SectionWriter w, TableEntry item) {
            item.writeTo(w);
        }
    }

    /**
     * Compares two pool references by the string pool's own ordering of their strings, not by the
     * reference numbers.
     */
    public class StringPoolComparator implements IntComparator {
        @Override
        public int compare(int int1, int int2) {
            StringPool pool = getStringPool(DexLayoutOptimizer.this);
            return pool.compare(int1, int2);
        }
    }

    /**
     * Plain numeric order by subtraction, used for string references.
     */
    public class AscendingComparator implements IntComparator {
        @Override
        public int compare(int int1, int int2) {
            return int1 - int2;
        }
    }

    public class TypeRefReindexer implements ItemReindexer<TypeRef> {
        @Override
        public TypeRef remap(TypeRef item, RemapTables remapTables) {
            return remapTables.remapTypeRef(item);
        }

        @Override
        public void writeItem(DexWriter.SectionWriter w, TypeRef item, int oldIndex, int newIndex,
                RemapTables remapTables) {
            remapTables.recordTypeRef(oldIndex, newIndex);
            item.writeTo(w);
        }
    }

    /**
     * Keeps each code item unchanged and collects old index -> new offset in the shared map that
     * reindexCodeItems reads afterwards.
     */
    public class CodeItemReindexer implements ItemReindexer<CodeItem> {

        final IntIntMap map;

        public CodeItemReindexer(IntIntMap map) {
            this.map = map;
        }

        @Override
        public CodeItem remap(CodeItem item, RemapTables remapTables) {
            return keepCodeItem(item, remapTables);
        }

        public CodeItem keepCodeItem(CodeItem item, RemapTables remapTables) {
            return item;
        }

        @Override
        public void writeItem(DexWriter.SectionWriter w, CodeItem item, int oldIndex, int newIndex,
                RemapTables remapTables) {
            // The map entry is added after writing, but the offset was taken before, so it still
            // marks the item's first byte.
            item.writeTo(w);
            this.map.put(oldIndex, newIndex);
        }
    }

    public class StringItemReindexer implements ItemReindexer<StringItem> {
        @Override
        public StringItem remap(StringItem item, RemapTables remapTables) {
            return remapTables.remapStringItem(item);
        }

        @Override
        public void writeItem(DexWriter.SectionWriter w, StringItem item, int oldIndex, int newIndex,
                RemapTables remapTables) {
            remapTables.recordStringItem(oldIndex, newIndex);
            item.writeTo(w);
        }
    }

    public class AnnotationSetReindexer implements ItemReindexer<AnnotationSet> {
        @Override
        public AnnotationSet remap(AnnotationSet item, RemapTables remapTables) {
            return remapTables.remapAnnotationSet(item);
        }

        @Override
        public void writeItem(DexWriter.SectionWriter w, AnnotationSet item, int oldIndex, int newIndex,
                RemapTables remapTables) {
            remapTables.recordAnnotationSet(oldIndex, newIndex);
            item.writeTo(w);
        }
    }

    public class AnnotationReindexer implements ItemReindexer<AnnotationItem> {
        @Override
        public AnnotationItem remap(AnnotationItem item, RemapTables remapTables) {
            return remapTables.remapAnnotation(item);
        }

        @Override
        public void writeItem(DexWriter.SectionWriter w, AnnotationItem item, int oldIndex, int newIndex,
                RemapTables remapTables) {
            remapTables.recordAnnotation(oldIndex, newIndex);
            item.writeTo(w);
        }
    }

    public class CallSiteReindexer implements ItemReindexer<CallSite> {
        @Override
        public CallSite remap(CallSite item, RemapTables remapTables) {
            return remapTables.remapCallSite(item);
        }

        @Override
        public void writeItem(DexWriter.SectionWriter w, CallSite item, int oldIndex, int newIndex,
                RemapTables remapTables) {
            remapTables.recordCallSite(oldIndex, newIndex);
            item.writeTo(w);
        }
    }
}
