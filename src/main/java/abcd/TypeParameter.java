/*
 * Models one callable member of a source type: its path renders as owner#name(parameter types). It
 * keeps the member's owner, flags, parameter and type-argument slots, type variables, supertypes
 * and source positions in a lazily created State, and uses them to answer access, override and
 * type-substitution questions. Reads go through getState(), which makes an empty State on demand.
 * Most getters first call ensureLoaded() or ensureFullyLoaded(), each of which asks the
 * EntitySpace once per State to fill the data for this file and language. initialize() and
 * configure() rebuild the State in place, and the two store() methods write and read the same
 * field order. When a call needs type variables inferred, the work goes to the space's listener,
 * whose calls match the nested Inferencer; it collects bounds from the argument types, solves them
 * and substitutes the results back.
 */
package abcd;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.FileSpace;
import com.bravirex.codemodel.api.IdentifierSpace;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.FunctionOfIntInt;
import com.bravirex.codemodel.api.collections.ListOfInt;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;

@ClassMeta(clazz = -2000027952479709936L, container = -2000027952479709936L, user = true)
public final class TypeParameter extends Entity {
    /**
     * Static switches shared by every method of the class. With traceEntry on, each method reports
     * its id, receiver and arguments to Tracer on entry, boxing primitives into new wrapper
     * objects only inside that branch. With traceErrors on, each catch block reports the throwable
     * and the same arguments before rethrowing it unchanged.
     */
    @TraceFlag
    private static boolean traceEntry;
    @ErrorFlag
    private static boolean traceErrors;
    /**
     * Set only by the six-argument constructor and by store(StoreInputStream), and returned as is
     * by getIndex(). It is separate from State.index, which setIndex() and getStoredIndex() use.
     */
    @FieldMeta(field = 5345692730123272256L)
    private int mode;
    @FieldMeta(field = -943464037870286889L)
    private TypeParameter.State state;
    @FieldMeta(field = -1161499768717632903L)
    private final EntitySpace space3;
    @FieldMeta(field = -2877416737231197435L)
    private final FileSpace fileSpace;
    /**
     * Read only by getNameIndex(), to turn a generated placeholder name into an identifier index.
     */
    @FieldMeta(field = 4563703717203699151L)
    private final IdentifierSpace identifiers;
    /**
     * Null after the three-argument constructor until store(StoreInputStream) reads it.
     * store(StoreOutputStream) calls file.getID(), so a member must have a file before it is
     * written. Every loading call passes it to the space together with the language.
     */
    @FieldMeta(field = -941751374530998493L)
    private FileEntry file;
    @FieldMeta(field = 944775712567989864L)
    private int entityId;
    /**
     * Kept outside State, so clearState() leaves it in place while reset() clears it as well.
     * getOwner() triggers a header load only while this field is null.
     */
    @FieldMeta(field = -369248334865864695L)
    private SourceType owner;

    static {
        Tracer.register(TypeParameter.class);
    }

