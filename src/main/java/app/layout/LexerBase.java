package app.layout;

/** What a lexer gives its users: the next character, the next one that is no blank, and whether input is left. */
public abstract class LexerBase {
    public abstract char readChar();

    public abstract char skipWhitespace();

    public abstract boolean isAtEnd();
}
