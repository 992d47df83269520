package abcd;

/**
 * The context the host hands to the model's constructor for the language tools. The model takes
 * it and calls nothing on it.
 */
public interface ToolsContext {
}
