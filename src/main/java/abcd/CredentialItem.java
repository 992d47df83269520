/*
 * Holds one prompt of a credential request, with a nested subtype for each kind of value: a
 * character array with a password variant, a string with a username variant, a yes/no flag, or a
 * message with no value. Each item keeps its prompt text, and its value stays null or false until
 * a setter fills it.
 */
package abcd;

import java.util.Arrays;

import org.eclipse.jgit.JGitText;

public abstract class CredentialItem {
    private final String promptText;

    public CredentialItem(String promptText, boolean visible) {
        this.promptText = promptText;
    }

    public String getPromptText() {
        return this.promptText;
    }

    public static class CharArrayItem extends CredentialItem {
        private char[] value;

        public CharArrayItem(String promptText, boolean visible) {
            super(promptText, visible);
        }

        /**
         * Returns the held array itself, not a copy, so a later clear also zeroes the array that
         * callers already got.
         */
        public char[] getValue() {
            return this.value;
        }

        /**
         * The old array is zeroed before a private copy of the new one is stored, so the caller
         * can wipe its own array independently. Passing null just leaves the value cleared.
         */
        public void setValue(char[] value) {
            clear();
            if (value != null) {
                char[] v = new char[value.length];
                this.value = v;
                System.arraycopy(value, 0, v, 0, value.length);
            }
        }

        public void clear() {
            char[] chars = this.value;
            if (chars != null) {
                Arrays.fill(chars, (char) 0);
                this.value = null;
            }
        }
    }

    public static class InformationalMessage extends CredentialItem {
        public InformationalMessage(String promptText) {
            super(promptText, false);
        }
    }

    public static class Password extends CharArrayItem {
        public Password() {
            // The default prompt text comes from JGit's localized JGitText bundle.
            super(JGitText.get().credentialPassword, true);
        }

        public Password(String promptText) {
            super(promptText, true);
        }
    }

    public static class StringItem extends CredentialItem {
        private String value;

        public StringItem(String promptText, boolean visible) {
            super(promptText, visible);
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class Username extends StringItem {
        public Username() {
            super(JGitText.get().credentialUsername, false);
        }
    }

    public static class YesNoItem extends CredentialItem {
        private boolean value;

        public YesNoItem(String promptText) {
            super(promptText, false);
        }

        public boolean getValue() {
            return this.value;
        }

        public void setValue(boolean value) {
            this.value = value;
        }
    }
}
