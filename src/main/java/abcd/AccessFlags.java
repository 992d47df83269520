/*
 * Answers single-bit questions about an int word of access and method flags: each static predicate
 * ANDs the word with one private mask and reports whether the result is nonzero. Every mask is a
 * distinct single bit, so the predicates are independent, and any mix of flags can be tested in
 * any order. Before testing, each method and the constructor send an entry record to Tracer if
 * logEnter is set. If that record throws, the Throwable is reported when logErrors is set and then
 * rethrown. The static block registers the class with Tracer when the class is initialised.
 */
package abcd;

/**
 * Bit flags for class, field and method access.
 */
@ClassMeta(clazz = 1811558485502062976L, container = 1811558485502062976L, user = true)
public class AccessFlags 
{
    /**
     * While true, a Throwable raised by an entry trace is passed to Tracer.fail or
     * Tracer.failWithArg before it is rethrown. It starts false.
     */
    @ErrorFlag
    private static boolean logErrors;

    /**
     * Gates every entry trace in this class. While false, which is its starting value, each method
     * only does its bit test.
     */
    @TraceFlag
    private static boolean logEnter;

    static {
        // Runs once during class initialisation, so registration happens before any constructor or
        // predicate here can run.
        Tracer.register((AccessFlags.class));
    }

    /**
     * The class has only static members, so an instance carries no state and its constructor does
     * nothing beyond the optional trace.
     */
    @MethodMeta(method = 11473744533699672L)
    public AccessFlags() 
    {
        // The try covers only the tracing call, so the flag test itself never goes through the
        // catch. The catch rethrows the same Throwable unchanged, and because t is final the
        // rethrow needs no throws clause.
        try {
            if (logEnter) { Tracer.enter(3484316300179598945L, null); }
        } catch (final Throwable t) { if (logErrors) { Tracer.fail(t, 3484316300179598945L, null); } throw t; }
    }
    
    /** Flag indicating a binary is public (visible outside the package) */
    private final static int        ACC_PUBLIC      = 0x0001;
    
    /** Flag indicating method is private (visible only within the class)*/
    private final static int        ACC_PRIVATE     = 0x0002;
    
    /** Flag indicating method is protected (visible to all subclasses) */
    private final static int        ACC_PROTECTED   = 0x0004;
    
    /** Flag indicating a binary may only be initialized once */
    
    private final static int        ACC_FINAL        = 0x0010;

    /** Flag indicating the binary may only be accessed synchronized */
    private final static int        ACC_SYNCHRONIZED = 0x0020;

    /** Flag indicating the binary (field) is read only */
    private final static int        ACC_READ_ONLY    = 0x0080000;

    /** Flag indicating the binary (method or field) is compiler generated */
    private final static int        ACC_SYNTHETIC    = 0x40000000;

    /** Flag indicating the binary is an annotation */
    private final static int        ACC_ANNOTATION   = 0x1000000;

    /**
     * Bit 23. Like every other mask in this class, it shares no bit with any other mask.
     */
    private final static int        ACC_VARARGS      = 0x800000;
    
    private final static int        ACC_STRICTFP     = 0x040000;

    private final static int        ACC_ENUM         = 0x100000;

    /**
     * Bit 8, just above the eight low bits used by PUBLIC through TRANSIENT.
     */
    private final static int        ACC_NATIVE       = 0x100;

    private final static int        ACC_TRANSIENT    = 0x80;

    private final static int        ACC_VOLATILE     = 0x40;

    private final static int        ACC_STATIC       = 0x08;

    /**
     * Bit 9. INTERFACE and NATIVE are separate bits, so a word may carry both and each test still
     * answers for its own bit.
     */
    private final static int        ACC_INTERFACE    = 0x200;

    /** Method annotated flag */
    private final static int        METHOD_ANNOTATED = 0x8000;
    /** Compact flag*/
    private final static int        METHOD_COMPACT   = 0x4000;

    /**
     * Tests bit 30, the highest mask here. It stays below the sign bit, so a negative flags word
     * is handled like any other.
     */
    @MethodMeta(method = 709845628867548933L)
    public final static boolean isSynthetic(int flags) 
    {
        try {
            // The raw word goes to the trace as an int. The failure path boxes it as an Integer.
            if (logEnter) { Tracer.enterWithInt(944322544869125712L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, 944322544869125712L, null, new Integer(flags)); } throw t; }
        // Example: 0x40000001 & 0x40000000 is nonzero, so the result is true. 0x00000001 gives 0,
        // so the result is false.
        return 0 != (flags & ACC_SYNTHETIC);
    }

