package abcd;

/**
 * The tracing runtime under its other name: every member is Tracer's.
 */
public class AppRuntime extends Tracer {
}
