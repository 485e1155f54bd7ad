package app.pdf.render;

/**
 * Defines a PDF string object.
 */
public final class StringObject extends PdfObject
{
    /**
     * String value.
     */
    public final String value;

    @Override
    public final void writeTo(PdfObjectWriter writer)
    {
        writer.writeObjectHeader(this);
        writer.writeRaw(this.value);
        writer.writeObjectFooter();
    }

    /**
     * Initializes a new instance of this class.
     * @param context The object context.
     * @param value The string value.
     */
    public StringObject(PdfObjectContext context, String value)
    {
        super(context);

        this.value = value;
    }
}
