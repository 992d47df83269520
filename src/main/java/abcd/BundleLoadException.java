/*
 * Reports a failed translation bundle load, naming the class and locale in the message and passing
 * both, with the cause, to BundleException.
 */
package abcd;

import java.util.Locale;

public class BundleLoadException extends BundleException {
	
	public BundleLoadException(Class<?> clazz, Locale locale, Exception exRef) {
		super("Loading of translation bundle failed for [" + clazz.getName() + ", " + locale.toString() + "]", clazz, locale, exRef);
	}

}
