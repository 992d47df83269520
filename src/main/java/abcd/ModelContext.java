package abcd;

/**
 * The environment the host hands to a code model (Model.environment). The model keeps it for the
 * host's own use and calls nothing on it.
 */
public interface ModelContext {
}
