package app.layout;

/**
 * A node of a parsed markup tree: its parent, its kind (1 an element, 2 an attribute), its
 * namespace prefix and local name, and its text (title).
 */
public abstract class BaseNode extends XmlNode {
    public BaseNode parent;
    public final int kind;
    public String namespace;

    public BaseNode(BaseNode parent, int kind) {
        super(kind);
        this.parent = parent;
        this.kind = kind;
    }

    /** The qualified name, prefix:name, or the name alone without a prefix. */
    public String getLabel() {
        return namespace == null || namespace.isEmpty() ? name : namespace + ":" + name;
    }

    public abstract String getDisplayName();

    public abstract String getShortName();

    public abstract String getFullName();

    /** Writes the node to the writer. */
    public abstract void writeTo(NodeWriter writer);

    /** The last child; the children form a ring, the last one's nextSibling being the first. */
    public BaseNode lastChild;
    /** The next node in the parent's ring of children. */
    public BaseNode nextSibling;
    /** The text under the node is written as it stands, not escaped (raw-text elements). */
    public boolean raw;

    public final BaseNode firstChild() {
        return lastChild == null ? null : lastChild.nextSibling;
    }

    /** The next child of the same parent; null after the last one. */
    public final BaseNode nextSibling() {
        return parent == null || parent.lastChild == this ? null : nextSibling;
    }

    /** The node's attributes; only an element has them. */
    public ItemList3 getChildren() {
        return null;
    }

    /** Writes the node as markup; a node that is one entry (an attribute) writes that entry. */
    public void write(XmlWriter writer) {
        writeTo(writer);
    }

    /** The node as markup. */
    public final String toXml() {
        StringBuilder sb = new StringBuilder();
        XmlWriter writer = new XmlWriter(sb);
        writer.raw = raw;
        write(writer);
        writer.flush();
        return sb.toString();
    }

    @Override
    public final XmlNode getFirstChild() {
        return firstChild();
    }

    @Override
    public final XmlNode getNextSibling() {
        return nextSibling();
    }

    /** Takes a read token's prefix, local name and value (an attribute's; an element's is null). */
    public final void initFrom(LookupKey token) {
        this.namespace = token.namespace;
        this.name = token.localName;
        this.title = token.alias;
    }

    /** Writes the node to the writer (a container: what it holds). */
    public void accept(NodeWriter writer) {
        writeTo(writer);
    }
}
