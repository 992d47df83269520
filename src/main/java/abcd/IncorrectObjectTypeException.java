package abcd;

import java.io.IOException;

/** An object was found, but it is not of the kind asked for. */
public class IncorrectObjectTypeException extends IOException {
    private static final long serialVersionUID = 1L;

    public IncorrectObjectTypeException(AnnotationUtils id, String type) {
        super("Object " + id.name() + " is not a " + type + ".");
    }
}
