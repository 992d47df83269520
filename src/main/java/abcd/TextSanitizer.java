package abcd;

/**
 * Hides text that is not one of the app's own strings, such as what the user typed, before it goes
 * into a label or an event: only the ellipsis that also stands for the variable parts of format
 * strings is left.
 */
public class TextSanitizer {

    public static String anonymize(CharSequence text) {
        if (text == null) {
            return null;
        }
        return text.length() == 0 ? "" : "\u2026";
    }
}
