package app.layout;

/**
 * A node that only holds nodes (kind 5): the document a markup reader builds its tree under. It
 * has no name or text of its own; written, it writes what it holds.
 */
public abstract class ContentNode extends BaseNode {
    protected ContentNode(Object parent, int kind) {
        super((BaseNode) parent, kind);
    }

    /** The text of the nodes it holds, one after the other. */
    @Override
    public final String getDisplayName() {
        StringBuilder text = new StringBuilder();
        for (BaseNode child = firstChild(); child != null; child = child.nextSibling()) {
            String part = child.getDisplayName();
            if (part != null) {
                text.append(part);
            }
        }
        return text.toString();
    }

    @Override
    public final String getShortName() {
        return getDisplayName();
    }

    @Override
    public final String getFullName() {
        return getDisplayName();
    }

    @Override
    public final void writeTo(NodeWriter writer) {
        accept(writer);
    }
}
