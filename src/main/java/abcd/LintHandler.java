package abcd;

import com.bravirex.codemodel.AIDEModel;

/**
 * The project model's handler for lint checks.
 * The project model makes one of these for itself; nothing in the model calls into it yet.
 */
public class LintHandler {
    private final AIDEModel model;

    public LintHandler(AIDEModel model) {
        this.model = model;
    }
}
