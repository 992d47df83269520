package abcd;

import com.bravirex.codemodel.AIDEModel;

/**
 * The project model's handler for code completion requests.
 * The project model makes one of these for itself; nothing in the model calls into it yet.
 */
public class CompletionHandler {
    private final AIDEModel model;

    public CompletionHandler(AIDEModel model) {
        this.model = model;
    }
}