    /**
     * Builds an unregistered shell. file, mode, owner and entityId keep their defaults and no
     * language is set; store(StoreInputStream) fills them afterwards.
     */
    @MethodMeta(method = -809701514344607625L)
    public TypeParameter(EntitySpace space, IdentifierSpace identifiers, FileSpace fileSpace) {
        super(fileSpace, space);
        try {
            if (traceEntry) {
                Tracer.enterWithThreeArgs(-145125862204051559L, null, space, identifiers, fileSpace);
            }
            this.space3 = space;
            this.identifiers = identifiers;
            this.fileSpace = fileSpace;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithThreeArgs(e, -145125862204051559L, null, space, identifiers, fileSpace);
            }
            throw e;
        }
    }

    /**
     * Registers the member with the space at once. space.addEntity(this) yields the id that
     * getId() returns and store(StoreOutputStream) writes. The language goes to the base class, so
     * getLanguage() can pass it to every load request.
     */
    @MethodMeta(method = -966715973302692688L)
    public TypeParameter(EntitySpace space, IdentifierSpace identifiers, FileSpace fileSpace, FileEntry file, Language language, int mode) {
        super(fileSpace, space);
        try {
            if (traceEntry) {
                Integer integer = new Integer(mode);
                Tracer.enterWithArgs(3483344534987785668L, null, new Object[]{space, identifiers, fileSpace, file, language, integer});
            }
            this.space3 = space;
            this.identifiers = identifiers;
            this.fileSpace = fileSpace;
            // Registration happens before file, mode and language are assigned, so the space
            // receives the object with those fields still at their defaults.
            this.entityId = space.addEntity(this);
            this.file = file;
            this.mode = mode;
            this.setLanguage(language);
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArgs(e, 3483344534987785668L, null, new Object[]{space, identifiers, fileSpace, file, language, new Integer(mode)});
            }
            throw e;
        }
    }

    /**
     * Second loading stage, used by the getters of resolved types (getType, getParameterType,
     * getArgumentType, the capture getters and isRecursive). It first makes sure the header stage
     * ran, then asks the space once to invalidate this file and language.
     */
    @MethodMeta(method = -47594446668108379L)
    private void ensureFullyLoaded() {
        try {
            if (traceEntry) {
                Tracer.enter(-2711369668343499695L, this);
            }
            this.ensureLoaded();
            if (!this.getState().fullyLoaded) {
                // The flag is raised before the call into the space. A getter that re-enters this
                // member while that call runs therefore sees it as loaded and does not start the
                // same request again. If the call throws, the flag stays set and the request is
                // not repeated.
                this.getState().fullyLoaded = true;
                this.space3.invalidate(this.getFile(), this.getLanguage());
            }
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -2711369668343499695L, this);
            }
            throw e;
        }
    }

    /**
     * First loading stage, behind nearly every flag, count and header getter. On the first call
     * for the current State it asks the space to finish the state for this file and language.
     * After clearState() or reset() the new State has the flag false again, and the next call
     * repeats the request.
     */
    @MethodMeta(method = -3431063061658460877L)
    private void ensureLoaded() {
        try {
            if (traceEntry) {
                Tracer.enter(992348519093424015L, this);
            }
            if (!this.getState().headerLoaded) {
                // Set before finishState runs, for the same re-entrancy reason as in
                // ensureFullyLoaded().
                this.getState().headerLoaded = true;
                this.space3.finishState(this.getFile(), this.getLanguage());
            }
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 992348519093424015L, this);
            }
            throw e;
        }
    }

    /**
     * Used only by substituteArguments(), for the last argument of a variadic member. A
     * non-reference type on either side always fails. An actual type assignable to the expected
     * one matches. Any expected reference whose element type is a ParameterizedType (the kind the
     * Inferencer keeps as pending variables) also matches, so that case moves on to inference.
     */
    @MethodMeta(method = -1805282417375432031L)
    private boolean matchesTypeArgument(FileEntry file, Language language, Type actual, Type expected) {
        try {
            if (traceEntry) {
                Tracer.enterWithFourArgs(1959279309786642717L, this, file, language, actual, expected);
            }
            if (!actual.isReferenceType() || !expected.isReferenceType()) {
                return false;
            }
            if (actual.isAssignableTo(file, language, expected)) {
                return true;
            }
            return ((ReferenceType) expected).getElementType().isParameterizedType();
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithFourArgs(e, 1959279309786642717L, this, file, language, actual, expected);
            }
            throw e;
        }
    }

    /**
     * Compares two members by signature shape for hasAmbiguousOverride(). Parameter counts and
     * bound counts must match first. Then, for each index, the kinds must be equal and the
     * parameter types must be the same object, because != compares references and not structure.
     * An index whose type lookup throws is not compared, so two members that differ only in such
     * slots still count as equal.
     */
    @MethodMeta(method = 819771234649665903L)
    private boolean haveSameParameters(TypeParameter left, TypeParameter right) {
        try {
            if (traceEntry) {
                Tracer.enterWithTwoArgs(-1467104895906031917L, this, left, right);
            }
            if (left.getParameterCount() != right.getParameterCount()) {
                return false;
            }
            if (left.getBoundCount() != right.getBoundCount()) {
                return false;
            }
            int count = left.getParameterCount();
            for (int i = 0; i < count; i++) {
                try {
                    if (false) {
                        throw (EntityNotFoundException) null;
                    }
                    if (left.getKind(i) != right.getKind(i)) {
                        return false;
                    }
                    Type leftType = left.getParameterType(i);
                    Type rightType = right.getParameterType(i);
                    if (leftType != rightType) {
                        return false;
                    }
                } catch (EntityNotFoundException unused) {
                    // parameters with unresolved types are skipped
                }
            }
            return true;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithTwoArgs(e, -1467104895906031917L, this, left, right);
            }
            throw e;
        }
    }

    /**
     * Lazy accessor used for every read and write of State. It never returns null, so setters such
     * as setLabel() or setIndex() work even before any load. Their values land in the same State
     * whose load flags the loaders check.
     */
    @MethodMeta(method = 2471310004617380872L)
    private TypeParameter.State getState() {
        try {
            if (traceEntry) {
                Tracer.enter(2467455125587725528L, this);
            }
            if (this.state != null) {
                return this.state;
            }
            // The Placeholder argument only reaches tracing. Both State constructors end in the
            // same init(), so the new State has all fields at their defaults.
            this.state = new TypeParameter.State(null);
            return this.state;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 2467455125587725528L, this);
            }
            throw e;
        }
    }

    /**
     * Reads State.index after a header load. That field is written only by setIndex(), unlike
     * getIndex(), which returns the constructor's mode.
     */
    @MethodMeta(method = 1435268630273578920L)
    public int getStoredIndex() {
        try {
            if (traceEntry) {
                Tracer.enter(-2858773461719534184L, this);
            }
            this.ensureLoaded();
            return this.getState().index;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -2858773461719534184L, this);
            }
            throw e;
        }
    }

    /**
     * Gives the identifier index of the name of parameter slot index. A stored 0 means no name was
     * set, and a name made of "p" and the slot number is looked up in the identifier space
     * instead; for example, slot 2 yields identifiers.get("p2"). nameIndexes must exist, which
     * needs initialize() with lowerBounds above zero or a stored list.
     */
    @MethodMeta(method = 869408275534771508L)
    public int getNameIndex(int index) {
        try {
            if (traceEntry) {
                Tracer.enterWithInt(753747211361321100L, this, index);
            }
            this.ensureLoaded();
            // Zero is what initialize() writes into every slot; setKind() replaces it with a real
            // name index.
            if (this.getState().nameIndexes.get(index) == 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("p");
                stringBuilder.append(index);
                return this.identifiers.get(stringBuilder.toString());
            }
            return this.getState().nameIndexes.get(index);
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArg(e, 753747211361321100L, this, new Integer(index));
            }
            throw e;
        }
    }

    /**
     * True when bit 4 of State.bits is set, which configure() does for its modifiers argument, or
     * when any direct supertype answers true by the same rule. The walk goes depth first over
     * getSupertypes() and stops at the first hit. initialize() rebuilds bits without bit 4, so
     * after it only supertypes can make this true.
     */
    @MethodMeta(method = 1956133661312479683L)
    public boolean isCheckedInherited() {
        try {
            if (traceEntry) {
                Tracer.enter(1726236139704151591L, this);
            }
            this.ensureLoaded();
            if ((this.getState().bits & 4) != 0) {
                return true;
            }
            EntitySet<TypeParameter> supertypes = this.getSupertypes();
            supertypes.cursor.rewind();
            while (supertypes.cursor.hasNext()) {
                if (supertypes.cursor.next().isCheckedInherited()) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 1726236139704151591L, this);
            }
            throw e;
        }
    }

    /**
     * Returns the mode given to the six-argument constructor or read by store(StoreInputStream).
     * No loading happens.
     */
    @Override
    @MethodMeta(method = -5495343268736208513L)
    public int getIndex() {
        try {
            if (traceEntry) {
                Tracer.enter(-2326872572193652245L, this);
            }
            return this.mode;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -2326872572193652245L, this);
            }
            throw e;
        }
    }

    /**
     * Builds the owner path, a hash sign and the compact rendering. For resolved members it adds
     * the parameter types in long form between parentheses. Example: owner path P, compact
     * rendering C and two resolved parameters rendering as X and Y give P#C(X, Y). An unresolved
     * member gives P#C with no parentheses, and a resolved member with no parameters gives P#C().
     */
    @Override
    @MethodMeta(method = 3876393624493930792L)
    public String getPath() {
        try {
            if (traceEntry) {
                Tracer.enter(-490315802025083952L, this);
            }
            String str = "";
            try {
                if (false) {
                    throw (EntityNotFoundException) null;
                }
                // isResolved() tests bit 64, which initialize() always sets and configure() always
                // clears, so members set up through configure() get no parameter list.
                if (this.isResolved()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("");
                    stringBuilder.append("(");
                    String str2 = stringBuilder.toString();
                    for (int i = 0; i < this.getParameterCount(); i++) {
                        if (i > 0) {
                            StringBuilder stringBuilder2 = new StringBuilder();
                            stringBuilder2.append(str2);
                            stringBuilder2.append(", ");
                            str2 = stringBuilder2.toString();
                        }
                        StringBuilder stringBuilder3 = new StringBuilder();
                        stringBuilder3.append(str2);
                        stringBuilder3.append(this.getParameterType(i).renderLong());
                        str2 = stringBuilder3.toString();
                    }
                    StringBuilder stringBuilder4 = new StringBuilder();
                    stringBuilder4.append(str2);
                    stringBuilder4.append(")");
                    str = stringBuilder4.toString();
                }
                StringBuilder stringBuilder5 = new StringBuilder();
                stringBuilder5.append(this.getOwner().getPath());
                stringBuilder5.append("#");
                stringBuilder5.append(this.renderCompact());
                stringBuilder5.append(str);
                return stringBuilder5.toString();
            } catch (EntityNotFoundException unused) {
                return null;
            }
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -490315802025083952L, this);
            }
            throw e;
        }
    }

    // Number of bounds
    @MethodMeta(method = 2243707437268613133L)
    public int getBoundCount() {
        // After a header load, returns 0 when bounds is null, which initialize() leaves when
        // upperBounds is 0; otherwise returns the value bounds.getPath() reports. getMembers() and
        // getArityFor() branch on it, haveSameParameters() compares it, and checkInference()
        // requires it to equal the explicit type-argument count.
        try {
            if (traceEntry) {
                Tracer.enter(-2290273318649352455L, this);
            }
            this.ensureLoaded();
            if (this.getState().bounds == null) {
                return 0;
            }
            return this.getState().bounds.getPath();
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -2290273318649352455L, this);
            }
            throw e;
        }
    }

    /**
     * Reads sourceEnd, which setMetrics() takes from its weight argument. Like the other position
     * getters, it calls space3.invalidate directly on every call rather than through
     * ensureFullyLoaded(), so fullyLoaded is neither checked nor set here.
     */
    @MethodMeta(method = -2671967061912770028L)
    public int getSourceEnd() {
        try {
            if (traceEntry) {
                Tracer.enter(3120324774342989628L, this);
            }
            this.space3.invalidate(this.getFile(), this.getLanguage());
            return this.getState().sourceEnd;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 3120324774342989628L, this);
            }
            throw e;
        }
    }

    /**
     * Reads the kind of parameter slot index after a header load. kinds exists only when
     * initialize() got lowerBounds above zero or a stored list was read; initialize() fills it
     * with 0 and setKind() writes real values.
     */
    @MethodMeta(method = -1642872367678490387L)
    public int getKind(int index) {
        try {
            if (traceEntry) {
                Tracer.enterWithInt(787341520411453929L, this, index);
            }
            this.ensureLoaded();
            return this.getState().kinds.get(index);
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArg(e, 787341520411453929L, this, new Integer(index));
            }
            throw e;
        }
    }

    /**
     * Bit 32 is set only by configure() and is never part of what initialize() writes. It is
     * therefore true exactly when configure() ran after the last initialize(), or when a stored
     * bit word carries it.
     */
    @MethodMeta(method = -2998896209316311168L)
    public boolean isExtension() {
        try {
            if (traceEntry) {
                Tracer.enter(-1977022648518672912L, this);
            }
            this.ensureLoaded();
            return (this.getState().bits & 32) != 0;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -1977022648518672912L, this);
            }
            throw e;
        }
    }

    /**
     * The header load runs only while owner is null. initialize(), configure() and
     * store(StoreInputStream) set the field directly. The result may still be null after the load,
     * and callers such as getPath() and isAccessibleFrom() dereference it.
     */
    @Override
    @MethodMeta(method = -7482844715181157552L)
    public SourceType getOwner() {
        try {
            if (traceEntry) {
                Tracer.enter(5876665065889837200L, this);
            }
            if (this.owner == null) {
                this.ensureLoaded();
            }
            return this.owner;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 5876665065889837200L, this);
            }
            throw e;
        }
    }

    /**
     * Rebuilds the state of a resolved member in place. Owner, flags, name identifier (tokens) and
     * qualifier index (loops) are overwritten. fullyLoaded is cleared, so the next resolved-type
     * getter asks the space again. offset sets the number of type-argument slots, lowerBounds the
     * number of parameter slots (kinds, name indexes and parameter types share it), and
     * upperBounds the number of bound slots that addMember() fills later. headerLoaded is left as
     * it was.
     */
    @MethodMeta(method = 1658399782794020261L)
    public void initialize(SourceType owner, int flags, int upperBounds, int lowerBounds, boolean variadic, boolean inferred, int loops, int tokens, boolean sites, boolean symbols, boolean errors, int offset) {
        try {
            if (traceEntry) {
                Integer integer = new Integer(flags);
                Integer integer2 = new Integer(upperBounds);
                Integer integer3 = new Integer(lowerBounds);
                Boolean boolean_ = new Boolean(variadic);
                Boolean boolean2 = new Boolean(inferred);
                Integer integer4 = new Integer(loops);
                Integer integer5 = new Integer(tokens);
                Boolean boolean3 = new Boolean(sites);
                Boolean boolean4 = new Boolean(symbols);
                Boolean boolean5 = new Boolean(errors);
                Integer integer6 = new Integer(offset);
                Tracer.enterWithArgs(-3079919977416680895L, this, new Object[]{owner, integer, integer2, integer3, boolean_, boolean2, integer4, integer5, boolean3, boolean4, boolean5, integer6});
            }
            this.owner = owner;
            this.getState().fullyLoaded = false;
            this.getState().variadic = variadic;
            this.getState().inferred = inferred;
            this.getState().flags = flags;
            this.getState().tailLength = tokens;
            this.getState().qualifierIndex = loops;
            // bits is rebuilt from zero, so any bit configure() set earlier (1, 2, 4, 32) is lost.
            // Example: errors true, sites false and symbols true give 64 | 128 | 16 = 208.
            // isResolved(), isLocal() and isNullable() are then true and isInvalidated() is false.
            this.getState().bits = 0;
            TypeParameter.State state = this.getState();
            state.bits |= 64;
            if (errors) {
                TypeParameter.State state2 = this.getState();
                state2.bits |= 128;
            }
            if (sites) {
                TypeParameter.State state3 = this.getState();
                state3.bits |= 8;
            }
            if (symbols) {
                TypeParameter.State state4 = this.getState();
                state4.bits |= 16;
            }
            // With no list yet and a count of zero, the list stays null, which the count getters
            // report as 0. An existing list is reused, resized to the new count (zero included)
            // and emptied slot by slot. The same pattern repeats for kinds, nameIndexes and
            // parameterTypes.
            if (this.getState().typeArguments == null) {
                if (offset > 0) {
                    this.getState().typeArguments = new EntityIdList<>(this.space3, offset);
                    for (int i = 0; i < offset; i++) {
                        this.getState().typeArguments.set(i, null);
                    }
                }
            } else {
                this.getState().typeArguments.setSize(offset);
                for (int i2 = 0; i2 < offset; i2++) {
                    this.getState().typeArguments.set(i2, null);
                }
            }
            if (this.getState().kinds == null) {
                if (lowerBounds > 0) {
                    this.getState().kinds = new ListOfInt(lowerBounds);
                    for (int i3 = 0; i3 < lowerBounds; i3++) {
                        this.getState().kinds.set(i3, 0);
                    }
                }
            } else {
                this.getState().kinds.setSize(lowerBounds);
                for (int i4 = 0; i4 < lowerBounds; i4++) {
                    this.getState().kinds.set(i4, 0);
                }
            }
            if (this.getState().nameIndexes == null) {
                if (lowerBounds > 0) {
                    this.getState().nameIndexes = new ListOfInt(lowerBounds);
                    for (int i5 = 0; i5 < lowerBounds; i5++) {
                        this.getState().nameIndexes.set(i5, 0);
                    }
                }
            } else {
                this.getState().nameIndexes.setSize(lowerBounds);
                for (int i6 = 0; i6 < lowerBounds; i6++) {
                    this.getState().nameIndexes.set(i6, 0);
                }
            }
            if (this.getState().parameterTypes == null) {
                if (lowerBounds > 0) {
                    this.getState().parameterTypes = new EntityIdList<>(this.space3, lowerBounds);
                    for (int i7 = 0; i7 < lowerBounds; i7++) {
                        this.getState().parameterTypes.set(i7, null);
                    }
                }
            } else {
                this.getState().parameterTypes.setSize(lowerBounds);
                for (int i8 = 0; i8 < lowerBounds; i8++) {
                    this.getState().parameterTypes.set(i8, null);
                }
            }
            // The member index map always exists after this call, while members and bounds exist
            // only when upperBounds is non-zero. addMember() writes to all three, so it needs an
            // earlier initialize() with upperBounds above zero.
            if (this.getState().memberIndex == null) {
                this.getState().memberIndex = new IntEntityMap<>(this.space3);
            } else {
                this.getState().memberIndex.clear();
            }
            if (upperBounds == 0) {
                this.getState().members = null;
            } else {
                this.getState().members = new EntitySet<>(this.space3);
            }
            if (upperBounds == 0) {
                this.getState().bounds = null;
            } else {
                this.getState().bounds = new EntityIdList<>(this.space3, upperBounds);
            }
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArgs(e, -3079919977416680895L, this, new Object[]{owner, new Integer(flags), new Integer(upperBounds), new Integer(lowerBounds), new Boolean(variadic), new Boolean(inferred), new Integer(loops), new Integer(tokens), new Boolean(sites), new Boolean(symbols), new Boolean(errors), new Integer(offset)});
            }
            throw e;
        }
    }

    /**
     * Same depth-first search as isCheckedInherited(), on bit 2, which configure() sets from its
     * handlers argument.
     */
    @MethodMeta(method = -5037484506998100789L)
    public boolean isNonNullInherited() {
        try {
            if (traceEntry) {
                Tracer.enter(-4987540625155653217L, this);
            }
            this.ensureLoaded();
            if ((this.getState().bits & 2) != 0) {
                return true;
            }
            EntitySet<TypeParameter> supertypes = this.getSupertypes();
            supertypes.cursor.rewind();
            while (supertypes.cursor.hasNext()) {
                if (supertypes.cursor.next().isNonNullInherited()) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -4987540625155653217L, this);
            }
            throw e;
        }
    }

    /**
     * Returns tailLength, which initialize() takes from tokens and configure() from qualifiers.
     * hasAmbiguousOverride() and hasOverrideCandidate() use it as the key into the owner's
     * candidate member map.
     */
    @Override
    @MethodMeta(method = -3307770426474306225L)
    public int getNameIdentifier() {
        try {
            if (traceEntry) {
                Tracer.enter(-3325758031173434357L, this);
            }
            this.ensureLoaded();
            return this.getState().tailLength;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -3325758031173434357L, this);
            }
            throw e;
        }
    }

    /**
     * Returns endOffset, which setMetrics() takes from its level argument. The space is
     * invalidated on every call, as in getSourceEnd().
     */
    @Override
    @MethodMeta(method = -17442944172031776L)
    public int getEndLine() {
        try {
            if (traceEntry) {
                Tracer.enter(-8571265361574950160L, this);
            }
            this.space3.invalidate(this.getFile(), this.getLanguage());
            return this.getState().endOffset;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -8571265361574950160L, this);
            }
            throw e;
        }
    }

    /**
     * Needs both bit 512 of the flags and the checked state. configure() sets checked from its
     * type argument, and initialize() leaves it as it was. hasLabel() and hasUid() report false
     * unless this holds, so a label or uid set on any other member is stored but never handed out.
     */
    @MethodMeta(method = -3139009102880676927L)
    public boolean isPrimitiveBound() {
        try {
            if (traceEntry) {
                Tracer.enter(-2107702800931594075L, this);
            }
            this.ensureLoaded();
            return (this.getState().flags & 512) != 0 && this.getState().checked;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -2107702800931594075L, this);
            }
            throw e;
        }
    }

    /**
     * Returns rank, which setMetrics() takes from its count argument. It invalidates through the
     * space on every call.
     */
    @Override
    @MethodMeta(method = -5055339245579067685L)
    public int getNameColumn() {
        try {
            if (traceEntry) {
                Tracer.enter(5017514858397633375L, this);
            }
            this.space3.invalidate(this.getFile(), this.getLanguage());
            return this.getState().rank;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 5017514858397633375L, this);
            }
            throw e;
        }
    }

    /**
     * Stores the label and marks it valid and dirty. Because dirty becomes true here, a later
     * hasLabel() or hasUid() does not send the one-time removal notice. getLabel() still returns
     * null unless isPrimitiveBound() holds.
     */
    @MethodMeta(method = 554092940968899192L)
    public void setLabel(String str) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(7409204832535580880L, this, str);
            }
            this.getState().label = str;
            this.getState().labelValid = true;
            this.getState().dirty = true;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArg(e, 7409204832535580880L, this, str);
            }
            throw e;
        }
    }

    /**
     * Checks run in order and the first success wins. A failed check falls through, so a private
     * entity can still pass a later check. The flags come from getAccessFlags(). Past the static
     * test, access holds when source is owner, when both are enum types sharing root type and
     * depth, or through containsSubtype.
     */
    @MethodMeta(method = -2029864142538749104L)
    public boolean isAccessibleFrom(SourceType context, SourceType source) {
        try {
            if (traceEntry) {
                Tracer.enterWithTwoArgs(1135212312545736672L, this, context, source);
            }
            // flags are read once. owner comes from getOwner() and must be non-null, because the
            // later checks dereference it.
            int flags = this.getAccessFlags();
            SourceType owner = this.getOwner();
            if (AccessFlags.isPublic(flags)) {
                return true;
            }
            if (AccessFlags.isPrivate(flags)) {
                if (source.isEnclosedBy(owner)) {
                    return true;
                }
                if (source.isEnclosedByPartOf(owner)) {
                    return true;
                }
            }
            // Package scopes are compared with ==, so only the same scope object counts.
            if (AccessFlags.isProtected(flags) && owner.getPackageScope() == source.getPackageScope()) {
                return true;
            }
            // For the flag AccessFlags.isFinal tests, access holds for the same assembly id, or
            // when the space's hasRelation(owner assembly, source assembly) holds, in that
            // argument order.
            if (AccessFlags.isFinal(flags)) {
                if (source.getAssemblyId() == owner.getAssemblyId()) {
                    return true;
                }
                if (this.space3.hasRelation(owner.getAssemblyId(), source.getAssemblyId())) {
                    return true;
                }
            }
            if (AccessFlags.isSynchronizedMethod(flags) && source.getEnclosingType() == owner.getEnclosingType()) {
                return true;
            }
            // Without the static flag nothing below is tried. The owner-equality, sibling and
            // containment rules therefore apply only to members with that flag.
            if (!AccessFlags.isStatic(flags)) {
                return false;
            }
            if (owner == source) {
                return true;
            }
            // Both types must share the enclosing type and the name identifier, and both must
            // report hasSiblingNested().
            if (owner.getEnclosingType() == source.getEnclosingType() && owner.getNameIdentifier() == source.getNameIdentifier() && owner.hasSiblingNested() && source.hasSiblingNested()) {
                return true;
            }
            // When source lies inside owner, access also needs the volatile flag or a context
            // inside source; failing both ends in false.
            if (source.isContainedIn(owner)) {
                if (AccessFlags.isVolatile(flags) || context.isContainedIn(source)) {
                    return true;
                }
            } else {
                // Walks source outward through getOwner(). Reaching an outermost type gives false,
                // and the first enclosing type inside owner gives true. Example: source S nested
                // in T nested in outermost U, with T inside owner. S fails the test above, the
                // loop moves to T, T passes, and the result is true.
                do {
                    if (source.isOutermost()) {
                        return false;
                    }
                    source = source.getOwner();
                } while (!source.isContainedIn(owner));
                return true;
            }
            return false;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithTwoArgs(e, 1135212312545736672L, this, context, source);
            }
            throw e;
        }
    }

    /**
     * Collects this member and every supertype reachable through getSupertypes(), by repeating
     * passes until a pass adds nothing. Example: A with supertype B, and B with supertype C. Pass
     * one gives {A, B}, pass two gives {A, B, C}, and pass three finds no growth and returns all
     * three. The result always contains this member itself.
     */
    @MethodMeta(method = -371787774548044324L)
    public EntitySet<TypeParameter> getAllSupertypes() {
        try {
            if (traceEntry) {
                Tracer.enter(-166266486889957740L, this);
            }
            EntitySet<TypeParameter> all = new EntitySet<>(this.space3);
            EntitySet<TypeParameter> all2 = new EntitySet<>(this.space3);
            all2.add(this);
            while (true) {
                all2.cursor.rewind();
                while (all2.cursor.hasNext()) {
                    TypeParameter next = all2.cursor.next();
                    all.add(next);
                    all.addAll(next.getSupertypes());
                }
                // The result set only grows, so equal sizes mean the last pass found nothing new.
                // Otherwise the frontier is rebuilt from everything found, and earlier members are
                // expanded again on each pass.
                if (all2.size() == all.size()) {
                    return all;
                }
                all2.clear();
                all2.addAll(all);
            }
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -166266486889957740L, this);
            }
            throw e;
        }
    }

    /**
     * Tests bit 16384 of the access flags, after the header load that getAccessFlags() performs.
     */
    @MethodMeta(method = -694764711209245600L)
    public boolean isInterfaceLike() {
        try {
            if (traceEntry) {
                Tracer.enter(3583849629351912216L, this);
            }
            return (this.getAccessFlags() & 16384) != 0;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 3583849629351912216L, this);
            }
            throw e;
        }
    }

    /**
     * Returns startOffset, which setMetrics() takes from its status argument. It invalidates
     * through the space on every call.
     */
    @Override
    @MethodMeta(method = -543825990549010373L)
    public int getStartColumn() {
        try {
            if (traceEntry) {
                Tracer.enter(-462254836050515625L, this);
            }
            this.space3.invalidate(this.getFile(), this.getLanguage());
            return this.getState().startOffset;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -462254836050515625L, this);
            }
            throw e;
        }
    }

    /**
     * Sets State.erasure, the value getType() returns and that resolveWildcard(), capturedType()
     * and resolveFieldType() callers substitute. Setting null makes getType() throw
     * EntityNotFoundException again.
     */
    @MethodMeta(method = 1929958219845929560L)
    public void setResultType(Type type) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(476774273333512992L, this, type);
            }
            this.getState().erasure = type;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArg(e, 476774273333512992L, this, type);
            }
            throw e;
        }
    }

    /**
     * Registers a type variable at bound slot index. It is keyed by identifier in memberIndex,
     * added to the members set that the Inferencer takes as its pending variables, and placed
     * where getMember(index) reads it. An initialize() with upperBounds above zero must come
     * first, since members and bounds are null otherwise.
     */
    @MethodMeta(method = 141279064802648280L)
    public void addMember(int index, int identifier, ParameterizedType type) {
        try {
            if (traceEntry) {
                Tracer.enterWithThreeArgs(-6808996718173573344L, this, new Integer(index), new Integer(identifier), type);
            }
            this.getState().memberIndex.put(identifier, type);
            this.getState().members.add(type);
            this.getState().bounds.set(index, type);
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithThreeArgs(e, -6808996718173573344L, this, new Integer(index), new Integer(identifier), type);
            }
            throw e;
        }
    }

    /**
     * Returns stamp, which setMetrics() takes from its offset argument. It invalidates through the
     * space on every call.
     */
    @Override
    @MethodMeta(method = -192457990337570404L)
    public int getNameLine() {
        try {
            if (traceEntry) {
                Tracer.enter(-84846092364230604L, this);
            }
            this.space3.invalidate(this.getFile(), this.getLanguage());
            return this.getState().stamp;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -84846092364230604L, this);
            }
            throw e;
        }
    }

    /**
     * No loading happens. The field is null for a member made by the three-argument constructor
     * until store(StoreInputStream) reads it.
     */
    @Override
    @MethodMeta(method = 1208142381402642624L)
    public FileEntry getFile() {
        try {
            if (traceEntry) {
                Tracer.enter(2005580222915968632L, this);
            }
            return this.file;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 2005580222915968632L, this);
            }
            throw e;
        }
    }

    /**
     * After the full load, returns State.erasure, or throws EntityNotFoundException when it is
     * unset. The exception leaves through sneakyThrow, so no throws clause is needed, and
     * capturedType() and resolveWildcard() pass it on to their callers.
     */
    @MethodMeta(method = 1235716168205194728L)
    public Type getType() {
        try {
            if (traceEntry) {
                Tracer.enter(2036031304339052920L, this);
            }
            this.ensureFullyLoaded();
            if (this.getState().erasure != null) {
                return this.getState().erasure;
            }
            throw new EntityNotFoundException();
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 2036031304339052920L, this);
            }
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns ordinal, which setMetrics() takes from its mode argument. It invalidates through the
     * space on every call.
     */
    @Override
    @MethodMeta(method = 6309231114484901659L)
    public int getStartLine() {
        try {
            if (traceEntry) {
                Tracer.enter(-4304520847096064217L, this);
            }
            this.space3.invalidate(this.getFile(), this.getLanguage());
            return this.getState().ordinal;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -4304520847096064217L, this);
            }
            throw e;
        }
    }

    /**
     * Reads typeArguments without any load, so it reports only what initialize() or a stored list
     * produced. Returns 0 when the list was never created.
     */
    @MethodMeta(method = 6398803361224522064L)
    public int getTypeArgumentCount() {
        try {
            if (traceEntry) {
                Tracer.enter(-4263778346577875944L, this);
            }
            if (this.getState().typeArguments == null) {
                return 0;
            }
            return this.getState().typeArguments.getPath();
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -4263778346577875944L, this);
            }
            throw e;
        }
    }

    /**
     * After the full load, returns the type in slot index, or throws EntityNotFoundException while
     * the slot is still null, which is how initialize() leaves every slot. resolveFieldType() lets
     * that exception through to the inference code.
     */
    @MethodMeta(method = 1619568683387233280L)
    public Type getArgumentType(int index) {
        try {
            if (traceEntry) {
                Tracer.enterWithInt(92406135090873696L, this, index);
            }
            this.ensureFullyLoaded();
            if (this.getState().typeArguments.get(index) != null) {
                return this.getState().typeArguments.get(index);
            }
            throw new EntityNotFoundException();
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArg(e, 92406135090873696L, this, new Integer(index));
            }
            throw sneakyThrow(e);
        }
    }

    /**
     * No load and no null check: returns bound slot index, which is null until addMember() fills
     * it. checkInference() uses it to pair explicit type arguments with the member's variables by
     * position.
     */
    @MethodMeta(method = -1225195403954032217L)
    public ParameterizedType getMember(int index) {
        try {
            if (traceEntry) {
                Tracer.enterWithInt(647502983821125675L, this, index);
            }
            return this.getState().bounds.get(index);
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArg(e, 647502983821125675L, this, new Integer(index));
            }
            throw e;
        }
    }

    /**
     * Set by initialize() or read from storage. substituteArguments() uses it to require a
     * matching last argument before inference runs.
     */
    @MethodMeta(method = -4289699611470740440L)
    public boolean isVariadic() {
        try {
            if (traceEntry) {
                Tracer.enter(156588536983927800L, this);
            }
            this.ensureLoaded();
            return this.getState().variadic;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 156588536983927800L, this);
            }
            throw e;
        }
    }

    // Clears all state
    @MethodMeta(method = -3053753759725672997L)
    public void clearState() {
        // Owner, file, mode and entityId survive; only the loaded data goes. The next access
        // builds an empty State with both load flags false, so the space is asked to load the
        // member again.
        try {
            if (traceEntry) {
                Tracer.enter(1162422186106235447L, this);
            }
            this.state = null;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 1162422186106235447L, this);
            }
            throw e;
        }
    }

    /**
     * Returns spanLength, which setMetrics() takes from its order argument. It invalidates through
     * the space on every call.
     */
    @Override
    @MethodMeta(method = 185346507117762331L)
    public int getBodyColumn() {
        try {
            if (traceEntry) {
                Tracer.enter(-4009148199723316425L, this);
            }
            this.space3.invalidate(this.getFile(), this.getLanguage());
            return this.getState().spanLength;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -4009148199723316425L, this);
            }
            throw e;
        }
    }

    /**
     * Bit 128, set by initialize() when its errors argument is true.
     */
    @MethodMeta(method = 5488419513193772860L)
    public boolean isLocal() {
        try {
            if (traceEntry) {
                Tracer.enter(1237200756936961572L, this);
            }
            this.ensureLoaded();
            return (this.getState().bits & 128) != 0;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 1237200756936961572L, this);
            }
            throw e;
        }
    }

    /**
     * Returns nameId, which setMetrics() takes from its start argument. It invalidates through the
     * space on every call.
     */
    @Override
    @MethodMeta(method = -8361957504875801120L)
    public int getEndColumn() {
        try {
            if (traceEntry) {
                Tracer.enter(5020674926028653136L, this);
            }
            this.space3.invalidate(this.getFile(), this.getLanguage());
            return this.getState().nameId;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 5020674926028653136L, this);
            }
            throw e;
        }
    }

    /**
     * Returns the flag word written by initialize(), configure() or storage, after a header load.
     * The AccessFlags tests in isAccessibleFrom() and the bit tests in isInterfaceLike(),
     * isReferenced() and isPrimitiveKind() all read it through here.
     */
    @Override
    @MethodMeta(method = 3954077210488232560L)
    public int getAccessFlags() {
        try {
            if (traceEntry) {
                Tracer.enter(-313900970792677200L, this);
            }
            this.ensureLoaded();
            return this.getState().flags;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -313900970792677200L, this);
            }
            throw e;
        }
    }

    /**
     * Flag 0x80 of the access flags, the bit SourceType keeps beside its synthetic bit 0x40.
     * SymbolResolver reads it beside isSynthetic.
     */
    public boolean isReferenced() {
        return AccessFlags.isTransient(this.getAccessFlags());
    }

    /**
     * Always false, whatever the flags hold.
     */
    @MethodMeta(method = -1356851352499011660L)
    public boolean isSynthetic() {
        try {
            if (traceEntry) {
                Tracer.enter(4344403453524933804L, this);
            }
            return false;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 4344403453524933804L, this);
            }
            throw e;
        }
    }

    /**
     * Stores the uid and marks it present and dirty. getUid() still returns 0 unless
     * isPrimitiveBound() holds, because hasUid() gates it.
     */
    @MethodMeta(method = 2081122949937791736L)
    public void setUid(long number) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(1118735748394980656L, this, new Long(number));
            }
            this.getState().uid = number;
            this.getState().hasUid = true;
            this.getState().dirty = true;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArg(e, 1118735748394980656L, this, new Long(number));
            }
            throw e;
        }
    }

    /**
     * Returns a new empty set, never null, when getBoundCount() is 0. Otherwise returns the live
     * members set itself, so changes made through the result change this member's state.
     */
    @MethodMeta(method = 292551006315594459L)
    public EntitySet<ParameterizedType> getMembers() {
        try {
            if (traceEntry) {
                Tracer.enter(196202876399097975L, this);
            }
            if (this.getBoundCount() == 0) {
                return new EntitySet<>(this.space3);
            }
            return this.getState().members;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 196202876399097975L, this);
            }
            throw e;
        }
    }

    /**
     * Returns 0 when no uid was set, when the stored uid is 0, and whenever isPrimitiveBound() is
     * false. The call can send the one-time removal notice described at hasUid().
     */
    @MethodMeta(method = 1215090340119451377L)
    public long getUid() {
        try {
            if (traceEntry) {
                Tracer.enter(-2856682457545217723L, this);
            }
            if (!this.hasUid()) {
                return 0L;
            }
            return this.getState().uid;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -2856682457545217723L, this);
            }
            throw e;
        }
    }

    /**
     * Calls the owner's getMethods() and discards the result before reading supertypes. Returns
     * true when at least one supertype has been added, and hasValidState() treats that as invalid.
     */
    @MethodMeta(method = 4609916323248183035L)
    public boolean hasSubtypeLoop() {
        try {
            if (traceEntry) {
                Tracer.enter(7485356120879502847L, this);
            }
            this.getOwner().getMethods();
            if (this.getState().supertypes == null) {
                return false;
            }
            return this.getState().supertypes.size() != 0;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 7485356120879502847L, this);
            }
            throw e;
        }
    }

    /**
     * Alternative setup. It overwrites owner, flags, the checked state (type) and the name
     * identifier (qualifiers), then rebuilds bits from 32 plus 1 for bounds, 4 for modifiers and 2
     * for handlers. Parameter, type-argument and bound lists are left untouched, and bit 64 is
     * dropped, so isResolved() becomes false. Example: bounds and handlers true give 32 | 1 | 2 =
     * 35, so isExtension(), isHidden() and isNonNullInherited() hold.
     */
    @MethodMeta(method = -5518836603659182144L)
    public void configure(SourceType owner, int flags, int qualifiers, boolean type, boolean bounds, boolean modifiers, boolean handlers) {
        try {
            if (traceEntry) {
                Integer integer = new Integer(flags);
                Integer integer2 = new Integer(qualifiers);
                Boolean boolean_ = new Boolean(type);
                Boolean boolean2 = new Boolean(bounds);
                Boolean boolean3 = new Boolean(modifiers);
                Boolean boolean4 = new Boolean(handlers);
                Tracer.enterWithArgs(371701562359198240L, this, new Object[]{owner, integer, integer2, boolean_, boolean2, boolean3, boolean4});
            }
            this.owner = owner;
            this.getState().checked = type;
            this.getState().flags = flags;
            this.getState().tailLength = qualifiers;
            this.getState().bits = 0;
            TypeParameter.State state = this.getState();
            state.bits |= 32;
            if (bounds) {
                TypeParameter.State state2 = this.getState();
                state2.bits |= 1;
            }
            if (modifiers) {
                TypeParameter.State state3 = this.getState();
                state3.bits |= 4;
            }
            if (handlers) {
                TypeParameter.State state4 = this.getState();
                state4.bits |= 2;
            }
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArgs(e, 371701562359198240L, this, new Object[]{owner, new Integer(flags), new Integer(qualifiers), new Boolean(type), new Boolean(bounds), new Boolean(modifiers), new Boolean(handlers)});
            }
            throw e;
        }
    }

    /**
     * With bit 8 set (initialize()'s sites argument), the member is compared with every other
     * constructor of its owner through haveSameParameters(). Otherwise a member with captures is
     * never ambiguous. The rest are compared with the owner's capture-free candidate members
     * stored under the same name identifier. Returns true on the first match.
     */
    @MethodMeta(method = 6077376607038001136L)
    public boolean hasAmbiguousOverride() {
        try {
            if (traceEntry) {
                Tracer.enter(-4556021430815345304L, this);
            }
            if (this.isInvalidated()) {
                EntitySet<TypeParameter> constructors = this.getOwner().getConstructors();
                constructors.cursor.rewind();
                while (constructors.cursor.hasNext()) {
                    TypeParameter next = constructors.cursor.next();
                    if (next != this && haveSameParameters(this, next)) {
                        return true;
                    }
                }
                return false;
            } else if (this.hasCapture()) {
                return false;
            } else {
                IntEntityMap<TypeParameter> intEntityMap = this.getOwner().getCandidateMembers();
                intEntityMap.cursor.seekTo(this.getNameIdentifier());
                while (intEntityMap.cursor.hasNext()) {
                    TypeParameter current = intEntityMap.cursor.value();
                    if (current != this && !current.hasCapture() && haveSameParameters(this, current)) {
                        return true;
                    }
                }
                return false;
            }
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -4556021430815345304L, this);
            }
            throw e;
        }
    }

    /**
     * Bit 64, which initialize() always sets and configure() always clears.
     */
    @MethodMeta(method = 2161837156304216391L)
    public boolean isResolved() {
        try {
            if (traceEntry) {
                Tracer.enter(1972930597899950475L, this);
            }
            this.ensureLoaded();
            return (this.getState().bits & 64) != 0;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 1972930597899950475L, this);
            }
            throw e;
        }
    }

    /**
     * Like the candidate branch of hasAmbiguousOverride(), but parameters are not compared. It
     * returns true as soon as any other capture-free candidate under the same name identifier
     * exists. A member with captures itself never has one.
     */
    @MethodMeta(method = 5115303978400172807L)
    public boolean hasOverrideCandidate() {
        try {
            if (traceEntry) {
                Tracer.enter(920728263211671395L, this);
            }
            if (this.hasCapture()) {
                return false;
            }
            IntEntityMap<TypeParameter> candidateMembers = this.getOwner().getCandidateMembers();
            candidateMembers.cursor.seekTo(this.getNameIdentifier());
            while (candidateMembers.cursor.hasNext()) {
                TypeParameter current = candidateMembers.cursor.value();
                if (current != this && !current.hasCapture()) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 920728263211671395L, this);
            }
            throw e;
        }
    }

    /**
     * Writes type-argument slot index. typeArguments must exist, which needs initialize() with
     * offset above zero or a stored list.
     */
    @MethodMeta(method = -123562342446483220L)
    public void setArgumentType(Type type, int index) {
        try {
            if (traceEntry) {
                Tracer.enterWithTwoArgs(6904717995152942580L, this, type, new Integer(index));
            }
            this.getState().typeArguments.set(index, type);
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithTwoArgs(e, 6904717995152942580L, this, type, new Integer(index));
            }
            throw e;
        }
    }

    /**
     * Reads captures after a full load. Within this class only store(StoreInputStream) creates
     * that list, so index must be below getCaptureCount().
     */
    @MethodMeta(method = -820538466309716457L)
    public Type getBoundAt(int index) {
        try {
            if (traceEntry) {
                Tracer.enterWithInt(-1072749879359410941L, this, index);
            }
            this.ensureFullyLoaded();
            return this.getState().captures.get(index);
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArg(e, -1072749879359410941L, this, new Integer(index));
            }
            throw e;
        }
    }

    /**
     * Set by initialize() or read from storage, after a header load.
     */
    @MethodMeta(method = 3116074474809614252L)
    public boolean isInferred() {
        try {
            if (traceEntry) {
                Tracer.enter(6176412516118802580L, this);
            }
            this.ensureLoaded();
            return this.getState().inferred;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 6176412516118802580L, this);
            }
            throw e;
        }
    }

    /**
     * Substitutes the member's declared type (getType()) at a call site, keeping or rejecting
     * wildcards, with identity passed on to substituteWildcards. The variance check applies when
     * the declared type is a binding entity and both type and the member type seen from type are
     * instantiations. If substitution maps the declared type onto one of type's own type
     * parameters, type's variance at that position decides the early outcome.
     */
    @MethodMeta(method = -384626720787671615L)
    public Type resolveWildcard(Type type, boolean identity) {
        try {
            if (traceEntry) {
                Tracer.enterWithTwoArgs(-289483535787216155L, this, type, new Boolean(identity));
            }
            Type erasure = this.getType();
            // The member's type as seen from type. A source type resolves it directly; anything
            // else must be a CallEntity and resolves through its generic type, and other kinds
            // fail the cast.
            Type resolveMemberType = type.isSourceType() ? ((SourceType) type).resolveMemberType(this) : ((CallEntity) type).getGenericType().resolveMemberType(this);
            // With identity, variance 3 at the mapped position returns the unwrapped declared type
            // at once, skipping all substitution.
            if (identity) {
                if (erasure.isBindingEntity() && resolveMemberType.isCallEntity() && type.isCallEntity()) {
                    Entity mb = ((CallEntity) resolveMemberType).substituteWildcards(erasure, true);
                    if (mb.isBindingEntity() && ((BindingEntity) mb).getDeclaringType() == ((CallEntity) type).getGenericType() && ((CallEntity) type).getVariances()[((BindingEntity) mb).getPosition()] == 3) {
                        return erasure.unwrap();
                    }
                }
            } else if (erasure.isBindingEntity() && resolveMemberType.isCallEntity() && type.isCallEntity()) {
                Entity mb2 = ((CallEntity) resolveMemberType).substituteWildcards(erasure, true);
                // Without identity, the test groups as binding entity AND ((same declaring type
                // AND variance 2) OR variance 1). Variance 1 therefore throws
                // EntityNotFoundException whatever the declaring type, while variance 2 throws
                // only for type's own generic.
                if (mb2.isBindingEntity() && (((BindingEntity) mb2).getDeclaringType() == ((CallEntity) type).getGenericType() && ((CallEntity) type).getVariances()[((BindingEntity) mb2).getPosition()] == 2 || ((CallEntity) type).getVariances()[((BindingEntity) mb2).getPosition()] == 1)) {
                    throw new EntityNotFoundException();
                }
            }
            // Final substitution. For an instantiation, the declared type goes first through the
            // member type (when that is an instantiation) and then through type itself; for a
            // source type, only the member type applies. When either is erased and the member is
            // not raw, the unwrapped declared type is used and the member-type step is skipped.
            if (!type.isSourceType()) {
                return (!type.isErased() && !resolveMemberType.isErased()) || this.isRawType() ? !resolveMemberType.isCallEntity() ? ((CallEntity) type).substituteWildcards(erasure, identity) : ((CallEntity) type).substituteWildcards(((CallEntity) resolveMemberType).substituteWildcards(erasure, identity), identity) : ((CallEntity) type).substituteWildcards(erasure.unwrap(), identity);
            } else if ((!type.isErased() && !resolveMemberType.isErased()) || this.isRawType()) {
                return !resolveMemberType.isCallEntity() ? erasure : ((CallEntity) resolveMemberType).substituteWildcards(erasure, identity);
            } else {
                return erasure.unwrap();
            }
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithTwoArgs(e, -289483535787216155L, this, type, new Boolean(identity));
            }
            throw sneakyThrow(e);
        }
    }

    /**
     * Stores eleven position values whose parameter names differ from the getters. The mapping is:
     * mode to getStartLine(), status to getStartColumn(), level to getEndLine(), start to
     * getEndColumn(), offset to getNameLine(), count to getNameColumn(), size to getNameEndLine(),
     * weight to getSourceEnd(), rank to getOffset(), order to getBodyColumn() and depth to
     * getBodyEndLine().
     */
    @MethodMeta(method = -392892745937376403L)
    public void setMetrics(int mode, int status, int level, int start, int offset, int count, int size, int weight, int rank, int order, int depth) {
        try {
            if (traceEntry) {
                Integer integer = new Integer(mode);
                Integer integer2 = new Integer(status);
                Integer integer3 = new Integer(level);
                Integer integer4 = new Integer(start);
                Integer integer5 = new Integer(offset);
                Integer integer6 = new Integer(count);
                Integer integer7 = new Integer(size);
                Integer integer8 = new Integer(weight);
                Integer integer9 = new Integer(rank);
                Integer integer10 = new Integer(order);
                Integer integer11 = new Integer(depth);
                Tracer.enterWithArgs(1431176394442269825L, this, new Object[]{integer, integer2, integer3, integer4, integer5, integer6, integer7, integer8, integer9, integer10, integer11});
            }
            this.getState().ordinal = mode;
            this.getState().startOffset = status;
            this.getState().endOffset = level;
            this.getState().nameId = start;
            this.getState().stamp = offset;
            this.getState().rank = count;
            this.getState().paramCount = size;
            this.getState().sourceEnd = weight;
            this.getState().offset = rank;
            this.getState().spanLength = order;
            this.getState().depth = depth;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArgs(e, 1431176394442269825L, this, new Object[]{new Integer(mode), new Integer(status), new Integer(level), new Integer(start), new Integer(offset), new Integer(count), new Integer(size), new Integer(weight), new Integer(rank), new Integer(order), new Integer(depth)});
            }
            throw e;
        }
    }

    /**
     * Bit 64 of the flag word, not of bits. getArityFor() and every substitution method let it
     * override erasure, so a raw-flagged member still substitutes through the member type.
     */
    @MethodMeta(method = -2932132762109508264L)
    public boolean isRawType() {
        try {
            if (traceEntry) {
                Tracer.enter(-2863596859284172160L, this);
            }
            this.ensureLoaded();
            return (this.getState().flags & 64) != 0;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -2863596859284172160L, this);
            }
            throw e;
        }
    }

    /**
     * True when any supertype's owner is not abstract. As in getSupertypes(), the owner's
     * getMethods() is called first and its result discarded.
     */
    @MethodMeta(method = -5467513289699491096L)
    public boolean hasAmbiguousSubtype() {
        try {
            if (traceEntry) {
                Tracer.enter(4671408684456210840L, this);
            }
            this.getOwner().getMethods();
            if (this.getState().supertypes == null) {
                return false;
            }
            this.getState().supertypes.cursor.rewind();
            while (this.getState().supertypes.cursor.hasNext()) {
                if (!this.getState().supertypes.cursor.next().getOwner().isAbstract()) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 4671408684456210840L, this);
            }
            throw e;
        }
    }

    /**
     * Number of type variables to infer for a call through type. It is getBoundCount(), unless the
     * member type seen from type or type itself is erased and the member is not raw, in which case
     * it is 0 and callers substitute directly. Example: bound count 2 with an erased type gives 0,
     * and gives 2 again once flag bit 64 is set.
     */
    @MethodMeta(method = 2896579286778602801L)
    public int getArityFor(Type type) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(-1129720687451790459L, this, type);
            }
            this.ensureLoaded();
            Type resolveMemberType = type.isSourceType() ? ((SourceType) type).resolveMemberType(this) : ((CallEntity) type).getGenericType().resolveMemberType(this);
            if ((resolveMemberType.isErased() || type.isErased()) && !this.isRawType()) {
                return 0;
            }
            return this.getBoundCount();
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArg(e, -1129720687451790459L, this, type);
            }
            throw e;
        }
    }

    /**
     * Bit 8, set by initialize() when its sites argument is true. hasAmbiguousOverride() uses it
     * to compare against constructors instead of candidate members.
     */
    @MethodMeta(method = -1264927910740524952L)
    public boolean isInvalidated() {
        try {
            if (traceEntry) {
                Tracer.enter(-1367092083276049928L, this);
            }
            this.ensureLoaded();
            return (this.getState().bits & 8) != 0;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -1367092083276049928L, this);
            }
            throw e;
        }
    }

    /**
     * Returns paramCount, which setMetrics() takes from its size argument. It invalidates through
     * the space on every call.
     */
    @Override
    @MethodMeta(method = 2998802709970541295L)
    public int getNameEndLine() {
        try {
            if (traceEntry) {
                Tracer.enter(-1062836393138785125L, this);
            }
            this.space3.invalidate(this.getFile(), this.getLanguage());
            return this.getState().paramCount;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -1062836393138785125L, this);
            }
            throw e;
        }
    }

    /**
     * After the full load, returns 0 when captures is absent, otherwise the list's getPath()
     * value.
     */
    @MethodMeta(method = -106899186662261895L)
    public int getCaptureCount() {
        try {
            if (traceEntry) {
                Tracer.enter(-1202529403416099691L, this);
            }
            this.ensureFullyLoaded();
            if (this.getState().captures == null) {
                return 0;
            }
            return this.getState().captures.getPath();
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -1202529403416099691L, this);
            }
            throw e;
        }
    }

    /**
     * Calls the owner's getMethods() and discards the result, then returns the live supertypes
     * set. When none was ever added it returns a new empty set, so adding to that result does not
     * change the member.
     */
    @MethodMeta(method = -5874553301643091949L)
    public EntitySet<TypeParameter> getSupertypes() {
        try {
            if (traceEntry) {
                Tracer.enter(-2676017501984780185L, this);
            }
            this.getOwner().getMethods();
            if (this.getState().supertypes == null) {
                return new EntitySet<>(this.space3);
            }
            return this.getState().supertypes;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -2676017501984780185L, this);
            }
            throw e;
        }
    }

    /**
     * Same decision tree as resolveWildcard() with identity fixed to true for the early exit,
     * plain substitute() in place of substituteWildcards(), and no rejecting branch. It is the
     * direct result of substituteArguments() when nothing is inferred, and the type
     * inferConstructor() resolves after inference.
     */
    @MethodMeta(method = -1000718381539385912L)
    public Type capturedType(Type type) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(-526731077727355200L, this, type);
            }
            Type erasure = this.getType();
            Type resolveMemberType = type.isSourceType() ? ((SourceType) type).resolveMemberType(this) : ((CallEntity) type).getGenericType().resolveMemberType(this);
            if (erasure.isBindingEntity() && resolveMemberType.isCallEntity() && type.isCallEntity()) {
                Entity mb = ((CallEntity) resolveMemberType).substituteWildcards(erasure, true);
                if (mb.isBindingEntity() && ((BindingEntity) mb).getDeclaringType() == ((CallEntity) type).getGenericType() && ((CallEntity) type).getVariances()[((BindingEntity) mb).getPosition()] == 3) {
                    return erasure.unwrap();
                }
            }
            if (!type.isSourceType()) {
                return (!type.isErased() && !resolveMemberType.isErased()) || this.isRawType() ? !resolveMemberType.isCallEntity() ? ((CallEntity) type).substitute(erasure) : ((CallEntity) type).substitute(((CallEntity) resolveMemberType).substitute(erasure)) : ((CallEntity) type).substitute(erasure.unwrap());
            } else if ((!type.isErased() && !resolveMemberType.isErased()) || this.isRawType()) {
                return !resolveMemberType.isCallEntity() ? erasure : ((CallEntity) resolveMemberType).substitute(erasure);
            } else {
                return erasure.unwrap();
            }
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArg(e, -526731077727355200L, this, type);
            }
            throw e;
        }
    }

    /**
     * Gives the type of parameter slot count at a call. A null receiver type means the owner, and
     * the type is erased first. With variables to infer, the listener's inferPrimary runs with all
     * arguments as given; otherwise resolveArgumentAt() substitutes directly. etc and extra reach
     * the inference as the offset and count of explicit type arguments in types.
     */
    @MethodMeta(method = 1330820768593863807L)
    public Type resolveMethod(FileEntry file, Language language, int count, Type type, Type[] arguments, int offset, int length, Type[] types, int etc, int extra) {
        try {
            if (traceEntry) {
                Integer integer = new Integer(count);
                Integer integer2 = new Integer(offset);
                Integer integer3 = new Integer(length);
                Integer integer4 = new Integer(etc);
                Integer integer5 = new Integer(extra);
                Tracer.enterWithArgs(-1726040207854134165L, this, new Object[]{file, language, integer, type, arguments, integer2, integer3, types, integer4, integer5});
            }
            if (type == null) {
                type = this.getOwner();
            }
            type = type.erasure();
            int arityFor = this.getArityFor(type);
            if (arityFor != 0) {
                return this.space3.listener.inferPrimary(file, language, this, count, type, arguments, offset, length, types, etc, extra);
            }
            return this.resolveArgumentAt(type, count);
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArgs(e, -1726040207854134165L, this, new Object[]{file, language, new Integer(count), type, arguments, new Integer(offset), new Integer(length), types, new Integer(etc), new Integer(extra)});
            }
            throw e;
        }
    }

    /**
     * Gives type-argument slot index as seen from type. The slot type from getArgumentType(),
     * which throws when the slot is unset, is substituted through the member type seen from type
     * and, for an instantiation, through type itself. When either is erased and the member is not
     * raw, the slot type is unwrapped and the member-type step is skipped.
     */
    @MethodMeta(method = 5329078237261942060L)
    public Type resolveFieldType(int index, Type type) {
        try {
            if (traceEntry) {
                Tracer.enterWithTwoArgs(-2995779828057234444L, this, new Integer(index), type);
            }
            Type argumentType = this.getArgumentType(index);
            if (type.isSourceType()) {
                Type resolveMemberType = ((SourceType) type).resolveMemberType(this);
                if (!(type.isErased() || resolveMemberType.isErased()) || this.isRawType()) {
                    return !resolveMemberType.isCallEntity() ? argumentType : ((CallEntity) resolveMemberType).substitute(argumentType);
                } else {
                    return argumentType.unwrap();
                }
            } else {
                Type resolveMemberType2 = ((CallEntity) type).getGenericType().resolveMemberType(this);
                if (!(type.isErased() || resolveMemberType2.isErased()) || this.isRawType()) {
                    return !resolveMemberType2.isCallEntity() ? ((CallEntity) type).substitute(argumentType) : ((CallEntity) type).substitute(((CallEntity) resolveMemberType2).substitute(argumentType));
                } else {
                    return ((CallEntity) type).substitute(argumentType.unwrap());
                }
            }
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithTwoArgs(e, -2995779828057234444L, this, new Integer(index), type);
            }
            throw e;
        }
    }

    /**
     * True only when flag bit 256 is set and checked is false. With checked true the same flag
     * gives false here, while isOpenEnded() still reports true.
     */
    @MethodMeta(method = 4951379070392886768L)
    public boolean isMarkedDefault() {
        try {
            if (traceEntry) {
                Tracer.enter(-5695905530656418576L, this);
            }
            this.ensureLoaded();
            if ((this.getState().flags & 256) == 0) {
                return false;
            }
            return this.getState().checked ? false : true;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -5695905530656418576L, this);
            }
            throw e;
        }
    }

    /**
     * Returns State.offset, which setMetrics() takes from its rank argument. It invalidates
     * through the space on every call.
     */
    @MethodMeta(method = -1100095196759420400L)
    public int getOffset() {
        try {
            if (traceEntry) {
                Tracer.enter(5143935002213563040L, this);
            }
            this.space3.invalidate(this.getFile(), this.getLanguage());
            return this.getState().offset;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 5143935002213563040L, this);
            }
            throw e;
        }
    }

    /**
     * Writes State.index, which only getStoredIndex() reads; getIndex() is unaffected.
     */
    @MethodMeta(method = 2575654175947815963L)
    public void setIndex(int index) {
        try {
            if (traceEntry) {
                Tracer.enterWithInt(302006264039925879L, this, index);
            }
            this.getState().index = index;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArg(e, 302006264039925879L, this, new Integer(index));
            }
            throw e;
        }
    }

    /**
     * Gives the result type of a call. A null type means the owner, and the type is erased first;
     * with nothing to infer, capturedType() answers. For a variadic member, inference runs only
     * when the last argument fits the last parameter as matchesTypeArgument() judges; otherwise
     * the captured type is returned unwrapped. Every other case goes to the listener's
     * inferConstructor.
     */
    @MethodMeta(method = -4198597521505833600L)
    public Type substituteArguments(FileEntry file, Language language, Type type, Type[] arguments, int offset, int length, Type[] types, int etc, int extra) {
        try {
            if (traceEntry) {
                Integer integer = new Integer(offset);
                Integer integer2 = new Integer(length);
                Integer integer3 = new Integer(etc);
                Integer integer4 = new Integer(extra);
                Tracer.enterWithArgs(-3351636089257362816L, this, new Object[]{file, language, type, arguments, integer, integer2, types, integer3, integer4});
            }
            if (type == null) {
                type = this.getOwner();
            }
            type = type.erasure();
            if (this.getArityFor(type) == 0) {
                return this.capturedType(type);
            }
            if (this.isVariadic()) {
                // a variadic member is only inferred when the last argument matches the array parameter
                boolean matches = false;
                // Example: offset 2 and length 3 on a three-parameter member test arguments[4]
                // against getParameterType(2). A length other than the parameter count, or a null
                // last argument, skips the test and leaves matches false.
                if (length == this.getParameterCount() && arguments[offset + length - 1] != null) {
                    Type lastArgument = arguments[offset + length - 1];
                    matches = this.matchesTypeArgument(file, language, lastArgument, this.getParameterType(length - 1));
                }
                if (!matches) {
                    return this.capturedType(type).unwrap();
                }
            }
            return this.space3.listener.inferConstructor(file, language, this, type, arguments, offset, length, types, etc, extra);
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArgs(e, -3351636089257362816L, this, new Object[]{file, language, type, arguments, new Integer(offset), new Integer(length), types, new Integer(etc), new Integer(extra)});
            }
            throw e;
        }
    }

    /**
     * Unlike clearState(), also drops owner, so getOwner() triggers a load on its next call. file,
     * mode and entityId are kept.
     */
    @MethodMeta(method = -734274417701574685L)
    public void reset() {
        try {
            if (traceEntry) {
                Tracer.enter(3579545978184859431L, this);
            }
            this.owner = null;
            this.state = null;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 3579545978184859431L, this);
            }
            throw e;
        }
    }

    /**
     * After a header load, returns the parameterTypes list's getPath() value, or 0 when the list
     * was never created. getPath(), haveSameParameters(), resolveArgumentAt() and every inference
     * entry point rely on it.
     */
    @MethodMeta(method = -572541567257445552L)
    public int getParameterCount() {
        try {
            if (traceEntry) {
                Tracer.enter(2588038774760349328L, this);
            }
            this.ensureLoaded();
            if (this.getState().parameterTypes == null) {
                return 0;
            }
            return this.getState().parameterTypes.getPath();
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 2588038774760349328L, this);
            }
            throw e;
        }
    }

    /**
     * Delegates to the space's listener, inserting this member after language.
     * Inferencer.isApplicable, with the same parameter list, returns false instead of throwing
     * when inference fails.
     */
    @MethodMeta(method = -853190537823072468L)
    public boolean isApplicable(FileEntry file, Language language, Type type, Type[] arguments, int offset, int length, Type[] types, int etc, int extra) {
        try {
            if (traceEntry) {
                Integer integer = new Integer(offset);
                Integer integer2 = new Integer(length);
                Integer integer3 = new Integer(etc);
                Integer integer4 = new Integer(extra);
                Tracer.enterWithArgs(-2282469673094295916L, this, new Object[]{file, language, type, arguments, integer, integer2, types, integer3, integer4});
            }
            return this.space3.listener.isApplicable(file, language, this, type, arguments, offset, length, types, etc, extra);
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArgs(e, -2282469673094295916L, this, new Object[]{file, language, type, arguments, new Integer(offset), new Integer(length), types, new Integer(etc), new Integer(extra)});
            }
            throw e;
        }
    }

    /**
     * Bit 16, set by initialize() when its symbols argument is true.
     */
    @MethodMeta(method = -1004143863620811419L)
    public boolean isNullable() {
        try {
            if (traceEntry) {
                Tracer.enter(-3614131173700435015L, this);
            }
            this.ensureLoaded();
            return (this.getState().bits & 16) != 0;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -3614131173700435015L, this);
            }
            throw e;
        }
    }

    /**
     * After the full load, returns a flag that within this class only store(StoreInputStream)
     * sets.
     */
    @MethodMeta(method = -3037972364518137471L)
    public boolean isRecursive() {
        try {
            if (traceEntry) {
                Tracer.enter(-5632800406804275003L, this);
            }
            this.ensureFullyLoaded();
            return this.getState().recursive;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -5632800406804275003L, this);
            }
            throw e;
        }
    }

    /**
     * Reports a stored label only for members where isPrimitiveBound() holds.
     */
    @MethodMeta(method = 25726513489394648L)
    public boolean hasLabel() {
        try {
            if (traceEntry) {
                Tracer.enter(-2207241783543614840L, this);
            }
            if (!this.isPrimitiveBound()) {
                return false;
            }
            // A first read of a clean state marks it dirty and calls space3.notifyRemoved(this)
            // once. Later reads, and reads after setLabel() or setUid(), skip the notice because
            // dirty is already true.
            if (!this.getState().dirty) {
                this.getState().dirty = true;
                this.space3.notifyRemoved(this);
            }
            return this.getState().labelValid;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -2207241783543614840L, this);
            }
            throw e;
        }
    }

    /**
     * After the full load, returns parameter slot index, or throws EntityNotFoundException while
     * the slot is null, which is how initialize() leaves it. getPath() and haveSameParameters()
     * catch that exception; resolveArgumentAt() lets it through.
     */
    @MethodMeta(method = -1032266302486142583L)
    public Type getParameterType(int index) {
        try {
            if (traceEntry) {
                Tracer.enterWithInt(1128604939153816245L, this, index);
            }
            this.ensureFullyLoaded();
            if (this.getState().parameterTypes.get(index) != null) {
                return this.getState().parameterTypes.get(index);
            }
            throw new EntityNotFoundException();
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArg(e, 1128604939153816245L, this, new Integer(index));
            }
            throw sneakyThrow(e);
        }
    }

    /**
     * Applies AccessFlags.isEnumFlag to the access flags, after the header load getAccessFlags()
     * performs.
     */
    @MethodMeta(method = -3034341203999801896L)
    public boolean isPrimitiveKind() {
        try {
            if (traceEntry) {
                Tracer.enter(-2008579072978533208L, this);
            }
            return AccessFlags.isEnumFlag(this.getAccessFlags());
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -2008579072978533208L, this);
            }
            throw e;
        }
    }

    /**
     * Bit 1, set by configure() when its bounds argument is true.
     */
    @MethodMeta(method = 2194156204069088607L)
    public boolean isHidden() {
        try {
            if (traceEntry) {
                Tracer.enter(-2147829695271334733L, this);
            }
            this.ensureLoaded();
            return (this.getState().bits & 1) != 0;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -2147829695271334733L, this);
            }
            throw e;
        }
    }

    /**
     * After the full load, true only when captures exists and its getPath() value is above zero.
     * Members with captures are left out of override comparison.
     */
    @MethodMeta(method = -463244602320247311L)
    public boolean hasCapture() {
        try {
            if (traceEntry) {
                Tracer.enter(2581517521371435525L, this);
            }
            this.ensureFullyLoaded();
            if (this.getState().captures == null) {
                return false;
            }
            return this.getState().captures.getPath() > 0;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 2581517521371435525L, this);
            }
            throw e;
        }
    }

    // Used to read this object from storage
    @Override
    @MethodMeta(method = 3804626712940606572L)
    public void store(StoreInputStream stream) throws IOException {
        // Reads fields in exactly the order store(StoreOutputStream) writes them, after the base
        // class's own fields, so a change to either method must be mirrored in the other. owner
        // and erasure arrive as entity ids and are resolved through space3.getEntity; file arrives
        // as an id resolved through the file space.
        try {
            if (traceEntry) {
                Tracer.enterWithArg(3111933831701808148L, this, stream);
            }
            super.store(stream);
            this.entityId = stream.readInt();
            this.file = this.fileSpace.getFileEntry(stream.readInt());
            this.mode = stream.readInt();
            this.owner = (SourceType) this.space3.getEntity(stream.readInt());
            // A false flag leaves state as it was, so a member read without state builds an empty
            // State on first access and loads afresh.
            if (stream.readBoolean()) {
                this.state = new TypeParameter.State(null);
                this.state.nameId = stream.readInt();
                this.state.stamp = stream.readInt();
                this.state.rank = stream.readInt();
                this.state.paramCount = stream.readInt();
                this.state.sourceEnd = stream.readInt();
                this.state.offset = stream.readInt();
                this.state.spanLength = stream.readInt();
                this.state.depth = stream.readInt();
                this.state.ordinal = stream.readInt();
                this.state.startOffset = stream.readInt();
                this.state.endOffset = stream.readInt();
                this.state.erasure = (Type) this.space3.getEntity(stream.readInt());
                this.state.flags = stream.readInt();
                this.state.checked = stream.readBoolean();
                this.state.fullyLoaded = stream.readBoolean();
                this.state.headerLoaded = stream.readBoolean();
                this.state.tailLength = stream.readInt();
                // The label is preceded by its own presence flag, so a null label is written as
                // false and nothing else.
                if (stream.readBoolean()) {
                    this.state.label = stream.readUTF();
                }
                this.state.labelValid = stream.readBoolean();
                this.state.uid = stream.readLong();
                this.state.hasUid = stream.readBoolean();
                this.state.dirty = stream.readBoolean();
                this.state.recursive = stream.readBoolean();
                // captures and boundKinds share one presence flag and are read together.
                if (stream.readBoolean()) {
                    this.state.captures = new EntityIdList<>(this.space3, stream);
                    this.state.boundKinds = new ListOfInt(stream);
                }
                this.state.bits = stream.readInt();
                this.state.qualifierIndex = stream.readInt();
                this.state.variadic = stream.readBoolean();
                this.state.inferred = stream.readBoolean();
                if (stream.readBoolean()) {
                    this.state.parameterTypes = new EntityIdList<>(this.space3, stream);
                }
                if (stream.readBoolean()) {
                    this.state.kinds = new ListOfInt(stream);
                }
                if (stream.readBoolean()) {
                    this.state.nameIndexes = new ListOfInt(stream);
                }
                if (stream.readBoolean()) {
                    this.state.typeArguments = new EntityIdList<>(this.space3, stream);
                }
                if (stream.readBoolean()) {
                    this.state.supertypes = new EntitySet<>(this.space3, stream);
                }
                if (stream.readBoolean()) {
                    this.state.memberIndex = new IntEntityMap<>(this.space3, stream);
                }
                if (stream.readBoolean()) {
                    this.state.members = new EntitySet<>(this.space3, stream);
                }
                if (stream.readBoolean()) {
                    this.state.bounds = new EntityIdList<>(this.space3, stream);
                }
            }
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArg(e, 3111933831701808148L, this, stream);
            }
            throw e;
        }
    }

    // Used to store this object in storage
    @Override
    @MethodMeta(method = 2438514889165343888L)
    public void store(StoreOutputStream stream) throws IOException {
        // Writes the base fields, then id, file id, mode and owner id, then a presence flag and
        // the State fields. Each optional list and the label is preceded by a boolean, so the
        // reader knows whether its data follows.
        try {
            if (traceEntry) {
                Tracer.enterWithArg(2889495934643432664L, this, stream);
            }
            super.store(stream);
            stream.writeInt(this.entityId);
            stream.writeInt(this.file.getID());
            stream.writeInt(this.mode);
            // owner and erasure are stored as entity ids from space3, so the reader can only
            // restore entities that the space can return by id.
            stream.writeInt(this.space3.getEntityId(this.owner));
            TypeParameter.State state = this.state;
            // State is absent when nothing has touched it since construction, clearState() or
            // reset(); the reader then writes no state fields.
            stream.writeBoolean(state != null);
            if (this.state != null) {
                stream.writeInt(this.state.nameId);
                stream.writeInt(this.state.stamp);
                stream.writeInt(this.state.rank);
                stream.writeInt(this.state.paramCount);
                stream.writeInt(this.state.sourceEnd);
                stream.writeInt(this.state.offset);
                stream.writeInt(this.state.spanLength);
                stream.writeInt(this.state.depth);
                stream.writeInt(this.state.ordinal);
                stream.writeInt(this.state.startOffset);
                stream.writeInt(this.state.endOffset);
                stream.writeInt(this.space3.getEntityId(this.state.erasure));
                stream.writeInt(this.state.flags);
                stream.writeBoolean(this.state.checked);
                stream.writeBoolean(this.state.fullyLoaded);
                stream.writeBoolean(this.state.headerLoaded);
                stream.writeInt(this.state.tailLength);
                stream.writeBoolean(this.state.label != null);
                if (this.state.label != null) {
                    stream.writeUTF(this.state.label);
                }
                stream.writeBoolean(this.state.labelValid);
                stream.writeLong(this.state.uid);
                stream.writeBoolean(this.state.hasUid);
                stream.writeBoolean(this.state.dirty);
                stream.writeBoolean(this.state.recursive);
                // One flag covers both lists, so boundKinds must be non-null whenever captures is.
                stream.writeBoolean(this.state.captures != null);
                if (this.state.captures != null) {
                    this.state.captures.store(stream);
                    this.state.boundKinds.store(stream);
                }
                stream.writeInt(this.state.bits);
                stream.writeInt(this.state.qualifierIndex);
                stream.writeBoolean(this.state.variadic);
                stream.writeBoolean(this.state.inferred);
                stream.writeBoolean(this.state.parameterTypes != null);
                if (this.state.parameterTypes != null) {
                    this.state.parameterTypes.store(stream);
                }
                stream.writeBoolean(this.state.kinds != null);
                if (this.state.kinds != null) {
                    this.state.kinds.store(stream);
                }
                stream.writeBoolean(this.state.nameIndexes != null);
                if (this.state.nameIndexes != null) {
                    this.state.nameIndexes.store(stream);
                }
                stream.writeBoolean(this.state.typeArguments != null);
                if (this.state.typeArguments != null) {
                    this.state.typeArguments.store(stream);
                }
                stream.writeBoolean(this.state.supertypes != null);
                if (this.state.supertypes != null) {
                    this.state.supertypes.store(stream);
                }
                stream.writeBoolean(this.state.memberIndex != null);
                if (this.state.memberIndex != null) {
                    this.state.memberIndex.store(stream);
                }
                stream.writeBoolean(this.state.members != null);
                if (this.state.members != null) {
                    this.state.members.store(stream);
                }
                stream.writeBoolean(this.state.bounds != null);
                if (this.state.bounds != null) {
                    this.state.bounds.store(stream);
                }
            }
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArg(e, 2889495934643432664L, this, stream);
            }
            throw e;
        }
    }

    /**
     * Writes parameter slot index. parameterTypes must exist, which needs initialize() with
     * lowerBounds above zero or a stored list.
     */
    @MethodMeta(method = -3664691735790167371L)
    public void setParameterType(Type type, int index) {
        try {
            if (traceEntry) {
                Tracer.enterWithTwoArgs(-5611914834697443959L, this, type, new Integer(index));
            }
            this.getState().parameterTypes.set(index, type);
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithTwoArgs(e, -5611914834697443959L, this, type, new Integer(index));
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 381968630399305720L)
    public String getKey() {
        try {
            if (traceEntry) {
                Tracer.enter(-610629850453631736L, this);
            }
            return super.getKey();
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -610629850453631736L, this);
            }
            throw e;
        }
    }

    /**
     * Returns depth, which setMetrics() takes from its depth argument. It invalidates through the
     * space on every call.
     */
    @Override
    @MethodMeta(method = 3883312802023981935L)
    public int getBodyEndLine() {
        try {
            if (traceEntry) {
                Tracer.enter(-356919364698624525L, this);
            }
            this.space3.invalidate(this.getFile(), this.getLanguage());
            return this.getState().depth;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -356919364698624525L, this);
            }
            throw e;
        }
    }

    /**
     * Adds supertype to a set created on first use, ignoring the member itself. Any entry makes
     * hasSubtypeLoop() true and hasValidState() false, and is followed by the inherited-flag
     * searches and getAllSupertypes().
     */
    @MethodMeta(method = -1453666990070987695L)
    public void addSupertype(TypeParameter supertype) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(-1272945070096241283L, this, supertype);
            }
            if (supertype != this) {
                if (this.getState().supertypes == null) {
                    this.getState().supertypes = new EntitySet<>(this.space3);
                }
                this.getState().supertypes.add(supertype);
            }
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArg(e, -1272945070096241283L, this, supertype);
            }
            throw e;
        }
    }

    /**
     * Same gate and one-time dirty notice as hasLabel(). It returns the stored hasUid flag, which
     * getUid() needs before it hands out the value.
     */
    @MethodMeta(method = -6205549483128418399L)
    public boolean hasUid() {
        try {
            if (traceEntry) {
                Tracer.enter(2759757873497426085L, this);
            }
            if (!this.isPrimitiveBound()) {
                return false;
            }
            if (!this.getState().dirty) {
                this.getState().dirty = true;
                this.space3.notifyRemoved(this);
            }
            return this.getState().hasUid;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 2759757873497426085L, this);
            }
            throw e;
        }
    }

    /**
     * Reads boundKinds at index after a full load. Like captures, it exists only after reading
     * from storage.
     */
    @MethodMeta(method = -544430165589382400L)
    public int getBoundKind(int index) {
        try {
            if (traceEntry) {
                Tracer.enterWithInt(197132939461117760L, this, index);
            }
            this.ensureFullyLoaded();
            return this.getState().boundKinds.get(index);
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArg(e, 197132939461117760L, this, new Integer(index));
            }
            throw e;
        }
    }

    /**
     * Id from space.addEntity() in the six-argument constructor or from store(StoreInputStream).
     * It stays 0 on a three-argument instance that was never read.
     */
    @Override
    @MethodMeta(method = -1354906951002200681L)
    public int getId() {
        try {
            if (traceEntry) {
                Tracer.enter(-1888056629728817285L, this);
            }
            return this.entityId;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -1888056629728817285L, this);
            }
            throw e;
        }
    }

    /**
     * Writes the kind and the name identifier of parameter slot index. Both lists must exist,
     * which needs initialize() with lowerBounds above zero or stored lists.
     */
    @MethodMeta(method = 4377803040346183808L)
    public void setKind(int kind, int name, int index) {
        try {
            if (traceEntry) {
                Tracer.enterWithThreeArgs(-4883390612140234320L, this, new Integer(kind), new Integer(name), new Integer(index));
            }
            this.getState().kinds.set(index, kind);
            this.getState().nameIndexes.set(index, name);
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithThreeArgs(e, -4883390612140234320L, this, new Integer(kind), new Integer(name), new Integer(index));
            }
            throw e;
        }
    }

    /**
     * Counterpart of resolveMethod() for type-argument slot count; here a null type is not
     * replaced by the owner. With no variables to infer, resolveFieldType() answers. Otherwise the
     * listener's inferMethod does, receiving exceptions, flags and etc in the positions
     * Inferencer.inferMethod uses for the explicit type-argument array, its offset and its count.
     */
    @MethodMeta(method = 3849267020488353180L)
    public Type resolveArgument(FileEntry file, Language language, int count, Type type, Type[] arguments, int offset, int length, Type[] exceptions, int flags, int etc) {
        try {
            if (traceEntry) {
                Integer integer = new Integer(count);
                Integer integer2 = new Integer(offset);
                Integer integer3 = new Integer(length);
                Integer integer4 = new Integer(flags);
                Integer integer5 = new Integer(etc);
                Tracer.enterWithArgs(2131907787832545748L, this, new Object[]{file, language, integer, type, arguments, integer2, integer3, exceptions, integer4, integer5});
            }
            type = type.erasure();
            int arityFor = this.getArityFor(type);
            if (arityFor == 0) {
                return this.resolveFieldType(count, type);
            }
            return this.space3.listener.inferMethod(file, language, this, count, type, arguments, offset, length, exceptions, flags, etc);
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithArgs(e, 2131907787832545748L, this, new Object[]{file, language, new Integer(count), type, arguments, new Integer(offset), new Integer(length), exceptions, new Integer(flags), new Integer(etc)});
            }
            throw e;
        }
    }

    /**
     * False when the owner reports hasSiblingNested() or the member has any supertype. Otherwise
     * it is true when this member or any enclosing owner short of the outermost is valid.
     */
    @Override
    @MethodMeta(method = -2343011925502680639L)
    public boolean hasValidState() {
        try {
            if (traceEntry) {
                Tracer.enter(-2399267059656459915L, this);
            }
            if (this.getOwner().hasSiblingNested()) {
                return false;
            }
            if (this.hasSubtypeLoop()) {
                return false;
            }
            if (this.isValid()) {
                return true;
            }
            SourceType owner = this.getOwner();
            // Example: member invalid, owner O1 invalid, and O1's owner O2 valid and not outermost
            // gives true. If O2 were outermost, the loop would stop before testing it and the
            // result would be false.
            while (!owner.isOutermost()) {
                if (owner.isValid()) {
                    return true;
                }
                owner = owner.getOwner();
            }
            return false;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -2399267059656459915L, this);
            }
            throw e;
        }
    }

    // Optional text label
    @MethodMeta(method = -2916467344742026096L)
    public String getLabel() {
        // Returns null unless hasLabel() holds, even when a label was stored. The call can trigger
        // the one-time notice described at hasLabel().
        try {
            if (traceEntry) {
                Tracer.enter(3407421641063829696L, this);
            }
            if (!this.hasLabel()) {
                return null;
            }
            return this.getState().label;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, 3407421641063829696L, this);
            }
            throw e;
        }
    }

    /**
     * Tests flag bit 256 without loading and without looking at checked, unlike isMarkedDefault().
     */
    @MethodMeta(method = 1402831623460888788L)
    public boolean isOpenEnded() {
        try {
            if (traceEntry) {
                Tracer.enter(-2874395498936769684L, this);
            }
            return (this.getState().flags & 256) != 0;
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.fail(e, -2874395498936769684L, this);
            }
            throw e;
        }
    }

    /**
     * Same substitution as resolveFieldType(), but for parameter slot count, with a null type
     * meaning the owner. The inference code calls it for every parameter when counting variable
     * uses and when checking arguments.
     */
    @MethodMeta(method = 134458400440446753L)
    public Type resolveArgumentAt(Type type, int count) {
        try {
            if (traceEntry) {
                Tracer.enterWithTwoArgs(696816184945647141L, this, type, new Integer(count));
            }
            if (type == null) {
                type = this.getOwner();
            }
            // The range is checked before any lookup; for example, count 2 on a two-parameter
            // member throws EntityNotFoundException.
            if (count >= this.getParameterCount()) {
                throw new EntityNotFoundException();
            }
            Type parameterType = this.getParameterType(count);
            if (type.isSourceType()) {
                Type resolveMemberType = ((SourceType) type).resolveMemberType(this);
                if (!(type.isErased() || resolveMemberType.isErased()) || this.isRawType()) {
                    return !resolveMemberType.isCallEntity() ? parameterType : ((CallEntity) resolveMemberType).substitute(parameterType);
                } else {
                    return parameterType.unwrap();
                }
            } else {
                Type resolveMemberType2 = ((CallEntity) type).getGenericType().resolveMemberType(this);
                if (!(type.isErased() || resolveMemberType2.isErased()) || this.isRawType()) {
                    return !resolveMemberType2.isCallEntity() ? ((CallEntity) type).substitute(parameterType) : ((CallEntity) type).substitute(((CallEntity) resolveMemberType2).substitute(parameterType));
                } else {
                    return ((CallEntity) type).substitute(parameterType.unwrap());
                }
            }
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.failWithTwoArgs(e, 696816184945647141L, this, type, new Integer(count));
            }
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unchanged. T is
        // inferred as an unchecked type at each call site, which is why callers need no throws
        // clause. Callers write throw sneakyThrow(e) so that the statement always ends in a throw;
        // the method never actually returns.
        throw (T) thrown;
    }

    /**
     * Empty marker type accepted by the public State constructor. getState() and store() pass null
     * for it.
     */
    @ClassMeta(clazz = -5215563450973344225L, container = -2000027952479709936L, user = true)
    public static class Placeholder {
    }

    /**
     * Mutable per-member data behind TypeParameter.getState(). Every field is public and written
     * directly by TypeParameter, and the store() pair persists the fields in a fixed order.
     */
    @ClassMeta(clazz = 6054862146502191120L, container = 6054862146502191120L, user = true)
    private static class State {
        @TraceFlag
        private static boolean traceEntry;
        @ErrorFlag
        private static boolean traceErrors;
        /**
         * Flag word tested by the AccessFlags helpers and by direct bit tests (64, 256, 512,
         * 16384); distinct from bits.
         */
        @FieldMeta(field = 2788233985669318936L)
        public int flags;
        /**
         * Load marker for ensureLoaded(). It and fullyLoaded are persisted, so a member stored
         * after loading is not loaded again once read back.
         */
        @FieldMeta(field = -821024349735661576L)
        public boolean headerLoaded;
        @FieldMeta(field = 2427507583517812719L)
        public int paramCount;
        @FieldMeta(field = 1374955971858186368L)
        public boolean fullyLoaded;
        /**
         * Set by setLabel(), setUid() and the first hasLabel() or hasUid() call. The latter two
         * send space3.notifyRemoved() only while it is false.
         */
        @FieldMeta(field = 120021583313225088L)
        public boolean dirty;
        @FieldMeta(field = -4071151842190017404L)
        public int offset;
        @FieldMeta(field = 183998807153588855L)
        public int spanLength;
        @FieldMeta(field = 256840331493877092L)
        public String label;
        /**
         * One slot per parameter, sized by initialize()'s lowerBounds together with kinds and
         * nameIndexes; the three lists share indexes.
         */
        @FieldMeta(field = 3324745556688517632L)
        public EntityIdList<Type> parameterTypes;
        @FieldMeta(field = 477540871951513903L)
        public int tailLength;
        @FieldMeta(field = -2737196651623557792L)
        public int qualifierIndex;
        @FieldMeta(field = 3290788844348791287L)
        public boolean hasUid;
        @FieldMeta(field = -449875142450083315L)
        public ListOfInt kinds;
        @FieldMeta(field = -171688705810564064L)
        public int endOffset;
        @FieldMeta(field = -478827674025276845L)
        public int depth;
        @FieldMeta(field = 993503489946822360L)
        public boolean variadic;
        @FieldMeta(field = -3535808751555627421L)
        public int startOffset;
        @FieldMeta(field = 5030044260021096691L)
        public ListOfInt nameIndexes;
        @FieldMeta(field = 3714372802550385888L)
        public boolean inferred;
        @FieldMeta(field = 4462569625754586225L)
        public ListOfInt boundKinds;
        @FieldMeta(field = -1597642852091569504L)
        public boolean recursive;
        /**
         * Status bits from initialize() (64, 128, 8, 16) and from configure() (32, 1, 4, 2). Each
         * of those methods starts the word from zero.
         */
        @FieldMeta(field = 1961229937465479681L)
        public int bits;
        @FieldMeta(field = -2243615848266087005L)
        public EntitySet<ParameterizedType> members;
        /**
         * Value returned by getType(), set through setResultType() and persisted as an entity id.
         */
        @FieldMeta(field = -287199260949901704L)
        public Type erasure;
        @FieldMeta(field = -1361525548847680204L)
        public int nameId;
        /**
         * Type-argument slots, sized by initialize()'s offset argument and read by
         * getArgumentType().
         */
        @FieldMeta(field = 2238066207098245440L)
        public EntityIdList<Type> typeArguments;
        @FieldMeta(field = 1143920417156542752L)
        public int index;
        /**
         * Created on the first addSupertype(); a null set reads as empty in getSupertypes().
         */
        @FieldMeta(field = 691301428008217119L)
        public EntitySet<TypeParameter> supertypes;
        @FieldMeta(field = 2605735580417130315L)
        public long uid;
        /**
         * memberIndex, members and bounds are filled together by addMember(), keyed by identifier,
         * as a set and by slot respectively.
         */
        @FieldMeta(field = -6904134698443970640L)
        public IntEntityMap<ParameterizedType> memberIndex;
        @FieldMeta(field = -4129218045671696532L)
        public boolean labelValid;
        /**
         * Read by getBoundAt(), getCaptureCount() and hasCapture(). boundKinds travels with it
         * under one stored flag.
         */
        @FieldMeta(field = -1460943538065903760L)
        public EntityIdList<Type> captures;
        @FieldMeta(field = 980925886717828800L)
        public int stamp;
        @FieldMeta(field = -4673182818529586165L)
        public int rank;
        @FieldMeta(field = -2844205889440674213L)
        public int ordinal;
        /**
         * Set by configure() from its type argument; combined with flag bits 512 and 256 in
         * isPrimitiveBound() and isMarkedDefault().
         */
        @FieldMeta(field = 3677615330198673208L)
        public boolean checked;
        @FieldMeta(field = -2579753682753909760L)
        public int sourceEnd;
        @FieldMeta(field = -2243726760627188096L)
        public EntityIdList<ParameterizedType> bounds;

        static {
            Tracer.register(State.class);
        }

        /**
         * Both constructors run init(), which only traces, so every field starts at its Java
         * default: zero flags and metrics, false markers and null lists.
         */
        @MethodMeta(method = -846894057236842025L)
        private State() {
            init();
        }

        @MethodMeta(method = -65753778886795275L)
        public State(TypeParameter.Placeholder placeholder) {
            initFrom(placeholder);
        }

        private void init() {
            try {
                if (traceEntry) {
                    Tracer.enter(1092868739956440425L, null);
                }
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.fail(e, 1092868739956440425L, null);
                }
                throw e;
            }
        }

        private void initFrom(TypeParameter.Placeholder placeholder) {
            try {
                if (traceEntry) {
                    Tracer.enterWithArg(921403415086019635L, null, placeholder);
                }
                init();
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithArg(e, 921403415086019635L, null, placeholder);
                }
                throw e;
            }
        }
    }

    /**
     * Infers a member's type variables from call-site arguments. Each public entry point sets the
     * file and language, then runs checkInference(). That method records per-variable entries
     * through isSubtype(), isSupertype() and isSameType() and settles them with solve(). The entry
     * point then substitutes the results into the requested type with resolveType(). The bound
     * maps are fields reused across calls, so one Inferencer serves one inference at a time.
     */
    @ClassMeta(clazz = 3406119899327453499L, container = 3406119899327453499L, user = true)
    public static class Inferencer {
        @ErrorFlag
        private static boolean traceErrors;
        @TraceFlag
        private static boolean traceEntry;
        /**
         * The member's type variables from getMembers() for the current call. It is null until the
         * first checkInference(), and isSubtype(), isSupertype(), isSameType() and solve()
         * dereference it.
         */
        @FieldMeta(field = -37920940597133253L)
        private EntitySet<ParameterizedType> pending;
        /**
         * Set to false by every entry point and passed on to isAssignable(), which does not use it
         * for its result.
         */
        @FieldMeta(field = -3366108188337394644L)
        private boolean strictMode;
        /**
         * Variable id mapped to the number of times the variable appears as a direct type argument
         * of a parameter type, or 2 for other containment. recordIndex() refuses variables with no
         * entry.
         */
        @FieldMeta(field = 6374672124843157343L)
        private FunctionOfIntInt usageCounts;
        /**
         * Variable mapped to its chosen type. It is filled by solve() or directly from explicit
         * type arguments, and read by resolveType() and checkEqualities().
         */
        @FieldMeta(field = -3643315403233956585L)
        private EntityMap<ParameterizedType, Type> equalities;
        /**
         * Per-variable entries added by addLowerBound(). A variable can hold several, and solve()
         * narrows them to one.
         */
        @FieldMeta(field = -5194297545218901504L)
        private EntityMap<ParameterizedType, Type> upperBounds;
        /**
         * Per-variable entries added by addUpperBound(), which is how argument types arrive.
         * Several are merged by solve().
         */
        @FieldMeta(field = 5664681589127702925L)
        private EntityMap<ParameterizedType, Type> lowerBounds;
        /**
         * Variables fixed exactly by addEqualityBound(). Once fixed, a variable's entries in the
         * two bound maps are removed, and later bound calls only check against the solution.
         */
        @FieldMeta(field = 4397969208127735328L)
        private EntityMap<ParameterizedType, Type> solutions;
        @FieldMeta(field = -1614416748804144564L)
        private EntitySpace space;
        @FieldMeta(field = 1118213526176711980L)
        private Language language;
        @FieldMeta(field = 826218108907236060L)
        private FileEntry file;
        /**
         * Variable id mapped to the variance recorded by recordIndex(). resolveType() applies it
         * when it rebuilds instantiations.
         */
        @FieldMeta(field = 2184083441142093792L)
        private FunctionOfIntInt assignedIndex;

        static {
            Tracer.register(Inferencer.class);
        }

        /**
         * Creates every map except pending, which checkInference() supplies. file and language
         * stay null until an entry point sets them.
         */
        @MethodMeta(method = 25218144069032997L)
        public Inferencer(EntitySpace entitySpace) {
            try {
                if (traceEntry) {
                    Tracer.enterWithArg(585510178329887225L, null, entitySpace);
                }
                this.assignedIndex = new FunctionOfIntInt();
                this.space = entitySpace;
                this.usageCounts = new FunctionOfIntInt();
                this.equalities = new EntityMap<>(entitySpace);
                this.lowerBounds = new EntityMap<>(entitySpace);
                this.upperBounds = new EntityMap<>(entitySpace);
                this.solutions = new EntityMap<>(entitySpace);
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithArg(e, 585510178329887225L, null, entitySpace);
                }
                throw e;
            }
        }

        /**
         * Checks whether the first type can be used where the second is expected, recording
         * entries for pending variables on the way. checkInference() calls it with the argument
         * type first and the parameter type second. Variance values are compared as numbers, with
         * 1 and 2 always handled alike.
         */
        @MethodMeta(method = 5673167033162457504L)
        private boolean isSubtype(Type parent, Type child) {
            try {
                if (traceEntry) {
                    Tracer.enterWithTwoArgs(310151543915196345L, this, parent, child);
                }
                // A first type whose getSemantic() is 2 is accepted without recording anything.
                // isSupertype(), isSameType() and the three bound methods treat 2 the same way on
                // their bound-side type.
                if (parent.getSemantic() == 2) {
                    return true;
                }
                if (parent == child) {
                    return true;
                }
                // When the second type is a pending variable, addUpperBound() checks the first
                // type against the variable's upperBounds entries and files it under lowerBounds.
                // A ParameterizedType that is not pending must be assignable outright.
                if (child.isParameterizedType()) {
                    if (this.pending.contains(child)) {
                        return this.addUpperBound((ParameterizedType) child, parent);
                    }
                    return this.isAssignable(this.file, this.language, parent, child, this.strictMode);
                }
                // Second type not an instantiation: two reference types recurse on their element
                // types. A primitive element on the first side requires a primitive element on the
                // second, so a primitive array against a class-type array fails here. A reference
                // type against a non-reference fails, and everything else is plain assignability.
                if (!child.isCallEntity()) {
                    if (child.isReferenceType()) {
                        if (parent.isReferenceType()) {
                            Type parentElement = ((ReferenceType) parent).getElementType();
                            Type childElement = ((ReferenceType) child).getElementType();
                            if (parentElement.isPrimitiveType() && !childElement.isPrimitiveType()) {
                                return false;
                            }
                            return this.isSubtype(parentElement, childElement);
                        }
                        return false;
                    }
                    return this.isAssignable(this.file, this.language, parent, child, this.strictMode);
                }
                if (parent.isCallEntity()) {
                    SourceType genericType = ((CallEntity) child).getGenericType();
                    if (genericType == ((CallEntity) parent).getGenericType()) {
                        Type[] arguments = ((CallEntity) child).getTypeArguments();
                        Type[] arguments2 = ((CallEntity) parent).getTypeArguments();
                        int[] variances = ((CallEntity) child).getVariances();
                        int[] variances2 = ((CallEntity) parent).getVariances();
                        for (int i = 0; i < arguments.length; i++) {
                            int parentVariance = variances2[i];
                            // Variance 0 on the first type's argument: the second type's variance
                            // decides whether the pair must be the same type (0), pass isSubtype
                            // in the same direction (1 or 2) or pass isSupertype (3).
                            if (parentVariance == 0) {
                                int childVariance = variances[i];
                                if (childVariance == 0) {
                                    if (!this.isSameType(arguments2[i], arguments[i])) {
                                        return false;
                                    }
                                } else if (childVariance == 1 || childVariance == 2) {
                                    if (!this.isSubtype(arguments2[i], arguments[i])) {
                                        return false;
                                    }
                                } else if (childVariance == 3 && !this.isSupertype(arguments2[i], arguments[i])) {
                                    return false;
                                }
                            } else if (parentVariance == 1 || parentVariance == 2) {
                                int childVariance = variances[i];
                                if (childVariance == 0) {
                                    if (!arguments[i].isParameterizedType() || !this.pending.contains(arguments[i])) {
                                        return false;
                                    }
                                    // recordIndex() ties the variable to the first side's
                                    // variance. It fails for a variable never seen in a parameter
                                    // type, or one already tied to another value, and the binding
                                    // is then not attempted.
                                    if (this.recordIndex(arguments[i], variances2[i])) {
                                        return this.addEqualityBound((ParameterizedType) arguments[i], arguments2[i]);
                                    }
                                    return false;
                                }
                                if (childVariance == 1 || childVariance == 2) {
                                    if (!this.isSubtype(arguments2[i], arguments[i])) {
                                        return false;
                                    }
                                } else if (childVariance == 3) {
                                    return false;
                                }
                            } else if (parentVariance == 3) {
                                int childVariance = variances[i];
                                if (childVariance == 0) {
                                    if (!arguments[i].isParameterizedType() || !this.pending.contains(arguments[i])) {
                                        return false;
                                    }
                                    if (this.recordIndex(arguments[i], variances2[i])) {
                                        return this.addEqualityBound((ParameterizedType) arguments[i], arguments2[i]);
                                    }
                                    return false;
                                }
                                if (childVariance == 1 || childVariance == 2) {
                                    SourceType defaultType;
                                    try {
                                        if (false) {
                                            throw (EntityNotFoundException) null;
                                        }
                                        defaultType = this.space.getDefaultTypeDeclaration(this.file, this.language);
                                    } catch (EntityNotFoundException unused) {
                                        continue;
                                    }
                                    return arguments[i] == defaultType;
                                }
                                if (childVariance == 3 && !this.isSupertype(arguments2[i], arguments[i])) {
                                    return false;
                                }
                            }
                        }
                        return true;
                    }
                    // Different generic types. The first type's inherited types are searched for
                    // the second type itself, its generic source type, or an instantiation of the
                    // same generic. Such an instantiation is substituted through the first type
                    // and compared again, and a substitution that throws moves on to the next
                    // entry. Finding nothing falls back to assignability.
                    EntitySet<? extends Type> supertypes = ((CallEntity) parent).getInheritedTypes();
                    supertypes.cursor.rewind();
                    while (supertypes.cursor.hasNext()) {
                        Type supertype = supertypes.cursor.next();
                        if (supertype == child) {
                            return true;
                        }
                        if (supertype.isSourceType()) {
                            if (supertype == genericType) {
                                return true;
                            }
                            continue;
                        }
                        if (((CallEntity) supertype).getGenericType() == genericType) {
                            try {
                                if (false) {
                                    throw (EntityNotFoundException) null;
                                }
                                return this.isSubtype(((CallEntity) parent).substitute(supertype), child);
                            } catch (EntityNotFoundException unused) {
                            }
                        }
                    }
                    return this.isAssignable(this.file, this.language, parent, child, this.strictMode);
                }
                // First side a source type against an instantiation. Success comes from matching
                // its generic type, compatibility with either form, or an erased source type
                // contained in the generic. After that, the first supertype-list entry with the
                // same generic is recursed on, and the last resort is assignability.
                if (parent.isSourceType()) {
                    if (parent == ((CallEntity) child).getGenericType()) {
                        return true;
                    }
                    if (parent.isCompatibleWith(this.file, this.language, child)) {
                        return true;
                    }
                    if (parent.isCompatibleWith(this.file, this.language, ((CallEntity) child).getGenericType())) {
                        return true;
                    }
                    if (parent.isErased() && ((SourceType) parent).isContainedIn(((CallEntity) child).getGenericType())) {
                        return true;
                    }
                    EntitySet<? extends Type> supertypeList = ((SourceType) parent).getSupertypeList();
                    supertypeList.cursor.rewind();
                    while (supertypeList.cursor.hasNext()) {
                        Type next = supertypeList.cursor.next();
                        if (next == child) {
                            return true;
                        }
                        if (next.isCallEntity() && ((CallEntity) next).getGenericType() == ((CallEntity) child).getGenericType()) {
                            return this.isSubtype(next, child);
                        }
                    }
                    return this.isAssignable(this.file, this.language, parent, child, this.strictMode);
                }
                // First side a binding entity: the first bound whose unwrapped form is assignable
                // to the unwrapped second type is recursed on. Bounds that cannot be found are
                // skipped, and when none passes the result is plain assignability.
                if (parent.isBindingEntity()) {
                    int count = ((BindingEntity) parent).getBoundCount();
                    for (int i = 0; i < count; i++) {
                        try {
                            if (false) {
                                throw (EntityNotFoundException) null;
                            }
                            Type bound = ((BindingEntity) parent).getBoundAt(i);
                            if (this.isAssignable(this.file, this.language, bound.unwrap(), child.unwrap(), this.strictMode)) {
                                return this.isSubtype(bound, child);
                            }
                        } catch (EntityNotFoundException unused) {
                        }
                    }
                    return this.isAssignable(this.file, this.language, parent, child, this.strictMode);
                }
                // A reference type with a non-null set of compatible types from the space succeeds
                // only if every member of that set passes isSubtype against the second type; an
                // empty set gives true.
                if (!parent.isParameterizedType()) {
                    if (parent.isReferenceType()) {
                        EntitySet<? extends Type> compatibleTypes = this.space.getCompatibleTypes(this.file, this.language, (ReferenceType) parent);
                        if (compatibleTypes != null) {
                            compatibleTypes.cursor.rewind();
                            while (compatibleTypes.cursor.hasNext()) {
                                if (!this.isSubtype(compatibleTypes.cursor.next(), child)) {
                                    return false;
                                }
                            }
                            return true;
                        }
                        return this.isAssignable(this.file, this.language, parent, child, this.strictMode);
                    }
                    return this.isAssignable(this.file, this.language, parent, child, this.strictMode);
                }
                // Remaining case, the first side a ParameterizedType: handled like the
                // binding-entity case over its type arguments, but with no fallback, so no
                // assignable argument gives false.
                int count = ((ParameterizedType) parent).getTypeArgCount();
                for (int i = 0; i < count; i++) {
                    try {
                        if (false) {
                            throw (EntityNotFoundException) null;
                        }
                        Type bound = ((ParameterizedType) parent).getTypeArgument(i);
                        if (this.isAssignable(this.file, this.language, bound.unwrap(), child.unwrap(), this.strictMode)) {
                            return this.isSubtype(bound, child);
                        }
                    } catch (EntityNotFoundException unused) {
                    }
                }
                return false;
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithTwoArgs(e, 310151543915196345L, this, parent, child);
                }
                throw e;
            }
        }

        /**
         * Checks a chosen solution against the variable's own type arguments. Each argument is
         * projected through the call-site type and resolved with the current equalities, and the
         * solution must be assignable to each result. A variable with no type arguments passes. An
         * EntityNotFoundException while counting, projecting or resolving also counts as a pass
         * and ends the loop early.
         */
        @MethodMeta(method = -289239391096265376L)
        private boolean checkArguments(TypeParameter member, Type type, ParameterizedType variable, Type solution) {
            try {
                if (traceEntry) {
                    Tracer.enterWithFourArgs(997154807199754729L, this, member, type, variable, solution);
                }
                try {
                    if (false) {
                        throw (EntityNotFoundException) null;
                    }
                    int count = variable.getTypeArgCount();
                    for (int i = 0; i < count; i++) {
                        if (!this.isAssignable(this.file, this.language, solution, this.resolveType(variable.projectArgument(type, i)), this.strictMode)) {
                            return false;
                        }
                    }
                    return true;
                } catch (EntityNotFoundException unused) {
                }
                return true;
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithFourArgs(e, 997154807199754729L, this, member, type, variable, solution);
                }
                throw e;
            }
        }

        /**
         * Mirror of isSubtype(): checks whether the second type can be used where the first is
         * expected. A pending second type gets the first type filed under upperBounds through
         * addLowerBound(). Plain cases fall back to assignability of the second type to the first.
         */
        @MethodMeta(method = 5614163771903691637L)
        private boolean isSupertype(Type left, Type right) {
            try {
                if (traceEntry) {
                    Tracer.enterWithTwoArgs(-7480364679176843548L, this, left, right);
                }
                if (left.getSemantic() == 2) {
                    return true;
                }
                if (left == right) {
                    return true;
                }
                if (right.isParameterizedType()) {
                    if (this.pending.contains(right)) {
                        return this.addLowerBound((ParameterizedType) right, left);
                    }
                    return this.isAssignable(this.file, this.language, right, left, this.strictMode);
                }
                if (!right.isCallEntity()) {
                    if (right.isReferenceType()) {
                        if (left.isReferenceType()) {
                            Type leftElement = ((ReferenceType) left).getElementType();
                            Type rightElement = ((ReferenceType) right).getElementType();
                            if (leftElement.isPrimitiveType() && !rightElement.isPrimitiveType()) {
                                return false;
                            }
                            return this.isSupertype(leftElement, rightElement);
                        }
                        return this.isAssignable(this.file, this.language, right, left, this.strictMode);
                    }
                    return this.isAssignable(this.file, this.language, right, left, this.strictMode);
                }
                if (left.isCallEntity()) {
                    SourceType rightGeneric = ((CallEntity) right).getGenericType();
                    SourceType genericType = ((CallEntity) left).getGenericType();
                    if (rightGeneric == genericType) {
                        Type[] arguments = ((CallEntity) right).getTypeArguments();
                        Type[] arguments2 = ((CallEntity) left).getTypeArguments();
                        int[] variances = ((CallEntity) right).getVariances();
                        int[] variances2 = ((CallEntity) left).getVariances();
                        for (int i = 0; i < arguments.length; i++) {
                            int rightVariance = variances[i];
                            if (rightVariance == 0) {
                                int leftVariance = variances2[i];
                                if (leftVariance == 0) {
                                    if (!this.isSameType(arguments2[i], arguments[i])) {
                                        return false;
                                    }
                                } else if (leftVariance == 1 || leftVariance == 2) {
                                    if (!this.isSupertype(arguments2[i], arguments[i])) {
                                        return false;
                                    }
                                } else if (leftVariance == 3 && !this.isSubtype(arguments2[i], arguments[i])) {
                                    return false;
                                }
                            } else if (rightVariance == 1 || rightVariance == 2) {
                                int leftVariance = variances2[i];
                                if (leftVariance == 0) {
                                    return false;
                                }
                                // Read the ternary as follows: with variance 1 or 2 on the first
                                // side, the pair fails when isSupertype on the arguments fails;
                                // with variance 3 it fails outright.
                                if (leftVariance != 1 && leftVariance != 2 ? leftVariance == 3 : !this.isSupertype(arguments2[i], arguments[i])) {
                                    return false;
                                }
                            } else if (rightVariance == 3) {
                                int leftVariance = variances2[i];
                                if (leftVariance == 0) {
                                    return false;
                                }
                                // Variance 3 on the second side against 1 or 2 on the first: the
                                // result is whether the first side's argument is the default type
                                // declaration. A lookup that throws moves on to the next argument.
                                if (leftVariance == 1 || leftVariance == 2) {
                                    SourceType defaultType;
                                    try {
                                        if (false) {
                                            throw (EntityNotFoundException) null;
                                        }
                                        defaultType = this.space.getDefaultTypeDeclaration(this.file, this.language);
                                    } catch (EntityNotFoundException unused) {
                                        continue;
                                    }
                                    return arguments2[i] == defaultType;
                                }
                                if (leftVariance == 3) {
                                    if (!this.isSubtype(arguments2[i], arguments[i])) {
                                        return false;
                                    }
                                }
                            }
                        }
                        return true;
                    }
                    EntitySet<? extends Type> supertypes = ((CallEntity) right).getInheritedTypes();
                    supertypes.cursor.rewind();
                    while (supertypes.cursor.hasNext()) {
                        Type supertype = supertypes.cursor.next();
                        if (supertype == left) {
                            return true;
                        }
                        if (supertype.isSourceType()) {
                            if (supertype == genericType) {
                                return true;
                            }
                            continue;
                        }
                        if (((CallEntity) supertype).getGenericType() == genericType) {
                            try {
                                if (false) {
                                    throw (EntityNotFoundException) null;
                                }
                                return this.isSupertype(left, ((CallEntity) right).substitute(supertype));
                            } catch (EntityNotFoundException unused) {
                            }
                        }
                    }
                    return this.isAssignable(this.file, this.language, right, left, this.strictMode);
                }
                // First side neither an instantiation nor a source type: assignability of the
                // second to the first decides.
                if (!left.isSourceType()) {
                    return this.isAssignable(this.file, this.language, right, left, this.strictMode);
                }
                if (left == ((CallEntity) right).getGenericType()) {
                    return true;
                }
                // First side a source type not equal to the instantiation's generic: the
                // instantiation's inherited types are scanned for it or for an instantiation of
                // it, which is substituted and compared again before the assignability fallback.
                EntitySet<? extends Type> supertypes = ((CallEntity) right).getInheritedTypes();
                supertypes.cursor.rewind();
                while (supertypes.cursor.hasNext()) {
                    Type supertype = supertypes.cursor.next();
                    if (supertype == left) {
                        return true;
                    }
                    if (supertype.isSourceType()) {
                        if (supertype == left) {
                            return true;
                        }
                        continue;
                    }
                    if (((CallEntity) supertype).getGenericType() == left) {
                        try {
                            if (false) {
                                throw (EntityNotFoundException) null;
                            }
                            return this.isSupertype(left, ((CallEntity) right).substitute(supertype));
                        } catch (EntityNotFoundException unused) {
                        }
                    }
                }
                return this.isAssignable(this.file, this.language, right, left, this.strictMode);
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithTwoArgs(e, -7480364679176843548L, this, left, right);
                }
                throw e;
            }
        }

        /**
         * Files parent as an upperBounds entry of the variable. With a solution already present,
         * it only checks that the solution is assignable to parent. Otherwise every existing
         * lowerBounds entry must be assignable to parent before the entry is added with
         * putIfAbsent. isSupertype() reaches it when its second type is pending.
         */
        @MethodMeta(method = 4289314158256655253L)
        private boolean addLowerBound(ParameterizedType type, Type parent) {
            Type bound = parent;
            try {
                if (traceEntry) {
                    Tracer.enterWithTwoArgs(-5808860083545445856L, this, type, parent);
                }
                if (parent.getSemantic() == 2) {
                    return true;
                }
                // A primitive is boxed through the language's type system so it can be compared
                // with reference bounds. When box() throws, the primitive is kept as it is.
                if (parent.isPrimitiveType()) {
                    try {
                        if (false) {
                            throw (EntityNotFoundException) null;
                        }
                        bound = this.language.getTypeSystem().box(this.file, parent);
                    } catch (EntityNotFoundException unused) {
                        bound = parent;
                    }
                }
                if (this.solutions.containsKey(type)) {
                    return this.isAssignable(this.file, this.language, this.solutions.get(type), bound, this.strictMode);
                }
                this.lowerBounds.cursor.seekTo(type);
                while (this.lowerBounds.cursor.hasNext()) {
                    Type next = this.lowerBounds.cursor.value();
                    if (!this.isAssignable(this.file, this.language, next, bound, this.strictMode)) {
                        return false;
                    }
                }
                this.upperBounds.putIfAbsent(type, bound);
                return true;
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithTwoArgs(e, -5808860083545445856L, this, type, bound);
                }
                throw e;
            }
        }

        /**
         * Mirror of addLowerBound(): files child under lowerBounds. If a solution exists, child
         * must be assignable to it; otherwise child must be assignable to every existing
         * upperBounds entry. Example: argument A against parameter variable T whose upperBounds
         * hold B requires A to be assignable to B.
         */
        @MethodMeta(method = 106645167220272156L)
        private boolean addUpperBound(ParameterizedType type, Type child) {
            Type bound = child;
            try {
                if (traceEntry) {
                    Tracer.enterWithTwoArgs(907209392319052011L, this, type, child);
                }
                if (child.getSemantic() == 2) {
                    return true;
                }
                if (child.isPrimitiveType()) {
                    try {
                        if (false) {
                            throw (EntityNotFoundException) null;
                        }
                        bound = this.language.getTypeSystem().box(this.file, child);
                    } catch (EntityNotFoundException unused) {
                        bound = child;
                    }
                }
                if (this.solutions.containsKey(type)) {
                    return this.isAssignable(this.file, this.language, bound, this.solutions.get(type), this.strictMode);
                }
                this.upperBounds.cursor.seekTo(type);
                while (this.upperBounds.cursor.hasNext()) {
                    Type next = this.upperBounds.cursor.value();
                    if (!this.isAssignable(this.file, this.language, bound, next, this.strictMode)) {
                        return false;
                    }
                }
                this.lowerBounds.putIfAbsent(type, bound);
                return true;
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithTwoArgs(e, 907209392319052011L, this, type, bound);
                }
                throw e;
            }
        }

        /**
         * Turns the collected entries into one type per pending variable and stores it in
         * equalities. A fixed solution wins, then a single entry, then the narrowest of several
         * upperBounds entries or a merge of several lowerBounds entries, and otherwise the
         * variable's wrapper from the space. It returns false only when two upperBounds entries
         * are unrelated by assignability.
         */
        @MethodMeta(method = 5567933139725159880L)
        private boolean solve() {
            try {
                if (traceEntry) {
                    Tracer.enter(-3068311044750028369L, this);
                }
                this.equalities.clear();
                this.pending.cursor.rewind();
                while (this.pending.cursor.hasNext()) {
                    ParameterizedType next = this.pending.cursor.next();
                    TypeParameterReference wrapper = this.space.getWrapper(next);
                    Type type;
                    if (this.solutions.containsKey(next)) {
                        type = this.solutions.get(next);
                    } else if (this.lowerBounds.count(next) == 0) {
                        if (this.upperBounds.count(next) == 1) {
                            type = this.upperBounds.get(next);
                        } else if (this.upperBounds.count(next) > 1) {
                            // pick the most specific upper bound; unrelated bounds cannot be solved
                            this.upperBounds.cursor.seekTo(next);
                            // The bare hasNext() positions the cursor on the first entry, whose
                            // value starts the pick; each further entry replaces it when
                            // assignable to it. Example: entries A then B, with B assignable to A,
                            // pick B. Two entries where neither is assignable to the other return
                            // false.
                            this.upperBounds.cursor.hasNext();
                            type = this.upperBounds.cursor.value();
                            while (this.upperBounds.cursor.hasNext()) {
                                Type bound = this.upperBounds.cursor.value();
                                if (this.isAssignable(this.file, this.language, bound, type, this.strictMode)) {
                                    type = bound;
                                    continue;
                                }
                                if (!this.isAssignable(this.file, this.language, type, bound, this.strictMode)) {
                                    return false;
                                }
                            }
                        } else {
                            // No entries at all give the wrapper the space supplies for the
                            // variable.
                            type = wrapper;
                        }
                    } else if (this.lowerBounds.count(next) == 1) {
                        type = this.lowerBounds.get(next);
                    } else if (this.lowerBounds.count(next) > 1) {
                        // Several lowerBounds entries: merged starts as the wrapper. The first
                        // pass may replace it with the default type declaration, and the merge
                        // pass runs only while merged is still the wrapper.
                        Type merged = wrapper;
                        int dimensions = -1;
                        try {
                            if (false) {
                                throw (EntityNotFoundException) null;
                            }
                            // lower bounds mixing arrays of different dimensions fall back to the default type
                            this.lowerBounds.cursor.seekTo(next);
                            while (this.lowerBounds.cursor.hasNext()) {
                                Type bound = this.lowerBounds.cursor.value();
                                if (bound.isReferenceType()) {
                                    // getKind() of a reference type serves as its dimension count
                                    // here. It is the same number the end of this branch uses to
                                    // wrap the merged element type again.
                                    int boundDimensions = ((ReferenceType) bound).getKind();
                                    if (dimensions != -1 && dimensions != boundDimensions) {
                                        merged = this.space.getDefaultTypeDeclaration(this.file, this.language);
                                    }
                                    dimensions = boundDimensions;
                                } else if (dimensions != -1) {
                                    merged = this.space.getDefaultTypeDeclaration(this.file, this.language);
                                }
                            }
                            if (merged == wrapper) {
                                // otherwise take the common supertype of the element types
                                this.lowerBounds.cursor.seekTo(next);
                                while (this.lowerBounds.cursor.hasNext()) {
                                    Type bound = this.lowerBounds.cursor.value();
                                    if (bound.isReferenceType()) {
                                        bound = ((ReferenceType) bound).getElementType();
                                    }
                                    // merged widens as entries arrive. An entry that merged is
                                    // assignable to replaces it, an entry assignable to merged
                                    // leaves it, and an unrelated entry yields their
                                    // commonSupertype. Example: merged X and next element Y, with
                                    // X assignable to Y, make merged Y.
                                    if (merged != null && !this.isAssignable(this.file, this.language, merged, bound, this.strictMode)) {
                                        if (this.isAssignable(this.file, this.language, bound, merged, this.strictMode)) {
                                            continue;
                                        }
                                        merged = bound.commonSupertype(this.file, this.language, merged);
                                    } else {
                                        merged = bound;
                                    }
                                }
                                // Restores the array depth: each getTypeInstance(merged, 1) adds
                                // one level, so dimensions 2 applies it twice, and -1 means no
                                // reference entry was seen. A lookup that throws anywhere in this
                                // branch leaves merged as it stood.
                                if (dimensions != -1) {
                                    for (int i = 0; i < dimensions; i++) {
                                        merged = this.space.getTypeInstance(merged, 1);
                                    }
                                }
                            }
                        } catch (EntityNotFoundException unused) {
                        }
                        type = merged;
                    } else {
                        type = wrapper;
                    }
                    // When the language's type system does not substitute defaults, the variable
                    // itself is kept instead of the wrapper, so resolveType() leaves it in place.
                    if (type == wrapper && !this.language.getTypeSystem().isDefaultSubstituted()) {
                        type = next;
                    }
                    this.equalities.put(next, type);
                }
                return true;
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.fail(e, -3068311044750028369L, this);
                }
                throw e;
            }
        }

        /**
         * Ties a pending variable, by id, to the value passed as name. Variables with no usage
         * count are refused, and so are variables already tied to a different value. Otherwise the
         * value is stored, and repeating the same value succeeds. Example: 1 then 1 gives true
         * twice, then 3 gives false.
         */
        @MethodMeta(method = 146341166620206312L)
        private boolean recordIndex(Type type, int name) {
            try {
                if (traceEntry) {
                    Tracer.enterWithTwoArgs(495886318566629265L, this, type, new Integer(name));
                }
                if (!this.usageCounts.containsKey(type.getId())) {
                    return false;
                }
                if (this.assignedIndex.containsKey(type.getId()) && this.assignedIndex.get(type.getId()) != name) {
                    return false;
                }
                this.assignedIndex.put(type.getId(), name);
                return true;
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithTwoArgs(e, 495886318566629265L, this, type, new Integer(name));
                }
                throw e;
            }
        }

        // Resolves type using constraint solutions
        @MethodMeta(method = 1938517225019263665L)
        private Type resolveType(Type type) {
            // Applies the equalities to a type. A ParameterizedType is swapped for its entry or
            // kept. An instantiation is rebuilt through space.specialize, with each argument
            // resolved recursively and its variance replaced by any value recordIndex() stored. A
            // reference type is rebuilt around its resolved element, and other types pass through.
            try {
                if (traceEntry) {
                    Tracer.enterWithArg(2969212144020827088L, this, type);
                }
                if (type.isParameterizedType()) {
                    if (this.equalities.containsKey((ParameterizedType) type)) {
                        return this.equalities.get((ParameterizedType) type);
                    }
                    return type;
                } else if (type.isCallEntity()) {
                    Type[] arguments = ((CallEntity) type).getTypeArguments();
                    Type[] typeArr = new Type[arguments.length];
                    int[] variances = ((CallEntity) type).getVariances();
                    int[] iArr = new int[arguments.length];
                    for (int i = 0; i < arguments.length; i++) {
                        typeArr[i] = this.resolveType(arguments[i]);
                        iArr[i] = variances[i];
                        // The override is looked up by the id of the argument before resolution,
                        // that is, the variable that was bound.
                        if (this.assignedIndex.containsKey(arguments[i].getId())) {
                            iArr[i] = this.assignedIndex.get(arguments[i].getId());
                        }
                    }
                    return this.space.specialize(((CallEntity) type).getGenericType(), typeArr, iArr);
                } else if (type.isReferenceType()) {
                    // Each call rebuilds one level with getTypeInstance(..., 1); deeper arrays are
                    // rebuilt because the element resolves recursively, one level per call.
                    return this.space.getTypeInstance(this.resolveType(((ReferenceType) type).getElementType()), 1);
                } else {
                    return type;
                }
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithArg(e, 2969212144020827088L, this, type);
                }
                throw e;
            }
        }

        /**
         * Equality check that binds pending variables: a pending second type is fixed to the first
         * through addEqualityBound(). Reference types compare element types. Instantiations of the
         * same generic need identical variances and pairwise equal arguments, and everything else
         * compares identity.
         */
        @MethodMeta(method = -2966005374563592024L)
        private boolean isSameType(Type type, Type type2) {
            try {
                if (traceEntry) {
                    Tracer.enterWithTwoArgs(123011777460376755L, this, type, type2);
                }
                if (type.getSemantic() == 2) {
                    return true;
                }
                if (type == type2) {
                    return true;
                }
                if (type2.isParameterizedType()) {
                    if (this.pending.contains(type2)) {
                        return this.addEqualityBound((ParameterizedType) type2, type);
                    }
                    return type == type2;
                } else if (type2.isReferenceType()) {
                    if (type.isReferenceType()) {
                        return this.isSameType(((ReferenceType) type).getElementType(), ((ReferenceType) type2).getElementType());
                    }
                    return false;
                } else if (type2.isCallEntity()) {
                    if (type.isCallEntity() && ((CallEntity) type2).getGenericType() == ((CallEntity) type).getGenericType()) {
                        Type[] arguments = ((CallEntity) type2).getTypeArguments();
                        Type[] arguments2 = ((CallEntity) type).getTypeArguments();
                        int[] variances = ((CallEntity) type2).getVariances();
                        int[] variances2 = ((CallEntity) type).getVariances();
                        for (int i = 0; i < arguments2.length; i++) {
                            if (variances[i] != variances2[i]) {
                                return false;
                            }
                            if (!this.isSameType(arguments2[i], arguments[i])) {
                                return false;
                            }
                        }
                        return true;
                    }
                    return false;
                } else {
                    return type == type2;
                }
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithTwoArgs(e, 123011777460376755L, this, type, type2);
                }
                throw e;
            }
        }

        /**
         * Runs checkArguments() over every equalities entry in map order and fails on the first
         * one that does not fit; an empty map passes.
         */
        @MethodMeta(method = 189615642652146960L)
        private boolean checkEqualities(TypeParameter member, Type type) {
            try {
                if (traceEntry) {
                    Tracer.enterWithTwoArgs(2969470565006014707L, this, member, type);
                }
                this.equalities.cursor.rewind();
                while (this.equalities.cursor.hasNext()) {
                    if (!this.checkArguments(member, type, this.equalities.cursor.key(), this.equalities.cursor.value())) {
                        return false;
                    }
                }
                return true;
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithTwoArgs(e, 2969470565006014707L, this, member, type);
                }
                throw e;
            }
        }

        /**
         * The single assignability test used throughout the Inferencer: true when the first type
         * is assignable to the second in this file and language. The boolean argument only appears
         * in tracing.
         */
        @MethodMeta(method = -704136921522239232L)
        private boolean isAssignable(FileEntry fileEntry, Language language, Type type, Type type2, boolean z) {
            try {
                if (traceEntry) {
                    Tracer.enterWithFiveArgs(-8576357606784801915L, this, fileEntry, language, type, type2, new Boolean(z));
                }
                return type.isAssignableTo(fileEntry, language, type2);
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithFiveArgs(e, -8576357606784801915L, this, fileEntry, language, type, type2, new Boolean(z));
                }
                throw e;
            }
        }

        /**
         * Core of every entry point. With explicit type arguments, their count must equal the
         * member's bound count, and each non-null one is paired by position with getMember(i) and
         * checked through checkEqualities(). Otherwise bound state is reset and usage counts are
         * gathered. Each non-null argument's erasure is matched against its parameter type with
         * isSubtype(), and solve() plus checkEqualities() settle the result. An
         * EntityNotFoundException on this path means not applicable.
         */
        @MethodMeta(method = 4579559353842061455L)
        private boolean checkInference(TypeParameter member, Type type, Type[] arguments, int count, int offset, Type[] typeArguments, int typeArgumentOffset, int typeArgumentCount) {
            try {
                if (traceEntry) {
                    Integer integer = new Integer(count);
                    Integer integer2 = new Integer(offset);
                    Integer integer3 = new Integer(typeArgumentOffset);
                    Integer integer4 = new Integer(typeArgumentCount);
                    Tracer.enterWithArgs(-2289767990238469056L, this, new Object[]{member, type, arguments, integer, integer2, typeArguments, integer3, integer4});
                }
                if (typeArgumentCount > 0 && member.getBoundCount() != typeArgumentCount) {
                    return false;
                }
                // assignedIndex is cleared on both paths, so variances recorded for an earlier
                // call cannot reach resolveType() in this one.
                this.assignedIndex.clear();
                if (typeArgumentCount > 0) {
                    // explicit type arguments are taken as they are
                    this.pending = member.getMembers();
                    this.equalities.clear();
                    for (int i = 0; i < typeArgumentCount; i++) {
                        int index = typeArgumentOffset + i;
                        if (typeArguments[index] != null) {
                            this.equalities.put(member.getMember(i), typeArguments[index]);
                        }
                    }
                    return this.checkEqualities(member, type);
                }
                try {
                    if (false) {
                        throw (EntityNotFoundException) null;
                    }
                    this.pending = member.getMembers();
                    this.lowerBounds.clear();
                    this.upperBounds.clear();
                    this.solutions.clear();
                    this.usageCounts.clear();
                    int parameterCount = member.getParameterCount();
                    this.pending.cursor.rewind();
                    while (this.pending.cursor.hasNext()) {
                        ParameterizedType next = this.pending.cursor.next();
                        // Example for a variable T: a parameter resolving to an instantiation with
                        // arguments T and T adds 2, and one with a single T adds 1. Only direct
                        // arguments are compared, so a T nested deeper is not counted. Any other
                        // parameter type whose containsType(T) holds sets the count to 2 outright,
                        // overwriting earlier counts.
                        for (int i = 0; i < parameterCount; i++) {
                            Type parameterType = member.resolveArgumentAt(type, i);
                            if (parameterType.isCallEntity()) {
                                for (Type argument : ((CallEntity) parameterType).getTypeArguments()) {
                                    if (next == argument) {
                                        if (!this.usageCounts.containsKey(next.getId())) {
                                            this.usageCounts.put(next.getId(), 0);
                                        }
                                        this.usageCounts.put(next.getId(), this.usageCounts.get(next.getId()) + 1);
                                    }
                                }
                            } else if (parameterType.containsType(next)) {
                                this.usageCounts.put(next.getId(), 2);
                            }
                        }
                    }
                    for (int i = 0; i < parameterCount; i++) {
                        Type parameterType = member.resolveArgumentAt(type, i);
                        // Argument slots start at offset. Null arguments are skipped, so they add
                        // no entry and cannot cause a failure.
                        int index = i + offset;
                        if (arguments[index] != null && !this.isSubtype(arguments[index].erasure(), parameterType)) {
                            return false;
                        }
                    }
                    if (!this.solve()) {
                        return false;
                    }
                    return this.checkEqualities(member, type);
                } catch (EntityNotFoundException unused) {
                    return false;
                }
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithArgs(e, -2289767990238469056L, this, new Object[]{member, type, arguments, new Integer(count), new Integer(offset), typeArguments, new Integer(typeArgumentOffset), new Integer(typeArgumentCount)});
                }
                throw e;
            }
        }

        /**
         * Fixes a pending variable to one type, after boxing a primitive when possible. An
         * existing solution must be that very object. Otherwise every lowerBounds entry must be
         * assignable to the type and the type must be assignable to every upperBounds entry; both
         * entry lists are then removed and the type becomes the solution. Example: lowerBounds
         * holding A, then binding B with A assignable to B, leaves only the solution B.
         */
        @MethodMeta(method = -4337678870641217697L)
        private boolean addEqualityBound(ParameterizedType type, Type parent) {
            Type bound = parent;
            try {
                if (traceEntry) {
                    Tracer.enterWithTwoArgs(2241967791865680900L, this, type, parent);
                }
                if (parent.getSemantic() == 2) {
                    return true;
                }
                if (parent.isPrimitiveType()) {
                    try {
                        if (false) {
                            throw (EntityNotFoundException) null;
                        }
                        bound = this.language.getTypeSystem().box(this.file, parent);
                    } catch (EntityNotFoundException unused) {
                        bound = parent;
                    }
                }
                if (this.solutions.containsKey(type)) {
                    // Identity comparison, so binding an already solved variable to a different
                    // but equivalent type object fails.
                    return this.solutions.get(type) == bound;
                }
                this.lowerBounds.cursor.seekTo(type);
                while (this.lowerBounds.cursor.hasNext()) {
                    Type next = this.lowerBounds.cursor.value();
                    if (!this.isAssignable(this.file, this.language, next, bound, this.strictMode)) {
                        return false;
                    }
                }
                // Removal follows the lowerBounds check. If the upperBounds check then fails, the
                // lowerBounds entries are already gone.
                this.lowerBounds.remove(type);
                this.upperBounds.cursor.seekTo(type);
                while (this.upperBounds.cursor.hasNext()) {
                    Type next = this.upperBounds.cursor.value();
                    if (!this.isAssignable(this.file, this.language, bound, next, this.strictMode)) {
                        return false;
                    }
                }
                this.upperBounds.remove(type);
                this.solutions.put(type, bound);
                return true;
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithTwoArgs(e, 2241967791865680900L, this, type, bound);
                }
                throw e;
            }
        }

        /**
         * Entry point reached through TypeParameter.resolveArgument(). i3 is the argument count,
         * which must equal the member's parameter count, and i2 is the offset of the first
         * argument in typeArr. typeArr2, i4 and i5 give the explicit type arguments as array,
         * offset and count. i is the type-argument slot returned after resolveFieldType() and
         * resolveType(). Any mismatch or failed inference throws EntityNotFoundException through
         * sneakyThrow.
         */
        @MethodMeta(method = -2103436789509265952L)
        public Type inferMethod(FileEntry fileEntry, Language language, TypeParameter typeParameter, int i, Type type, Type[] typeArr, int i2, int i3, Type[] typeArr2, int i4, int i5) {
            try {
                if (traceEntry) {
                    Integer integer = new Integer(i);
                    Integer integer2 = new Integer(i2);
                    Integer integer3 = new Integer(i3);
                    Integer integer4 = new Integer(i4);
                    Integer integer5 = new Integer(i5);
                    Tracer.enterWithArgs(1240946227805037369L, this, new Object[]{fileEntry, language, typeParameter, integer, type, typeArr, integer2, integer3, typeArr2, integer4, integer5});
                }
                // file, language and strictMode are per-call fields that the comparison and bound
                // methods read, so they must be set before checkInference() runs.
                this.file = fileEntry;
                this.language = language;
                this.strictMode = false;
                if (i3 == typeParameter.getParameterCount()) {
                    if (this.checkInference(typeParameter, type, typeArr, i3, i2, typeArr2, i4, i5)) {
                        return this.resolveType(typeParameter.resolveFieldType(i, type));
                    }
                    throw new EntityNotFoundException();
                }
                throw new EntityNotFoundException();
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithArgs(e, 1240946227805037369L, this, new Object[]{fileEntry, language, typeParameter, new Integer(i), type, typeArr, new Integer(i2), new Integer(i3), typeArr2, new Integer(i4), new Integer(i5)});
                }
                throw sneakyThrow(e);
            }
        }

        /**
         * Entry point reached through TypeParameter.resolveMethod(), with the same argument layout
         * as inferMethod(). The result is parameter slot i through resolveArgumentAt(), with the
         * solutions applied by resolveType().
         */
        @MethodMeta(method = -93507161976904208L)
        public Type inferPrimary(FileEntry fileEntry, Language language, TypeParameter typeParameter, int i, Type type, Type[] typeArr, int i2, int i3, Type[] typeArr2, int i4, int i5) {
            try {
                if (traceEntry) {
                    Integer integer = new Integer(i);
                    Integer integer2 = new Integer(i2);
                    Integer integer3 = new Integer(i3);
                    Integer integer4 = new Integer(i4);
                    Integer integer5 = new Integer(i5);
                    Tracer.enterWithArgs(-4295632759794626595L, this, new Object[]{fileEntry, language, typeParameter, integer, type, typeArr, integer2, integer3, typeArr2, integer4, integer5});
                }
                this.file = fileEntry;
                this.language = language;
                this.strictMode = false;
                if (i3 == typeParameter.getParameterCount()) {
                    if (this.checkInference(typeParameter, type, typeArr, i3, i2, typeArr2, i4, i5)) {
                        return this.resolveType(typeParameter.resolveArgumentAt(type, i));
                    }
                    throw new EntityNotFoundException();
                }
                throw new EntityNotFoundException();
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithArgs(e, -4295632759794626595L, this, new Object[]{fileEntry, language, typeParameter, new Integer(i), type, typeArr, new Integer(i2), new Integer(i3), typeArr2, new Integer(i4), new Integer(i5)});
                }
                throw sneakyThrow(e);
            }
        }

        /**
         * Entry point reached through substituteArguments(). Here i is the argument offset, i2 the
         * argument count, and i3 and i4 the offset and count of explicit type arguments. The
         * result is capturedType() of the receiver with the solutions applied.
         */
        @MethodMeta(method = -2631577850962990520L)
        public Type inferConstructor(FileEntry fileEntry, Language language, TypeParameter typeParameter, Type type, Type[] typeArr, int i, int i2, Type[] typeArr2, int i3, int i4) {
            try {
                if (traceEntry) {
                    Integer integer = new Integer(i);
                    Integer integer2 = new Integer(i2);
                    Integer integer3 = new Integer(i3);
                    Integer integer4 = new Integer(i4);
                    Tracer.enterWithArgs(3380534853494128379L, this, new Object[]{fileEntry, language, typeParameter, type, typeArr, integer, integer2, typeArr2, integer3, integer4});
                }
                this.file = fileEntry;
                this.language = language;
                this.strictMode = false;
                if (i2 == typeParameter.getParameterCount()) {
                    if (this.checkInference(typeParameter, type, typeArr, i2, i, typeArr2, i3, i4)) {
                        return this.resolveType(typeParameter.capturedType(type));
                    }
                    throw new EntityNotFoundException();
                }
                throw new EntityNotFoundException();
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithArgs(e, 3380534853494128379L, this, new Object[]{fileEntry, language, typeParameter, type, typeArr, new Integer(i), new Integer(i2), typeArr2, new Integer(i3), new Integer(i4)});
                }
                throw sneakyThrow(e);
            }
        }

        /**
         * Same checks as the infer methods, but every failure, including an
         * EntityNotFoundException, yields false. With explicit type arguments (i4 non-zero), each
         * non-null argument's erasure must also be assignable to its parameter type after
         * resolution. Inferred calls were already matched by isSubtype().
         */
        @MethodMeta(method = -6252396453373903896L)
        public boolean isApplicable(FileEntry fileEntry, Language language, TypeParameter typeParameter, Type type, Type[] typeArr, int i, int i2, Type[] typeArr2, int i3, int i4) {
            try {
                if (traceEntry) {
                    Integer integer = new Integer(i);
                    Integer integer2 = new Integer(i2);
                    Integer integer3 = new Integer(i3);
                    Integer integer4 = new Integer(i4);
                    Tracer.enterWithArgs(-3495407731797173043L, this, new Object[]{fileEntry, language, typeParameter, type, typeArr, integer, integer2, typeArr2, integer3, integer4});
                }
                try {
                    if (false) {
                        throw (EntityNotFoundException) null;
                    }
                    this.file = fileEntry;
                    this.language = language;
                    this.strictMode = false;
                    if (i2 != typeParameter.getParameterCount()) {
                        return false;
                    }
                    if (!this.checkInference(typeParameter, type, typeArr, i2, i, typeArr2, i3, i4)) {
                        return false;
                    }
                    if (i4 == 0) {
                        return true;
                    }
                    for (int i5 = 0; i5 < i2; i5++) {
                        Type resolveType = this.resolveType(typeParameter.resolveArgumentAt(type, i5));
                        if (typeArr[i + i5] != null && !this.isAssignable(fileEntry, language, typeArr[i + i5].erasure(), resolveType, this.strictMode)) {
                            return false;
                        }
                    }
                    return true;
                } catch (EntityNotFoundException unused) {
                    return false;
                }
            } catch (Throwable e) {
                if (traceErrors) {
                    Tracer.failWithArgs(e, -3495407731797173043L, this, new Object[]{fileEntry, language, typeParameter, type, typeArr, new Integer(i), new Integer(i2), typeArr2, new Integer(i3), new Integer(i4)});
                }
                throw e;
            }
        }

        // Rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Same mechanism as TypeParameter.sneakyThrow. The three infer entry points use it so
            // that their EntityNotFoundException leaves without a throws clause.
            throw (T) thrown;
        }
    }
}
