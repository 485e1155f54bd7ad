package app.layout;

import app.io.CharStreamReader;
import app.io.SeekableStream;
import app.util.ListUtil;

/**
 * Reads {@code key: value} pairs from a character stream opened with
 * {@link #open(SeekableStream)}.
 *
 * <p>Values end at a line break, a tab, a closing brace or a semicolon
 * followed by one of these or a space.
 *
 * @see ReaderBase
 * @see CharStreamReader
 */
public class PropertyReader extends ReaderBase {

    /** Character stream reader the pairs are read from. */
    public CharStreamReader reader;

    /** Current character being examined. */
    public char current;

    /** Set once a read has found no more characters in the stream. */
    private boolean ended;

    /** Text passed to the constructor. */
    public String text;

    /**
     * Only stores the text. Reading needs a stream from open().
     */
    public PropertyReader(String s) {

        this.text = s;
    }

    /**
     * Default constructor for use with {@link #open(SeekableStream)}.
     */
    public PropertyReader() {
    }

    public final boolean atEnd() {
        return ended;

    }

    public final void advance() {
        int c = reader.read();
        ended = c == -1;
        current = (char) c;

    }

    // reads up to and past the next ':'; control characters are dropped
    public final String readKey() {

        StringBuilder sb = new StringBuilder();
        skipWhitespace();
        while (!atEnd()) {
            char ch = current;
            if (ch == ':') {
                advance();
                break;
            }
            if (ch != '\0' && ch != '\r' && ch != '\n' && ch != '\t') {
                sb.append(ch);
            }
            advance();
        }
        skipWhitespace();
        return sb.length() == 0 ? null : ListUtil.toStringValue(sb).trim();
    }

    /**
     * A ';' is kept only when the next character is not a terminator or a space. "a;b" reads as
     * "a;b", while "a; b" reads as "a".
     */
    public final String readValue() {
        StringBuilder sb = new StringBuilder();
        skipWhitespace();
        while (!atEnd()) {
            if (current == '\n' || current == '\r' || current == '\t' || current == '}') {
                break;
            }
            if (current == ';') {
                advance();
                if (atEnd() || current == '\n' || current == '\r' || current == '\t' || current == '}' || current == ' ') {
                    break;
                }
                sb.append(';');
            }
            sb.append(current);
            advance();
        }
        skipWhitespace();
        return sb.length() == 0 ? null : ListUtil.toStringValue(sb).trim();

    }

    public final void addPair(String s, String s2) {
        ListUtil.addItem(new NameValuePair(s, s2), pairs);
    }

    public final void open(SeekableStream seekableStream) {
        // The stream is always decoded as GB2312.
        reader = new CharStreamReader(seekableStream, ByteEncoder.lookup("gb2312"), 0);
        ended = false;
    }

    public final void skipWhitespace() {
        while (!atEnd()) {
            // Only tab, CR, LF and space count as whitespace.
            boolean isSpace = "\t\n\r ".indexOf((int) current) != -1;
            if (!isSpace) {
                return;
            }
            advance();
        }
    }

}
