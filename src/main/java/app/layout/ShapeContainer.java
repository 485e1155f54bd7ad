package app.layout;

import java.util.ArrayList;

/**
 * What the shapes of a workbook hang from: the drawing records it holds, in order. The workbook's
 * helper list (ConnectionList, ChildWriter) is one: page setups and text styles hang from it.
 */
public class ShapeContainer extends ItemList5 {
    public final ArrayList records = new ArrayList();
}
