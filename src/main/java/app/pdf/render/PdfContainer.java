/*
 * Abstract content node that owns an ordered list of child operations. It sets itself as each
 * child's parent when the child is added and passes a visitor to the children in insertion order.
 */
package app.pdf.render;

import app.util.ListUtil;
import java.util.ArrayList;

/**
 * A PDF container content node.
 */
public abstract class PdfContainer extends ContentOperation
{
    /**
     * Children nodes.
     */
    public final ArrayList children;

    /**
     * Adds a child node.
     */
    public final void addChild(ContentOperation node)
    {
        if (node == null)
        {
            throw new IllegalArgumentException("node");
        }
        // The parent link is set before appending, so a node added to two containers keeps only
        // the last as its parent but stays in both lists.
        node.element = this;
        ListUtil.addItem(node, this.children);
    }

    /**
     * Accepts a node visitor.
     */
    @Override
    public void accept(ElementVisitor visitor)
    {
        ArrayList items = this.children;
        int length = items.size();
        for (int i = 0; i < length; ++i)
        {
            Object child = ((ContentOperation)items.get(i));
            ((child instanceof ContentOperation) ? (ContentOperation)child : null).accept(visitor);
        }
    }
    
    public PdfContainer()
    {
        this.children = new ArrayList();
    }
}
