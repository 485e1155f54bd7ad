package app.layout;

import app.io.AbstractWriter;
import app.io.SeekableStream;
import app.io.StreamWriter;
import app.io.StringBuilderWriter;
import java.util.Arrays;

/**
 * Writes XML forward only. A start tag stays open for attributes until content or the end comes;
 * an element with nothing in it ends as "/>". With indent on, every element starts on its own
 * line, two spaces deeper per level, and an end tag after child elements gets its own line too.
 */
public final class XmlWriter implements NodeWriter {
    public static final char[] CLOSE_TAG_OPEN = {'<', '/'};

    public AbstractWriter out;
    /** Elements open now. */
    public int depth;
    /** The last start tag still takes attributes: its '>' is not written yet. */
    public boolean startTagOpen;
    /** Raw output into this writer's document. */
    public final XmlBuilder builder;
    /** Per open element: whether it holds child elements. */
    public boolean[] hasContent = new boolean[16];
    /** Per open element: its qualified name. */
    public String[] tagNames = new String[16];
    /** Text goes out as given, not escaped. */
    public boolean raw;
    /** 1 to indent. */
    public int indent;
    public boolean standalone;
    /** 1 once the document is ended. */
    public int state;
    private String encodingName = "utf-8";
    private boolean written;

    public XmlWriter(StringBuilder builder) {
        this.out = new StringBuilderWriter(builder);
        this.encodingName = "utf-16";
        this.builder = new XmlBuilder(this);
    }

    public XmlWriter(SeekableStream stream, ByteEncoder encoding) {
        this.out = new StreamWriter(stream, encoding);
        this.encodingName = encoding.charset().name().toLowerCase(java.util.Locale.ROOT);
        this.builder = new XmlBuilder(this);
    }

    public XmlWriter(SeekableStream stream, boolean indent) {
        this(stream, ByteEncoder.utf8());
        this.indent = indent ? 1 : 0;
    }

    // ---- document ----

    public void startDocument() {
        // The declaration stands only at the very start of a part (a part's writer may have put it there already).
        if (written) {
            return;
        }
        out.write("<?xml version=\"1.0\" encoding=\"" + encodingName + "\""
                + (standalone ? " standalone=\"yes\"" : "") + "?>");
        written = true;
    }

    public void startDocument(boolean standalone) {
        this.standalone = standalone;
        startDocument();
    }

    /** Ends every element still open. */
    public void endDocument() {
        while (depth > 0) {
            endElement();
        }
        state = 1;
    }

    public void finish() {
        endDocument();
        flush();
    }

    public void flush() {
        out.flush();
    }

    public void close() {
        endDocument();
        out.close();
    }

    // ---- elements ----

    public void writeIndent() {
        if (indent > 0) {
            out.write('\n');
            for (int i = 0; i < depth; i++) {
                out.write("  ");
            }
        }
    }

    private void closeStartTag() {
        if (startTagOpen) {
            out.write('>');
            startTagOpen = false;
        }
    }

    /** Opens prefix:name, or name when there is no prefix. */
    public void startElement(String prefix, String name) {
        closeStartTag();
        if (depth > 0) {
            hasContent[depth - 1] = true;
        }
        if (written) {
            writeIndent();
        }
        String qualified = prefix == null ? name : prefix + ":" + name;
        out.write('<');
        out.write(qualified);
        if (depth == tagNames.length) {
            tagNames = Arrays.copyOf(tagNames, depth * 2);
            hasContent = Arrays.copyOf(hasContent, depth * 2);
        }
        tagNames[depth] = qualified;
        hasContent[depth] = false;
        depth++;
        startTagOpen = true;
        written = true;
    }

    public void startTag(String prefix, String name) {
        startElement(prefix, name);
    }

    public void writeStart(String name) {
        startElement(null, name);
    }

    public void startRoot(String name) {
        startElement(null, name);
    }

    /** Ends the innermost open element: "/>" when it holds nothing, else its end tag. */
    public void endElement() {
        depth--;
        if (startTagOpen) {
            out.write("/>");
            startTagOpen = false;
        } else {
            if (hasContent[depth]) {
                writeIndent();
            }
            out.write(CLOSE_TAG_OPEN, 0, 2);
            out.write(tagNames[depth]);
            out.write('>');
        }
        hasContent[depth] = false;
    }

    public void endTag() {
        endElement();
    }

    public void writeEnd() {
        endElement();
    }

    public void closeEmpty() {
        endElement();
    }

    public void emptyElement(String name, String namespace) {
        startElement(null, name);
        endElement();
    }

    public void textElement(String name, String text) {
        startElement(null, name);
        writeText(text);
        endElement();
    }

    public void writeElement(String name, String text) {
        textElement(name, text);
    }

    // ---- attributes ----

    public void attribute(String prefix, String name, String value) {
        out.write(' ');
        out.write(prefix == null ? name : prefix + ":" + name);
        out.write("=\"");
        out.write(escape(value == null ? "" : value));
        out.write('"');
    }

    public void attribute(String name, String value) {
        attribute(null, name, value);
    }

    /** A markup node's attribute (attribute with its prefix). */
    @Override
    public void writeEntry(String namespace, String name, String value) {
        attribute(namespace, name, value);
    }

    public void attributeNode(String name, String value) {
        attribute(null, name, value);
    }

    public void writeAttribute(String name, String value) {
        attribute(null, name, value);
    }

    /** xmlns:prefix="uri" and the like. */
    public void namespace(String prefix, String name, String uri) {
        attribute(prefix, name, uri);
    }

    public void namespacedAttribute(String prefix, String name, String value) {
        attribute(prefix, name, value);
    }

    /** An attribute whose value is already escaped. */
    public void attributeRaw(String name, String value) {
        out.write(' ');
        out.write(name);
        out.write("=\"");
        out.write(value);
        out.write('"');
    }

    // ---- text ----

    public void writeText(String text) {
        closeStartTag();
        if (text != null) {
            out.write(raw ? text : escape(text));
        }
    }

    public void writeRaw(String text) {
        closeStartTag();
        out.write(text);
        written = true;
    }

    /** Escapes the characters XML reserves, quotes included, so the text fits text and attributes. */
    public static String escape(String text) {
        StringBuilder escaped = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String entity;
            switch (c) {
                case '&': entity = "&amp;"; break;
                case '<': entity = "&lt;"; break;
                case '>': entity = "&gt;"; break;
                case '"': entity = "&quot;"; break;
                case '\r': entity = "&#xD;"; break;
                default: entity = null;
            }
            if (entity != null && escaped == null) {
                escaped = new StringBuilder(text.length() + 16).append(text, 0, i);
            }
            if (escaped != null) {
                if (entity != null) {
                    escaped.append(entity);
                } else {
                    escaped.append(c);
                }
            }
        }
        return escaped == null ? text : escaped.toString();
    }

    /** writeText, as the styles writer puts an element's text. */
    public void characters(String text) {
        writeText(text);
    }

    /** writeText, as the web page writer names it. */
    public void text(String text) {
        writeText(text);
    }
}
