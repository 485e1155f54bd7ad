package app.layout;

import app.io.SeekableStream;
import app.io.StreamSource;

/**
 * Writes the text of an HTML page (or of its file list and tab strip) to a stream in the given
 * encoding, line by line; lines end in CR LF.
 */
public final class HtmlWriter {
    public static final String NEW_LINE = "\r\n";

    public final SeekableStream stream;
    public final ByteEncoder encoding;

    public HtmlWriter(SeekableStream stream, ByteEncoder encoding) {
        this.stream = stream;
        this.encoding = encoding;
    }

    /** Creates the file at path, or empties it, and writes to it. */
    public HtmlWriter(String path, ByteEncoder encoding) {
        this(new StreamSource(path, 2, 2), encoding);
    }

    public final void write(String text) {
        byte[] bytes = this.encoding.encode(text);
        this.stream.write(bytes, 0, bytes.length);
    }

    public final void newLine() {
        write(NEW_LINE);
    }

    public final void writeLine(String text) {
        write(text);
        newLine();
    }

    /** Writes the first line of a part (its root element). */
    public final void begin(String text) {
        writeLine(text);
    }

    /** Ends a part: what was written reaches the stream, which stays open. */
    public final void end() {
        flush();
    }

    public final void flush() {
        this.stream.flush();
    }

    public final void close() {
        flush();
        this.stream.close();
    }

    /**
     * The html element with the document namespaces (o:, x:); vml adds the VML one (for the drawings of a
     * page with one selected sheet).
     */
    public final void beginHtml(boolean vml) {
        write("<html xmlns:" + (vml ? "v=\"urn:schemas-microsoft-com:vml\"\r\nxmlns:" : "")
                + "o=\"urn:schemas-microsoft-com:office:office\"\r\nxmlns:x=\"urn:schemas-microsoft-com:office:excel\"\r\n"
                + "xmlns=\"http://www.w3.org/TR/REC-html40\">");
    }

    /** The head's meta data: the content type in the writer's encoding and the program the page is for; a frameset page says so. */
    public final void beginHead(boolean frameset) {
        writeLine("<meta http-equiv=Content-Type content=\"text/html; charset=" + this.encoding.charset().name() + "\">");
        writeLine("<meta name=ProgId content=" + (frameset ? "Excel.Workbook" : "Excel.Sheet") + ">");
    }
}
