package abcd;

import com.bravirex.codemodel.AIDEModel;

/**
 * The project model's handler for code metrics.
 * The project model makes one of these for itself; nothing in the model calls into it yet.
 */
public class MetricsHandler {
    private final AIDEModel model;

    public MetricsHandler(AIDEModel model) {
        this.model = model;
    }
}
