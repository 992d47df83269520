package abcd;

/** Where a reference is stored: not yet stored, in its own file, in packed-refs, or in both. */
public enum ResourceContext {
    NEW, LOOSE, PACKED, LOOSE_PACKED
}
