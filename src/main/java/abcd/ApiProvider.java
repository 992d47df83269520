package abcd;

/**
 * Holds the one CommandContext of the running app. ErrorTracker.init registers it; until then the
 * accessors return null. The three accessors are the same.
 */
public class ApiProvider {

    private static CommandContext instance;

    public static void register(CommandContext provider) {
        instance = provider;
    }

    public static CommandContext getInstance() {
        return instance;
    }

    public static CommandContext getProvider() {
        return instance;
    }

    public static CommandContext get() {
        return instance;
    }
}
