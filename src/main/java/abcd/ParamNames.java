package abcd;

/**
 * Names of event parameters: a letter, then letters, digits or '_', at most 40 characters.
 */
public class ParamNames {

    public static boolean isValid(String name) {
        if (name == null || name.length() == 0 || name.length() > 40) {
            return false;
        }
        if (!Character.isLetter(name.charAt(0))) {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_') {
                return false;
            }
        }
        return true;
    }
}
