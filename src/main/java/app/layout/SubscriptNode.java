package app.layout;

/** A subscript node (kind 15): a base (kind 3) with a subscript (kind 12), as MathLayout measures them. */
public final class SubscriptNode extends Shape {
    public float baseHeight, baseAscent, baseDescent;
    public float subHeight, subDescent;

    public SubscriptNode(Object parent, Workbook workbook) {
        super(15, parent, workbook);
    }
}
