package abcd;

/**
 * The modifier bits that JavaParser.parseModifierFlags returns for a declaration's modifier list.
 * They are the parser's own numbering, not the class-file access flags (AccessFlags).
 */
public final class ModifierFlags {
    /** Set for the private keyword (token 94). */
    public static final int PRIVATE = 4;

    private ModifierFlags() {
    }

    public static boolean isPrivate(int flags) {
        return (flags & PRIVATE) != 0;
    }
}
