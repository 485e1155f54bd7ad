package app.layout;

import android.util.Xml;
import app.io.SeekableStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads an XML part forward, one node at a time. current is the node read last: an element start
 * (type START), an element end (END), text (TEXT), or, while the attributes of an element are
 * walked with nextAttribute, one attribute; cursor is the element itself. Names are local names.
 * An element is entered (enter, enterChildren) to read its children; nextElement and skip pass over
 * the rest of an element, leaving current at nothing (NONE) after its end.
 */
public class StringCursor {
    public static final int NONE = 0;
    public static final int START = 1;
    public static final int TEXT = 3;
    public static final int END = 4;
    public static final int ATTRIBUTE = 2;

    private final byte[] bytes;
    private XmlPullParser parser;
    /** True once the current element's children are being read. */
    private boolean entered;
    private int attributeIndex = -1;
    private boolean atEnd;
    public LookupKey current = new LookupKey();
    public LookupKey cursor = this.current;
    /** The attribute nextAttribute moved to. */
    public LookupKey attribute;

    public StringCursor(String text) {
        this(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }

    public StringCursor(SeekableStream stream) {
        this(app.text.ViewFinder.readAll(stream, false));
    }

    private StringCursor(byte[] bytes) {
        this.bytes = bytes;
        seek(0);
    }

    /** Starts over at the beginning of the part; only position 0 is known. */
    public final void seek(int position) {
        try {
            this.parser = Xml.newPullParser();
            this.parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            this.parser.setInput(new ByteArrayInputStream(this.bytes), null);
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
        this.atEnd = this.bytes.length == 0;
        this.entered = false;
        this.attributeIndex = -1;
        set(NONE, null, null);
    }

    public final void setPosition(int position) {
        seek(position);
    }

    /** No element, not even a root, is left to read. */
    public final boolean isAtEnd() {
        return this.atEnd;
    }

    /** The XML declaration and processing instructions are passed over as the root is looked for. */
    public final void skipHeader() {
    }

    private void set(int type, String name, String value) {
        LookupKey node = new LookupKey();
        node.type = type;
        node.name = name;
        node.localName = name;
        node.value = value;
        node.alias = value;
        node.refCount = type;
        this.current = node;
        if (type != TEXT) {
            this.cursor = node;
        }
    }

    /** Reads the next start, end or text node. */
    public final void next() {
        try {
            int event = this.parser.next();
            while (event == XmlPullParser.IGNORABLE_WHITESPACE || event == XmlPullParser.COMMENT
                    || event == XmlPullParser.PROCESSING_INSTRUCTION
                    || event == XmlPullParser.TEXT && this.parser.isWhitespace()) {
                event = this.parser.next();
            }
            this.entered = false;
            this.attributeIndex = -1;
            switch (event) {
                case XmlPullParser.START_TAG:
                    set(START, this.parser.getName(), null);
                    break;
                case XmlPullParser.END_TAG:
                    set(END, this.parser.getName(), null);
                    break;
                case XmlPullParser.TEXT:
                    set(TEXT, null, this.parser.getText());
                    break;
                default:
                    this.atEnd = true;
                    set(NONE, null, null);
                    break;
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Moves to the root element. */
    public final void readRoot() {
        while (this.current.type != START && !this.atEnd) {
            next();
        }
    }

    /** Moves to the root element and enters it. */
    public final void enterRoot() {
        readRoot();
        enter();
    }

    public final void enter() {
        this.entered = true;
    }

    public final void enterChildren() {
        enter();
    }

    /** The current element ends where it starts (it has no children or text). */
    public final boolean isEmptyElement() {
        try {
            return this.cursor.type == START && this.parser.getEventType() == XmlPullParser.START_TAG
                    && this.parser.isEmptyElementTag();
        } catch (XmlPullParserException e) {
            return false;
        }
    }

    public final boolean isEmpty() {
        return isEmptyElement();
    }

    /**
     * Passes over the rest of the current element, through its end, or over the current text. An
     * end stays where it is.
     */
    public final void skip() {
        int type = (this.current.type == ATTRIBUTE ? this.cursor : this.current).type;
        if (type == END || type == NONE) {
            return;
        }
        if (type == START) {
            int depth = 1;
            while (depth > 0 && !this.atEnd) {
                next();
                if (this.current.type == START) {
                    depth++;
                } else if (this.current.type == END) {
                    depth--;
                }
            }
        }
        set(NONE, null, null);
    }

    public final void skipElement() {
        skip();
    }

    /** Finishes the current element: skips what of it is left. */
    public final void nextElement() {
        skip();
    }

    /**
     * Moves to the next child element of the element being read; at the element's end it passes
     * over the end and answers false.
     */
    public final boolean nextChild() {
        if (this.cursor.type == START && !this.entered) {
            skip();
        }
        while (!this.atEnd) {
            next();
            if (this.current.type == START) {
                return true;
            }
            if (this.current.type == END) {
                set(NONE, null, null);
                return false;
            }
        }
        return false;
    }

    public final boolean hasAttributes() {
        return this.cursor.type == START && this.parser.getAttributeCount() > 0;
    }

    public final boolean beginAttributes() {
        return hasAttributes();
    }

    /** Makes current the element's next attribute (name and value); false after the last one. */
    public final boolean nextAttribute() {
        if (this.attributeIndex + 1 >= this.parser.getAttributeCount()) {
            return false;
        }
        this.attributeIndex++;
        LookupKey attribute = new LookupKey();
        attribute.type = ATTRIBUTE;
        attribute.name = this.parser.getAttributeName(this.attributeIndex);
        attribute.localName = attribute.name;
        attribute.value = this.parser.getAttributeValue(this.attributeIndex);
        attribute.alias = attribute.value;
        attribute.refCount = ATTRIBUTE;
        this.current = attribute;
        this.attribute = attribute;
        return true;
    }

    /** Back from the attributes to the element. */
    public final void endAttributes() {
        this.attributeIndex = -1;
        this.current = this.cursor;
    }

    /** The value of the current element's attribute of that local name, or null. */
    public final String getAttribute(String name) {
        if (this.cursor.type != START) {
            return null;
        }
        for (int i = 0; i < this.parser.getAttributeCount(); i++) {
            if (name.equals(this.parser.getAttributeName(i))) {
                return this.parser.getAttributeValue(i);
            }
        }
        return null;
    }

    public final String attribute(String name) {
        return getAttribute(name);
    }

    public final void close() {
        this.atEnd = true;
    }

    public final void finishReading() {
        close();
    }

    // The names the ODS text reader walks a paragraph by: current.alias is a node's text or value,
    // current.refCount its kind.

    public final boolean isEnd() {
        return isAtEnd();
    }

    /** The element has attributes to walk (hasMore then gives them one by one). */
    public final boolean isOpen() {
        return beginAttributes();
    }

    public final boolean hasMore() {
        return nextAttribute();
    }

    /** Goes into the current element to read what it holds. */
    public final void mark() {
        enter();
    }

    public final void readNext() {
        next();
    }

    /** Passes over the node just read: a whole element with what it holds, or a text. */
    public final void advance() {
        skip();
    }
}
