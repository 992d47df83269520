/*
 * Builds IOException messages for checkout conflicts by filling a localized JGitText pattern,
 * either with one file name or with several names joined into one string by joinLines.
 */
package abcd;

import java.io.IOException;
import java.text.MessageFormat;

import org.eclipse.jgit.JGitText;

/**
 * Exception thrown when a checkout conflicts with one or more files.
 */
public class CheckoutConflictException extends IOException {

	public CheckoutConflictException(String file) {
		super(MessageFormat.format(JGitText.get().checkoutConflictWithFile, file));
	}

	public CheckoutConflictException(String[] files) {
		super(MessageFormat.format(JGitText.get().checkoutConflictWithFiles,
				joinLines(files)));
	}

	/**
	 * Puts a newline before every name, so {"a", "b"} becomes "\na\nb" and each name sits on its
	 * own line after the pattern's text.
	 */
	private static String joinLines(String[] lines) {
		StringBuilder sb = new StringBuilder();
		for (String line : lines) {
			sb.append("\n");
			sb.append(line);
		}
		return sb.toString();
	}
}
