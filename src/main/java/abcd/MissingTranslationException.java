/*
 * Bundle exception for a missing translation key; the message reads "Translation missing for
 * [bundle class name, locale, key]", for example "[app.Msgs, de_DE, title]", and bundle, locale
 * and cause are passed on to BundleException.
 */
package abcd;

import java.util.Locale;

public class MissingTranslationException extends BundleException {
    private static String message(Class<?> bundle, Locale requestedLocale, String key) {
        return new StringBuilder("Translation missing for [").append(bundle.getName()).append(", ").append(requestedLocale.toString()).append(", ").append(key).append("]").toString();
    }

    public MissingTranslationException(Class<?> bundle, Locale requestedLocale, String key, Exception cause) {
        super(message(bundle, requestedLocale, key), bundle, requestedLocale, cause);
    }
}
