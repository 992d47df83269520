package abcd;

import com.bravirex.codemodel.AIDEModel;

/**
 * The project model's handler for text searches.
 * The project model makes one of these for itself; nothing in the model calls into it yet.
 */
public class TextHandler {
    private final AIDEModel model;

    public TextHandler(AIDEModel model) {
        this.model = model;
    }
}
