package abcd;

import com.bravirex.codemodel.AIDEModel;

/**
 * The project model's handler for code templates.
 * The project model makes one of these for itself; nothing in the model calls into it yet.
 */
public class TemplateHandler {
    private final AIDEModel model;

    public TemplateHandler(AIDEModel model) {
        this.model = model;
    }
}
