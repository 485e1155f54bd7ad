package app.layout;

/**
 * A node of a parsed markup tree: its parent, its kind (1 an element, 2 an attribute), its
 * namespace prefix and local name, and its text (title).
 */
public abstract class BaseNode {
    public BaseNode parent;
    public final int kind;
    public String namespace;
    public String name;
    public String title;

    public BaseNode(BaseNode parent, int kind) {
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
}
