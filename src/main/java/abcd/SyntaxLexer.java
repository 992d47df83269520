/*
 * Splits a character stream into two token lists: code tokens go into the primary SyntaxTreeStyles
 * and comments into the secondary one, each entry with a tag, an optional text value and start and
 * end lines and columns. tokenize wraps the caller's reader in a PositionalReader and reads it
 * through the nested UnicodeReader, which resolves backslash-u escapes and records how many raw
 * source chars each decoded char took. A hand-written state machine then consumes one decoded char
 * at a time. The running sum of those lengths is the raw source offset that PositionalReader turns
 * into positions. Names are interned through IdentifierSpace, lowercase words are checked against
 * the keyword table in lookupKeyword, and quoted literals are unescaped by decodeEscapes before
 * they are stored. Errors go to the ErrorTable under the primary or secondary language, and only
 * when the matching flag of the current call is set.
 */
package abcd;

import com.bravirex.codemodel.api.ErrorTable;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.IdentifierSpace;
import com.bravirex.codemodel.api.PositionalReader;
import com.bravirex.codemodel.api.SyntaxTreeStyles;
import com.bravirex.codemodel.api.abstraction.Language;

import java.io.Reader;

/**
 * Keeps its buffers between calls. The decoded char buffer and its parallel length table are
 * replaced by larger arrays when a single token outgrows them, and the larger arrays are kept for
 * later calls. The escape decode buffer grows on demand in the same way. Settings for one call,
 * the file and the two report flags, are stored in fields so the error helpers can reach them
 * without extra parameters.
 */
@ClassMeta(clazz = -91091189245934200L, container = -91091189245934200L, user = true)
public class SyntaxLexer
{
    /**
     * When set, every method passes its own long id and its arguments to Tracer on entry.
     */
    @TraceFlag
    private static boolean tracingEnabled;
    /**
     * When set, a method that throws passes the throwable, its id and its arguments to Tracer
     * before rethrowing the same throwable.
     */
    @ErrorFlag
    private static boolean errorTracingEnabled;
    /**
     * Interns names; the value it returns is stored as the text of each name token, whatever the
     * extract flags say.
     */
    @FieldMeta(field = 2246722125556147984L)
    private IdentifierSpace identifierSpace;
    /**
     * Passed to UnicodeReader.setInput on every tokenize call as its rejectNoncharacters flag. It
     * is assigned only in the constructor, to true.
     */
    @FieldMeta(field = -1187136677198625120L)
    private boolean initialState;
    /**
     * Language under which reportUnexpectedPrimary files code-token errors.
     */
    @FieldMeta(field = 4550223245666112L)
    private Language primaryLanguage;
    /**
     * Language under which reportUnexpectedSecondary files comment errors.
     */
    @FieldMeta(field = 3911059703510540361L)
    private Language secondaryLanguage;

    static {
        // Registers the class with Tracer once, at class initialization.
        Tracer.registerClass(SyntaxLexer.class);
    }

    /**
     * Sits between the caller's reader and unicodeReader, so it sees raw source chars. tokenize
     * asks it to turn a raw source offset into a line and a column for each token boundary.
     */
    @FieldMeta(field = -3867199554652496669L)
    private PositionalReader positionReader;
    /**
     * Copied from the tokenize argument at the start of each call; while it is false,
     * reportUnexpectedPrimary files nothing.
     */
    @FieldMeta(field = -3345973923036561635L)
    private boolean reportPrimaryErrors;
    /**
     * Parallel to charBuffer: entry i is how many raw source chars produced decoded char i. That
     * is 1 for a plain char and 6 for a backslash, a u and four hex digits. tokenize adds these up
     * to track the source offset.
     */
    @FieldMeta(field = 633462943623921600L)
    private int[] charLengths;
    /**
     * Copied per call; gates reportUnexpectedSecondary in the same way.
     */
    @FieldMeta(field = -1576693023334380032L)
    private boolean reportSecondaryErrors;
    /**
     * Receives every reported error, together with the extra Delete entry for unexpected chars.
     */
    @FieldMeta(field = -1809753958658943940L)
    private ErrorTable errors;
    /**
     * Output area of decodeEscapes. It starts at 1000 chars, is replaced by a larger array when a
     * literal's length reaches its size, and the larger array is kept for later calls.
     */
    @FieldMeta(field = 226407298379371200L)
    private char[] decodeBuffer;
    /**
     * File of the running tokenize call, passed with each error; it is set to null when the end of
     * input is reached.
     */
    @FieldMeta(field = 616747815422102544L)
    private FileEntry file;

    /**
     * Decoded chars of the current input window. When one token spans the whole window, tokenize
     * replaces it with an array of twice the size plus one, and stores that array back here at the
     * end of input.
     */
    @FieldMeta(field = 612509797419806080L)
    private char[] charBuffer;
    /**
     * Decodes backslash-u escapes; it is reused across calls, reset by setInput and detached from
     * its reader by release.
     */
    @FieldMeta(field = -2278442846173337207L)
    private UnicodeReader unicodeReader;


    /**
     * Allocates the 10000-slot char and length buffers and the 1000-char decode buffer, and keeps
     * the shared error table, identifier space and languages. No input is attached until tokenize
     * runs. The try block only adds Tracer reporting around these assignments.
     */
    @MethodMeta(method = 2208610085862858384L)
    public SyntaxLexer(IdentifierSpace identifierSpace, ErrorTable errors, Language primaryLanguage, Language secondaryLanguage) {
        try {
            if (tracingEnabled) {
                Tracer.enterFourArgs(308336545337708272L, null, identifierSpace, errors, primaryLanguage, secondaryLanguage);
            }
            this.charBuffer = new char[10000];
            this.charLengths = new int[10000];
            this.decodeBuffer = new char[1000];
            this.initialState = true;
            // UnicodeReader ignores its argument, so null just selects its public constructor,
            // which allocates a separate 10000-char raw input buffer.
            this.unicodeReader = new UnicodeReader(null);
            this.positionReader = new PositionalReader();
            this.errors = errors;
            this.identifierSpace = identifierSpace;
            this.primaryLanguage = primaryLanguage;
            this.secondaryLanguage = secondaryLanguage;
        } catch (Throwable error) {
            if (errorTracingEnabled) {
                Tracer.failFourArgs(error, 308336545337708272L, null, identifierSpace, errors, primaryLanguage, secondaryLanguage);
            }
            throw error;
        }
    }


