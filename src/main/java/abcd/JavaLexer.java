/*
 * Splits Java source text into tokens and comments and writes them into two SyntaxTreeStyles
 * tables of parallel arrays. Characters flow from the caller's Reader through a PositionalReader
 * into the nested UnicodeReader, which decodes unicode escapes and records how many raw characters
 * each decoded character used. tokenize then runs a state machine one character at a time over
 * each decoded block, summing those raw lengths into an offset that the PositionalReader turns
 * into line and column. Keywords come from keywordType, literal text from unescape, and lexical
 * errors go to the ErrorTable through the three report methods. The char, length and literal
 * buffers are instance state reused across calls, so one lexer must not tokenize two inputs at
 * once.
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
 * One instance holds the buffers and settings, and tokenize can be called repeatedly. Each call
 * reads one reader to its end and leaves any grown buffers in place for the next call. Most
 * methods pass their entry to Tracer when logCalls is set, pass failures to Tracer when logErrors
 * is set, and then rethrow.
 */
@ClassMeta(clazz=1821935073244874656L, container=1821935073244874656L, user=true)
public class JavaLexer {

    /**
     * Has no members. In this file it serves only as the parameter type that selects
     * UnicodeReader's public constructor, and the lexer passes null for it.
     */
    @ClassMeta(clazz=3685117466131064869L, container=1821935073244874656L, user=true)
    public static class Marker {
    }
    static {
        Tracer.register(JavaLexer.class);
    }

    /**
     * Pulls raw characters from a Reader into a 10000-char buffer and hands out decoded
     * characters, turning each unicode escape (a backslash, one or more u's and four hex digits)
     * into one character. For every output character it records in a parallel array how many raw
     * characters it came from, so a caller can keep raw offsets. position, limit and pending carry
     * the scan state between readChars calls, so reset must run before the first read on a new
     * input.
     */
    @ClassMeta(clazz=360067462839075789L, container=360067462839075789L, user=true)
    private static class UnicodeReader {
        @MethodMeta(method=590000645075506263L)
        private UnicodeReader() {
            this.initDefaults();
        }

        /**
         * The marker is only passed along for tracing and is never dereferenced, so the null that
         * the lexer passes is accepted.
         */
        @MethodMeta(method=-164454873948508804L)
        public UnicodeReader(Marker jmarker) {
            this.initWithMarker(jmarker);
        }

        private void initDefaults() {
            try {
                if (logCalls)
                    Tracer.enter0(21467321654305821L, null);
                // The read buffer has a fixed size and readChars never grows it. An escape that is
                // still being looked ahead at a refill is shifted to the front of the buffer
                // instead of extending the array.
                buffer = new char[10000];
            }
            catch (Throwable th) {
                if (logErrors)
                    Tracer.fail0(th, 21467321654305821L, null);
                throw th;
            }
        }

        private void initWithMarker(Marker jmarker) {
            try {
                if (logCalls)
                    Tracer.enter1(456488072822823984L, null, jmarker);
                this.initDefaults();
            }
            catch (Throwable th) {
                if (logErrors)
                    Tracer.fail1(th, 456488072822823984L, null, jmarker);
                throw th;
            }
        }

        @MethodMeta(method=6376075865391217836L)
        public void reset(Reader in, boolean skipSpecial) {
            try {
                if (logCalls)
                    Tracer.enter2(-5234702712596929247L, this, in, new Boolean(skipSpecial));
                this.skipSpecial = skipSpecial;
                input = in;
                pending = 0;
                limit = 0;
                position = 0;
            }
            catch (Throwable th) {
                if (logErrors)
                    Tracer.fail2(th, -5234702712596929247L, this, in, new Boolean(skipSpecial));
                throw th;
            }
        }

        @MethodMeta(method=1500114767464306872L)
        public int readChars(int lengths[], char[] chars, int offset, int length) {
            try {
                if (logCalls)
                    Tracer.enter4(316873175615305767L, this, lengths, chars, new Integer(offset), new Integer(length));
                // The fields are copied to locals and written back only at the return points. An
                // exception therefore leaves position, limit and pending as they were when the
                // call began.
                char buf[] = buffer;
                int pos = position;
                int lim = limit;
                int pend = pending;
                int end = offset + length;
                int out = offset;
                fill:
                while (out < end) {
                    // Refills only when every buffered character has been used, and the loop form
                    // resets pos to 0 after each successful read. A read of -1 saves the state and
                    // reports either -1 or the partial count; for example, 3 characters written
                    // before the end gives 3.
                    for (; pos >= lim; pos = 0) {
                        lim = input.read(buf);
                        if (lim != -1)
                            continue;
                        position = pos;
                        limit = lim;
                        pending = pend;
                        // Returning -1 only when nothing was written lets the caller tell the end
                        // of input apart from a short final block.
                        if (out == offset)
                            return -1;
                        return out - offset;
                    }
                    // copy plain characters up to the next backslash
                    int stop = out + Math.min(lim - pos, end - out) - 1;
                    int outIndex = out;
                    while (outIndex < stop && buf[pos] != '\\') {
                        lengths[outIndex] = 1;
                        chars[outIndex] = buf[pos];
                        pos++;
                        outIndex++;
                    }
                    // current is either the non-backslash that fills the last slot of the fast run
                    // or the backslash that stopped it.
                    char current = buf[pos++];
                    if (current != '\\') {
                        lengths[outIndex] = 1;
                        out = outIndex + 1;
                        chars[outIndex] = current;
                        continue;
                    }
                    // backslashes already known to be escaped are passed through
                    if (pend > 0) {
                        // pending counts backslashes that an earlier lookahead already found in a
                        // run. Each one is emitted as itself here without starting a new
                        // lookahead, so after two backslashes and a u, the second backslash and
                        // the u come out as plain characters.
                        lengths[outIndex] = 1;
                        out = outIndex + 1;
                        chars[outIndex] = current;
                        pend--;
                        continue;
                    }
                    // look ahead for a unicode escape of the form \\uXXXX
                    int escapeStart = pos;
                    // escapeState tracks the lookahead: 0 right after the backslash, 1 after a
                    // second backslash, 2 after one or more u's, and 3 to 5 after the first three
                    // hex digits. digit1 to digit3 hold those digits until the fourth arrives.
                    int escapeState = 0;
                    int digit1 = 0;
                    int digit2 = 0;
                    int digit3 = 0;
                    // scan is the next buffer index to inspect, available is the buffered limit,
                    // and escapeStart is the first character after the backslash. All three shift
                    // together when the buffer is moved.
                    int scan = pos;
                    int available = lim;
                    while (true) {
                        int newLimit = available;
                        pos = escapeStart;
                        int index = scan;
                        if (scan >= available) {
                            // keep the pending escape and refill the buffer behind it
                            index = available - escapeStart;
                            // Moving the kept characters to index 0 frees the rest of the buffer
                            // for the read. Afterwards pos = 0 marks escapeStart's new place, and
                            // index points just past the kept part, which is where scanning
                            // resumes.
                            System.arraycopy(buf, escapeStart, buf, 0, index);
                            // A read of -1 leaves only the kept characters, and the end-of-input
                            // check below then handles them.
                            int read = input.read(buf, index, buf.length - index);
                            if (read == -1)
                                newLimit = index;
                            else
                                newLimit = read + index;
                            pos = 0;
                        }
                        // At end of input there is no next character, so the backslash stands
                        // alone and the kept characters are read again as plain input.
                        if (index >= newLimit) {
                            lengths[outIndex] = 1;
                            out = outIndex + 1;
                            chars[outIndex] = current;
                            pend = 0;
                            lim = newLimit;
                            continue fill;
                        }
                        escape: {
                            // State 0 looks at the character right after the backslash. Anything
                            // other than a backslash or u means there is no escape: the backslash
                            // is emitted alone, and because pos is escapeStart, the next character
                            // is scanned again as normal input.
                            if (escapeState == 0) {
                                char next = buf[index];
                                if (next == '\\') {
                                    escapeState = 1;
                                    break escape;
                                }
                                if (next == 'u') {
                                    escapeState = 2;
                                    break escape;
                                }
                                lengths[outIndex] = 1;
                                out = outIndex + 1;
                                chars[outIndex] = current;
                            }
                            else if (escapeState == 1) {
                                if (buf[index] != '\\') {
                                    lengths[outIndex] = 1;
                                    chars[outIndex] = current;
                                    out = outIndex + 1;
                                    pend = index - pos;
                                    lim = newLimit;
                                    continue fill;
                                }
                                // Another backslash returns to state 0 to look at the character
                                // after it.
                                escapeState = 0;
                                break escape;
                            }
                            else if (escapeState == 2) {
                                char next = buf[index];
                                if (next == 'u')
                                    break escape;
                                if (next >= '0' && next <= '9' || next >= 'A' && next <= 'F' || next >= 'a' && next <= 'f') {
                                    digit1 = Character.digit(next, 16);
                                    escapeState = 3;
                                    break escape;
                                }
                                lengths[outIndex] = 1;
                                out = outIndex + 1;
                                chars[outIndex] = current;
                            }
                            else if (escapeState == 3) {
                                char next = buf[index];
                                if (next >= '0' && next <= '9' || next >= 'A' && next <= 'F' || next >= 'a' && next <= 'f') {
                                    digit2 = Character.digit(next, 16);
                                    escapeState = 4;
                                    break escape;
                                }
                                lengths[outIndex] = 1;
                                out = outIndex + 1;
                                chars[outIndex] = current;
                            }
                            else if (escapeState == 4) {
                                char next = buf[index];
                                if (next >= '0' && next <= '9' || next >= 'A' && next <= 'F' || next >= 'a' && next <= 'f') {
                                    digit3 = Character.digit(next, 16);
                                    escapeState = 5;
                                    break escape;
                                }
                                lengths[outIndex] = 1;
                                out = outIndex + 1;
                                chars[outIndex] = current;
                            }
                            else if (escapeState == 5) {
                                char next = buf[index];
                                if (next >= '0' && next <= '9' || next >= 'A' && next <= 'F' || next >= 'a' && next <= 'f') {
                                    char decoded = (char) (Character.digit(next, 16) | (digit1 << 12 | digit2 << 8 | digit3 << 4));
                                    // An escaped line feed or carriage return, and an escaped
                                    // U+FFFE when skipSpecial is set, is delivered as '\0' with
                                    // length 1. pos still moves past the whole escape.
                                    if (decoded == '\n' || decoded == '\r' || skipSpecial && decoded == '\ufffe') {
                                        lengths[outIndex] = 1;
                                        chars[outIndex] = '\0';
                                    }
                                    else {
                                        lengths[outIndex] = index - pos + 2;
                                        chars[outIndex] = decoded;
                                    }
                                    pos = index + 1;
                                    out = outIndex + 1;
                                }
                                else {
                                    lengths[outIndex] = 1;
                                    out = outIndex + 1;
                                    chars[outIndex] = current;
                                }
                            }
                            else {
                                break escape;
                            }
                            // Outcomes of states 0 and 2 to 5 end here. pending is cleared and lim
                            // takes the limit, which may have changed on refill, before the next
                            // output slot.
                            pend = 0;
                            lim = newLimit;
                            continue fill;
                        }
                        // Only a state that needs one more character reaches this point. Scanning
                        // moves forward while pos stays on the character after the backslash.
                        scan = index + 1;
                        available = newLimit;
                        escapeStart = pos;
                    }
                }
                // The requested range is full. The scan state is saved for the next call, and the
                // return value says that all length slots were written.
                position = pos;
                limit = lim;
                pending = pend;
                return length;
            }
            catch (Throwable th2) {
                if (logErrors)
                    Tracer.fail4(th2, 316873175615305767L, this, lengths, chars, new Integer(offset), new Integer(length));
                // Lets any throwable, including the reader's IOException, leave without being
                // wrapped.
                throw sneakyThrow(th2);
            }
        }

