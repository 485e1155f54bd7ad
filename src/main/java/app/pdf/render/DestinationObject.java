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
    public DestinationObject(int destIndex, Point3 position, PdfObjectContext context)
    {
        super(context);

        this.destIndex = destIndex;
        this.position = position;
    }
}
