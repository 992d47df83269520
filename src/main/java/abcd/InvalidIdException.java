/*
 * Builds an IllegalArgumentException whose message is JGitText's invalidId text filled with the
 * rejected bytes, decoded as US-ASCII and prefixed with ": ".
 */
package abcd;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

import org.eclipse.jgit.JGitText;

public class InvalidIdException extends IllegalArgumentException {
    private static String decodeAscii(byte[] buffer, int offset, int length) {
        try {
            StringBuilder s = new StringBuilder(": ");
            s.append(new String(buffer, offset, length, "US-ASCII"));
            return s.toString();
        } catch (UnsupportedEncodingException
                | StringIndexOutOfBoundsException e) {
            // If the charset is unsupported or offset and length fall outside the buffer, the
            // message gets an empty suffix instead of a second exception.
            return "";
        }
    }

    public InvalidIdException(byte[] buffer, int offset, int length) {
        super(MessageFormat.format(JGitText.get().invalidId,
                decodeAscii(buffer, offset, length)));
    }
}
