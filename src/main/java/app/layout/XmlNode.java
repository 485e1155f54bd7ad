package app.layout;

/**
 * A node of a markup tree as the tree walkers see it (BaseNode is one): its type (1 an element,
 * 2 an attribute), its local name, its text (title), and its first child and next sibling.
 */
public abstract class XmlNode implements NodeSource {
    public final int nodeType;
    public String name;
    public String title;

    protected XmlNode(int nodeType) {
        this.nodeType = nodeType;
    }

    /** The first child, or null without children. */
    public abstract XmlNode getFirstChild();

    /** The next child of the same parent; null after the last one. */
    public abstract XmlNode getNextSibling();
}
