/*
 * Represents an array-like type that wraps an element type and an integer kind, the kind being the
 * dimension passed to the four-argument constructor, and reports its language from that element.
 * The two store overloads save and restore the kind and the element, the element as an id resolved
 * through the EntitySpace kept at construction. Each method only reads or sets fields, with
 * optional entry and failure tracing switched by two static flags; a caught Throwable is always
 * rethrown unchanged.
 */
package abcd;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.FileSpace;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;

@ClassMeta(clazz = 5635503140153783283L, container = 5635503140153783283L, user = true)
public final class ReferenceType
extends Type {
    @FieldMeta(field = 1975115590987266756L)
    private int kind;
    @FieldMeta(field = 1110600824817025399L)
    private EntitySpace entities2;
    @FieldMeta(field = 216276370314573101L)
    private Type element;
    /**
     * When set, each traced member reports any Throwable to Tracer before rethrowing it.
     */
    @ErrorFlag
    private static boolean traceFailure;
    /**
     * When set, each traced member reports its entry to Tracer.
     */
    @TraceFlag
    private static boolean traceEntry;

    /**
     * Registers the array type of element with the given dimension; EntitySpace.getTypeInstance
     * keeps one per element and dimension.
     */
    public ReferenceType(FileSpace space, EntitySpace entities, Type element, int dimension) {
        super(space, entities, 16);
        this.entities2 = entities;
        this.element = element;
        this.kind = dimension;
        this.setLanguage(element.getLanguage());
        // Registers the entity once its fields are set; the two-argument constructor does not
        // register itself.
        entities.addEntity(this);
    }

    @MethodMeta(method = 54597182471459264L)
    public ReferenceType(FileSpace space, EntitySpace entities) {
        super(space, entities, 16);
        try {
            if (traceEntry) {
                Tracer.enterConstructor(-3221138652462186877L, null, space, entities);
            }
            // The element stays null and the kind zero until store(StoreInputStream) fills them,
            // so getLanguage must not be called before that.
            this.entities2 = entities;
            return;
        } catch (Throwable e) {
            if (traceFailure) {
                Tracer.failConstructor(e, -3221138652462186877L, null, space, entities);
            }
            throw e;
        }
    }

    @MethodMeta(method = -2411034634084835340L)
    public Type getElementType() {
        try {
            if (traceEntry) {
                Tracer.enter(945317995072218480L, this);
            }
            return this.element;
        } catch (Throwable e) {
            if (traceFailure) {
                Tracer.fail(e, 945317995072218480L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 1263711884427730416L)
    public Language getLanguage() {
        try {
            if (traceEntry) {
                Tracer.enter(-3462202918661589200L, this);
            }
            // Looks the language up on the element at every call, so a change in the element's
            // language shows here too.
            return this.getElementType().getLanguage();
        } catch (Throwable e) {
            if (traceFailure) {
                Tracer.fail(e, -3462202918661589200L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = -3929227917692237712L)
    public void store(StoreInputStream stream) throws IOException {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(-3710770417751869440L, this, stream);
            }
            // Reads in the same order the output overload writes: base data, then kind, then the
            // element's id, which entities2 turns back into the element.
            super.store(stream);
            this.kind = stream.readInt();
            this.element = (Type)this.entities2.getEntity(stream.readInt());
            return;
        } catch (Throwable e) {
            if (traceFailure) {
                Tracer.failWithArg(e, -3710770417751869440L, this, stream);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 8452475287985535520L)
    public void store(StoreOutputStream stream) throws IOException {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(2570932489726923296L, this, stream);
            }
            super.store(stream);
            // The element is written as its id in entities2, not inline, so the reading side needs
            // an EntitySpace holding the same ids.
            stream.writeInt(this.kind);
            stream.writeInt(this.entities2.getEntityId(this.element));
            return;
        } catch (Throwable e) {
            if (traceFailure) {
                Tracer.failWithArg(e, 2570932489726923296L, this, stream);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 919371357093882277L)
    public int getKind() {
        try {
            if (traceEntry) {
                Tracer.enter(-2376526500105726225L, this);
            }
            return this.kind;
        } catch (Throwable e) {
            if (traceFailure) {
                Tracer.fail(e, -2376526500105726225L, this);
            }
            throw e;
        }
    }

    static {
        // Registers the class with Tracer once, when it loads, before any instance exists.
        Tracer.register(ReferenceType.class);
    }
}
