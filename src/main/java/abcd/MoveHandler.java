package abcd;

import com.bravirex.codemodel.AIDEModel;

/**
 * The project model's handler for moving code between files.
 * The project model makes one of these for itself; nothing in the model calls into it yet.
 */
public class MoveHandler {
    private final AIDEModel model;

    public MoveHandler(AIDEModel model) {
        this.model = model;
    }
}
