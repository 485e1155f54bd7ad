package app.layout;

/** A text node of a markup tree (kind 3): its text is title; written escaped, or as it is in a raw writer. */
public final class MarkupText extends BaseNode {
    public MarkupText(BaseNode parent) {
        super(parent, 3);
    }

    @Override
    public String getDisplayName() {
        return this.title;
    }

    @Override
    public String getShortName() {
        return this.title;
    }

    @Override
    public String getFullName() {
        return this.title;
    }

    @Override
    public void writeTo(NodeWriter writer) {
        ((XmlWriter) writer).writeText(this.title);
    }
}
