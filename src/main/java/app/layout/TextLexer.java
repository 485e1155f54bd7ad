/*
 * Pulls characters one at a time from a CharReader, remapping a few codes in readChar and skipping
 * runs of tab, newline, carriage return and space.
 */
package app.layout;

import app.io.CharReader;

public class TextLexer extends LexerBase
{
    public char current;
    public CharReader reader;
    public final StringBuilder buffer;

    public TextLexer() {
        this.buffer = new StringBuilder();
    }

    public static boolean isWhitespace(final char c) {
        return "\t\n\r ".indexOf(c) != -1;
    }

    /**
     * Returns the first non-whitespace character. If input runs out first, it returns the last
     * whitespace read, or a space when nothing was read, so callers must check isAtEnd to tell
     * these cases apart.
     */
    public final char skipWhitespace() {
        char current = ' ';
        while (!this.isAtEnd()) {
            current = this.readChar();
            if (!isWhitespace(current)) {
                return current;
            }
        }
        return current;
    }

    public final boolean isAtEnd() {
        return this.reader.peek() == -1;
    }

    // Maps the Windows-1252 dash codes 150 and 151 to en and em dashes.
    public final char readChar() {
        final int n = this.reader.read();
        char c;
        if (n != 95) {
            if (n != 150) {
                if (n != 151) {
                    c = (char)n;
                }
                else {
                    c = '\u2014';
                }
            }
            else {
                c = '\u2013';
            }
        }
        else {
            c = '_';
        }
        return c;
    }
}
