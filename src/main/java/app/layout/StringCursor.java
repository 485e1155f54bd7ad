package app.layout;

import android.util.Xml;
import app.io.SeekableStream;
import app.lookup.EnumMaps;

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

    // ---- The markup tokenizer: the text read character by character, one token at a time ----
    // The tree builder (buildTree, attachTo) and MarkupParser's raw-text readers read it: input
    // holds the characters buffered, input[limit] is a '\0' that marks their end, pos the index
    // of the last one read. tokens[0] (also cursor) is the token read: an open element (START,
    // flagged when it ends in "/>"), text (TEXT) or a close element (END); after an open element
    // tokens[1..extraCount] are its attributes. Comments, declarations and processing
    // instructions are passed over; a CDATA section is text.

    private static final int BUFFER_SIZE = 8192;
    private static final EnumMaps VOID_ELEMENTS = new EnumMaps("br", "hr", "img", "input", "meta", "link",
        "area", "base", "col", "embed", "param", "source", "track", "wbr");
    private static final EnumMaps HTML_ENTITIES = new EnumMaps("nbsp", "copy", "reg", "trade", "hellip", "mdash",
        "ndash", "lsquo", "rsquo", "ldquo", "rdquo", "bull", "middot", "euro", "pound", "yen", "cent", "sect",
        "deg", "plusmn", "times", "divide", "laquo", "raquo", "iexcl", "iquest", "shy");
    private static final String HTML_ENTITY_CHARS = "\u00A0\u00A9\u00AE\u2122\u2026\u2014\u2013\u2018\u2019\u201C"
        + "\u201D\u2022\u00B7\u20AC\u00A3\u00A5\u00A2\u00A7\u00B0\u00B1\u00D7\u00F7\u00AB\u00BB\u00A1\u00BF\u00AD";

    /** The node the tree is built under: the node the reader is attached to, or a document of its own. */
    public BaseNode root;
    /** The node attachTo builds the tree under. */
    public BaseNode parent;
    /** The input is text; a stream's encoding is found first, from its byte order mark or XML declaration. */
    public boolean resolved = true;
    /** Whitespace-only text is kept in an element marked xml:space="default". */
    public boolean selected;
    /** Whitespace-only text is kept outside every element. */
    public boolean initiallySelected;
    /** HTML content is read: HTML's named character references besides XML's. */
    public boolean rawTextActive;
    /** Whitespace-only text is kept. */
    public boolean entityActive;
    /** The whitespace flag in effect inside each open element, by depth. */
    public boolean[] savedFlags;
    public LookupKey[] tokens = new LookupKey[8];
    public int extraCount;
    public char[] input;
    public int pos = -1;
    public int limit;
    /** Where the text being collected starts in input. */
    public int start;
    /** Text collected across refills of input. */
    public final StringBuilder builder = new StringBuilder();
    private java.io.Reader reader;
    private boolean inputEnded;

    /**
     * Reads the markup and builds its tree under parent, the prolog (declaration, comments,
     * whitespace) passed over: answers parent with focus, else the root element (null when the
     * markup holds no element).
     */
    public final BaseNode attachTo(Evaluator2 evaluator, boolean focus) {
        this.root = this.parent;
        this.entityActive = this.initiallySelected;
        while (this.cursor.refCount != START) {
            if (!endToken()) {
                return focus ? this.root : null;
            }
        }
        return buildTree(evaluator, focus);
    }

    /** Starts a tree build: the root to build under and no collected text. */
    public final void resetState() {
        this.builder.setLength(0);
        if (this.root == null) {
            this.root = this.parent != null ? this.parent : new ContainerNode();
        }
    }

    /**
     * Builds the tree of the element at the cursor under root, its attributes and what it holds,
     * and moves past its end. The evaluator (if any) tells for each element whether whitespace is
     * kept in it (first) and whether it holds HTML (second); xml:space="preserve" keeps whitespace
     * too. Answers root with focus, else the element.
     */
    public BaseNode buildTree(Evaluator2 evaluator, boolean focus) {
        resetState();
        BaseNode cur = this.root;
        cur.lastChild = null;
        cur.nextSibling = null;
        boolean outerWhitespace = this.entityActive;
        boolean outerHtml = this.rawTextActive;
        boolean[] whitespace = new boolean[16];
        boolean[] html = new boolean[16];
        int depth = 0;
        do {
            LookupKey token = this.tokens[0];
            if (this.cursor.refCount == START) {
                ElementNode element = new ElementNode(cur);
                element.initFrom(token);
                for (int i = 1; i <= this.extraCount; i++) {
                    TitledNode attribute = new TitledNode(element);
                    attribute.initFrom(this.tokens[i]);
                    element.getChildren().items.add(attribute);
                }
                appendChild(cur, element);
                if (!(this.rawTextActive ? isVoidElement() : token.flagged)) {
                    if (depth == whitespace.length) {
                        whitespace = java.util.Arrays.copyOf(whitespace, depth * 2);
                        html = java.util.Arrays.copyOf(html, depth * 2);
                    }
                    whitespace[depth] = this.entityActive;
                    html[depth++] = this.rawTextActive;
                    cur = element;
                    String space = element.getValueByName("xml:space");
                    if (space != null) {
                        this.entityActive = "preserve".equals(space) || this.selected;
                    }
                    if (evaluator != null) {
                        Flags flags = evaluator.evaluate(element);
                        this.entityActive |= flags.first;
                        this.rawTextActive |= flags.second;
                    }
                }
            } else if (this.cursor.refCount == TEXT) {
                MarkupText text = new MarkupText(cur);
                text.title = token.alias;
                appendChild(cur, text);
            } else if (this.cursor.refCount == END && depth > 0) {
                cur = cur.parent;
                this.entityActive = whitespace[--depth];
                this.rawTextActive = html[depth];
            }
        } while (depth > 0 && nextToken());
        this.entityActive = outerWhitespace;
        this.rawTextActive = outerHtml;
        endToken();
        return focus ? this.root : this.root.lastChild;
    }

    /** Puts node last among parent's children (a ring: the last child's nextSibling is the first). */
    static void appendChild(BaseNode parent, BaseNode node) {
        BaseNode last = parent.lastChild;
        node.nextSibling = last != null ? last.nextSibling : node;
        if (last != null) {
            last.nextSibling = node;
        }
        parent.lastChild = node;
    }

    /** endToken inside an element: the markup may not end there. */
    private boolean nextToken() {
        if (!endToken()) {
            throw new IllegalStateException("the markup ends inside an element");
        }
        return true;
    }

    /** Passes over the element at the cursor, what it holds and its end, and reads the next token. */
    public boolean skipRawText() {
        if (this.cursor.refCount == START && !this.tokens[0].flagged) {
            for (int depth = 1; depth > 0; ) {
                nextToken();
                if (this.cursor.refCount == START && !this.tokens[0].flagged) {
                    depth++;
                } else if (this.cursor.refCount == END) {
                    depth--;
                }
            }
        }
        return endToken();
    }

    /** The text the element at the cursor holds, its child elements' text included; moves past its end. */
    public String readRawText() {
        if (this.cursor.refCount != START || this.tokens[0].flagged) {
            endToken();
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (int depth = 1; depth > 0; ) {
            nextToken();
            if (this.cursor.refCount == TEXT) {
                text.append(this.tokens[0].alias);
            } else if (this.cursor.refCount == START && !this.tokens[0].flagged) {
                depth++;
            } else if (this.cursor.refCount == END) {
                depth--;
            }
        }
        endToken();
        return text.toString();
    }

    /** The open element at the cursor has no end tag: it ends in "/>" or is one of HTML's empty elements. */
    public final boolean isVoidElement() {
        LookupKey token = this.tokens[0];
        return token.flagged || token.localName != null
            && VOID_ELEMENTS.indexOf(token.localName.toLowerCase(java.util.Locale.ROOT)) >= 0;
    }

    /**
     * Ends the token read and reads the next one; false once the input is used up (the token is
     * then of kind NONE). Reading on past that end throws.
     */
    public final boolean endToken() {
        this.extraCount = 0;
        while (true) {
            char c = peekChar();
            if (c == '\0') {
                if (this.inputEnded && this.cursor.refCount == NONE) {
                    throw new IllegalStateException("the markup has ended");
                }
                this.inputEnded = true;
                setToken(NONE, null, null);
                return false;
            }
            if (c != '<') {
                StringBuilder text = new StringBuilder();
                while (c != '<' && c != '\0') {
                    text.append(readChar());
                    c = peekChar();
                }
                String value = decodeReferences(text.toString(), this.rawTextActive);
                if (this.entityActive || !value.trim().isEmpty()) {
                    setToken(TEXT, null, value);
                    return true;
                }
                continue;
            }
            readChar();
            c = peekChar();
            if (c == '/') {
                readChar();
                setToken(END, readName(), null);
                while (c != '>') {
                    c = requireChar();
                }
                return true;
            }
            if (c == '?') {
                readChar();
                skipProcessingInstruction();
                continue;
            }
            if (c == '!') {
                readChar();
                String cdata = readDeclaration();
                if (cdata != null) {
                    setToken(TEXT, null, cdata);
                    return true;
                }
                continue;
            }
            LookupKey token = setToken(START, readName(), null);
            readAttributes(token);
            return true;
        }
    }

    /** Reads an open element's attributes through its '>'; "/>" flags it. */
    private void readAttributes(LookupKey token) {
        int count = 0;
        while (true) {
            char c = peekChar();
            if (c == '>') {
                readChar();
                break;
            }
            if (c == '/' || Character.isWhitespace(c)) {
                token.flagged |= readChar() == '/';
                continue;
            }
            if (c == '\0') {
                requireChar();
            }
            String name = readName();
            if (name.isEmpty()) {
                readChar();
                continue;
            }
            String value = "";
            skipWhitespace();
            if (peekChar() == '=') {
                readChar();
                skipWhitespace();
                char quote = peekChar();
                StringBuilder text = new StringBuilder();
                if (quote == '"' || quote == '\'') {
                    readChar();
                    for (char v = requireChar(); v != quote; v = requireChar()) {
                        text.append(v);
                    }
                } else {
                    for (char v = peekChar(); v != '>' && v != '\0' && !Character.isWhitespace(v); v = peekChar()) {
                        text.append(readChar());
                    }
                }
                value = decodeReferences(text.toString(), this.rawTextActive);
            }
            if (++count == this.tokens.length) {
                this.tokens = java.util.Arrays.copyOf(this.tokens, count * 2);
            }
            this.tokens[count] = newToken(ATTRIBUTE, name, value);
        }
        this.extraCount = count;
    }

    private LookupKey setToken(int kind, String qualifiedName, String value) {
        LookupKey token = newToken(kind, qualifiedName, value);
        this.tokens[0] = token;
        this.cursor = token;
        this.current = token;
        return token;
    }

    /** A token of that kind; a qualified name is split at its colon into prefix (namespace) and local name. */
    private static LookupKey newToken(int kind, String qualifiedName, String value) {
        LookupKey token = new LookupKey();
        token.type = kind;
        token.refCount = kind;
        int colon = qualifiedName == null ? -1 : qualifiedName.indexOf(':');
        token.namespace = colon < 0 ? null : qualifiedName.substring(0, colon);
        token.localName = colon < 0 ? qualifiedName : qualifiedName.substring(colon + 1);
        token.name = token.localName;
        token.value = value;
        token.alias = value;
        return token;
    }

    private String readName() {
        StringBuilder name = new StringBuilder();
        for (char c = peekChar(); c != '\0' && c != '>' && c != '/' && c != '=' && !Character.isWhitespace(c); c = peekChar()) {
            name.append(readChar());
        }
        return name.toString();
    }

    private void skipWhitespace() {
        while (Character.isWhitespace(peekChar())) {
            readChar();
        }
    }

    /** Passes from the '!' at pos over a declaration through its '>': a comment, a CDATA section or a DOCTYPE. */
    public final void skipDeclaration() {
        readDeclaration();
    }

    /** skipDeclaration; a CDATA section's text is answered (null for anything else). */
    private String readDeclaration() {
        char c = requireChar();
        if (c == '-' && peekChar() == '-') {
            readChar();
            readThrough("-->");
            return null;
        }
        if (c == '[') {
            StringBuilder name = new StringBuilder();
            while (name.length() < 6 && "CDATA[".startsWith(name.toString() + peekChar())) {
                name.append(readChar());
            }
            if (name.length() == 6) {
                return readThrough("]]>");
            }
        }
        // a DOCTYPE: through the '>' outside quotes and its bracketed internal subset
        int brackets = c == '[' ? 1 : 0;
        for (char quote = 0; c != '>' || quote != 0 || brackets > 0; ) {
            c = requireChar();
            if (quote != 0) {
                quote = c == quote ? 0 : quote;
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == '[' || c == ']') {
                brackets += c == '[' ? 1 : -1;
            }
        }
        return null;
    }

    /** Passes from the '?' at pos over a processing instruction through its "?>". */
    public final void skipProcessingInstruction() {
        readThrough("?>");
    }

    /** Reads through the end sequence; answers what stood before it. */
    private String readThrough(String end) {
        StringBuilder text = new StringBuilder();
        while (text.length() < end.length() || text.lastIndexOf(end) != text.length() - end.length()) {
            text.append(requireChar());
        }
        return text.substring(0, text.length() - end.length());
    }

    /** Refills input at its end ('\0' at pos): what is read lies from pos on. The input may not end here. */
    public final void ensureInput() {
        if (!fill(false)) {
            throw new IllegalStateException("the markup ends inside a token");
        }
    }

    /** ensureInput; the text from start to pos is kept in builder first, and start moves to pos. */
    public final void ensureInputKeepingText() {
        if (!fill(true)) {
            throw new IllegalStateException("the markup ends inside a token");
        }
    }

    /** Drops what is read, keeps what is not, reads more behind it; false when nothing more came. */
    private boolean fill(boolean keepText) {
        if (this.input == null) {
            openInput();
        }
        int from = Math.min(this.pos + 1, this.limit);
        if (keepText && from > this.start) {
            this.builder.append(this.input, this.start, from - this.start);
        }
        int kept = this.limit - from;
        System.arraycopy(this.input, from, this.input, 0, kept);
        this.pos -= from;
        this.start = 0;
        int read;
        try {
            read = this.reader.read(this.input, kept, this.input.length - 1 - kept);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        this.limit = kept + Math.max(read, 0);
        for (int i = kept; i < this.limit; i++) {
            if (this.input[i] == '\0') {
                this.input[i] = '\uFFFD';
            }
        }
        this.input[this.limit] = '\0';
        return read > 0;
    }

    private void openInput() {
        java.nio.charset.Charset charset = StandardCharsets.UTF_8;
        int offset = 0;
        byte[] data = this.bytes;
        if (data.length >= 3 && (data[0] & 0xFF) == 0xEF && (data[1] & 0xFF) == 0xBB && (data[2] & 0xFF) == 0xBF) {
            offset = 3;
        } else if (!this.resolved && data.length >= 2 && ((data[0] & 0xFF) == 0xFE && (data[1] & 0xFF) == 0xFF
                || (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xFE)) {
            charset = (data[0] & 0xFF) == 0xFE ? StandardCharsets.UTF_16BE : StandardCharsets.UTF_16LE;
            offset = 2;
        } else if (!this.resolved) {
            String head = new String(data, 0, Math.min(data.length, 200), StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("^\\s*<\\?xml[^>]*encoding\\s*=\\s*[\"']([A-Za-z0-9._-]+)").matcher(head);
            if (m.find() && java.nio.charset.Charset.isSupported(m.group(1))) {
                charset = java.nio.charset.Charset.forName(m.group(1));
            }
        }
        this.resolved = true;
        this.reader = new java.io.InputStreamReader(new ByteArrayInputStream(data, offset, data.length - offset), charset);
        this.input = new char[BUFFER_SIZE + 1];
        this.limit = 0;
        this.pos = -1;
    }

    /** The next character, not read yet; '\0' at the end of the input. */
    private char peekChar() {
        if (this.pos + 1 >= this.limit && !fill(false)) {
            return '\0';
        }
        return this.input[this.pos + 1];
    }

    private char readChar() {
        char c = peekChar();
        if (c != '\0') {
            this.pos++;
        }
        return c;
    }

    private char requireChar() {
        char c = readChar();
        if (c == '\0') {
            throw new IllegalStateException("the markup ends inside a token");
        }
        return c;
    }

    /** Text with its character references (&amp;lt; &amp;#65; &amp;#x41; ..., with html also HTML's names) read. */
    static String decodeReferences(String text, boolean html) {
        int amp = text.indexOf('&');
        if (amp < 0) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length()).append(text, 0, amp);
        for (int i = amp; i < text.length(); i++) {
            char c = text.charAt(i);
            int end = c == '&' ? text.indexOf(';', i) : -1;
            String name = end > i + 1 && end - i <= 10 ? text.substring(i + 1, end) : null;
            String decoded = name == null ? null : decodeReference(name, html);
            if (decoded != null) {
                out.append(decoded);
                i = end;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String decodeReference(String name, boolean html) {
        switch (name) {
            case "lt": return "<";
            case "gt": return ">";
            case "amp": return "&";
            case "quot": return "\"";
            case "apos": return "'";
            default:
        }
        if (name.charAt(0) == '#') {
            try {
                boolean hex = name.length() > 1 && (name.charAt(1) == 'x' || name.charAt(1) == 'X');
                int code = Integer.parseInt(name.substring(hex ? 2 : 1), hex ? 16 : 10);
                return Character.isValidCodePoint(code) ? new String(Character.toChars(code)) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        int index = html ? HTML_ENTITIES.indexOf(name) : -1;
        return index >= 0 ? String.valueOf(HTML_ENTITY_CHARS.charAt(index)) : null;
    }
}
