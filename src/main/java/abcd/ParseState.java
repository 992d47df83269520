package abcd;

/** A read position that parsing methods move on as they consume bytes. */
public class ParseState {
    public int position;

    public ParseState() {
    }

    public ParseState(int position) {
        this.position = position;
    }
}
