/*
 * Node whose display, short and full names all return its title, and which writes namespace, name
 * and title to a NodeWriter, using an empty string when the title is null.
 */
package app.layout;

public final class TitledNode extends BaseNode {
    public TitledNode(BaseNode parent) {
        super(parent, 2);
    }

    @Override
    public final String getDisplayName() {
        return this.title;
    }

    @Override
    public final void writeTo(NodeWriter group) {
        String str;
        group.writeEntry(this.namespace, this.name, (str = this.title) == null ? "" : str);
    }

    @Override
    public final String getShortName() {
        return this.title;
    }

    @Override
    public final String getFullName() {
        return this.title;
    }
}
