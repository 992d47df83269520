package abcd;

import java.io.IOException;
import java.io.Reader;

/**
 * Splits JSON text into {@link Token}s. Strings come out as String, whole numbers as Long, other
 * numbers as Double, and true/false/null as Boolean or null. The position counts chars read.
 */
public class JsonLexer {

    private Reader reader;

    private int position;

    private int pushedBack = -2;

    public JsonLexer(Reader reader) {
        setReader(reader);
    }

    public void setReader(Reader reader) {
        this.reader = reader;
        this.position = 0;
        this.pushedBack = -2;
    }

    public int getPosition() {
        return position;
    }

    /** The next token, or null at the end of the input. */
    public Token nextToken() throws IOException, ParseException {
        int c = read();
        while (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f' || c == '\b') {
            c = read();
        }
        switch (c) {
        case -1:
            return null;
        case '{':
            return new Token(Token.LEFT_BRACE, null);
        case '}':
            return new Token(Token.RIGHT_BRACE, null);
        case '[':
            return new Token(Token.LEFT_SQUARE, null);
        case ']':
            return new Token(Token.RIGHT_SQUARE, null);
        case ',':
            return new Token(Token.COMMA, null);
        case ':':
            return new Token(Token.COLON, null);
        case '"':
            return new Token(Token.VALUE, readString());
        default:
            if (c == '-' || (c >= '0' && c <= '9')) {
                int start = position - 1;
                try {
                    return new Token(Token.VALUE, readNumber(c));
                } catch (NumberFormatException e) {
                    throw new ParseException(start, ParseException.UNEXPECTED_CHAR, "bad number");
                }
            }
            if (c >= 'a' && c <= 'z') {
                return new Token(Token.VALUE, readWord(c));
            }
            throw new ParseException(position - 1, ParseException.UNEXPECTED_CHAR, Character.valueOf((char) c));
        }
    }

    private int read() throws IOException {
        if (pushedBack != -2) {
            int c = pushedBack;
            pushedBack = -2;
            if (c != -1) {
                position++;
            }
            return c;
        }
        int c = reader.read();
        if (c != -1) {
            position++;
        }
        return c;
    }

    private void unread(int c) {
        pushedBack = c;
        if (c != -1) {
            position--;
        }
    }

    private String readString() throws IOException, ParseException {
        StringBuilder sb = new StringBuilder();
        while (true) {
            int c = read();
            if (c == -1) {
                throw new ParseException(position, ParseException.UNEXPECTED_CHAR, "end of input in string");
            }
            if (c == '"') {
                return sb.toString();
            }
            if (c != '\\') {
                sb.append((char) c);
                continue;
            }
            c = read();
            switch (c) {
            case '"':
            case '\\':
            case '/':
                sb.append((char) c);
                break;
            case 'b':
                sb.append('\b');
                break;
            case 'f':
                sb.append('\f');
                break;
            case 'n':
                sb.append('\n');
                break;
            case 'r':
                sb.append('\r');
                break;
            case 't':
                sb.append('\t');
                break;
            case 'u':
                int code = 0;
                for (int i = 0; i < 4; i++) {
                    int digit = Character.digit(read(), 16);
                    if (digit < 0) {
                        throw new ParseException(position - 1, ParseException.UNEXPECTED_CHAR, "bad \\u escape");
                    }
                    code = code * 16 + digit;
                }
                sb.append((char) code);
                break;
            default:
                throw new ParseException(position - 1, ParseException.UNEXPECTED_CHAR, Character.valueOf((char) c));
            }
        }
    }

    private Object readNumber(int first) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append((char) first);
        boolean whole = true;
        int c = read();
        while ((c >= '0' && c <= '9') || c == '.' || c == 'e' || c == 'E' || c == '+' || c == '-') {
            if (c == '.' || c == 'e' || c == 'E') {
                whole = false;
            }
            sb.append((char) c);
            c = read();
        }
        unread(c);
        String text = sb.toString();
        if (whole) {
            try {
                return Long.valueOf(text);
            } catch (NumberFormatException e) {
                // Too long for a long: kept as a double.
            }
        }
        return Double.valueOf(text);
    }

    private Object readWord(int first) throws IOException, ParseException {
        int start = position - 1;
        StringBuilder sb = new StringBuilder();
        sb.append((char) first);
        int c = read();
        while (c >= 'a' && c <= 'z') {
            sb.append((char) c);
            c = read();
        }
        unread(c);
        String word = sb.toString();
        if (word.equals("true")) {
            return Boolean.TRUE;
        }
        if (word.equals("false")) {
            return Boolean.FALSE;
        }
        if (word.equals("null")) {
            return null;
        }
        throw new ParseException(start, ParseException.UNEXPECTED_CHAR, word);
    }
}
