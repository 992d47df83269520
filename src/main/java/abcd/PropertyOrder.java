package abcd;

/** Orders references by name, as ref lists and packed-refs files sort them. */
public final class PropertyOrder {

    private PropertyOrder() {
    }

    public static int compare(final Property a, final Property b) {
        return a.getName().compareTo(b.getName());
    }
}
