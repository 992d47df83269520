package com.bravirex.codemodel.api;

import java.io.IOException;
import java.io.Reader;

/**
 * A table-driven lexer as LexerHelper drives it: reset to a reader, then nextToken until it
 * returns 0 (end of input). After each token, getPosition is the offset of its first char in the
 * input, getLength its length, and its chars are getBuffer()[getStart(), + getLength()), also
 * readable one by one through charAt(0 .. getLength() - 1).
 */
public interface Lexer {
    public abstract int nextToken() throws IOException;

    public abstract int getPosition();

    public abstract int getStart();

    public abstract int getLength();

    public abstract char charAt(int index);

    public abstract void reset(Reader reader);

    public abstract char[] getBuffer();
}
