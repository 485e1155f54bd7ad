/*
 * A kind-5 content node whose children are string cursors. addRefItem and addStringItem create a
 * child from a stream or text and attach it to owner, and forEachChild hands each child in order
 * to a NodeWriter. owner decides the child type: a TextboxEvaluator gets MarkupParser children,
 * while anything else, null included, gets plain StringCursor ones. owner is also passed to
 * attachTo.
 */
package app.layout;

import app.io.SeekableStream;

public final class ContainerNode extends ContentNode {
    public Evaluator2 owner;

    public ContainerNode() {
        super((Object)null, 5);
    }

    public ContainerNode(int unused) {
        super((Object)null, 5);
        this.owner = null;
    }

    @Override
    public final void accept(NodeWriter visitor) {
        this.forEachChild(visitor);
    }

    public final void addRefItem(SeekableStream stream, boolean selected) {
        StringCursor item;
        if (this.owner instanceof TextboxEvaluator) {
            item = new MarkupParser(stream);
        } else {
            item = new StringCursor(stream);
        }

        // Only stream-built items clear resolved; selected and initiallySelected both start from
        // the caller's flag.
        item.resolved = false;
        item.selected = selected;
        item.initiallySelected = selected;
        item.parent = this;
        item.attachTo(this.owner, true);
    }

    public final void addStringItem(String text, boolean selected) {
        StringCursor item;
        if (this.owner instanceof TextboxEvaluator) {
            item = new MarkupParser(text);
        } else {
            item = new StringCursor(text);
        }

        item.selected = selected;
        item.initiallySelected = selected;
        item.parent = this;
        item.attachTo(this.owner, true);
    }

    public final void forEachChild(NodeWriter visitor) {
        BaseNode child = null;
        boolean first = true;

        // Starts at firstChild and follows nextSibling. It stops after lastChild has been visited,
        // even if that child has a further sibling, or at the first null; an empty node visits
        // nothing.
        while(true) {
            if (first) {
                child = this.firstChild();
                first = false;
            } else if (child != null) {
                if (child == this.lastChild) {
                    child = null;
                } else {
                    child = child.nextSibling;
                }
            }

            if (child == null) {
                return;
            }

            child.accept(visitor);
        }
    }

    /** Reads a markup stream as this node's content (addRefItem); whitespace-only text is kept when asked. */
    public final void load(SeekableStream stream, boolean keepWhitespace) {
        addRefItem(stream, keepWhitespace);
    }

    /** Reads markup text as this node's content (addStringItem). */
    public final void loadText(String text, boolean keepWhitespace) {
        addStringItem(text, keepWhitespace);
    }

    /** loadText, as the ODS reader names it. */
    public final void parse(String text, boolean keepWhitespace) {
        addStringItem(text, keepWhitespace);
    }
}
