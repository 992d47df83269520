/*
 * Holds a style, an index and a decoration for a fluent builder whose setters return the concrete
 * builder type C, and can copy these values to another builder or emit them to an Emitter.
 */
package abcd;

public abstract class AbstractBuilder<C extends Builder, T> extends Builder<T> {
    protected Style style;
    protected int index;
    protected Decoration decoration;

    public AbstractBuilder(Repository repository) {
        super(repository);
    }

    /**
     * Returns this builder, not tgt, so chained calls keep acting on the source.
     */
    public C copyTo(AbstractBuilder tgt) {
        tgt.setStyle(style);
        tgt.setIndex(index);
        tgt.setDecoration(decoration);
        return self();
    }

    /**
     * Sets the style.
     * @param styleParam the style parameter to set
     */
    public C setStyle(Style styleParam) {
        style = styleParam;
        return self();
    }

    public final C self() {
        return (C) this;
    }

    public C setIndex(int indexParam) {
        index = indexParam;
        return self();
    }

    public C setDecoration(Decoration decorationParam) {
        decoration = decorationParam;
        return self();
    }

    /**
     * Writes in the order style, index, decoration; style and decoration are skipped when null,
     * but the index is always written, zero included.
     */
    public C writeTo(Emitter out) {
        Style s = style;
        if (s != null) {
            out.putStyle(s);
        }

        out.putIndex(index);

        Decoration d = decoration;
        if (d != null) {
            d.writeTo(out);
        }

        return self();
    }
}
