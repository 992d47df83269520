// Stand-in for the console-store SDK's serial-number support (the SDK is not served). The console's
// serial number service is absent here, so initialize() has nothing to set up.
package support;

public final class SerialNumberSupport {

    private SerialNumberSupport() {
    }

    public static void initialize() {
    }
}
