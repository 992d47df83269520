package com.bravirex.codemodel.api;

import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.Syntax;

import java.io.IOException;
import java.io.Reader;

/**
 * Runs a Lexer over a file and writes its tokens as style runs, for languages whose lexer is a
 * generated table lexer (C++, XML). Identifier tokens get their identifier id as value; with
 * keepText, literal and comment tokens get their text (SyntaxTreeStyles.addText). The runs end
 * with a closing entry of tag 0 at the end of the input.
 */
public class LexerHelper {
    private final IdentifierSpace identifiers;
    private final ErrorTable errors;
    private final Language language;
    private final Lexer lexer;
    private final PositionalReader positions = new PositionalReader();

    public LexerHelper(IdentifierSpace identifiers, ErrorTable errors, Language language, Lexer lexer) {
        this.identifiers = identifiers;
        this.errors = errors;
        this.language = language;
        this.lexer = lexer;
    }

    /**
     * Tokenizes the reader into styles. With reportErrors, an input the lexer cannot read is
     * reported as an error at the position it reached (the caller clears the file's old errors
     * before a parse). A read failure ends the runs where it happened.
     */
    public void tokenize(FileEntry file, Reader reader, boolean reportErrors, boolean keepText, SyntaxTreeStyles styles) {
        Syntax syntax = language.getSyntax();
        positions.setReader(reader);
        lexer.reset(positions);
        int index = 0;
        while (true) {
            int token;
            try {
                token = lexer.nextToken();
            } catch (IOException e) {
                // an unreadable rest of the input ends the runs
                token = 0;
            } catch (RuntimeException | Error e) {
                if (reportErrors) {
                    int offset = lexer.getPosition();
                    int line = positions.getLine(offset, true);
                    int column = positions.getColumn(offset, true);
                    errors.addError(file, language, line, column, line, column + 1, "Unexpected character", 0);
                }
                token = 0;
            }
            styles.ensureCapacity(index);
            int start = token == 0 ? Integer.MAX_VALUE : lexer.getPosition();
            int end = token == 0 ? Integer.MAX_VALUE : start + lexer.getLength();
            styles.syntaxTags[index] = token;
            styles.startLines[index] = positions.getLine(start, true);
            styles.startColumns[index] = positions.getColumn(start, true);
            styles.endLines[index] = positions.getLine(end, token == 0);
            styles.endColumns[index] = positions.getColumn(end, token == 0);
            if (token != 0 && syntax.isIdentifier(token)) {
                styles.values[index] = identifiers.getIdentifier(lexer.getBuffer(), lexer.getStart(), lexer.getLength());
            } else if (token != 0 && keepText && (syntax.isLiteral(token) || syntax.isComment(token))) {
                styles.values[index] = styles.addText(lexer.getBuffer(), lexer.getStart(), lexer.getLength());
            } else {
                styles.values[index] = 0;
            }
            index++;
            if (token == 0) {
                styles.size = index;
                return;
            }
        }
    }
}
