/*
 * A shape that carries a float position, size and angle, all zero after construction. copyFrom
 * copies these five values from another ShapeBounds2 before the base class copies the rest.
 */
package app.layout;

public final class ShapeBounds2 extends Shape
{
    public float posX;

    public float posY;

    public float width;

    public float height;

    public float angle;

    public ShapeBounds2(int type, CellBase cellAnchor, Workbook workbook)
    {
        super(type, cellAnchor, workbook);
        posX = 0;
        posY = 0;
        width = 0;
        height = 0;
        angle = 0;
    }

    @Override
    public final void copyFrom(Shape source, SheetCopier copier)
    {
        // source must be a ShapeBounds2, or the cast throws.
        ShapeBounds2 other = (ShapeBounds2)source;

        this.posX = other.posX;
        this.posY = other.posY;
        this.width = other.width;
        this.height = other.height;
        this.angle = other.angle;

        super.copyFrom(source, copier);
    }

}
