package abcd;

import com.bravirex.codemodel.AIDEModel;

/**
 * The project model's handler for edits of the files' text.
 * The project model makes one of these for itself; nothing in the model calls into it yet.
 */
public class EditHandler {
    private final AIDEModel model;

    public EditHandler(AIDEModel model) {
        this.model = model;
    }
}