    @MethodMeta(method = 2638359222636873885L)
    public final static boolean isSynchronized(int flags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(-1632088711764961488L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, -1632088711764961488L, null, new Integer(flags)); } throw t; }
        // Uses the same 0x20 mask as isSynchronizedMethod, so the two always agree for the same
        // argument.
        return 0 != (flags & ACC_SYNCHRONIZED);
    }

    @MethodMeta(method = -1260426917887811264L)
    public final static boolean isPrivate(int flags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(1568602082183270337L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, 1568602082183270337L, null, new Integer(flags)); } throw t; }
        // Example: for 0x000A (PRIVATE plus STATIC), 0x000A & 0x0002 = 0x0002, so the result is
        // true.
        return 0 != (flags & ACC_PRIVATE);
    }
    
    @MethodMeta(method = -310487047673665152L)
    public final static boolean isInterface(int flags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(239958650550120411L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, 239958650550120411L, null, new Integer(flags)); } throw t; }
        return 0 != (flags & ACC_INTERFACE);
    }

    @MethodMeta(method = -1215856505063472745L)
    public final static boolean isStatic(int flags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(1823897344530795984L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, 1823897344530795984L, null, new Integer(flags)); } throw t; }
        // For the same 0x000A, 0x000A & 0x08 = 0x08, so the result is true.
        return 0 != (flags & ACC_STATIC);
    }
    
    @MethodMeta(method = -1427245792839479000L)
    public final static boolean isPublic(int flags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(-440285643381471375L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, -440285643381471375L, null, new Integer(flags)); } throw t; }
        // Only bit 0 is checked. Another visibility bit being set at the same time does not change
        // the result.
        return 0 != (flags & ACC_PUBLIC);
    }

    @MethodMeta(method = 7521074448505826432L)
    public final static boolean isAnnotation(int flags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(1087899893159885013L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, 1087899893159885013L, null, new Integer(flags)); } throw t; }
        // Tests bit 24. It is separate from the ANNOTATED bit that isAnnotated checks.
        return 0 != (flags & ACC_ANNOTATION);
    }
    
    @MethodMeta(method = -1803177324952034752L)
    public final static boolean isFinal(int flags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(-898429374478482525L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, -898429374478482525L, null, new Integer(flags)); } throw t; }
        // Example: 0x0011 & 0x0010 is nonzero, so the result is true even though PUBLIC is set
        // too.
        return 0 != (flags & ACC_FINAL);
    }
    
    @MethodMeta(method = -379613034229240875L)
    public final static boolean isNative(int flags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(173526025474407880L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, 173526025474407880L, null, new Integer(flags)); } throw t; }
        return 0 != (flags & ACC_NATIVE);
    }
    
    @MethodMeta(method = 683363776507357903L)
    public final static boolean isTransient(int flags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(728079426370600608L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, 728079426370600608L, null, new Integer(flags)); } throw t; }
        return 0 != (flags & ACC_TRANSIENT);
    }
    
    @MethodMeta(method = -160446663177779605L)
    public final static boolean isReadOnly(int flags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(308868818098312368L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, 308868818098312368L, null, new Integer(flags)); } throw t; }
        // 0x0080000 is bit 19, the same value as 0x80000.
        return 0 != (flags & ACC_READ_ONLY);
    }
    
    @MethodMeta(method = 1075687844945825435L)
    public final static boolean isVolatile(int flags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(-735431395888757700L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, -735431395888757700L, null, new Integer(flags)); } throw t; }
        // Example: 0x00C0 sets both VOLATILE (0x40) and TRANSIENT (0x80), so this method and
        // isTransient both return true.
        return 0 != (flags & ACC_VOLATILE);
    }
    
    @MethodMeta(method = 2114769749634358096L)
    public final static boolean isProtected(int flags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(-1584855291678123153L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, -1584855291678123153L, null, new Integer(flags)); } throw t; }
        return 0 != (flags & ACC_PROTECTED);
    }

    @MethodMeta(method = 1258667034198665040L)
    public final static boolean isAnnotated(int flags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(502147607252820291L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, 502147607252820291L, null, new Integer(flags)); } throw t; }
        // Tests bit 15. Bit 14 belongs to isCompact, so the two are independent.
        return 0 != (flags & METHOD_ANNOTATED);
    }

    @MethodMeta(method = -701029495144161261L)
    public final static boolean isCompact(int flags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(-73413099684403748L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, -73413099684403748L, null, new Integer(flags)); } throw t; }
        // Example: 0xC000 & 0x4000 is nonzero, so the result is true, and isAnnotated is also true
        // for that word.
        return 0 != (flags & METHOD_COMPACT);
    }
    
    @MethodMeta(method = -6482120334332655663L)
    public final static boolean isVarArgs(int flags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(4961292090602989980L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, 4961292090602989980L, null, new Integer(flags)); } throw t; }
        return 0 != (flags & ACC_VARARGS);
    }
    
    @MethodMeta(method = 1703600983054857681L)
    public final static boolean isStrictFp(int flags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(-4370216924891509536L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, -4370216924891509536L, null, new Integer(flags)); } throw t; }
        // 0x040000 is bit 18, directly below the READ_ONLY bit.
        return 0 != (flags & ACC_STRICTFP);
    }
    
    @MethodMeta(method = -893908522172670693L)
    public final static boolean isEnumFlag(int flags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(30902813069863104L, null, flags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, 30902813069863104L, null, new Integer(flags)); } throw t; }
        // Tests bit 20. A zero flags word makes this and every other predicate here return false.
        return 0 != (flags & ACC_ENUM);
    }

    @MethodMeta(method = 2370369775688462000L)
    public static boolean isSynchronizedMethod(int accessFlags) 
    {
        try {
            if (logEnter) { Tracer.enterWithInt(2364401407617964413L, null, accessFlags); }
        } catch (final Throwable t) { if (logErrors) { Tracer.failWithArg(t, 2364401407617964413L, null, new Integer(accessFlags)); } throw t; }
        // Same test as isSynchronized, traced under its own id.
        return 0 != (accessFlags & ACC_SYNCHRONIZED);
    }
}
