package app.layout;

import java.util.ArrayList;

/**
 * What the connections of a workbook (ShapeNode2) hang from: the connection list, whose parent is
 * the workbook; the drawing records it holds, in order.
 */
public class ShapeContainer extends ItemList5 {
    public final ArrayList records = new ArrayList();
    /** The workbook the list belongs to. */
    public Object parent;
}
