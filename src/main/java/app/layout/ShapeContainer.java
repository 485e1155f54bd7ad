package app.layout;

import java.util.ArrayList;

/** What the shapes of a workbook hang from: the drawing records it holds, in order. */
public class ShapeContainer {
    public final ArrayList records = new ArrayList();
}
