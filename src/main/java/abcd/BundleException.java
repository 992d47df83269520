package abcd;

import java.util.Locale;

/** A translation bundle (LocalizedStrings) could not be loaded or lacks an entry. */
public abstract class BundleException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** The message names the bundle class and locale already. */
    protected BundleException(String message, Class<?> bundleClass, Locale locale, Exception cause) {
        super(message, cause);
    }
}