        @MethodMeta(method=-340038269752885847L)
        public void release() {
            try {
                if (logCalls)
                    Tracer.enter0(-2147383037763470692L, this);
                input = null;
            }
            catch (Throwable th) {
                if (logErrors)
                    Tracer.fail0(th, -2147383037763470692L, this);
                throw th;
            }
        }

        // rethrows checked exceptions of the reader without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased, so the original throwable propagates as it is. The
            // RuntimeException return type only lets callers write throw sneakyThrow(th).
            throw (T) thrown;
        }

        static {
            Tracer.register(UnicodeReader.class);
        }

        /**
         * Number of valid characters in buffer. After the reader reports the end it holds -1,
         * which still makes pos >= lim true, so the next call tries to read again.
         */
        @FieldMeta(field=1643712530113753840L)
        private int limit;
        @FieldMeta(field=-780026256647088120L)
        private boolean skipSpecial;
        /**
         * Index in buffer of the next unread character.
         */
        @FieldMeta(field=-579948697764693891L)
        private int position;
        /**
         * Backslashes already counted by a lookahead that must be emitted as plain characters
         * before any new escape check.
         */
        @FieldMeta(field=1227842092717902740L)
        private int pending;
        /**
         * Source for refills; null after release.
         */
        @FieldMeta(field=1080115843439291395L)
        private Reader input;
        @FieldMeta(field=-154935984245502600L)
        private char buffer[];
        @TraceFlag
        private static boolean logCalls;
        @ErrorFlag
        private static boolean logErrors;
    }

    @TraceFlag
    private static boolean logCalls;

    @ErrorFlag
    private static boolean logErrors;

    @MethodMeta(method=-952771928790936384L)
    public JavaLexer(IdentifierSpace identifiers, ErrorTable errors, boolean allowExtendedKeywords, Language language, Language styleLanguage) {
        try {
            if (logCalls)
                Tracer.enter5(-3122127835039395775L, null, identifiers, errors, new Boolean(allowExtendedKeywords), language, styleLanguage);
            chars = new char[10000];
            charLengths = new int[10000];
            literalBuffer = new char[1000];
            // resetOnStart is passed as skipSpecial on each tokenize. It is set only here, so an
            // escaped U+FFFE always becomes '\0' in this lexer.
            resetOnStart = true;
            // The lexer reads through positions, not from the caller's reader directly. tokenize
            // installs the real reader with setReader and hands positions to this UnicodeReader.
            charBuffer = new UnicodeReader(null);
            positions = new PositionalReader();
            this.errors = errors;
            this.identifiers = identifiers;
            this.allowExtendedKeywords = allowExtendedKeywords;
            this.language = language;
            this.styleLanguage = styleLanguage;
        }
        catch (Throwable th) {
            if (logErrors)
                Tracer.fail5(th, -3122127835039395775L, null, identifiers, errors, new Boolean(allowExtendedKeywords), language, styleLanguage);
            throw th;
        }
    }

    /**
     * Reports a one-column error at the given line and column under styleLanguage, and only when
     * reportUnexpected is set. -1 means end of file and '\n' means end of line. Any other value is
     * shown as its character, with a Delete quick fix that replaces that column with an empty
     * string. Only the path for an unterminated block comment calls it.
     */
    @MethodMeta(method=378219849203080512L)
    private void reportUnexpectedToken(int line, int column, int token) {
        try {
            if (logCalls)
                Tracer.enter3(8553219442253858185L, this, new Integer(line), new Integer(column), new Integer(token));
            if (reportUnexpected) {
                if (token == -1)
                    errors.addError(file, styleLanguage, line, column, line, column + 1, "Unexpected end of file", 0);
                else
                if (token == '\n')
                    errors.addError(file, styleLanguage, line, column, line, column + 1, "Unexpected end of line", 0);
                else {
                    errors.addError(file, styleLanguage, line, column, line, column + 1, "Unexpected " + (char) token, 0);
                    errors.addQuickFix(file, styleLanguage, line, column, line, column + 1, "", "Delete");
                }
            }
        }
        catch (Throwable th) {
            if (logErrors)
                Tracer.fail3(th, 8553219442253858185L, this, new Integer(line), new Integer(column), new Integer(token));
            throw th;
        }
    }

    /**
     * Uses the same message scheme as reportUnexpectedToken, but it runs only when reportErrors is
     * set and files errors under language. tokenize calls it for stray characters and for
     * malformed strings, character literals and @ forms.
     */
    @MethodMeta(method=-1442034939901030015L)
    private void reportUnexpectedChar(int line, int column, int ch) {
        try {
            if (logCalls)
                Tracer.enter3(747094081999897152L, this, new Integer(line), new Integer(column), new Integer(ch));
            if (reportErrors) {
                if (ch == -1)
                    errors.addError(file, language, line, column, line, column + 1, "Unexpected end of file", 0);
                else
                if (ch == '\n')
                    errors.addError(file, language, line, column, line, column + 1, "Unexpected end of line", 0);
                else {
                    errors.addError(file, language, line, column, line, column + 1, "Unexpected " + (char) ch, 0);
                    errors.addQuickFix(file, language, line, column, line, column + 1, "", "Delete");
                }
            }
        }
        catch (Throwable th) {
            if (logErrors)
                Tracer.fail3(th, 747094081999897152L, this, new Integer(line), new Integer(column), new Integer(ch));
            throw th;
        }
    }

    /**
     * Used when two periods are not followed by a third. It runs only when reportErrors is set and
     * attaches no quick fix.
     */
    @MethodMeta(method=-723388201114674461L)
    private void reportMissingPeriod(int line, int column) {
        try {
            if (logCalls)
                Tracer.enter2(968834855202877472L, this, new Integer(line), new Integer(column));
            if (reportErrors)
                errors.addError(file, language, line, column, line, column + 1, "Missing .", 0);
        }
        catch (Throwable th) {
            if (logErrors)
                Tracer.fail2(th, 968834855202877472L, this, new Integer(line), new Integer(column));
            throw th;
        }
    }

    /**
     * Decodes the escape sequences in chars[offset..offset+length) into literalBuffer, starting at
     * index 0, and returns the decoded length, which tokenize passes to addText. Plain characters
     * are copied unchanged, including the surrounding quotes that the caller includes.
     */
    @MethodMeta(method=335501990157569760L)
    private int unescape(char chars[], int offset, int length) {
        try {
            if (logCalls)
                Tracer.enter3(-4970000336239906359L, this, chars, new Integer(offset), new Integer(length));
            // Output is never longer than the input, so a capacity above length is enough. Growth
            // is to max(2 * capacity + 1, length); for example, 1000 and 1500 give 2001. The old
            // content is copied, though decoding overwrites it from index 0.
            if (length >= literalBuffer.length) {
                char tmp[] = new char[Math.max(literalBuffer.length * 2 + 1, length)];
                System.arraycopy(literalBuffer, 0, tmp, 0, literalBuffer.length);
                literalBuffer = tmp;
            }
            int dst = 0;
            for (int src = offset; src < offset + length; src++) {
                char ch = chars[src];
                if (ch != '\\') {
                    literalBuffer[dst++] = ch;
                    continue;
                }
                // For a literal closed by its quote, the last character is that quote and never a
                // backslash, so chars[src + 1] stays inside the token's text.
                switch (chars[src + 1]) {
                    case '"' :
                        literalBuffer[dst++] = '"';
                        src++;
                        break;
                    case '\'' :
                        literalBuffer[dst++] = '\'';
                        src++;
                        break;
                    case '\\' :
                        literalBuffer[dst++] = '\\';
                        src++;
                        break;
                    case 'b' :
                        literalBuffer[dst++] = '\b';
                        src++;
                        break;
                    case 'f' :
                        literalBuffer[dst++] = '\f';
                        src++;
                        break;
                    case 'n' :
                        literalBuffer[dst++] = '\n';
                        src++;
                        break;
                    case 'r' :
                        literalBuffer[dst++] = '\r';
                        src++;
                        break;
                    case 't' :
                        literalBuffer[dst++] = '\t';
                        src++;
                        break;
                    case '0' :
                    case '1' :
                    case '2' :
                    case '3' :
                    case '4' :
                    case '5' :
                    case '6' :
                    case '7' : {
                        // up to three octal digits
                        int digits = 0;
                        int value = 0;
                        while (digits < 3) {
                            char digit = chars[src + 1];
                            if (digit < '0' || digit > '7')
                                break;
                            // Each digit shifts the value by one octal place, so \101 gives 1*64 +
                            // 0*8 + 1 = 65. The loop leaves src on the last digit so that the for
                            // loop's increment steps past it.
                            value = value * 8 + (digit - 48);
                            digits++;
                            src++;
                        }
                        literalBuffer[dst++] = (char) value;
                        break;
                    }
                    default :
                        // an unknown escape only drops the backslash
                        break;
                }
            }
            return dst;
        }
        catch (Throwable th) {
            if (logErrors)
                Tracer.fail3(th, -4970000336239906359L, this, chars, new Integer(offset), new Integer(length));
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns the token code for one of the fixed words below found in
     * chars[offset..offset+length), or -1 so that the caller treats the word as an identifier. It
     * switches on the length and then on the first character before comparing the rest, so each
     * word is checked against only a few candidates. tokenize calls it only for words made
     * entirely of lowercase ASCII letters.
     */
    @MethodMeta(method=3820352261746933767L)
    private int keywordType(char chars[], int offset, int length) {
        try {
            if (logCalls)
                Tracer.enter3(-3769471979557881792L, this, chars, new Integer(offset), new Integer(length));
            switch (length) {
                case 2 :
                    switch (chars[offset]) {
                        case 'd' :
                            if (chars[offset + 1] == 'o') return 54;
                            break;
                        case 'i' :
                            if (chars[offset + 1] == 'f') return 55;
                            break;
                    }
                    break;
                case 3 :
                    switch (chars[offset]) {
                        case 'f' :
                            if (chars[offset + 1] == 'o' && chars[offset + 2] == 'r') return 56;
                            break;
                        case 'i' :
                            if (chars[offset + 1] == 'n' && chars[offset + 2] == 't') return 57;
                            break;
                        case 'n' :
                            if (chars[offset + 1] == 'e' && chars[offset + 2] == 'w') return 58;
                            break;
                        case 't' :
                            if (chars[offset + 1] == 'r' && chars[offset + 2] == 'y') return 59;
                            break;
                    }
                    break;
                case 4 :
                    switch (chars[offset]) {
                        case 'b' :
                            if (chars[offset + 1] == 'y' && chars[offset + 2] == 't' && chars[offset + 3] == 'e') return 60;
                            break;
                        case 'c' :
                            if (chars[offset + 1] == 'a' && chars[offset + 2] == 's' && chars[offset + 3] == 'e') return 61;
                            if (chars[offset + 1] == 'h' && chars[offset + 2] == 'a' && chars[offset + 3] == 'r') return 62;
                            break;
                        case 'e' :
                            if (chars[offset + 1] == 'l' && chars[offset + 2] == 's' && chars[offset + 3] == 'e') return 63;
                            break;
                        case 'g' :
                            if (chars[offset + 1] == 'o' && chars[offset + 2] == 't' && chars[offset + 3] == 'o') return 64;
                            break;
                        case 'l' :
                            if (chars[offset + 1] == 'o' && chars[offset + 2] == 'n' && chars[offset + 3] == 'g') return 65;
                            break;
                        case 'n' :
                            if (chars[offset + 1] == 'u' && chars[offset + 2] == 'l' && chars[offset + 3] == 'l') return 66;
                            break;
                        case 't' :
                            if (chars[offset + 1] == 'h' && chars[offset + 2] == 'i' && chars[offset + 3] == 's') return 67;
                            if (chars[offset + 1] == 'r' && chars[offset + 2] == 'u' && chars[offset + 3] == 'e') return 68;
                            break;
                        case 'v' :
                            if (chars[offset + 1] == 'o' && chars[offset + 2] == 'i' && chars[offset + 3] == 'd') return 69;
                            break;
                    }
                    break;
                case 5 :
                    switch (chars[offset]) {
                        case 'b' :
                            if (chars[offset + 1] == 'r' && chars[offset + 2] == 'e' && chars[offset + 3] == 'a' && chars[offset + 4] == 'k') return 70;
                            break;
                        case 'c' :
                            if (chars[offset + 1] == 'a' && chars[offset + 2] == 't' && chars[offset + 3] == 'c' && chars[offset + 4] == 'h') return 71;
                            if (chars[offset + 1] == 'l' && chars[offset + 2] == 'a' && chars[offset + 3] == 's' && chars[offset + 4] == 's') return 72;
                            if (chars[offset + 1] == 'o' && chars[offset + 2] == 'n' && chars[offset + 3] == 's' && chars[offset + 4] == 't') return 73;
                            break;
                        case 'f' :
                            if (chars[offset + 1] == 'a' && chars[offset + 2] == 'l' && chars[offset + 3] == 's' && chars[offset + 4] == 'e') return 74;
                            if (chars[offset + 1] == 'i' && chars[offset + 2] == 'n' && chars[offset + 3] == 'a' && chars[offset + 4] == 'l') return 75;
                            if (chars[offset + 1] == 'l' && chars[offset + 2] == 'o' && chars[offset + 3] == 'a' && chars[offset + 4] == 't') return 76;
                            break;
                        case 's' :
                            if (chars[offset + 1] == 'h' && chars[offset + 2] == 'o' && chars[offset + 3] == 'r' && chars[offset + 4] == 't') return 77;
                            if (chars[offset + 1] == 'u' && chars[offset + 2] == 'p' && chars[offset + 3] == 'e' && chars[offset + 4] == 'r') return 78;
                            break;
                        case 't' :
                            if (chars[offset + 1] == 'h' && chars[offset + 2] == 'r' && chars[offset + 3] == 'o' && chars[offset + 4] == 'w') return 79;
                            break;
                        case 'u' :
                            // ubyte, and the eight- and nine-letter words under 'd' and 'm' below,
                            // count only when allowExtendedKeywords is set. Otherwise they fall
                            // through to -1 and become identifiers.
                            if (allowExtendedKeywords && chars[offset + 1] == 'b' && chars[offset + 2] == 'y' && chars[offset + 3] == 't' && chars[offset + 4] == 'e') return 114;
                            break;
                        case 'w' :
                            if (chars[offset + 1] == 'h' && chars[offset + 2] == 'i' && chars[offset + 3] == 'l' && chars[offset + 4] == 'e') return 80;
                            break;
                    }
                    break;
                case 6 :
                    switch (chars[offset]) {
                        case 'a' :
                            if (chars[offset + 1] == 's' && chars[offset + 2] == 's' && chars[offset + 3] == 'e' && chars[offset + 4] == 'r' && chars[offset + 5] == 't') return 105;
                            break;
                        case 'd' :
                            if (chars[offset + 1] == 'o' && chars[offset + 2] == 'u' && chars[offset + 3] == 'b' && chars[offset + 4] == 'l' && chars[offset + 5] == 'e') return 81;
                            break;
                        case 'i' :
                            if (chars[offset + 1] == 'm' && chars[offset + 2] == 'p' && chars[offset + 3] == 'o' && chars[offset + 4] == 'r' && chars[offset + 5] == 't') return 82;
                            break;
                        case 'n' :
                            if (chars[offset + 1] == 'a' && chars[offset + 2] == 't' && chars[offset + 3] == 'i' && chars[offset + 4] == 'v' && chars[offset + 5] == 'e') return 83;
                            break;
                        case 'p' :
                            if (chars[offset + 1] == 'u' && chars[offset + 2] == 'b' && chars[offset + 3] == 'l' && chars[offset + 4] == 'i' && chars[offset + 5] == 'c') return 84;
                            break;
                        case 'r' :
                            if (chars[offset + 1] == 'e' && chars[offset + 2] == 't' && chars[offset + 3] == 'u' && chars[offset + 4] == 'r' && chars[offset + 5] == 'n') return 85;
                            break;
                        case 's' :
                            if (chars[offset + 1] == 't' && chars[offset + 2] == 'a' && chars[offset + 3] == 't' && chars[offset + 4] == 'i' && chars[offset + 5] == 'c') return 86;
                            if (chars[offset + 1] == 'w' && chars[offset + 2] == 'i' && chars[offset + 3] == 't' && chars[offset + 4] == 'c' && chars[offset + 5] == 'h') return 87;
                            break;
                        case 't' :
                            if (chars[offset + 1] == 'h' && chars[offset + 2] == 'r' && chars[offset + 3] == 'o' && chars[offset + 4] == 'w' && chars[offset + 5] == 's') return 88;
                            break;
                    }
                    break;
                case 7 :
                    switch (chars[offset]) {
                        case 'b' :
                            if (chars[offset + 1] == 'o' && chars[offset + 2] == 'o' && chars[offset + 3] == 'l' && chars[offset + 4] == 'e' && chars[offset + 5] == 'a' && chars[offset + 6] == 'n') return 89;
                            break;
                        case 'd' :
                            if (chars[offset + 1] == 'e' && chars[offset + 2] == 'f' && chars[offset + 3] == 'a' && chars[offset + 4] == 'u' && chars[offset + 5] == 'l' && chars[offset + 6] == 't') return 90;
                            break;
                        case 'e' :
                            if (chars[offset + 1] == 'x' && chars[offset + 2] == 't' && chars[offset + 3] == 'e' && chars[offset + 4] == 'n' && chars[offset + 5] == 'd' && chars[offset + 6] == 's') return 91;
                            break;
                        case 'f' :
                            if (chars[offset + 1] == 'i' && chars[offset + 2] == 'n' && chars[offset + 3] == 'a' && chars[offset + 4] == 'l' && chars[offset + 5] == 'l' && chars[offset + 6] == 'y') return 92;
                            break;
                        case 'p' :
                            if (chars[offset + 1] == 'a' && chars[offset + 2] == 'c' && chars[offset + 3] == 'k' && chars[offset + 4] == 'a' && chars[offset + 5] == 'g' && chars[offset + 6] == 'e') return 93;
                            if (chars[offset + 1] == 'r' && chars[offset + 2] == 'i' && chars[offset + 3] == 'v' && chars[offset + 4] == 'a' && chars[offset + 5] == 't' && chars[offset + 6] == 'e') return 94;
                            break;
                    }
                    break;
                case 8 :
                    switch (chars[offset]) {
                        case 'a' :
                            if (chars[offset + 1] == 'b' && chars[offset + 2] == 's' && chars[offset + 3] == 't' && chars[offset + 4] == 'r' && chars[offset + 5] == 'a' && chars[offset + 6] == 'c' && chars[offset + 7] == 't') return 95;
                            break;
                        case 'c' :
                            if (chars[offset + 1] == 'o' && chars[offset + 2] == 'n' && chars[offset + 3] == 't' && chars[offset + 4] == 'i' && chars[offset + 5] == 'n' && chars[offset + 6] == 'u' && chars[offset + 7] == 'e') return 96;
                            break;
                        case 'd' :
                            if (allowExtendedKeywords && chars[offset + 1] == 'e' && chars[offset + 2] == 'l' && chars[offset + 3] == 'e' && chars[offset + 4] == 'g' && chars[offset + 5] == 'a' && chars[offset + 6] == 't' && chars[offset + 7] == 'e') return 118;
                            break;
                        case 's' :
                            if (chars[offset + 1] == 't' && chars[offset + 2] == 'r' && chars[offset + 3] == 'i' && chars[offset + 4] == 'c' && chars[offset + 5] == 't' && chars[offset + 6] == 'f' && chars[offset + 7] == 'p') return 97;
                            break;
                        case 'v' :
                            if (chars[offset + 1] == 'o' && chars[offset + 2] == 'l' && chars[offset + 3] == 'a' && chars[offset + 4] == 't' && chars[offset + 5] == 'i' && chars[offset + 6] == 'l' && chars[offset + 7] == 'e') return 98;
                            break;
                    }
                    break;
                case 9 :
                    switch (chars[offset]) {
                        case 'i' :
                            if (chars[offset + 1] == 'n' && chars[offset + 2] == 't' && chars[offset + 3] == 'e' && chars[offset + 4] == 'r' && chars[offset + 5] == 'f' && chars[offset + 6] == 'a' && chars[offset + 7] == 'c' && chars[offset + 8] == 'e') return 99;
                            break;
                        case 'm' :
                            if (allowExtendedKeywords && chars[offset + 1] == 'u' && chars[offset + 2] == 'l' && chars[offset + 3] == 't' && chars[offset + 4] == 'i' && chars[offset + 5] == 'c' && chars[offset + 6] == 'a' && chars[offset + 7] == 's' && chars[offset + 8] == 't') return 119;
                            break;
                        case 'p' :
                            if (chars[offset + 1] == 'r' && chars[offset + 2] == 'o' && chars[offset + 3] == 't' && chars[offset + 4] == 'e' && chars[offset + 5] == 'c' && chars[offset + 6] == 't' && chars[offset + 7] == 'e' && chars[offset + 8] == 'd') return 100;
                            break;
                        case 't' :
                            if (chars[offset + 1] == 'r' && chars[offset + 2] == 'a' && chars[offset + 3] == 'n' && chars[offset + 4] == 's' && chars[offset + 5] == 'i' && chars[offset + 6] == 'e' && chars[offset + 7] == 'n' && chars[offset + 8] == 't') return 101;
                            break;
                    }
                    break;
                // Both ten-letter words start with i, so the second letter picks between them.
                case 10 :
                    if (chars[offset] == 'i') {
                        switch (chars[offset + 1]) {
                            case 'm' :
                                if (chars[offset + 2] == 'p' && chars[offset + 3] == 'l' && chars[offset + 4] == 'e' && chars[offset + 5] == 'm' && chars[offset + 6] == 'e' && chars[offset + 7] == 'n' && chars[offset + 8] == 't' && chars[offset + 9] == 's') return 102;
                                break;
                            case 'n' :
                                if (chars[offset + 2] == 's' && chars[offset + 3] == 't' && chars[offset + 4] == 'a' && chars[offset + 5] == 'n' && chars[offset + 6] == 'c' && chars[offset + 7] == 'e' && chars[offset + 8] == 'o' && chars[offset + 9] == 'f') return 103;
                                break;
                        }
                    }
                    break;
                case 12 :
                    if (chars[offset] == 's' && chars[offset + 1] == 'y' && chars[offset + 2] == 'n' && chars[offset + 3] == 'c' && chars[offset + 4] == 'h' && chars[offset + 5] == 'r' && chars[offset + 6] == 'o' && chars[offset + 7] == 'n' && chars[offset + 8] == 'i' && chars[offset + 9] == 'z' && chars[offset + 10] == 'e' && chars[offset + 11] == 'd') {
                        return 104;
                    }
                    break;
            }
            // Lengths with no case, such as 1 or 11, and every mismatch end here.
            return -1;
        }
        catch (Throwable th) {
            if (logErrors)
                Tracer.fail3(th, -3769471979557881792L, this, chars, new Integer(offset), new Integer(length));
            throw sneakyThrow(th);
        }
    }

    /*
     * Scans the input with a state machine. A token ends at the first character
     * that does not belong to it; that character is then scanned again in state 0.
     */
    @MethodMeta(method=-6561995193645094875L)
    public void tokenize(FileEntry file, Reader reader, boolean reportErrors, boolean reportUnexpected, boolean styleLiterals, boolean styleComments, SyntaxTreeStyles tokens, SyntaxTreeStyles comments) {
        try {
            if (logCalls)
                Tracer.enterArray(720893082682048404L, this, new Object[] {
                    file, reader, new Boolean(reportErrors), new Boolean(reportUnexpected),
                    new Boolean(styleLiterals), new Boolean(styleComments), tokens, comments
                });
            // reportErrors, reportUnexpected and file are stored in fields for the report methods.
            // file is cleared again only on the normal end-of-input return, so it stays set if an
            // exception escapes.
            this.reportErrors = reportErrors;
            this.reportUnexpected = reportUnexpected;
            this.file = file;
            // The caller's reader is wrapped by positions, which the UnicodeReader then reads
            // from. Offsets summed from the raw lengths are later turned into line and column by
            // positions.
            positions.setReader(reader);
            charBuffer.reset(positions, resetOnStart);
            // The first block is read before the loop. count is the number of decoded characters
            // in buf, or -1 for empty input, which sends the first iteration straight to the
            // end-of-input branch.
            int count = charBuffer.readChars(charLengths, chars, 0, chars.length);
            int lengths[] = charLengths;
            char buf[] = chars;
            // Writes go through these local aliases rather than through tokens and comments, so
            // the aliases must be refreshed after any ensureCapacity call, as done below.
            int tokenTypes[] = tokens.syntaxTags;
            int tokenStyles[] = tokens.values;
            int tokenStartLines[] = tokens.startLines;
            int tokenEndLines[] = tokens.endLines;
            int tokenStartColumns[] = tokens.startColumns;
            int tokenEndColumns[] = tokens.endColumns;
            int commentTypes[] = comments.syntaxTags;
            int commentStyles[] = comments.values;
            int commentStartLines[] = comments.startLines;
            int commentEndLines[] = comments.endLines;
            int commentStartColumns[] = comments.startColumns;
            int commentEndColumns[] = comments.endColumns;
            int tokenIndex = 0;
            int commentIndex = 0;
            // index is the slot in buf and position is the raw input offset of buf[index]. state
            // is the current state number. start is the buf index where the current token's text
            // begins, or -1 when no text needs to be kept.
            int index = 0;
            int position = 0;
            int state = 0;
            int start = -1;
            while (true) {
                char c;
                int ch;
                // Past the decoded characters, the loop feeds ch = -1 with c = U+FFFF so that
                // states can close their token at the end of input.
                if (count > index) {
                    c = buf[index];
                    ch = c;
                }
                else {
                    c = '\uffff';
                    ch = -1;
                }
                boolean ended = false;
                boolean isComment = false;
                switch (state) {
                    case 0 : {
                        // End of input in state 0: a final entry is written at the end position in
                        // both tables and counted in size. The buffers, which may have grown, are
                        // stored back in the fields so the next call reuses them, and the reader
                        // is released.
                        if (ch == -1) {
                            // Type 0 marks the end entry, whose start and end are the same
                            // position.
                            tokenTypes[tokenIndex] = 0;
                            tokenStartLines[tokenIndex] = positions.getLine(position, true);
                            tokenStartColumns[tokenIndex] = positions.getColumn(position, true);
                            tokenEndLines[tokenIndex] = positions.getLine(position, true);
                            tokenEndColumns[tokenIndex] = positions.getColumn(position, true);
                            tokens.size = tokenIndex + 1;
                            commentTypes[commentIndex] = 0;
                            commentStartLines[commentIndex] = positions.getLine(position, true);
                            commentStartColumns[commentIndex] = positions.getColumn(position, true);
                            commentEndLines[commentIndex] = positions.getLine(position, true);
                            commentEndColumns[commentIndex] = positions.getColumn(position, true);
                            comments.size = commentIndex + 1;
                            charLengths = lengths;
                            chars = buf;
                            charBuffer.release();
                            this.file = null;
                            return;
                        }
                        // Only form feed, tab, line feed and space are skipped between tokens.
                        if (ch == '\f' || ch == '\t' || ch == '\n' || ch == ' ')
                            break;
                        int next;
                        // Each starting character picks the state that recognises the rest of the
                        // token. start is set only where the token's text is needed later: for
                        // literals, words, comments and the period states.
                        switch (ch) {
                            case '!' : next = 42; break;
                            case '"' : start = index; next = 6; break;
                            case '%' : next = 40; break;
                            case '&' : next = 46; break;
                            case '\'' : start = index; next = 11; break;
                            case '(' : next = 21; break;
                            case ')' : next = 22; break;
                            case '*' : next = 38; break;
                            case '+' : next = 29; break;
                            case ',' : next = 24; break;
                            case '-' : next = 35; break;
                            case '.' : start = index; next = 71; break;
                            case '/' : start = index; next = 2; break;
                            case '0' : start = index; next = 62; break;
                            case '1' :
                            case '2' :
                            case '3' :
                            case '4' :
                            case '5' :
                            case '6' :
                            case '7' :
                            case '8' :
                            case '9' : start = index; next = 63; break;
                            case ':' : next = 34; break;
                            case ';' : next = 23; break;
                            case '<' : next = 52; break;
                            case '=' : next = 26; break;
                            case '>' : next = 56; break;
                            case '?' : next = 33; break;
                            // With extended keywords, @ starts the @name form handled by states 76
                            // and 77; otherwise it is a one-character token.
                            case '@' :
                                if (allowExtendedKeywords) {
                                    start = index;
                                    next = 76;
                                }
                                else
                                    next = 74;
                                break;
                            case '[' : next = 19; break;
                            case ']' : next = 20; break;
                            case '^' : next = 44; break;
                            case '{' : next = 17; break;
                            case '|' : next = 49; break;
                            case '}' : next = 18; break;
                            case '~' : next = 32; break;
                            default :
                                // A lowercase ASCII letter may begin a keyword (state 25). An
                                // uppercase letter or any other Java identifier start can only
                                // begin an identifier (state 1).
                                if (ch >= 'a' && ch <= 'z') {
                                    start = index;
                                    next = 25;
                                }
                                else if (ch >= 'A' && ch <= 'Z' || Character.isJavaIdentifierStart(c)) {
                                    start = index;
                                    next = 1;
                                }
                                else
                                    next = -1;
                                break;
                        }
                        // A character that cannot start any token is reported and skipped, and no
                        // token entry is made for it.
                        if (next == -1) {
                            reportUnexpectedChar(positions.getLine(position, true), positions.getColumn(position, true), ch);
                            break;
                        }
                        // The start line and column are written now for every token. If a token is
                        // abandoned without ending, the next token overwrites them at the same
                        // tokenIndex.
                        tokenStartLines[tokenIndex] = positions.getLine(position, true);
                        tokenStartColumns[tokenIndex] = positions.getColumn(position, true);
                        // A slash may turn into a comment, so its position is also kept as a
                        // comment start. If it ends as an operator, that comment slot is simply
                        // overwritten later.
                        if (ch == '/') {
                            commentStartLines[commentIndex] = positions.getLine(position, true);
                            commentStartColumns[commentIndex] = positions.getColumn(position, true);
                        }
                        state = next;
                        break;
                    }
                    case 1 :
                        // identifier that cannot be a keyword
                        if (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z')
                            break;
                        // A space, parenthesis, comma, period or bracket ends the word before
                        // isJavaIdentifierPart is checked. The name is then passed to identifiers,
                        // and the returned value is kept as the token's style.
                        if (ch != ' ' && ch != '(' && ch != ',' && ch != '.' && ch != '[' && Character.isJavaIdentifierPart(c))
                            break;
                        tokenStyles[tokenIndex] = identifiers.getIdentifier(buf, start, index - start);
                        tokenTypes[tokenIndex] = 1;
                        ended = true;
                        break;
                    case 2 :
                        if (ch == '*')
                            state = 4;
                        else if (ch == '/')
                            state = 3;
                        else if (ch == '=')
                            state = 28;
                        else {
                            tokenTypes[tokenIndex] = 19;
                            ended = true;
                        }
                        break;
                    case 3 :
                        // line comment
                        if (ch != -1 && ch != '\n')
                            break;
                        // The newline or end of input that closes the comment is left for state 0.
                        // The stored text therefore runs from the slashes to the last character
                        // before the line break.
                        if (styleComments)
                            commentStyles[commentIndex] = comments.addText(buf, start, index - start);
                        commentTypes[commentIndex] = 1;
                        ended = true;
                        isComment = true;
                        break;
                    case 4 :
                        // block comment
                        if (ch == -1) {
                            // Input ended inside a block comment. The error is filed through
                            // reportUnexpectedToken and the comment is closed with the text read
                            // so far, after which state 0 sees -1 and finishes.
                            reportUnexpectedToken(positions.getLine(position, true), positions.getColumn(position, true), ch);
                            if (styleComments)
                                commentStyles[commentIndex] = comments.addText(buf, start, index - start);
                            commentTypes[commentIndex] = 2;
                            ended = true;
                            isComment = true;
                        }
                        else if (ch == '*')
                            state = 5;
                        break;
                    case 5 :
                        if (ch == -1) {
                            reportUnexpectedToken(positions.getLine(position, true), positions.getColumn(position, true), ch);
                            if (styleComments)
                                commentStyles[commentIndex] = comments.addText(buf, start, index - start);
                            commentTypes[commentIndex] = 2;
                            ended = true;
                            isComment = true;
                        }
                        else if (ch == '*')
                            state = 5;
                        else if (ch == '/')
                            state = 80;
                        else
                            state = 4;
                        break;
                    case 6 :
                        // string literal
                        if (ch == -1 || ch == '\n') {
                            // A line break or the end of input inside the string is reported, and
                            // the literal is closed anyway in state 10, so a token is still
                            // produced.
                            reportUnexpectedChar(positions.getLine(position, true), positions.getColumn(position, true), ch);
                            state = 10;
                        }
                        else if (ch == '"')
                            state = 10;
                        else if (ch == '\\')
                            state = 7;
                        break;
                    case 7 :
                        // An escape inside a string. The simple escapes return to the body, 0 to 3
                        // allow up to two more octal digits (state 8), and 4 to 7 allow one more
                        // (state 9). Any other character is reported and treated as body text.
                        if (ch == -1 || ch == '\n') {
                            reportUnexpectedChar(positions.getLine(position, true), positions.getColumn(position, true), ch);
                            state = 10;
                        }
                        else if (ch == '"' || ch == '\'' || ch == '\\' || ch == 'b' || ch == 'f' || ch == 'n' || ch == 'r' || ch == 't')
                            state = 6;
                        else if (ch >= '0' && ch <= '3')
                            state = 8;
                        else if (ch >= '4' && ch <= '7')
                            state = 9;
                        else {
                            reportUnexpectedChar(positions.getLine(position, true), positions.getColumn(position, true), ch);
                            state = 6;
                        }
                        break;
                    // State 8 takes a second octal digit and moves to 9 for a possible third. A
                    // non-digit is just body text, so \1a reads 1 and then a as string content.
                    case 8 :
                        if (ch == -1 || ch == '\n') {
                            reportUnexpectedChar(positions.getLine(position, true), positions.getColumn(position, true), ch);
                            state = 10;
                        }
                        else if (ch == '"')
                            state = 10;
                        else if (ch == '\\')
                            state = 7;
                        else if (ch >= '0' && ch <= '7')
                            state = 9;
                        else
                            state = 6;
                        break;
                    case 9 :
                        if (ch == -1 || ch == '\n') {
                            reportUnexpectedChar(positions.getLine(position, true), positions.getColumn(position, true), ch);
                            state = 10;
                        }
                        else if (ch == '"')
                            state = 10;
                        else if (ch == '\\')
                            state = 7;
                        else
                            state = 6;
                        break;
                    // Runs on the character after the closing quote, so index - start spans both
                    // quotes and the unescaped text keeps them. The text goes to tokens only when
                    // styleLiterals is set.
                    case 10 :
                        if (styleLiterals) {
                            // unescape writes into literalBuffer, and addText then reads size
                            // characters from it.
                            int size = unescape(buf, start, index - start);
                            tokenStyles[tokenIndex] = tokens.addText(literalBuffer, 0, size);
                        }
                        tokenTypes[tokenIndex] = 2;
                        ended = true;
                        break;
                    case 11 :
                        // character literal
                        if (ch == '\'') {
                            // An empty pair of quotes is reported, and the scan returns to state 0
                            // without making a token.
                            reportUnexpectedChar(positions.getLine(position, true), positions.getColumn(position, true), ch);
                            state = 0;
                        }
                        else if (ch == '\\')
                            state = 13;
                        else
                            state = 12;
                        break;
                    case 12 :
                        if (ch == '\'')
                            state = 16;
                        else {
                            reportUnexpectedChar(positions.getLine(position, true), positions.getColumn(position, true), ch);
                            state = 0;
                        }
                        break;
                    // In a character literal an octal escape is bounded: \0 to \3 allow two more
                    // digits and \4 to \7 allow one, then the quote is required. For example,
                    // '\377' runs through states 13, 14, 15, 12 and 16, while '\477' fails at the
                    // final 7.
                    case 13 :
                        if (ch == '"' || ch == '\'' || ch == '\\' || ch == 'b' || ch == 'f' || ch == 'n' || ch == 'r' || ch == 't')
                            state = 12;
                        else if (ch >= '0' && ch <= '3')
                            state = 14;
                        else if (ch >= '4' && ch <= '7')
                            state = 15;
                        else {
                            reportUnexpectedChar(positions.getLine(position, true), positions.getColumn(position, true), ch);
                            state = 0;
                        }
                        break;
                    case 14 :
                        if (ch == '\'')
                            state = 16;
                        else if (ch >= '0' && ch <= '7')
                            state = 15;
                        else {
                            reportUnexpectedChar(positions.getLine(position, true), positions.getColumn(position, true), ch);
                            state = 0;
                        }
                        break;
                    case 15 :
                        if (ch == '\'')
                            state = 16;
                        else if (ch >= '0' && ch <= '7')
                            state = 12;
                        else {
                            reportUnexpectedChar(positions.getLine(position, true), positions.getColumn(position, true), ch);
                            state = 0;
                        }
                        break;
                    // As in state 10, this runs one character past the closing quote, and the
                    // token text includes both quotes.
                    case 16 :
                        if (styleLiterals) {
                            int size = unescape(buf, start, index - start);
                            tokenStyles[tokenIndex] = tokens.addText(literalBuffer, 0, size);
                        }
                        tokenTypes[tokenIndex] = 3;
                        ended = true;
                        break;
                    // Single-character punctuation is emitted when the following character
                    // arrives. That character is not consumed and starts the next token.
                    case 17 : tokenTypes[tokenIndex] = 8; ended = true; break;
                    case 18 : tokenTypes[tokenIndex] = 9; ended = true; break;
                    case 19 : tokenTypes[tokenIndex] = 10; ended = true; break;
                    case 20 : tokenTypes[tokenIndex] = 11; ended = true; break;
                    case 21 : tokenTypes[tokenIndex] = 12; ended = true; break;
                    case 22 : tokenTypes[tokenIndex] = 13; ended = true; break;
                    case 23 : tokenTypes[tokenIndex] = 14; ended = true; break;
                    case 24 : tokenTypes[tokenIndex] = 15; ended = true; break;
                    case 25 : {
                        // keyword or identifier
                        if (ch >= 'a' && ch <= 'z')
                            break;
                        // An uppercase letter rules out a keyword, so state 1 reads the rest of
                        // the word.
                        if (ch >= 'A' && ch <= 'Z') {
                            state = 1;
                            break;
                        }
                        // Same delimiter rule as state 1. A digit or underscore, for example, also
                        // switches to state 1.
                        if (ch != ' ' && ch != '(' && ch != ',' && ch != '.' && ch != '[' && Character.isJavaIdentifierPart(c)) {
                            state = 1;
                            break;
                        }
                        // Only an all-lowercase word reaches keywordType. For example, while gives
                        // its keyword code, while whilex gives -1 and is stored as an identifier.
                        int type = keywordType(buf, start, index - start);
                        if (type != -1)
                            tokenTypes[tokenIndex] = type;
                        else {
                            tokenStyles[tokenIndex] = identifiers.getIdentifier(buf, start, index - start);
                            tokenTypes[tokenIndex] = 1;
                        }
                        ended = true;
                        break;
                    }
                    // Operator states with a possible longer form check one character: = or ==,
                    // and below that + ++ +=, - -- -= and so on. Each longer form ends on the
                    // character after it.
                    case 26 :
                        if (ch == '=')
                            state = 27;
                        else {
                            tokenTypes[tokenIndex] = 17;
                            ended = true;
                        }
                        break;
                    case 27 : tokenTypes[tokenIndex] = 18; ended = true; break;
                    case 28 : tokenTypes[tokenIndex] = 20; ended = true; break;
                    case 29 :
                        if (ch == '+')
                            state = 30;
                        else if (ch == '=')
                            state = 31;
                        else {
                            tokenTypes[tokenIndex] = 21;
                            ended = true;
                        }
                        break;
                    case 30 : tokenTypes[tokenIndex] = 22; ended = true; break;
                    case 31 : tokenTypes[tokenIndex] = 23; ended = true; break;
                    case 32 : tokenTypes[tokenIndex] = 24; ended = true; break;
                    case 33 : tokenTypes[tokenIndex] = 25; ended = true; break;
                    case 34 : tokenTypes[tokenIndex] = 26; ended = true; break;
                    case 35 :
                        if (ch == '-')
                            state = 36;
                        else if (ch == '=')
                            state = 37;
                        else {
                            tokenTypes[tokenIndex] = 27;
                            ended = true;
                        }
                        break;
                    case 36 : tokenTypes[tokenIndex] = 28; ended = true; break;
                    case 37 : tokenTypes[tokenIndex] = 29; ended = true; break;
                    case 38 :
                        if (ch == '=')
                            state = 39;
                        else {
                            tokenTypes[tokenIndex] = 30;
                            ended = true;
                        }
                        break;
                    case 39 : tokenTypes[tokenIndex] = 31; ended = true; break;
                    case 40 :
                        if (ch == '=')
                            state = 41;
                        else {
                            tokenTypes[tokenIndex] = 32;
                            ended = true;
                        }
                        break;
                    case 41 : tokenTypes[tokenIndex] = 33; ended = true; break;
                    case 42 :
                        if (ch == '=')
                            state = 43;
                        else {
                            tokenTypes[tokenIndex] = 34;
                            ended = true;
                        }
                        break;
                    case 43 : tokenTypes[tokenIndex] = 35; ended = true; break;
                    case 44 :
                        if (ch == '=')
                            state = 45;
                        else {
                            tokenTypes[tokenIndex] = 36;
                            ended = true;
                        }
                        break;
                    case 45 : tokenTypes[tokenIndex] = 37; ended = true; break;
                    // & and | each have a doubled form and an assignment form, and each form gets
                    // its own code.
                    case 46 :
                        if (ch == '&')
                            state = 47;
                        else if (ch == '=')
                            state = 48;
                        else {
                            tokenTypes[tokenIndex] = 41;
                            ended = true;
                        }
                        break;
                    case 47 : tokenTypes[tokenIndex] = 42; ended = true; break;
                    case 48 : tokenTypes[tokenIndex] = 43; ended = true; break;
                    case 49 :
                        if (ch == '=')
                            state = 51;
                        else if (ch == '|')
                            state = 50;
                        else {
                            tokenTypes[tokenIndex] = 38;
                            ended = true;
                        }
                        break;
                    case 50 : tokenTypes[tokenIndex] = 39; ended = true; break;
                    case 51 : tokenTypes[tokenIndex] = 40; ended = true; break;
                    // < can become <= or <<, and the shift waits in state 54 for a possible =.
                    case 52 :
                        if (ch == '<')
                            state = 54;
                        else if (ch == '=')
                            state = 53;
                        else {
                            tokenTypes[tokenIndex] = 44;
                            ended = true;
                        }
                        break;
                    case 53 : tokenTypes[tokenIndex] = 45; ended = true; break;
                    case 54 :
                        if (ch == '=')
                            state = 55;
                        else {
                            tokenTypes[tokenIndex] = 46;
                            ended = true;
                        }
                        break;
                    case 55 : tokenTypes[tokenIndex] = 47; ended = true; break;
                    // > can grow to >=, >>, >>=, >>> and >>>= through states 57 to 61, each with
                    // its own token code.
                    case 56 :
                        if (ch == '=')
                            state = 57;
                        else if (ch == '>')
                            state = 58;
                        else {
                            tokenTypes[tokenIndex] = 48;
                            ended = true;
                        }
                        break;
                    case 57 : tokenTypes[tokenIndex] = 49; ended = true; break;
                    case 58 :
                        if (ch == '=')
                            state = 59;
                        else if (ch == '>')
                            state = 60;
                        else {
                            tokenTypes[tokenIndex] = 50;
                            ended = true;
                        }
                        break;
                    case 59 : tokenTypes[tokenIndex] = 52; ended = true; break;
                    case 60 :
                        if (ch == '=')
                            state = 61;
                        else {
                            tokenTypes[tokenIndex] = 51;
                            ended = true;
                        }
                        break;
                    case 61 : tokenTypes[tokenIndex] = 53; ended = true; break;
                    case 62 :
                        // number starting with 0
                        if (ch == '.')
                            state = 65;
                        else if (ch == 'B' || ch == 'b')
                            state = 81;
                        else if (ch == 'L' || ch == 'l')
                            state = 67;
                        else if (ch == 'X' || ch == 'x')
                            state = 64;
                        else if (ch == '_' || ch >= '0' && ch <= '9')
                            state = 63;
                        else if (ch == 'D' || ch == 'd')
                            state = 68;
                        else if (ch == 'E' || ch == 'e')
                            state = 66;
                        else if (ch == 'F' || ch == 'f')
                            state = 69;
                        else {
                            // A lone 0 followed by anything else ends with the same code as other
                            // plain integer literals. Its text is stored only when styleLiterals
                            // is set.
                            if (styleLiterals)
                                tokenStyles[tokenIndex] = tokens.addText(buf, start, index - start);
                            tokenTypes[tokenIndex] = 4;
                            ended = true;
                        }
                        break;
                    case 63 :
                        // decimal number
                        if (ch == '_' || ch >= '0' && ch <= '9')
                            break;
                        // The first suffix or separator decides the literal: 12L ends through
                        // state 67, 1.5f through states 65 and 69, and 3e10 through states 66 and
                        // 70.
                        if (ch == '.')
                            state = 65;
                        else if (ch == 'L' || ch == 'l')
                            state = 67;
                        else if (ch == 'D' || ch == 'd')
                            state = 68;
                        else if (ch == 'E' || ch == 'e')
                            state = 66;
                        else if (ch == 'F' || ch == 'f')
                            state = 69;
                        else {
                            if (styleLiterals)
                                tokenStyles[tokenIndex] = tokens.addText(buf, start, index - start);
                            tokenTypes[tokenIndex] = 4;
                            ended = true;
                        }
                        break;
                    case 64 :
                        // hexadecimal number
                        if (ch == 'L' || ch == 'l')
                            state = 67;
                        else if (ch == '_' || ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'F' || ch >= 'a' && ch <= 'f')
                            break;
                        else {
                            if (styleLiterals)
                                tokenStyles[tokenIndex] = tokens.addText(buf, start, index - start);
                            tokenTypes[tokenIndex] = 4;
                            ended = true;
                        }
                        break;
                    case 65 :
                        // fraction digits
                        if (ch == '_' || ch >= '0' && ch <= '9')
                            break;
                        if (ch == 'D' || ch == 'd')
                            state = 68;
                        else if (ch == 'E' || ch == 'e')
                            state = 66;
                        else if (ch == 'F' || ch == 'f')
                            state = 69;
                        else {
                            if (styleLiterals)
                                tokenStyles[tokenIndex] = tokens.addText(buf, start, index - start);
                            tokenTypes[tokenIndex] = 7;
                            ended = true;
                        }
                        break;
                    case 66 :
                        // exponent
                        if (ch == '+' || ch == '-' || ch == '_' || ch >= '0' && ch <= '9')
                            state = 70;
                        else {
                            if (styleLiterals)
                                tokenStyles[tokenIndex] = tokens.addText(buf, start, index - start);
                            tokenTypes[tokenIndex] = 7;
                            ended = true;
                        }
                        break;
                    // States 67, 68, 69 and 82 are entered on a suffix letter and close the
                    // literal on the next character, with the suffix included in the text.
                    case 67 :
                        if (styleLiterals)
                            tokenStyles[tokenIndex] = tokens.addText(buf, start, index - start);
                        tokenTypes[tokenIndex] = 5;
                        ended = true;
                        break;
                    case 68 :
                        if (styleLiterals)
                            tokenStyles[tokenIndex] = tokens.addText(buf, start, index - start);
                        tokenTypes[tokenIndex] = 7;
                        ended = true;
                        break;
                    case 69 :
                        if (styleLiterals)
                            tokenStyles[tokenIndex] = tokens.addText(buf, start, index - start);
                        tokenTypes[tokenIndex] = 6;
                        ended = true;
                        break;
                    case 70 :
                        // exponent digits
                        if (ch == 'D' || ch == 'd')
                            state = 68;
                        else if (ch == 'F' || ch == 'f')
                            state = 69;
                        else if (ch == '_' || ch >= '0' && ch <= '9')
                            break;
                        else {
                            if (styleLiterals)
                                tokenStyles[tokenIndex] = tokens.addText(buf, start, index - start);
                            tokenTypes[tokenIndex] = 7;
                            ended = true;
                        }
                        break;
                    // A period followed by a digit is a fraction such as .5. A second period moves
                    // on to the ellipsis check. Anything else gives a lone period token.
                    case 71 :
                        if (ch == '.')
                            state = 72;
                        else if (ch >= '0' && ch <= '9')
                            state = 65;
                        else {
                            tokenTypes[tokenIndex] = 16;
                            ended = true;
                        }
                        break;
                    // Two periods must be followed by a third. If they are not, a missing period
                    // is reported and no token is made for the two.
                    case 72 :
                        if (ch == '.')
                            state = 73;
                        else {
                            reportMissingPeriod(positions.getLine(position, true), positions.getColumn(position, true));
                            state = 0;
                        }
                        break;
                    case 73 : tokenTypes[tokenIndex] = 108; ended = true; break;
                    case 74 : tokenTypes[tokenIndex] = 115; ended = true; break;
                    // After @ with extended keywords, the next character must start an identifier.
                    // start moves to that character, so the stored name leaves out the @.
                    case 76 :
                        if (!Character.isJavaIdentifierStart(c)) {
                            reportUnexpectedChar(positions.getLine(position, true), positions.getColumn(position, true), ch);
                            state = 0;
                            break;
                        }
                        start = index;
                        state = 77;
                        break;
                    // The @name form is stored as an ordinary identifier token, with the same code
                    // that state 1 uses.
                    case 77 :
                        if (Character.isJavaIdentifierPart(c))
                            break;
                        tokenStyles[tokenIndex] = identifiers.getIdentifier(buf, start, index - start);
                        tokenTypes[tokenIndex] = 1;
                        ended = true;
                        break;
                    // Runs on the character after the closing slash, so the comment text spans
                    // both delimiters.
                    case 80 :
                        if (styleComments)
                            commentStyles[commentIndex] = comments.addText(buf, start, index - start);
                        commentTypes[commentIndex] = 2;
                        ended = true;
                        isComment = true;
                        break;
                    case 81 :
                        // binary number
                        if (ch == '0' || ch == '1' || ch == '_')
                            break;
                        // An L suffix moves to state 82, which closes with the same code as other
                        // L-suffixed literals.
                        if (ch == 'L' || ch == 'l')
                            state = 82;
                        else {
                            if (styleLiterals)
                                tokenStyles[tokenIndex] = tokens.addText(buf, start, index - start);
                            tokenTypes[tokenIndex] = 4;
                            ended = true;
                        }
                        break;
                    case 82 :
                        if (styleLiterals)
                            tokenStyles[tokenIndex] = tokens.addText(buf, start, index - start);
                        tokenTypes[tokenIndex] = 5;
                        ended = true;
                        break;
                    // Any state number without a case here is rejected with an exception.
                    default :
                        throw new RuntimeException("Illegal state: " + state);
                }
                // Closing a token or comment: its end is the position of the current character,
                // which is not consumed. The continue skips the advance below, so that character
                // is scanned again in state 0.
                if (ended) {
                    if (isComment) {
                        commentEndLines[commentIndex] = positions.getLine(position, false);
                        commentEndColumns[commentIndex] = positions.getColumn(position, false);
                        commentIndex++;
                        // Capacity is checked after every increment, so the slot at the current
                        // index always exists, including for the final end-of-input entry. The
                        // local aliases are reloaded because later writes go through them.
                        if (commentIndex >= commentEndLines.length) {
                            comments.ensureCapacity(commentIndex);
                            commentTypes = comments.syntaxTags;
                            commentStyles = comments.values;
                            commentStartLines = comments.startLines;
                            commentEndLines = comments.endLines;
                            commentStartColumns = comments.startColumns;
                            commentEndColumns = comments.endColumns;
                        }
                    }
                    else {
                        tokenEndLines[tokenIndex] = positions.getLine(position, false);
                        tokenEndColumns[tokenIndex] = positions.getColumn(position, false);
                        tokenIndex++;
                        // Tokens grow under the same rule as comments.
                        if (tokenIndex >= tokenEndLines.length) {
                            tokens.ensureCapacity(tokenIndex);
                            tokenTypes = tokens.syntaxTags;
                            tokenStyles = tokens.values;
                            tokenStartLines = tokens.startLines;
                            tokenEndLines = tokens.endLines;
                            tokenStartColumns = tokens.startColumns;
                            tokenEndColumns = tokens.endColumns;
                        }
                    }
                    state = 0;
                    start = -1;
                    continue;
                }
                // position advances by the raw length of the character just consumed, for example
                // 6 for an escaped A, which keeps offsets aligned with the original text.
                position += lengths[index];
                // Refill when the block is used up. The count >= 0 test stops further reads after
                // a -1 with no token in progress, leaving ch = -1 for the next iteration.
                if (++index >= count && count >= 0) {
                    // With no token text to keep, the whole buffer is reused from 0.
                    if (start == -1) {
                        count = charBuffer.readChars(lengths, buf, 0, buf.length);
                        index = 0;
                    }
                    else {
                        // keep the unfinished token at the front of the buffer
                        index = count - start;
                        // If the unfinished token fills the whole buffer there is no room to read,
                        // so both arrays grow to 2n + 1, for example from 10000 to 20001, and the
                        // kept part is copied over.
                        if (index == buf.length) {
                            char tmpc[] = new char[buf.length * 2 + 1];
                            System.arraycopy(buf, 0, tmpc, 0, index);
                            int tmpi[] = new int[lengths.length * 2 + 1];
                            System.arraycopy(lengths, 0, tmpi, 0, index);
                            buf = tmpc;
                            lengths = tmpi;
                        }
                        // Moves the token and its raw lengths to index 0. start becomes 0 and
                        // index points just past the kept text.
                        if (start != 0) {
                            System.arraycopy(lengths, start, lengths, 0, index);
                            System.arraycopy(buf, start, buf, 0, index);
                        }
                        int read = charBuffer.readChars(lengths, buf, index, buf.length - index);
                        // An end of input here leaves count equal to the kept length, so the next
                        // character seen is -1 and the token closes.
                        count = read == -1 ? index : read + index;
                        start = 0;
                    }
                }
            }
        }
        catch (Throwable th) {
            if (logErrors)
                Tracer.failArray(th, 720893082682048404L, this, new Object[] {
                    file, reader, new Boolean(reportErrors), new Boolean(reportUnexpected),
                    new Boolean(styleLiterals), new Boolean(styleComments), tokens, comments
                });
            // Checked exceptions from the reader leave tokenize without being wrapped.
            throw sneakyThrow(th);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Scratch output of unescape, overwritten from index 0 for each literal. addText receives it
     * together with the decoded size.
     */
    @FieldMeta(field=-2270218442420728413L)
    private char literalBuffer[];

    /**
     * Also decides what @ starts in state 0.
     */
    @FieldMeta(field=1462215734399670677L)
    private final boolean allowExtendedKeywords;

    /**
     * Decoding reader wrapped around positions; each tokenize call resets and releases it.
     */
    @FieldMeta(field=2037098411467510080L)
    private UnicodeReader charBuffer;

    /**
     * Set to the caller's reader on each tokenize, and converts raw offsets to line and column.
     */
    @FieldMeta(field=1849713268060362720L)
    private PositionalReader positions;

    /**
     * Raw length of each character in chars. It is replaced by a larger array when a token
     * outgrows the buffer, and the larger array is stored back at the end of input.
     */
    @FieldMeta(field=2624198422627797379L)
    private int charLengths[];

    /**
     * Decoded characters, parallel to charLengths.
     */
    @FieldMeta(field=2596597650376259907L)
    private char chars[];

    /**
     * Set only during tokenize; the report methods pass it to the ErrorTable.
     */
    @FieldMeta(field=2602285523035515671L)
    private FileEntry file;

    @FieldMeta(field=3564824255220649015L)
    private ErrorTable errors;

    /**
     * Controls whether reportUnexpectedToken files anything.
     */
    @FieldMeta(field=711878652263548965L)
    private boolean reportUnexpected;

    /**
     * Controls whether reportUnexpectedChar and reportMissingPeriod file anything.
     */
    @FieldMeta(field=-2118726680898397704L)
    private boolean reportErrors;

    /**
     * Passed to UnicodeReader.reset as skipSpecial.
     */
    @FieldMeta(field=4144468633718110245L)
    private boolean resetOnStart;

    /**
     * Language under which character-level errors are filed.
     */
    @FieldMeta(field=1415597064642712263L)
    private Language language;

    /**
     * Language under which unexpected-token errors are filed.
     */
    @FieldMeta(field=705590362409726976L)
    private Language styleLanguage;

    /**
     * Maps identifier text to the int stored as the token's style value.
     */
    @FieldMeta(field=-1088187337357949565L)
    private IdentifierSpace identifiers;
}