    // Returns the token tag of the keyword of the given length at begin, or -1.
    @MethodMeta(method = -5839956476005329072L)
    private int lookupKeyword(char[] buffer, int begin, int end) {
        try {
            if (tracingEnabled) {
                Tracer.enterThreeArgs(-1952179070349502225L, this, buffer, new Integer(begin), new Integer(end));
            }
        } catch (Throwable error) {
            if (errorTracingEnabled) {
                Tracer.failThreeArgs(error, -1952179070349502225L, this, buffer, new Integer(begin), new Integer(end));
            }
            throw error;
        }
        // end is really the word's length, which is what the caller passes. The outer switch picks
        // the length and the inner switch the first char, so only a word of a listed length and
        // first letter is compared char by char. Example: "in" has length 2 and first char 'i',
        // and its second char 'n' returns 114. "int" has length 3, which has no 'i' branch, so it
        // returns -1.
        switch (end) {
            case 2:
                switch (buffer[begin]) {
                    case 'd':
                        if (buffer[begin + 1] != 'o') {
                            break;
                        }
                        return 54;
                    case 'i':
                        if (buffer[begin + 1] == 'f') {
                            return 55;
                        }
                        if (buffer[begin + 1] == 'n') {
                            return 114;
                        }
                        break;
                }
                break;
            case 3:
                switch (buffer[begin]) {
                    case 'f':
                        if (buffer[begin + 1] != 'o' || buffer[begin + 2] != 'r') {
                            break;
                        } else {
                            return 56;
                        }
                    case 'n':
                        if (buffer[begin + 1] != 'e' || buffer[begin + 2] != 'w') {
                            break;
                        } else {
                            return 58;
                        }
                    case 't':
                        if (buffer[begin + 1] != 'r' || buffer[begin + 2] != 'y') {
                            break;
                        } else {
                            return 59;
                        }
                    case 'v':
                        if (buffer[begin + 1] != 'a' || buffer[begin + 2] != 'r') {
                            break;
                        } else {
                            return 98;
                        }
                }
                break;
            case 4:
                switch (buffer[begin]) {
                    case 'c':
                        if (buffer[begin + 1] != 'a' || buffer[begin + 2] != 's' || buffer[begin + 3] != 'e') {
                            break;
                        } else {
                            return 61;
                        }
                    case 'e':
                        if (buffer[begin + 1] != 'l' || buffer[begin + 2] != 's' || buffer[begin + 3] != 'e') {
                            break;
                        } else {
                            return 63;
                        }
                    case 't':
                        // Two keywords of length 4 start with 't', so the second char chooses
                        // which of the two comparisons runs.
                        char c = buffer[begin + 1];
                        if (c != 'h') {
                            if (c == 'r' && buffer[begin + 2] == 'u' && buffer[begin + 3] == 'e') {
                                return 68;
                            }
                        } else if (buffer[begin + 2] == 'i' && buffer[begin + 3] == 's') {
                            return 67;
                        }
                        break;
                    case 'g':
                        if (buffer[begin + 1] != 'o' || buffer[begin + 2] != 't' || buffer[begin + 3] != 'o') {
                            break;
                        } else {
                            return 64;
                        }
                    case 'n':
                        if (buffer[begin + 1] != 'u' || buffer[begin + 2] != 'l' || buffer[begin + 3] != 'l') {
                            break;
                        } else {
                            return 66;
                        }
                    case 'v':
                        if (buffer[begin + 1] != 'o' || buffer[begin + 2] != 'i' || buffer[begin + 3] != 'd') {
                            break;
                        } else {
                            return 69;
                        }
                    case 'w':
                        if (buffer[begin + 1] != 'i' || buffer[begin + 2] != 't' || buffer[begin + 3] != 'h') {
                            break;
                        } else {
                            return 106;
                        }
                }
                break;
            case 5:
                switch (buffer[begin]) {
                    case 'b':
                        if (buffer[begin + 1] != 'r' || buffer[begin + 2] != 'e' || buffer[begin + 3] != 'a' || buffer[begin + 4] != 'k') {
                            break;
                        } else {
                            return 70;
                        }
                    case 'c':
                        if (buffer[begin + 1] != 'a' || buffer[begin + 2] != 't' || buffer[begin + 3] != 'c' || buffer[begin + 4] != 'h') {
                            break;
                        } else {
                            return 71;
                        }
                    case 'f':
                        // Two keywords of length 5 start with 'f'; the second char decides between
                        // them in the same way.
                        char c2 = buffer[begin + 1];
                        if (c2 != 'a') {
                            if (c2 == 'l' && buffer[begin + 2] == 'o' && buffer[begin + 3] == 'a' && buffer[begin + 4] == 't') {
                                return 76;
                            }
                        } else if (buffer[begin + 2] == 'l' && buffer[begin + 3] == 's' && buffer[begin + 4] == 'e') {
                            return 74;
                        }
                        break;
                    case 't':
                        if (buffer[begin + 1] != 'h' || buffer[begin + 2] != 'r' || buffer[begin + 3] != 'o' || buffer[begin + 4] != 'w') {
                            break;
                        } else {
                            return 79;
                        }
                    case 'w':
                        if (buffer[begin + 1] != 'h' || buffer[begin + 2] != 'i' || buffer[begin + 3] != 'l' || buffer[begin + 4] != 'e') {
                            break;
                        } else {
                            return 80;
                        }
                }
                break;
            case 6:
                switch (buffer[begin]) {
                    case 'd':
                        if (buffer[begin + 1] != 'e' || buffer[begin + 2] != 'l' || buffer[begin + 3] != 'e' || buffer[begin + 4] != 't' || buffer[begin + 5] != 'e') {
                            break;
                        } else {
                            return 118;
                        }
                    case 'i':
                        if (buffer[begin + 1] != 'm' || buffer[begin + 2] != 'p' || buffer[begin + 3] != 'o' || buffer[begin + 4] != 'r' || buffer[begin + 5] != 't') {
                            break;
                        } else {
                            return 82;
                        }
                    case 'r':
                        if (buffer[begin + 1] != 'e' || buffer[begin + 2] != 't' || buffer[begin + 3] != 'u' || buffer[begin + 4] != 'r' || buffer[begin + 5] != 'n') {
                            break;
                        } else {
                            return 85;
                        }
                    case 's':
                        if (buffer[begin + 1] != 'w' || buffer[begin + 2] != 'i' || buffer[begin + 3] != 't' || buffer[begin + 4] != 'c' || buffer[begin + 5] != 'h') {
                            break;
                        } else {
                            return 87;
                        }
                    case 't':
                        if (buffer[begin + 1] != 'y' || buffer[begin + 2] != 'p' || buffer[begin + 3] != 'e' || buffer[begin + 4] != 'o' || buffer[begin + 5] != 'f') {
                            break;
                        } else {
                            return 105;
                        }
                }
                break;
            case 7:
                switch (buffer[begin]) {
                    case 'd':
                        if (buffer[begin + 1] != 'e' || buffer[begin + 2] != 'f' || buffer[begin + 3] != 'a' || buffer[begin + 4] != 'u' || buffer[begin + 5] != 'l' || buffer[begin + 6] != 't') {
                            break;
                        } else {
                            return 90;
                        }
                    case 'e':
                        if (buffer[begin + 1] != 'x' || buffer[begin + 2] != 't' || buffer[begin + 3] != 'e' || buffer[begin + 4] != 'n' || buffer[begin + 5] != 'd' || buffer[begin + 6] != 's') {
                            break;
                        } else {
                            return 91;
                        }
                    case 'f':
                        if (buffer[begin + 1] != 'i' || buffer[begin + 2] != 'n' || buffer[begin + 3] != 'a' || buffer[begin + 4] != 'l' || buffer[begin + 5] != 'l' || buffer[begin + 6] != 'y') {
                            break;
                        } else {
                            return 92;
                        }
                }
                break;
            case 8:
                // Lengths 8, 10 and 12 each have a single keyword, so the whole word is compared
                // without a first-char switch. A failed comparison breaks out to the shared -1.
                if (buffer[begin] != 'f' || buffer[begin + 1] != 'u' || buffer[begin + 2] != 'n' || buffer[begin + 3] != 'c' || buffer[begin + 4] != 't' || buffer[begin + 5] != 'i' || buffer[begin + 6] != 'o' || buffer[begin + 7] != 'n') {
                    break;
                } else {
                    return 97;
                }
            case 10:
                if (buffer[begin] != 'i' || buffer[begin + 1] != 'n' || buffer[begin + 2] != 's' || buffer[begin + 3] != 't' || buffer[begin + 4] != 'a' || buffer[begin + 5] != 'n' || buffer[begin + 6] != 'c' || buffer[begin + 7] != 'e' || buffer[begin + 8] != 'o' || buffer[begin + 9] != 'f') {
                    break;
                } else {
                    return 103;
                }
            case 12:
                if (buffer[begin] != 's' || buffer[begin + 1] != 'y' || buffer[begin + 2] != 'n' || buffer[begin + 3] != 'c' || buffer[begin + 4] != 'h' || buffer[begin + 5] != 'r' || buffer[begin + 6] != 'o' || buffer[begin + 7] != 'n' || buffer[begin + 8] != 'i' || buffer[begin + 9] != 'z' || buffer[begin + 10] != 'e' || buffer[begin + 11] != 'd') {
                    break;
                } else {
                    return 104;
                }
            default:
                break;
        }
        // Reached for any mismatch and for any length with no entry, such as 1, 9 or 11, so such
        // words always become names.
        return -1;
    }


    /**
     * Files a one-column error at the given line and column for the primary language, and only
     * when reportPrimaryErrors is set for this call. word is a char code or -1. The value -1 and a
     * newline get fixed end-of-file and end-of-line messages. Any other char is named in the
     * message and also gets a second entry over the same range, with an empty string and "Delete".
     */
    @MethodMeta(method = 81511513981277040L)
    private void reportUnexpectedPrimary(int errorLine, int errorColumn, int word) {
        try {
            if (tracingEnabled) {
                Tracer.enterThreeArgs(3937750127273522569L, this, new Integer(errorLine), new Integer(errorColumn), new Integer(word));
            }
            if (reportPrimaryErrors) {
                if (word == -1) {
                    this.errors.addError(this.file, this.primaryLanguage, errorLine, errorColumn, errorLine, errorColumn + 1, "Unexpected end of file", 0);
                } else if (word == '\n') {
                    this.errors.addError(this.file, this.primaryLanguage, errorLine, errorColumn, errorLine, errorColumn + 1, "Unexpected end of line", 0);
                } else {
                    // Every caller passes the current char code, so the cast names the char that
                    // was actually seen, for example "Unexpected #".
                    this.errors.addError(this.file, this.primaryLanguage, errorLine, errorColumn, errorLine, errorColumn + 1, "Unexpected " + ((char) word), 0);
                    this.errors.addQuickFix(this.file, this.primaryLanguage, errorLine, errorColumn, errorLine, errorColumn + 1, "", "Delete");
                }
            }
        } catch (Throwable error) {
            if (errorTracingEnabled) {
                Tracer.failThreeArgs(error, 3937750127273522569L, this, new Integer(errorLine), new Integer(errorColumn), new Integer(word));
            }
            throw error;
        }
    }


    /**
     * Mirrors reportUnexpectedPrimary but checks reportSecondaryErrors and files under
     * secondaryLanguage. Its only callers are the block comment states when they hit the end of
     * input, so word is -1 there and the message is always the end-of-file one.
     */
    @MethodMeta(method = 473970929265087903L)
    private void reportUnexpectedSecondary(int errorLine, int errorColumn, int word) {
        try {
            if (tracingEnabled) {
                Tracer.enterThreeArgs(6691290082670747400L, this, new Integer(errorLine), new Integer(errorColumn), new Integer(word));
            }
            if (reportSecondaryErrors) {
                if (word == -1) {
                    this.errors.addError(this.file, this.secondaryLanguage, errorLine, errorColumn, errorLine, errorColumn + 1, "Unexpected end of file", 0);
                } else if (word == '\n') {
                    this.errors.addError(this.file, this.secondaryLanguage, errorLine, errorColumn, errorLine, errorColumn + 1, "Unexpected end of line", 0);
                } else {
                    this.errors.addError(this.file, this.secondaryLanguage, errorLine, errorColumn, errorLine, errorColumn + 1, "Unexpected " + ((char) word), 0);
                    this.errors.addQuickFix(this.file, this.secondaryLanguage, errorLine, errorColumn, errorLine, errorColumn + 1, "", "Delete");
                }
            }
        } catch (Throwable error) {
            if (errorTracingEnabled) {
                Tracer.failThreeArgs(error, 6691290082670747400L, this, new Integer(errorLine), new Integer(errorColumn), new Integer(word));
            }
            throw error;
        }
    }


