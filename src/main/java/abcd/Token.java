package abcd;

/**
 * A JSON token from {@link JsonLexer}: a type code and, for values, the value.
 */
public class Token {

    public static final int VALUE = 0;
    public static final int LEFT_BRACE = 1;
    public static final int RIGHT_BRACE = 2;
    public static final int LEFT_SQUARE = 3;
    public static final int RIGHT_SQUARE = 4;
    public static final int COMMA = 5;
    public static final int COLON = 6;
    public static final int EOF = -1;

    public int type;

    public Object value;

    public Token(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        switch (type) {
        case VALUE:
            return "VALUE(" + value + ")";
        case LEFT_BRACE:
            return "LEFT BRACE({)";
        case RIGHT_BRACE:
            return "RIGHT BRACE(})";
        case LEFT_SQUARE:
            return "LEFT SQUARE([)";
        case RIGHT_SQUARE:
            return "RIGHT SQUARE(])";
        case COMMA:
            return "COMMA(,)";
        case COLON:
            return "COLON(:)";
        default:
            return "END OF FILE";
        }
    }
}
