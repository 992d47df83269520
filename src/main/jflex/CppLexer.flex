/*
 * The C/C++ lexer's spec (also used for *.gradle files). Its tables are the packed strings in
 * com/bravirex/codemodel/language/cpp/CppLexer.java, written by JFlex 1.4.3 (de.jflex:jflex:1.4.3)
 * at development time:
 *
 *   java -cp jflex-1.4.3.jar JFlex.Main -d OUT src/main/jflex/CppLexer.flex
 *
 * then ZZ_CMAP_PACKED, ZZ_ACTION_PACKED_0, ZZ_ROWMAP_PACKED_0, ZZ_TRANS_PACKED_0 and
 * ZZ_ATTRIBUTE_PACKED_0 of OUT/CppLexerTables.java are copied into CppLexer's unpack calls, with the
 * array sizes and the length of the char map. Only the tables are used: CppLexer's nextToken is its
 * own. JFlex numbers the actions by the order in which the DFA's states first reach them, and that
 * order follows the order in which the char sets first appear below; as written it gives the
 * order of nextToken's switch: 1 any other char, 2 whitespace, 3 identifier, 4 number, 5 comment
 * text, 6 string or char literal, 7 keyword, 8 start of a block comment, 9 preprocessor line,
 * 10 end of a block comment. Reordering the macros or rules can change it: check the generated
 * switch against CppLexer's after a change.
 *
 * The token kinds returned are CppSyntax's: 1 other char (operators, punctuation), 2 keyword,
 * 3 string or char literal, 4 number, 5 identifier, 6 whitespace, 7 comment, 8 preprocessor line.
 */
%%

%class CppLexerTables
%unicode
%function nextToken
%int
%state YYUSERCODE

Whitespace = [ \t\f\r\n]+
Identifier = [A-Za-z_$][A-Za-z0-9_$]*
String = \" ([^\"\\\r\n] | \\ [^\r\n])* \"
Char = \' ([^\'\\\r\n] | \\ [^\r\n])* \'
Number = ([0-9]+ ("." [0-9]*)? | "." [0-9]+) ([eE] [+-]? [0-9]+)? [A-Za-z]* | 0 [xX] [0-9A-Fa-f]+ [A-Za-z]*
Keyword = "auto" | "bool" | "break" | "case" | "catch" | "char" | "class" | "const" | "continue" | "default" | "delete" | "do" | "double" | "else" | "enum" | "explicit" | "extern" | "false" | "float" | "for" | "friend" | "goto" | "if" | "inline" | "int" | "long" | "namespace" | "new" | "nullptr" | "operator" | "private" | "protected" | "public" | "register" | "return" | "short" | "signed" | "sizeof" | "static" | "struct" | "switch" | "template" | "this" | "throw" | "true" | "try" | "typedef" | "typename" | "union" | "unsigned" | "using" | "virtual" | "void" | "volatile" | "while"

%%

<YYINITIAL> {
  {Whitespace}         { return 6; }
  {Number}             { return 4; }
  {String} | {Char}    { return 3; }
  "//" [^\r\n]*        { return 7; }
  {Keyword}            { return 2; }
  {Identifier}         { return 5; }
  "/*"                 { yybegin(YYUSERCODE); return 7; }
  "#" [^\r\n]+         { return 8; }
  [^]                  { return 1; }
}

<YYUSERCODE> {
  "*/"                 { yybegin(YYINITIAL); return 7; }
  [^*]+ | "*"          { return 7; }
}
