package abcd;

import com.bravirex.codemodel.AIDEModel;

/**
 * The project model's handler for documentation requests.
 * The project model makes one of these for itself; nothing in the model calls into it yet.
 */
public class DocHandler {
    private final AIDEModel model;

    public DocHandler(AIDEModel model) {
        this.model = model;
    }
}