    // Decodes the backslash escapes of the given range into decodeBuffer and returns the decoded length.
    @MethodMeta(method = -109449437235804545L)
    private int decodeEscapes(char[] buffer, int begin, int end) {
        try {
            if (tracingEnabled) {
                Tracer.enterThreeArgs(-5472278712188666136L, this, buffer, new Integer(begin), new Integer(end));
            }
            // end is a length here too. Each input char yields at most one output char, so growing
            // to at least end slots keeps every write in range. Example: with the initial 1000
            // slots, a 1500-char literal gets max(2001, 1500) = 2001 slots, and the old contents
            // are copied over.
            if (end >= this.decodeBuffer.length) {
                char[] newBuffer = new char[Math.max((this.decodeBuffer.length * 2) + 1, end)];
                System.arraycopy(this.decodeBuffer, 0, newBuffer, 0, this.decodeBuffer.length);
                this.decodeBuffer = newBuffer;
            }
        } catch (Throwable error) {
            if (errorTracingEnabled) {
                Tracer.failThreeArgs(error, -5472278712188666136L, this, buffer, new Integer(begin), new Integer(end));
            }
            throw error;
        }
        // i walks the source from begin and j counts the decoded chars written from index 0; j is
        // the result.
        int i = begin;
        int j = 0;
        while (i < begin + end) {
            char word = buffer[i];
            if (word != '\\') {
                this.decodeBuffer[j++] = word;
            } else {
                // Each simple escape writes one char. The extra i++ together with the loop's own
                // i++ steps past both the backslash and the escape letter. Example: the four chars
                // a, backslash, n, b become a, line feed, b, and the method returns 3.
                char escaped = buffer[i + 1];
                switch (escaped) {
                    case '"':
                        this.decodeBuffer[j++] = '"';
                        i++;
                        break;
                    case '\'':
                        this.decodeBuffer[j++] = '\'';
                        i++;
                        break;
                    case '\\':
                        this.decodeBuffer[j++] = '\\';
                        i++;
                        break;
                    case 'b':
                        this.decodeBuffer[j++] = '\b';
                        i++;
                        break;
                    case 'f':
                        this.decodeBuffer[j++] = '\f';
                        i++;
                        break;
                    case 'n':
                        this.decodeBuffer[j++] = '\n';
                        i++;
                        break;
                    case 'r':
                        this.decodeBuffer[j++] = '\r';
                        i++;
                        break;
                    case 't':
                        this.decodeBuffer[j++] = '\t';
                        i++;
                        break;
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7': {
                        // Reads up to three octal digits after the backslash, multiplying the
                        // value by 8 for each one. i ends on the last digit, so the loop's i++
                        // moves past it. Example: backslash, 1, 0, 1 gives 1*64 + 0*8 + 1 = 65,
                        // the char 'A'. A digit 8 or any other char ends the run early, so
                        // backslash, 7, 8 gives char 7 followed by '8'.
                        int digits = 0;
                        int value = 0;
                        while (digits < 3) {
                            char digit = buffer[i + 1];
                            if (digit < '0' || digit > '7') {
                                break;
                            }
                            value = (value * 8) + (digit - '0');
                            digits++;
                            i++;
                        }
                        this.decodeBuffer[j++] = (char) value;
                        break;
                    }
                    // For any other escape letter, only the loop's i++ runs, so the backslash is
                    // dropped and the letter is copied on the next pass; backslash q becomes q.
                    default:
                        break;
                }
            }
            i++;
        }
        // tokenize passes a range that starts at the opening quote and ends after the closing one,
        // so both quotes are copied as plain chars and are counted in the result.
        return j - 0;
    }


    /**
     * Fills primaryStyles with code tokens and secondaryStyles with comments, both from index 0,
     * and sets each size at end of input. Errors are reported only for a list whose report flag is
     * set. Text for strings, numbers, regular expressions and comments is stored only when the
     * matching extract flag is set. Names always get their text from identifierSpace.v5. Calls
     * share the buffers and the file field of this instance, so one instance runs one tokenize at
     * a time.
     */
    @MethodMeta(method = 2991886989411980880L)
    public void tokenize(FileEntry file, Reader reader, boolean reportPrimaryErrors, boolean reportSecondaryErrors, boolean extractPrimaryText, boolean extractSecondaryText, SyntaxTreeStyles primaryStyles, SyntaxTreeStyles secondaryStyles) {
        try {
            if (tracingEnabled) {
                Boolean boolean1 = new Boolean(reportPrimaryErrors);
                Boolean boolean2 = new Boolean(reportSecondaryErrors);
                Boolean boolean3 = new Boolean(extractPrimaryText);
                Boolean boolean4 = new Boolean(extractSecondaryText);
                Tracer.enterArgArray(4882258653548897677L, this, new Object[]{file, reader, boolean1, boolean2, boolean3, boolean4, primaryStyles, secondaryStyles});
            }
            // The report flags and the file go into fields because the report helpers read them
            // rather than taking them as parameters.
            this.reportPrimaryErrors = reportPrimaryErrors;
            this.reportSecondaryErrors = reportSecondaryErrors;
            this.file = file;
            // The raw reader feeds positionReader and positionReader feeds unicodeReader. Offsets
            // summed from charLengths are therefore in raw source chars, which is the unit getLine
            // and getColumn are given.
            this.positionReader.setReader(reader);
            this.unicodeReader.setInput(this.positionReader, this.initialState);
            // The first window fills the buffer from index 0. A result of -1 means the input is
            // empty; the first char test then yields -1 at once, and only the two end entries are
            // written.
            int charCount = this.unicodeReader.readDecoded(this.charLengths, this.charBuffer, 0, this.charBuffer.length);
            // Local copies of the two buffers: a long token can replace both arrays, and the
            // fields are updated from these copies only at the end of input.
            int[] charLengths = this.charLengths;
            char[] chars = this.charBuffer;
            // Cached arrays of both output tables. Each time ensureCapacity runs below, all six
            // arrays of that table are loaded again from it.
            int[] primaryTokens = primaryStyles.syntaxTags;
            int[] primaryTexts = primaryStyles.values;
            int[] primaryStartLines = primaryStyles.startLines;
            int[] primaryEndLines = primaryStyles.endLines;
            int[] primaryStartColumns = primaryStyles.startColumns;
            int[] primaryEndColumns = primaryStyles.endColumns;
            int[] secondaryTokens = secondaryStyles.syntaxTags;
            int[] secondaryTexts = secondaryStyles.values;
            int[] secondaryStartLines = secondaryStyles.startLines;
            int[] secondaryEndLines = secondaryStyles.endLines;
            int[] secondaryStartColumns = secondaryStyles.startColumns;
            int[] secondaryEndColumns = secondaryStyles.endColumns;
            // charIndex indexes the decoded window and offset counts the raw source chars before
            // it. The two list indexes are the next free slots of the code and comment lists.
            int charIndex = 0;
            int offset = 0;
            int primaryIndex = 0;
            int secondaryIndex = 0;
            // Each pass of the outer loop scans one token; the inner loop feeds it one decoded char at a time.
            while (true) {
                // tokenStart stays -1 for tokens whose text is never needed, such as operators and
                // brackets. States that may store text set it to the token's first char, so the
                // window refill below keeps those chars.
                int tokenStart = -1;
                int state = 0;
                while (true) {
                    char word;
                    int code;
                    // Past the last decoded char, code becomes -1 and word becomes the largest
                    // char value. The states test code, so -1 is the single end-of-input signal.
                    if (charCount > charIndex) {
                        word = chars[charIndex];
                        code = word;
                    } else {
                        word = '\uffff';
                        code = -1;
                    }
                    // 0 keeps scanning, 1 ends a primary token, 2 ends a secondary (comment) token
                    int tokenEnd = 0;
                    // Every case leaves through break dispatch. A state ends its token when it
                    // sees the first char after it, and that char is not consumed, so the next
                    // outer pass reads it again in state 0. For "a;" the ';' ends the name a and
                    // is then scanned as a token of its own.
                    dispatch:
                    switch (state) {
                        case 0:
                            switch (code) {
                                // End of input outside a token: each list gets a final tag-0 entry
                                // of zero width at the current offset, and each size includes that
                                // entry. The possibly grown buffers are saved back, the reader is
                                // released and file is cleared. This is the only return from
                                // tokenize.
                                case -1:
                                    primaryTokens[primaryIndex] = 0;
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    primaryEndLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryEndColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    primaryStyles.size = primaryIndex + 1;
                                    secondaryTokens[secondaryIndex] = 0;
                                    secondaryStartLines[secondaryIndex] = this.positionReader.getLine(offset, true);
                                    secondaryStartColumns[secondaryIndex] = this.positionReader.getColumn(offset, true);
                                    secondaryEndLines[secondaryIndex] = this.positionReader.getLine(offset, true);
                                    secondaryEndColumns[secondaryIndex] = this.positionReader.getColumn(offset, true);
                                    secondaryStyles.size = secondaryIndex + 1;
                                    this.charLengths = charLengths;
                                    this.charBuffer = chars;
                                    this.unicodeReader.release();
                                    this.file = null;
                                    return;
                                // Tab, line feed, form feed and space are consumed between tokens
                                // without opening one.
                                case '\t':
                                case '\n':
                                case '\f':
                                case ' ':
                                    break dispatch;
                                // Each opener records the start position before its char is
                                // consumed, then moves to a state that decides how far the token
                                // runs.
                                case '!':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 42;
                                    break dispatch;
                                // Quotes, digits, dots, slashes and letters also set tokenStart,
                                // because their states may store text drawn from the window.
                                case '"':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    tokenStart = charIndex;
                                    state = 6;
                                    break dispatch;
                                case '%':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 40;
                                    break dispatch;
                                case '&':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 46;
                                    break dispatch;
                                case '\'':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    tokenStart = charIndex;
                                    state = 11;
                                    break dispatch;
                                case '(':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 21;
                                    break dispatch;
                                case ')':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 22;
                                    break dispatch;
                                case '*':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 38;
                                    break dispatch;
                                case '+':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 29;
                                    break dispatch;
                                case ',':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 24;
                                    break dispatch;
                                case '-':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 35;
                                    break dispatch;
                                case '.':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    tokenStart = charIndex;
                                    state = 71;
                                    break dispatch;
                                // A slash can open either a comment or a code token, so the start
                                // is recorded in both lists. The list that does not receive this
                                // token overwrites the slot with its next start.
                                case '/':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    secondaryStartLines[secondaryIndex] = this.positionReader.getLine(offset, true);
                                    secondaryStartColumns[secondaryIndex] = this.positionReader.getColumn(offset, true);
                                    tokenStart = charIndex;
                                    state = 2;
                                    break dispatch;
                                // A leading 0 has its own state because only there may an x or X
                                // follow to start a hex number.
                                case '0':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    tokenStart = charIndex;
                                    state = 62;
                                    break dispatch;
                                case '1':
                                case '2':
                                case '3':
                                case '4':
                                case '5':
                                case '6':
                                case '7':
                                case '8':
                                case '9':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    tokenStart = charIndex;
                                    state = 63;
                                    break dispatch;
                                case ':':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 34;
                                    break dispatch;
                                case ';':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 23;
                                    break dispatch;
                                case '<':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 52;
                                    break dispatch;
                                case '=':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 26;
                                    break dispatch;
                                case '>':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 56;
                                    break dispatch;
                                case '?':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 33;
                                    break dispatch;
                                case '[':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 19;
                                    break dispatch;
                                case ']':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 20;
                                    break dispatch;
                                case '^':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 44;
                                    break dispatch;
                                case '{':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 17;
                                    break dispatch;
                                case '|':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 49;
                                    break dispatch;
                                case '}':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 18;
                                    break dispatch;
                                case '~':
                                    primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                    primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                    state = 32;
                                    break dispatch;
                                default:
                                    // Lowercase starts go to state 25, the only state that can end
                                    // in a keyword. Uppercase letters and any other Java
                                    // identifier start go straight to state 1, since every word in
                                    // lookupKeyword is lowercase.
                                    if (code >= 'a' && code <= 'z') {
                                        primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                        primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                        tokenStart = charIndex;
                                        state = 25;
                                    } else if ((code >= 'A' && code <= 'Z') || Character.isJavaIdentifierStart(word)) {
                                        primaryStartLines[primaryIndex] = this.positionReader.getLine(offset, true);
                                        primaryStartColumns[primaryIndex] = this.positionReader.getColumn(offset, true);
                                        tokenStart = charIndex;
                                        state = 1;
                                    } else {
                                        // Any other char is reported at its own position and
                                        // consumed without producing a token; scanning resumes in
                                        // state 0 with the next char.
                                        reportUnexpectedPrimary(this.positionReader.getLine(offset, true), this.positionReader.getColumn(offset, true), code);
                                    }
                                    break dispatch;
                            }
                        case 1:
                            // Name that cannot be a keyword. The common followers, a space, '(',
                            // ',', '.' and '[', end it without a Character lookup, while letters
                            // and other identifier parts extend it. The chars from tokenStart up
                            // to the current char are interned and the token gets tag 1.
                            if (code != ' ' && code != '(' && code != ',' && code != '.' && code != '[') {
                                if ((code >= 'A' && code <= 'Z') || (code >= 'a' && code <= 'z') || Character.isJavaIdentifierPart(word)) {
                                    break dispatch;
                                }
                            }
                            primaryTexts[primaryIndex] = this.identifierSpace.getIdentifier(chars, tokenStart, charIndex - tokenStart);
                            primaryTokens[primaryIndex] = 1;
                            tokenEnd = 1;
                            break dispatch;
                        // After one slash: a second slash opens a line comment and a star opens a
                        // block comment. A backslash can only begin a pattern body. Otherwise the
                        // previous code token decides between a regular expression and division.
                        // Comments never enter the primary list, so a comment between the two
                        // tokens does not change that choice.
                        case 2: {
                            if (code == '*') {
                                state = 4;
                                break dispatch;
                            }
                            if (code == '/') {
                                state = 3;
                                break dispatch;
                            }
                            if (code == '\\') {
                                state = 83;
                                break dispatch;
                            }
                            // At the very start there is no previous token, and -1 is not in the
                            // list, so a leading slash is read as division.
                            int previous = primaryIndex > 0 ? primaryTokens[primaryIndex - 1] : -1;
                            // after these tokens a slash starts a regular expression literal
                            if (previous == 8 || previous == 9 || previous == 10 || previous == 12 || previous == 14 || previous == 15
                                    || (previous >= 17 && previous <= 21) || previous == 23 || (previous >= 25 && previous <= 27)
                                    || (previous >= 29 && previous <= 53) || previous == 85 || previous == 115 || previous == 116) {
                                // This test comes before the '=' test, so after such a token
                                // "/=x/" is a pattern, not the /= operator. Examples: after '('
                                // (tag 12), '=' (tag 17) or the return keyword (tag 85) a slash
                                // opens a pattern. After a name (tag 1) or ')' (tag 13) it is
                                // division.
                                state = 82;
                                break dispatch;
                            }
                            if (code == '=') {
                                state = 28;
                                break dispatch;
                            }
                            // A lone slash gets tag 19; "/=" goes through state 28 to tag 20.
                            primaryTokens[primaryIndex] = 19;
                            tokenEnd = 1;
                            break dispatch;
                        }
                        case 3:
                            // Line comment: it runs until a line feed or the end of input, and
                            // neither is consumed. The line feed is then skipped as whitespace,
                            // and -1 reaches the end handling in state 0. The stored text starts
                            // at the first slash and stops before the line feed.
                            if (code != -1 && code != '\n') {
                                break dispatch;
                            }
                            if (extractSecondaryText) {
                                secondaryTexts[secondaryIndex] = secondaryStyles.addText(chars, tokenStart, charIndex - tokenStart);
                            }
                            secondaryTokens[secondaryIndex] = 1;
                            tokenEnd = 2;
                            break dispatch;
                        case 4:
                            // An unclosed block comment is reported under the secondary language
                            // and still emitted as a tag-2 comment that ends at the end of input.
                            if (code == -1) {
                                reportUnexpectedSecondary(this.positionReader.getLine(offset, true), this.positionReader.getColumn(offset, true), code);
                                if (extractSecondaryText) {
                                    secondaryTexts[secondaryIndex] = secondaryStyles.addText(chars, tokenStart, charIndex - tokenStart);
                                }
                                secondaryTokens[secondaryIndex] = 2;
                                tokenEnd = 2;
                                break dispatch;
                            }
                            // A star may begin the closing pair, so state 5 watches the next char;
                            // every other char stays in the body.
                            if (code == '*') {
                                state = 5;
                            }
                            break dispatch;
                        case 5:
                            if (code == -1) {
                                reportUnexpectedSecondary(this.positionReader.getLine(offset, true), this.positionReader.getColumn(offset, true), code);
                                if (extractSecondaryText) {
                                    secondaryTexts[secondaryIndex] = secondaryStyles.addText(chars, tokenStart, charIndex - tokenStart);
                                }
                                secondaryTokens[secondaryIndex] = 2;
                                tokenEnd = 2;
                                break dispatch;
                            }
                            if (code == '*') {
                                state = 5;
                            } else if (code == '/') {
                                state = 80;
                            } else {
                                state = 4;
                            }
                            break dispatch;
                        case 6:
                            // Double-quoted body. A line feed or the end of input inside the
                            // string is reported, and the string is then closed there as if a
                            // quote had been found. A real quote moves to state 10, which emits on
                            // the next char, so the stored text includes both quotes.
                            if (code == -1 || code == '\n') {
                                reportUnexpectedPrimary(this.positionReader.getLine(offset, true), this.positionReader.getColumn(offset, true), code);
                                state = 10;
                            } else if (code == '"') {
                                state = 10;
                            } else if (code == '\\') {
                                state = 7;
                            }
                            break dispatch;
                        case 7:
                            // After a backslash: a leading 0 to 3 allows up to two more octal
                            // digits through states 8 and 9, and a leading 4 to 7 allows one more
                            // through state 9. Any other char, including a quote or line feed, is
                            // taken as escaped and the body resumes.
                            if (code == -1) {
                                reportUnexpectedPrimary(this.positionReader.getLine(offset, true), this.positionReader.getColumn(offset, true), code);
                                state = 10;
                            } else if (code >= '0' && code <= '3') {
                                state = 8;
                            } else if (code >= '4' && code <= '7') {
                                state = 9;
                            } else {
                                state = 6;
                            }
                            break dispatch;
                        case 8:
                            // States 8 and 9 handle a quote, a backslash and the line end just as
                            // state 6 does; any other char continues the body.
                            if (code == -1 || code == '\n') {
                                reportUnexpectedPrimary(this.positionReader.getLine(offset, true), this.positionReader.getColumn(offset, true), code);
                                state = 10;
                            } else if (code == '"') {
                                state = 10;
                            } else if (code == '\\') {
                                state = 7;
                            } else if (code >= '0' && code <= '7') {
                                state = 9;
                            } else {
                                state = 6;
                            }
                            break dispatch;
                        case 9:
                            if (code == -1 || code == '\n') {
                                reportUnexpectedPrimary(this.positionReader.getLine(offset, true), this.positionReader.getColumn(offset, true), code);
                                state = 10;
                            } else if (code == '"') {
                                state = 10;
                            } else if (code == '\\') {
                                state = 7;
                            } else {
                                state = 6;
                            }
                            break dispatch;
                        case 10:
                        case 12: {
                            // Shared end of both quoted forms: the stored text is the unescaped
                            // literal, quotes included, and the tag is 2 for double-quoted and
                            // single-quoted literals alike.
                            if (extractPrimaryText) {
                                // decodeEscapes may replace decodeBuffer with a larger array. The
                                // field is read only on the next line, after the call has
                                // returned, so addText sees the new array from index 0 up to the
                                // returned length.
                                int length = decodeEscapes(chars, tokenStart, charIndex - tokenStart);
                                primaryTexts[primaryIndex] = primaryStyles.addText(this.decodeBuffer, 0, length);
                            }
                            primaryTokens[primaryIndex] = 2;
                            tokenEnd = 1;
                            break dispatch;
                        }
                        case 11:
                            // Single-quoted body: a closing quote goes to state 12, which ends the
                            // literal as state 10 does; a backslash goes to state 13.
                            if (code == -1 || code == '\n') {
                                reportUnexpectedPrimary(this.positionReader.getLine(offset, true), this.positionReader.getColumn(offset, true), code);
                                state = 10;
                            } else if (code == '\'') {
                                state = 12;
                            } else if (code == '\\') {
                                state = 13;
                            }
                            break dispatch;
                        case 13:
                            // After a backslash in single quotes: octal digits are counted as in
                            // state 7, and any other char is taken as escaped.
                            if (code == -1) {
                                reportUnexpectedPrimary(this.positionReader.getLine(offset, true), this.positionReader.getColumn(offset, true), code);
                                state = 10;
                            } else if (code >= '0' && code <= '3') {
                                state = 14;
                            } else if (code >= '4' && code <= '7') {
                                state = 15;
                            } else {
                                state = 11;
                            }
                            break dispatch;
                        case 14:
                            // A quote right after a one-digit octal escape closes the literal
                            // through state 16. Another digit continues the escape, and any other
                            // char is reported and scanning falls back to state 0.
                            if (code == '\'') {
                                state = 16;
                            } else if (code >= '0' && code <= '7') {
                                state = 15;
                            } else {
                                reportUnexpectedPrimary(this.positionReader.getLine(offset, true), this.positionReader.getColumn(offset, true), code);
                                state = 0;
                            }
                            break dispatch;
                        case 15:
                            if (code == '\'') {
                                state = 16;
                            } else if (code >= '0' && code <= '7') {
                                state = 11;
                            } else {
                                reportUnexpectedPrimary(this.positionReader.getLine(offset, true), this.positionReader.getColumn(offset, true), code);
                                state = 0;
                            }
                            break dispatch;
                        case 16: {
                            // Stores the unescaped text in the same way as state 10, but with tag
                            // 3.
                            if (extractPrimaryText) {
                                int length = decodeEscapes(chars, tokenStart, charIndex - tokenStart);
                                primaryTexts[primaryIndex] = primaryStyles.addText(this.decodeBuffer, 0, length);
                            }
                            primaryTokens[primaryIndex] = 3;
                            tokenEnd = 1;
                            break dispatch;
                        }
                        case 17:
                            // Single-char tokens: the state was entered on the char itself and
                            // emits its tag when the next char arrives, leaving that char for the
                            // next token. '{' gives 8, '}' 9, '[' 10, ']' 11, '(' 12, ')' 13, ';'
                            // 14 and ',' 15.
                            primaryTokens[primaryIndex] = 8;
                            tokenEnd = 1;
                            break dispatch;
                        case 18:
                            primaryTokens[primaryIndex] = 9;
                            tokenEnd = 1;
                            break dispatch;
                        case 19:
                            primaryTokens[primaryIndex] = 10;
                            tokenEnd = 1;
                            break dispatch;
                        case 20:
                            primaryTokens[primaryIndex] = 11;
                            tokenEnd = 1;
                            break dispatch;
                        case 21:
                            primaryTokens[primaryIndex] = 12;
                            tokenEnd = 1;
                            break dispatch;
                        case 22:
                            primaryTokens[primaryIndex] = 13;
                            tokenEnd = 1;
                            break dispatch;
                        case 23:
                            primaryTokens[primaryIndex] = 14;
                            tokenEnd = 1;
                            break dispatch;
                        case 24:
                            primaryTokens[primaryIndex] = 15;
                            tokenEnd = 1;
                            break dispatch;
                        case 25: {
                            // Lowercase prefix: lowercase letters stay here, while an uppercase
                            // letter or any other identifier part moves to state 1, since no
                            // keyword contains one. When the word ends, lookupKeyword gets its
                            // length. A match stores only the keyword tag and no text; otherwise
                            // the word is interned as a tag-1 name. Example: "for(" ends at '('
                            // with length 3 and gets 56, while "form" has length 4 and no 'f'
                            // entry of that length, so it is a name.
                            if (code != ' ' && code != '(' && code != ',' && code != '.' && code != '[') {
                                if (code >= 'A' && code <= 'Z') {
                                    state = 1;
                                    break dispatch;
                                }
                                if (code >= 'a' && code <= 'z') {
                                    break dispatch;
                                }
                                if (Character.isJavaIdentifierPart(word)) {
                                    state = 1;
                                    break dispatch;
                                }
                            }
                            int length = charIndex - tokenStart;
                            int keywordId = lookupKeyword(chars, tokenStart, length);
                            if (keywordId == -1) {
                                primaryTexts[primaryIndex] = this.identifierSpace.getIdentifier(chars, tokenStart, length);
                                primaryTokens[primaryIndex] = 1;
                            } else {
                                primaryTokens[primaryIndex] = keywordId;
                            }
                            tokenEnd = 1;
                            break dispatch;
                        }
                        case 26:
                            // Longest match for '=': alone it is 17, "==" is 18, and "===" reaches
                            // state 85 for tag 115.
                            if (code == '=') {
                                state = 27;
                                break dispatch;
                            }
                            primaryTokens[primaryIndex] = 17;
                            tokenEnd = 1;
                            break dispatch;
                        case 27:
                            if (code == '=') {
                                state = 85;
                                break dispatch;
                            }
                            primaryTokens[primaryIndex] = 18;
                            tokenEnd = 1;
                            break dispatch;
                        case 28:
                            primaryTokens[primaryIndex] = 20;
                            tokenEnd = 1;
                            break dispatch;
                        case 29:
                            // '+' alone is 21, "++" is 22 and "+=" is 23. The second char is
                            // consumed, and the tag is emitted on the char after it.
                            if (code == '+') {
                                state = 30;
                                break dispatch;
                            }
                            if (code == '=') {
                                state = 31;
                                break dispatch;
                            }
                            primaryTokens[primaryIndex] = 21;
                            tokenEnd = 1;
                            break dispatch;
                        case 30:
                            primaryTokens[primaryIndex] = 22;
                            tokenEnd = 1;
                            break dispatch;
                        case 31:
                            primaryTokens[primaryIndex] = 23;
                            tokenEnd = 1;
                            break dispatch;
                        case 32:
                            primaryTokens[primaryIndex] = 24;
                            tokenEnd = 1;
                            break dispatch;
                        case 33:
                            primaryTokens[primaryIndex] = 25;
                            tokenEnd = 1;
                            break dispatch;
                        case 34:
                            primaryTokens[primaryIndex] = 26;
                            tokenEnd = 1;
                            break dispatch;
                        case 35:
                            // '-' alone is 27, "--" is 28 and "-=" is 29.
                            if (code == '-') {
                                state = 36;
                                break dispatch;
                            }
                            if (code == '=') {
                                state = 37;
                                break dispatch;
                            }
                            primaryTokens[primaryIndex] = 27;
                            tokenEnd = 1;
                            break dispatch;
                        case 36:
                            primaryTokens[primaryIndex] = 28;
                            tokenEnd = 1;
                            break dispatch;
                        case 37:
                            primaryTokens[primaryIndex] = 29;
                            tokenEnd = 1;
                            break dispatch;
                        case 38:
                            if (code == '=') {
                                state = 39;
                                break dispatch;
                            }
                            primaryTokens[primaryIndex] = 30;
                            tokenEnd = 1;
                            break dispatch;
                        case 39:
                            primaryTokens[primaryIndex] = 31;
                            tokenEnd = 1;
                            break dispatch;
                        case 40:
                            // '%' is 32 and "%=" is 33.
                            if (code == '=') {
                                state = 41;
                                break dispatch;
                            }
                            primaryTokens[primaryIndex] = 32;
                            tokenEnd = 1;
                            break dispatch;
                        case 41:
                            primaryTokens[primaryIndex] = 33;
                            tokenEnd = 1;
                            break dispatch;
                        case 42:
                            // '!' is 34, "!=" is 35, and "!==" reaches state 86 for tag 116.
                            if (code == '=') {
                                state = 43;
                                break dispatch;
                            }
                            primaryTokens[primaryIndex] = 34;
                            tokenEnd = 1;
                            break dispatch;
                        case 43:
                            if (code == '=') {
                                state = 86;
                                break dispatch;
                            }
                            primaryTokens[primaryIndex] = 35;
                            tokenEnd = 1;
                            break dispatch;
                        case 44:
                            // '^' is 36 and "^=" is 37.
                            if (code == '=') {
                                state = 45;
                                break dispatch;
                            }
                            primaryTokens[primaryIndex] = 36;
                            tokenEnd = 1;
                            break dispatch;
                        case 45:
                            primaryTokens[primaryIndex] = 37;
                            tokenEnd = 1;
                            break dispatch;
                        case 46:
                            // '&' is 41, "&&" is 42 and "&=" is 43. A third '&' starts a new
                            // token, so "&&&" is "&&" followed by "&".
                            if (code == '&') {
                                state = 47;
                                break dispatch;
                            }
                            if (code == '=') {
                                state = 48;
                                break dispatch;
                            }
                            primaryTokens[primaryIndex] = 41;
                            tokenEnd = 1;
                            break dispatch;
                        case 47:
                            primaryTokens[primaryIndex] = 42;
                            tokenEnd = 1;
                            break dispatch;
                        case 48:
                            primaryTokens[primaryIndex] = 43;
                            tokenEnd = 1;
                            break dispatch;
                        case 49:
                            // '|' is 38, "||" is 39 and "|=" is 40.
                            if (code == '=') {
                                state = 51;
                                break dispatch;
                            }
                            if (code == '|') {
                                state = 50;
                                break dispatch;
                            }
                            primaryTokens[primaryIndex] = 38;
                            tokenEnd = 1;
                            break dispatch;
                        case 50:
                            primaryTokens[primaryIndex] = 39;
                            tokenEnd = 1;
                            break dispatch;
                        case 51:
                            primaryTokens[primaryIndex] = 40;
                            tokenEnd = 1;
                            break dispatch;
                        case 52:
                            // '<' is 44, "<=" is 45, "<<" is 46 and "<<=" is 47.
                            if (code == '<') {
                                state = 54;
                                break dispatch;
                            }
                            if (code == '=') {
                                state = 53;
                                break dispatch;
                            }
                            primaryTokens[primaryIndex] = 44;
                            tokenEnd = 1;
                            break dispatch;
                        case 53:
                            primaryTokens[primaryIndex] = 45;
                            tokenEnd = 1;
                            break dispatch;
                        case 54:
                            if (code == '=') {
                                state = 55;
                                break dispatch;
                            }
                            primaryTokens[primaryIndex] = 46;
                            tokenEnd = 1;
                            break dispatch;
                        case 55:
                            primaryTokens[primaryIndex] = 47;
                            tokenEnd = 1;
                            break dispatch;
                        case 56:
                            // Right shifts: '>' is 48, ">=" 49, ">>" 50, ">>=" 52, ">>>" 51 and
                            // ">>>=" 53. Example: ">>>=" passes states 56, 58, 60 and 61, and the
                            // char after it emits 53.
                            if (code == '=') {
                                state = 57;
                                break dispatch;
                            }
                            if (code == '>') {
                                state = 58;
                                break dispatch;
                            }
                            primaryTokens[primaryIndex] = 48;
                            tokenEnd = 1;
                            break dispatch;
                        case 57:
                            primaryTokens[primaryIndex] = 49;
                            tokenEnd = 1;
                            break dispatch;
                        case 58:
                            if (code == '=') {
                                state = 59;
                                break dispatch;
                            }
                            if (code == '>') {
                                state = 60;
                                break dispatch;
                            }
                            primaryTokens[primaryIndex] = 50;
                            tokenEnd = 1;
                            break dispatch;
                        case 59:
                            primaryTokens[primaryIndex] = 52;
                            tokenEnd = 1;
                            break dispatch;
                        case 60:
                            if (code == '=') {
                                state = 61;
                                break dispatch;
                            }
                            primaryTokens[primaryIndex] = 51;
                            tokenEnd = 1;
                            break dispatch;
                        case 61:
                            primaryTokens[primaryIndex] = 53;
                            tokenEnd = 1;
                            break dispatch;
                        case 62:
                            // After a leading 0, the next char chooses the number form: a dot, an
                            // exponent letter, a D, F or L suffix, x or X, or more digits.
                            // Anything else ends the integer "0" with tag 4. State 63 has no x
                            // branch, so "10x" ends as the integer 10 followed by the name x.
                            if (code == '.') {
                                state = 65;
                            } else if (code == 'L' || code == 'l') {
                                state = 67;
                            } else if (code == 'X' || code == 'x') {
                                state = 64;
                            } else if (code >= '0' && code <= '9') {
                                state = 63;
                            } else if (code == 'D' || code == 'd') {
                                state = 68;
                            } else if (code == 'E' || code == 'e') {
                                state = 66;
                            } else if (code == 'F' || code == 'f') {
                                state = 69;
                            } else {
                                if (extractPrimaryText) {
                                    primaryTexts[primaryIndex] = primaryStyles.addText(chars, tokenStart, charIndex - tokenStart);
                                }
                                primaryTokens[primaryIndex] = 4;
                                tokenEnd = 1;
                            }
                            break dispatch;
                        case 63:
                            // Decimal digits stay here. Example: for "12L" the digits stay, 'L'
                            // moves to state 67, and the next char emits tag 5 with the text
                            // "12L".
                            if (code == '.') {
                                state = 65;
                            } else if (code == 'L' || code == 'l') {
                                state = 67;
                            } else if (code >= '0' && code <= '9') {
                                break dispatch;
                            } else if (code == 'D' || code == 'd') {
                                state = 68;
                            } else if (code == 'E' || code == 'e') {
                                state = 66;
                            } else if (code == 'F' || code == 'f') {
                                state = 69;
                            } else {
                                if (extractPrimaryText) {
                                    primaryTexts[primaryIndex] = primaryStyles.addText(chars, tokenStart, charIndex - tokenStart);
                                }
                                primaryTokens[primaryIndex] = 4;
                                tokenEnd = 1;
                            }
                            break dispatch;
                        case 64:
                            // Hex digits stay here, so a, b, d, e and f are digits and not
                            // suffixes: "0x1d" is one hex integer. Only L or l, through state 67,
                            // can follow.
                            if (code == 'L' || code == 'l') {
                                state = 67;
                            } else if ((code >= '0' && code <= '9') || (code >= 'A' && code <= 'F') || (code >= 'a' && code <= 'f')) {
                                break dispatch;
                            } else {
                                if (extractPrimaryText) {
                                    primaryTexts[primaryIndex] = primaryStyles.addText(chars, tokenStart, charIndex - tokenStart);
                                }
                                primaryTokens[primaryIndex] = 4;
                                tokenEnd = 1;
                            }
                            break dispatch;
                        case 65:
                            // Fraction digits, reached from an integer's dot or from a leading
                            // dot. The number ends as tag 7 unless an exponent or a D or F suffix
                            // follows.
                            if (code >= '0' && code <= '9') {
                                break dispatch;
                            } else if (code == 'D' || code == 'd') {
                                state = 68;
                            } else if (code == 'E' || code == 'e') {
                                state = 66;
                            } else if (code == 'F' || code == 'f') {
                                state = 69;
                            } else {
                                if (extractPrimaryText) {
                                    primaryTexts[primaryIndex] = primaryStyles.addText(chars, tokenStart, charIndex - tokenStart);
                                }
                                primaryTokens[primaryIndex] = 7;
                                tokenEnd = 1;
                            }
                            break dispatch;
                        case 66:
                            // After the exponent letter, a sign or a digit is required; otherwise
                            // the number ends before the current char, so "1ex" is the floating
                            // number "1e" followed by the name x.
                            if (code == '+' || code == '-' || (code >= '0' && code <= '9')) {
                                state = 70;
                            } else {
                                if (extractPrimaryText) {
                                    primaryTexts[primaryIndex] = primaryStyles.addText(chars, tokenStart, charIndex - tokenStart);
                                }
                                primaryTokens[primaryIndex] = 7;
                                tokenEnd = 1;
                            }
                            break dispatch;
                        case 67:
                            // Suffix states consume their letter and emit on the next char: L
                            // gives 5, D gives 7 and F gives 6.
                            if (extractPrimaryText) {
                                primaryTexts[primaryIndex] = primaryStyles.addText(chars, tokenStart, charIndex - tokenStart);
                            }
                            primaryTokens[primaryIndex] = 5;
                            tokenEnd = 1;
                            break dispatch;
                        case 68:
                            if (extractPrimaryText) {
                                primaryTexts[primaryIndex] = primaryStyles.addText(chars, tokenStart, charIndex - tokenStart);
                            }
                            primaryTokens[primaryIndex] = 7;
                            tokenEnd = 1;
                            break dispatch;
                        case 69:
                            if (extractPrimaryText) {
                                primaryTexts[primaryIndex] = primaryStyles.addText(chars, tokenStart, charIndex - tokenStart);
                            }
                            primaryTokens[primaryIndex] = 6;
                            tokenEnd = 1;
                            break dispatch;
                        case 70:
                            // Exponent digits, reached after a sign or the first digit; a D or F
                            // suffix may still follow. Example: "1.5e+3f" passes states 63, 65, 66
                            // and 70, then 'f' moves to state 69 and the number gets tag 6.
                            if (code == 'D' || code == 'd') {
                                state = 68;
                            } else if (code == 'F' || code == 'f') {
                                state = 69;
                            } else if (code >= '0' && code <= '9') {
                                break dispatch;
                            } else {
                                if (extractPrimaryText) {
                                    primaryTexts[primaryIndex] = primaryStyles.addText(chars, tokenStart, charIndex - tokenStart);
                                }
                                primaryTokens[primaryIndex] = 7;
                                tokenEnd = 1;
                            }
                            break dispatch;
                        case 71:
                            // A dot followed by a digit is a number such as ".5", whose text
                            // starts at the dot; otherwise the dot alone is tag 16.
                            if (code >= '0' && code <= '9') {
                                state = 65;
                                break dispatch;
                            }
                            primaryTokens[primaryIndex] = 16;
                            tokenEnd = 1;
                            break dispatch;
                        case 76:
                            if (Character.isJavaIdentifierStart(word)) {
                                state = 77;
                                tokenStart = charIndex;
                                break dispatch;
                            }
                            reportUnexpectedPrimary(this.positionReader.getLine(offset, true), this.positionReader.getColumn(offset, true), code);
                            state = 0;
                            break dispatch;
                        case 77:
                            if (Character.isJavaIdentifierPart(word)) {
                                break dispatch;
                            }
                            primaryTexts[primaryIndex] = this.identifierSpace.getIdentifier(chars, tokenStart, charIndex - tokenStart);
                            primaryTokens[primaryIndex] = 1;
                            tokenEnd = 1;
                            break dispatch;
                        case 80:
                            if (extractSecondaryText) {
                                secondaryTexts[secondaryIndex] = secondaryStyles.addText(chars, tokenStart, charIndex - tokenStart);
                            }
                            secondaryTokens[secondaryIndex] = 2;
                            tokenEnd = 2;
                            break dispatch;
                        case 82:
                            // regular expression body
                            if (code == -1 || code == '\n' || code == '/') {
                                // An unescaped slash ends the body. A line feed or the end of
                                // input also ends it, with no error reported, and the line feed is
                                // consumed into the pattern. A '[' enters a class, where a slash
                                // does not end the pattern.
                                state = 84;
                            } else if (code == '[') {
                                state = 90;
                            } else if (code == '\\') {
                                state = 83;
                            }
                            break dispatch;
                        case 83:
                            // Any char after a backslash is taken literally, including a slash,
                            // and then the body resumes.
                            state = 82;
                            break dispatch;
                        case 84:
                            // regular expression flags
                            if (Character.isJavaIdentifierPart(word)) {
                                break dispatch;
                            }
                            if (extractPrimaryText) {
                                primaryTexts[primaryIndex] = primaryStyles.addText(chars, tokenStart, charIndex - tokenStart);
                            }
                            primaryTokens[primaryIndex] = 2;
                            tokenEnd = 1;
                            break dispatch;
                        case 85:
                            // State 85 is entered on the third '=' and state 86 on the second '='
                            // after '!'; the char after either one emits the tag.
                            primaryTokens[primaryIndex] = 115;
                            tokenEnd = 1;
                            break dispatch;
                        case 86:
                            primaryTokens[primaryIndex] = 116;
                            tokenEnd = 1;
                            break dispatch;
                        case 90:
                            // character class inside a regular expression
                            if (code == -1 || code == '\n') {
                                state = 84;
                            } else if (code == '\\') {
                                state = 91;
                            } else if (code == ']') {
                                state = 82;
                            }
                            break dispatch;
                        case 91:
                            // The char after a backslash in a class is kept, but a line end still
                            // ends the pattern.
                            if (code == -1 || code == '\n') {
                                state = 84;
                            } else {
                                state = 90;
                            }
                            break dispatch;
                        default:
                            // Reached only by a state number that has no case above, such as 76.
                            // The exception leaves through the catch block at the end of tokenize.
                            StringBuilder sb = new StringBuilder();
                            sb.append("Illegal state: ");
                            sb.append(state);
                            throw new RuntimeException(sb.toString());
                    }
                    // A comment ended. Its end position is taken at the offset of the unconsumed
                    // next char, and then the comment index advances. When the index reaches the
                    // array length, ensureCapacity is called and all six arrays are loaded again
                    // before that slot is written. The break leaves the inner loop without
                    // consuming the current char.
                    if (tokenEnd == 2) {
                        // End positions pass false to getLine and getColumn, while start positions
                        // pass true; new states should keep that split.
                        secondaryEndLines[secondaryIndex] = this.positionReader.getLine(offset, false);
                        secondaryEndColumns[secondaryIndex] = this.positionReader.getColumn(offset, false);
                        if (++secondaryIndex >= secondaryEndLines.length) {
                            secondaryStyles.ensureCapacity(secondaryIndex);
                            secondaryTokens = secondaryStyles.syntaxTags;
                            secondaryTexts = secondaryStyles.values;
                            secondaryStartLines = secondaryStyles.startLines;
                            secondaryEndLines = secondaryStyles.endLines;
                            secondaryStartColumns = secondaryStyles.startColumns;
                            secondaryEndColumns = secondaryStyles.endColumns;
                        }
                        break;
                    }
                    if (tokenEnd == 1) {
                        // A code token ended; its end and the index growth work as for comments,
                        // but on the primary list.
                        primaryEndLines[primaryIndex] = this.positionReader.getLine(offset, false);
                        primaryEndColumns[primaryIndex] = this.positionReader.getColumn(offset, false);
                        if (++primaryIndex >= primaryEndLines.length) {
                            primaryStyles.ensureCapacity(primaryIndex);
                            primaryTokens = primaryStyles.syntaxTags;
                            primaryTexts = primaryStyles.values;
                            primaryStartLines = primaryStyles.startLines;
                            primaryEndLines = primaryStyles.endLines;
                            primaryStartColumns = primaryStyles.startColumns;
                            primaryEndColumns = primaryStyles.endColumns;
                        }
                        break;
                    }
                    // No token ended, so the char is consumed. Its source length is added so that
                    // offset stays the raw position of chars[charIndex].
                    offset += charLengths[charIndex];
                    charIndex++;
                    // The window is used up. A negative charCount means the end of input was
                    // already reported, and then nothing more is read.
                    if (charIndex >= charCount && charCount >= 0) {
                        // No token text is pending, so the window is refilled from index 0 and the
                        // lengths table with it.
                        if (tokenStart == -1) {
                            charCount = this.unicodeReader.readDecoded(charLengths, chars, 0, chars.length);
                            charIndex = 0;
                        } else {
                            // keep the chars of the current token and read more behind them
                            int size = charCount - tokenStart;
                            // size is the number of chars in the pending token. If they fill the
                            // whole window, tokenStart is 0, and both arrays are replaced by
                            // arrays of twice the size plus one, for example 10000 to 20001, so
                            // the read below has room.
                            if (size == chars.length) {
                                char[] newChars = new char[(chars.length * 2) + 1];
                                System.arraycopy(chars, 0, newChars, 0, size);
                                int[] newLengths = new int[(charLengths.length * 2) + 1];
                                System.arraycopy(charLengths, 0, newLengths, 0, size);
                                chars = newChars;
                                charLengths = newLengths;
                            }
                            // The token's chars and their lengths move to the front together, so
                            // tokenStart can become 0 and the lengths stay aligned with their
                            // chars.
                            if (tokenStart != 0) {
                                System.arraycopy(charLengths, tokenStart, charLengths, 0, size);
                                System.arraycopy(chars, tokenStart, chars, 0, size);
                            }
                            // The read fills only the slots after the kept chars. On -1 only the
                            // kept chars remain, and the next pass sees the end of input.
                            int newLength = this.unicodeReader.readDecoded(charLengths, chars, size, chars.length - size);
                            if (newLength == -1) {
                                charCount = size;
                            } else {
                                charCount = newLength + size;
                            }
                            tokenStart = 0;
                            // charIndex continues just after the kept chars, which is the first
                            // char not yet scanned.
                            charIndex = size;
                        }
                    }
                }
            }
        } catch (Throwable error) {
            if (errorTracingEnabled) {
                Tracer.failArgArray(error, 4882258653548897677L, this, new Object[]{file, reader, new Boolean(reportPrimaryErrors), new Boolean(reportSecondaryErrors), new Boolean(extractPrimaryText), new Boolean(extractSecondaryText), primaryStyles, secondaryStyles});
            }
            // The same throwable is rethrown through an unchecked generic cast. A checked
            // IOException from the reader therefore leaves tokenize unchanged, although tokenize
            // declares none; the throw keyword here only satisfies the compiler.
            throw rethrowUnchecked(error);
        }
    }

    /**
     * Always throws its argument as it is. The RuntimeException return type lets callers write
     * throw rethrowUnchecked(e) so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Carries no state; its only use here is as the parameter type of UnicodeReader's public
     * constructor, which ignores it.
     */
    @ClassMeta(clazz = -4295056624285145235L, container = -91091189245934200L, user = true)
    public static class EmptyArgs {
    }


    // Reads chars from a reader, translating unicode escapes and recording how many source chars each produced char took.
    @ClassMeta(clazz = 5504005326996060145L, container = 5504005326996060145L, user = true)
    private static class UnicodeReader {
        @TraceFlag
        private static boolean tracingEnabled;
        @ErrorFlag
        private static boolean errorTracingEnabled;
        /**
         * Raw chunk of up to 10000 chars read from source. Escape lookahead may move its unread
         * tail to the front to read more behind it.
         */
        @FieldMeta(field = 2332884344120391408L)
        private char[] buffer;
        /**
         * Next unread index in buffer, saved between calls.
         */
        @FieldMeta(field = -2645209814317612695L)
        private int bufferPos;
        /**
         * Count of valid chars in buffer; it becomes -1 once source reports the end.
         */
        @FieldMeta(field = -287330387359520184L)
        private int bufferLimit;
        /**
         * When set, an escape that decodes to U+FFFE is written as NUL, just as escapes that
         * decode to a line feed or carriage return always are.
         */
        @FieldMeta(field = -3813596426542205040L)
        private boolean rejectNoncharacters;
        /**
         * Reader set by setInput; release sets it to null.
         */
        @FieldMeta(field = -2961857244828191745L)
        private Reader source;
        /**
         * After a run of an even number of backslashes, holds how many backslashes of the run
         * after the first are still to be copied literally, so none of them starts an escape.
         * Example: two backslashes followed by u0041 set it to 1, and the u stays a plain char.
         */
        @FieldMeta(field = -2407682063477602356L)
        private int skipCount;

        static {
            Tracer.registerClass(UnicodeReader.class);
        }

        /**
         * Allocates the 10000-char raw input buffer.
         */
        @MethodMeta(method = -66911141581083135L)
        private UnicodeReader() {
            initBuffer();
        }

        /**
         * Allocates the raw input buffer through initWithArgs; args is passed only to Tracer.
         */
        @MethodMeta(method = -35851497262301880L)
        public UnicodeReader(EmptyArgs args) {
            initWithArgs(args);
        }

        /**
         * Starts a new input: the buffered chars and skipCount are cleared, so nothing read from
         * an earlier source carries over. z becomes rejectNoncharacters.
         */
        @MethodMeta(method = 1169903100113056728L)
        public void setInput(Reader reader, boolean z) {
            try {
                if (tracingEnabled) {
                    Tracer.enterTwoArgs(5210857146505927715L, this, reader, new Boolean(z));
                }
                this.rejectNoncharacters = z;
                this.source = reader;
                this.skipCount = 0;
                this.bufferLimit = 0;
                this.bufferPos = 0;
            } catch (Throwable err) {
                if (errorTracingEnabled) {
                    Tracer.failTwoArgs(err, 5210857146505927715L, this, reader, new Boolean(z));
                }
                throw err;
            }
        }

        /**
         * Fills buffer from offset with up to length decoded chars and writes each char's source
         * length into charLengths at the same index. Returns length when the span is full, the
         * smaller count when source ends partway, and -1 when it ends before any char.
         */
        @MethodMeta(method = 3994069125885230652L)
        public int readDecoded(int[] charLengths, char[] buffer, int offset, int length) {
            try {
                if (tracingEnabled) {
                    Tracer.enterFourArgs(1900223505381537385L, this, charLengths, buffer, new Integer(offset), new Integer(length));
                }
                // The positions are copied to locals for the loop and written back to the fields
                // before each return.
                char[] input = this.buffer;
                int bufferPos = this.bufferPos;
                int bufferLimit = this.bufferLimit;
                int skipCount = this.skipCount;
                int end = offset + length;
                int written = offset;
                readLoop:
                while (written < end) {
                    int pos = bufferPos;
                    int limit = bufferLimit;
                    // The chunk is used up, so a new one is read from source into index 0.
                    if (bufferPos >= bufferLimit) {
                        limit = this.source.read(input);
                        if (limit == -1) {
                            this.bufferPos = bufferPos;
                            this.bufferLimit = limit;
                            this.skipCount = skipCount;
                            if (written == offset) {
                                return -1;
                            }
                            return written - offset;
                        }
                        pos = 0;
                    }
                    // min is how many chars this pass may handle. The fast loop copies at most min
                    // - 1 plain chars and stops early at a backslash, leaving the char at pos for
                    // the handling below. Example: with 5 chars buffered and room for 100, four
                    // are copied here and the fifth below.
                    int min = Math.min(limit - pos, end - written);
                    int target = written;
                    while (target < min + written - 1) {
                        char next = input[pos];
                        if (next == '\\') {
                            break;
                        }
                        charLengths[target] = 1;
                        buffer[target] = next;
                        pos++;
                        target++;
                    }
                    // bufferPos moves past the char about to be handled, so escape lookahead
                    // starts right after it.
                    bufferPos = pos + 1;
                    char c = input[pos];
                    if (c != '\\') {
                        charLengths[target] = 1;
                        written = target + 1;
                        buffer[target] = c;
                    } else {
                        // A backslash not covered by skipCount: look ahead, reading more input
                        // when needed, to see whether it opens a unicode escape.
                        if (skipCount <= 0) {
                            // 0: after '\', 1: after '\\', 2: after 'u', 3-5: after hex digits
                            int escapeState = 0;
                            int digit1 = 0;
                            int digit2 = 0;
                            int digit3 = 0;
                            int scan = bufferPos;
                            int scanLimit = limit;
                            while (true) {
                                int newLimit = scanLimit;
                                int at = scan;
                                // Lookahead ran past the buffered chars. The unread tail from
                                // bufferPos moves to the front, more input is read behind it, and
                                // bufferPos becomes 0 so the scan positions stay relative to it.
                                if (scan >= scanLimit) {
                                    at = scanLimit - bufferPos;
                                    System.arraycopy(input, bufferPos, input, 0, at);
                                    int read = this.source.read(input, at, input.length - at);
                                    if (read == -1) {
                                        newLimit = at;
                                    } else {
                                        newLimit = read + at;
                                    }
                                    bufferPos = 0;
                                }
                                // States 0 and 1 alternate over a run of backslashes. A u seen in
                                // state 0 goes on to the hex digits, and any other char there
                                // means this backslash is an ordinary char.
                                if (escapeState == 0) {
                                    char next = input[at];
                                    if (next == '\\') {
                                        escapeState = 1;
                                    } else if (next == 'u') {
                                        escapeState = 2;
                                    } else {
                                        charLengths[target] = 1;
                                        written = target + 1;
                                        buffer[target] = c;
                                        bufferLimit = newLimit;
                                        skipCount = 0;
                                        continue readLoop;
                                    }
                                } else if (escapeState == 1) {
                                    // The run of backslashes ended after an even count, so no
                                    // escape starts. This backslash is written as itself, and
                                    // skipCount makes the rest of the run pass through without
                                    // lookahead.
                                    if (input[at] != '\\') {
                                        charLengths[target] = 1;
                                        buffer[target] = c;
                                        bufferLimit = newLimit;
                                        skipCount = at - bufferPos;
                                        written = target + 1;
                                        continue readLoop;
                                    }
                                    escapeState = 0;
                                } else if (escapeState == 2) {
                                    // Any number of u letters may follow the backslash before the
                                    // hex digits. A char that is neither u nor hex means there is
                                    // no escape, and the backslash is written as an ordinary char.
                                    char next = input[at];
                                    if (next != 'u') {
                                        if ((next >= '0' && next <= '9') || (next >= 'A' && next <= 'F') || (next >= 'a' && next <= 'f')) {
                                            digit1 = Character.digit(input[at], 16);
                                            escapeState = 3;
                                        } else {
                                            charLengths[target] = 1;
                                            written = target + 1;
                                            buffer[target] = c;
                                            bufferLimit = newLimit;
                                            skipCount = 0;
                                            continue readLoop;
                                        }
                                    }
                                } else if (escapeState == 3) {
                                    // The second and third hex digits are collected the same way;
                                    // a non-hex char abandons the escape and writes the backslash
                                    // alone.
                                    char next = input[at];
                                    if ((next >= '0' && next <= '9') || (next >= 'A' && next <= 'F') || (next >= 'a' && next <= 'f')) {
                                        digit2 = Character.digit(input[at], 16);
                                        escapeState = 4;
                                    } else {
                                        charLengths[target] = 1;
                                        written = target + 1;
                                        buffer[target] = c;
                                        bufferLimit = newLimit;
                                        skipCount = 0;
                                        continue readLoop;
                                    }
                                } else if (escapeState == 4) {
                                    char next = input[at];
                                    if ((next >= '0' && next <= '9') || (next >= 'A' && next <= 'F') || (next >= 'a' && next <= 'f')) {
                                        digit3 = Character.digit(input[at], 16);
                                        escapeState = 5;
                                    } else {
                                        charLengths[target] = 1;
                                        written = target + 1;
                                        buffer[target] = c;
                                        bufferLimit = newLimit;
                                        skipCount = 0;
                                        continue readLoop;
                                    }
                                } else if (escapeState == 5) {
                                    char next = input[at];
                                    if (!((next >= '0' && next <= '9') || (next >= 'A' && next <= 'F') || (next >= 'a' && next <= 'f'))) {
                                        charLengths[target] = 1;
                                        written = target + 1;
                                        buffer[target] = c;
                                        bufferLimit = newLimit;
                                        skipCount = 0;
                                        continue readLoop;
                                    }
                                    // The four digits form the char, most significant first.
                                    // Example: backslash, u, 0, 0, 4, 1 gives 0x41, the char 'A'.
                                    // at is on the last digit and bufferPos just after the
                                    // backslash, so the length is 4 + 2 = 6, and one more for each
                                    // extra u.
                                    char decoded = (char) (Character.digit(input[at], 16) | (digit1 << 12 | digit2 << 8 | digit3 << 4));
                                    // An escape that decodes to a line feed or carriage return, or
                                    // to U+FFFE while rejectNoncharacters is set, is written as
                                    // NUL, so it never acts as a line end in the lexer. Its length
                                    // entry still covers the whole escape.
                                    if (decoded == '\n' || decoded == '\r' || (this.rejectNoncharacters && decoded == '\ufffe')) {
                                        charLengths[target] = at - bufferPos + 2;
                                        buffer[target] = '\0';
                                    } else {
                                        charLengths[target] = at - bufferPos + 2;
                                        buffer[target] = decoded;
                                    }
                                    // The whole escape is consumed, and reading resumes after its
                                    // last hex digit.
                                    bufferPos = at + 1;
                                    written = target + 1;
                                    bufferLimit = newLimit;
                                    skipCount = 0;
                                    continue readLoop;
                                }
                                // Moves to the next lookahead char, keeping the limit from any
                                // refill made during the scan.
                                scan = at + 1;
                                scanLimit = newLimit;
                            }
                        }
                        // A backslash covered by skipCount is copied as itself without lookahead,
                        // and the count drops by one.
                        charLengths[target] = 1;
                        written = target + 1;
                        buffer[target] = c;
                        skipCount--;
                    }
                    // Keeps the limit of the current chunk for the next pass of readLoop.
                    bufferLimit = limit;
                }
                this.bufferPos = bufferPos;
                this.bufferLimit = bufferLimit;
                this.skipCount = skipCount;
                // The loop exits only when the span is full, so length is the count written.
                return length;
            } catch (Throwable err) {
                if (errorTracingEnabled) {
                    Tracer.failFourArgs(err, 1900223505381537385L, this, charLengths, buffer, new Integer(offset), new Integer(length));
                }
                throw rethrowUnchecked(err);
            }
        }

        /**
         * Drops the reader so it is not held after tokenize ends; the buffer positions stay until
         * the next setInput resets them.
         */
        @MethodMeta(method = 2591277200337815663L)
        public void release() {
            try {
                if (tracingEnabled) {
                    Tracer.enterNoArgs(-1017463137570305400L, this);
                }
                this.source = null;
            } catch (Throwable err) {
                if (errorTracingEnabled) {
                    Tracer.failNoArgs(err, -1017463137570305400L, this);
                }
                throw err;
            }
        }

        /**
         * Allocates the 10000-char raw input buffer. Lookahead refills reuse it, and it is
         * assigned nowhere else.
         */
        private void initBuffer() {
            try {
                if (tracingEnabled) {
                    Tracer.enterNoArgs(5916128926693098951L, null);
                }
                this.buffer = new char[10000];
            } catch (Throwable err) {
                if (errorTracingEnabled) {
                    Tracer.failNoArgs(err, 5916128926693098951L, null);
                }
                throw err;
            }
        }

        /**
         * Body of the public constructor; args reaches only Tracer.
         */
        private void initWithArgs(EmptyArgs args) {
            try {
                if (tracingEnabled) {
                    Tracer.enterOneArg(363033980906342116L, null, args);
                }
                initBuffer();
            } catch (Throwable err) {
                if (errorTracingEnabled) {
                    Tracer.failOneArg(err, 363033980906342116L, null, args);
                }
                throw err;
            }
        }

        /**
         * The same unchecked rethrow as in the outer class, so readDecoded passes on a checked
         * IOException from source unchanged.
         */
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

}
