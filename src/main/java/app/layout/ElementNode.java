/*
 * Represents an element in a node tree and writes it as markup. write opens the tag, writes the
 * items of the lazily created children list, then writes the nodes linked through firstChild and
 * nextSibling, and closes the tag. render writes only the linked child nodes into a string, and
 * all three name getters return that string.
 */
package app.layout;

import app.io.AbstractWriter;
import app.util.ListUtil;

public final class ElementNode extends BaseNode {
    public ItemList3 children;

    /**
     * Items in the children list are written before the linked nodes. An element with no linked
     * children closes with closeEmpty even when list items were written.
     */
    @Override // app.layout.BaseNode
    public final void write(XmlWriter w) {
        w.startElement(this.namespace, this.name);
        if (hasChildren()) {
            ItemList3 p = getChildren();
            for (int i = 0; i < p.size(); i++) {
                BaseNode baseNode = p.getItem(i);
                baseNode.write(w);
            }
        }
        if (this.lastChild == null) {
            w.closeEmpty();
        } else {
            for (BaseNode baseNode2 = firstChild(); baseNode2 != null; baseNode2 = baseNode2.nextSibling()) {
                baseNode2.write(w);
            }
            // The depth drops first because tagNames and hasContent are indexed by the depth the
            // start tag used. A start tag that is still open is ended with '>', which gives a
            // separate end tag. Otherwise an indent comes first, but only if content was written
            // at that depth.
            int i2 = w.depth - 1;
            w.depth = i2;
            boolean flushed = w.startTagOpen;
            AbstractWriter out = w.out;
            if (flushed) {
                out.appendChar('>');
                w.startTagOpen = false;
            } else if (w.hasContent[i2]) {
                w.writeIndent();
                w.hasContent[w.depth] = false;
            }
            String name = w.tagNames[w.depth];
            out.appendChars(XmlWriter.CLOSE_TAG_OPEN, 0, 2);
            out.appendString(name);
            out.appendChar('>');
        }
    }

    /**
     * Writes only the linked child nodes, not this element's own tags. flush runs in finally, so
     * the builder gets what was written even if a child's write throws.
     */
    public final String render() {
        StringBuilder sb = new StringBuilder();
        XmlWriter done = new XmlWriter(sb);
        done.raw = this.raw;
        try {
            for (BaseNode n = firstChild(); n != null; n = n.nextSibling()) {
                n.write(done);
            }
        } finally {
            done.flush();
        }
        return ListUtil.joinBuilder(sb);
    }

    public ElementNode(BaseNode parent) {
        super(parent, 1);
    }

    @Override // app.layout.BaseNode
    public final ItemList3 getChildren() {
        if (this.children != null) {
            return this.children;
        }
        this.children = new ItemList3(this);
        return this.children;
    }

    @Override // app.layout.BaseNode
    public final String toString() {
        return toXml();
    }

    /**
     * Returns null without creating the children list when there is none. This method matches by
     * label and getValueOf matches by name; both return the match's title.
     */
    public final String getValueByName(String childname) {
        String value = null;
        if (this.children == null) {
            return null;
        }
        BaseNode n = getChildren().findByLabel(childname);
        if (n != null) {
            value = n.title;
        }
        return value;
    }

    public final String getValueOf(String tagname) {
        String value = null;
        if (this.children == null) {
            return null;
        }
        BaseNode n = getChildren().findByName(tagname);
        if (n != null) {
            value = n.title;
        }
        return value;
    }

    public final TitledNode findChild(String tagname) {
        if (this.children == null) {
            return null;
        }
        TitledNode n = getChildren().findByLabel(tagname);
        if (n != null) {
            return n;
        }
        return null;
    }

    public final boolean hasChildren() {
        return this.children != null && this.children.size() != 0;
    }

    /**
     * The cast throws ClassCastException unless the writer is an XmlWriter.
     */
    @Override
    public final void writeTo(NodeWriter writer) {
        write((XmlWriter) writer);
    }

    /** An element's text: the markup of what it holds. */
    @Override
    public final String getDisplayName() {
        return render();
    }

    @Override
    public final String getShortName() {
        return render();
    }

    @Override
    public final String getFullName() {
        return render();
    }

    /** Puts the node last among this element's children. */
    public final void appendChild(BaseNode child) {
        child.parent = this;
        StringCursor.appendChild(this, child);
    }
}
