package app.pdf.render;

/** An indirect object whose whole body is one value, given by toPdfString. */
public abstract class PdfValue extends PdfObject {
    public PdfValue(PdfObjectContext context) {
        super(context);
    }

    public abstract String toPdfString();

    @Override
    public void writeTo(PdfObjectWriter writer) {
        writer.writeObjectHeader(this);
        writer.write(toPdfString());
        writer.writeObjectFooter();
    }
}
