package app.pdf.render;

import app.util.ListUtil;
import app.graphics.Point3;

/**
 * Named destination object.
 */
public final class DestinationObject extends PdfValue
{
    /**
     * Destination index.
     */
    public final int destIndex;

    /**
     * Destination position.
     */
    public final Point3 position;

    @Override
    public final String toPdfString()
    {
        StringBuilder builder = new StringBuilder(32);
        builder.append('[');
        builder.append((String)((PdfDocument)this.context.document).catalog.pages.pageList.get(this.destIndex));
        builder.append(" /XYZ ");

        PdfOutputWriter.appendPoint(this.position, builder);
        builder.append(" 0]");
        return ListUtil.toStringValue(builder);
    }

    /**
     * Initializes a new instance of this class.
     */
    /** A destination at the origin of a placement: its offset. */
    public DestinationObject(int destIndex, app.drawing.Matrix2 placement, PdfObjectContext context)
    {
        this(destIndex, new Point3(placement.getCoefficients()[4], placement.getCoefficients()[5]), context);
    }

    public DestinationObject(int destIndex, Point3 position, PdfObjectContext context)
    {
        super(context);

        this.destIndex = destIndex;
        this.position = position;
    }
}
