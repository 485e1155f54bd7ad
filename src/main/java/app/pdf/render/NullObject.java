/*
 * Represents the PDF null object, which always renders as the keyword null.
 */
package app.pdf.render;

/**
 * Defines a null PDF object.
 */
public final class NullObject extends PdfValue
{
    @Override
    public final String toPdfString()
    {
        return "null";
    }

    public NullObject(PdfObjectContext context)
    {
        super(context);
    }
}
