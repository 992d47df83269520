package abcd;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Constants of git's formats: object ids are SHA-1 digests, text is UTF-8. */
public final class TextConstants {

    private TextConstants() {
    }

    /** A new SHA-1 digest. */
    public static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** s in UTF-8. */
    public static byte[] encode(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
