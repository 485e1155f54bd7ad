/*
 * Holds stroke and fill opacity for a PDF graphics state and writes them as an ExtGState
 * dictionary object. Both alphas start fully opaque, and opaque output settings replace them with
 * 1.0.
 */
package app.pdf.render;

/**
 * Defines an ExtGState dictionary of a PDF document.
 */
public final class ExtGStateObject extends PdfObject
{
    /**
     * Fill alpha value.
     */
    public float fillAlpha;

    /**
     * Stroke alpha value.
     */
    public float strokeAlpha;

    @Override
    public final void writeTo(PdfObjectWriter writer)
    {
        writer.writeObjectHeader(this);
        writer.beginDictionary();
        writer.writeKeyValue("/Type", "/ExtGState");
        // When the settings ask for opaque output, the stored alphas are ignored entirely and any
        // transparency is dropped.
        if (this.context.getSettings().isOpaque())
        {
            writer.writeKeyValue("/CA", "1.0");
            writer.writeKeyValue("/ca", "1.0");
        }
        else
        {
            // In PDF, /CA is the stroke alpha and /ca the fill alpha.
            writer.writeNumberEntry("/CA", this.strokeAlpha);
            writer.writeNumberEntry("/ca", this.fillAlpha);
        }
        writer.endDictionary();
        writer.writeObjectFooter();
    }

    @Override
    public final int getResourceKind()
    {
        return 3;
    }

    public ExtGStateObject(PdfObjectContext context)
    {
        super(context);

        this.strokeAlpha = 1.0F;
        this.fillAlpha = 1.0F;
    }
}
