package app.layout;

/**
 * A node with scripts before its base (kind 16): the superscript (kind 4) and subscript (kind 12)
 * stand left of the base (kind 3), as MathLayout measures them.
 */
public final class SubSupNode extends Shape {
    public float baseWidth, baseHeight, baseDescent;
    public float supWidth, supHeight, supAscent;
    public float subWidth, subDescent;

    public SubSupNode(Object parent, Workbook workbook) {
        super(16, parent, workbook);
    }
}
