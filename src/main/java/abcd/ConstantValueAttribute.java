package abcd;

public final class ConstantValueAttribute extends NamedItem {
    /**
     * {@code non-null;} value
     */
    private final ConstantValueType value;

    /**
     * Constructs an instance.
     *
     * @param value {@code non-null;} value
     */
    public ConstantValueAttribute(ConstantValueType value) {
        super("ConstantValue");

        // Only these five value types are accepted.
        if (!((value instanceof IntegerType2)
                || (value instanceof IntValue)
                || (value instanceof LongValue)
                || (value instanceof DoubleType)
                || (value instanceof StringType))) {
            // Null fails every instanceof test and lands in this branch. Checking it first gives
            // NullPointerException for null and IllegalArgumentException for any other type.
            if (value == null) {
                throw new NullPointerException("constantValue == null");
            }
            throw new IllegalArgumentException("bad type for constantValue");
        }

        this.value = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getTag() {
        return 8;
    }

    /**
     * Gets the value.
     *
     * @return {@code non-null;} the value
     */
    public ConstantValueType getValue() {
        return value;
    }
}
