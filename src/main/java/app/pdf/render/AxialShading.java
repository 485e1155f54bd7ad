package app.pdf.render;

import app.layout.Color2;

/**
 * An axial shading (type 2): the two colours of a linear gradient blend along the line from its
 * start to its end point, in the space the path it fills is drawn in, and extend past both ends.
 */
public final class AxialShading extends PdfObject {
    public final LineSegment gradient;

    public AxialShading(PdfObjectContext context, LineSegment gradient) {
        super(context);
        this.gradient = gradient;
    }

    @Override
    public final int getResourceKind() {
        return 5;
    }

    @Override
    public final void writeTo(PdfObjectWriter writer) {
        writer.writeObjectHeader(this);
        writer.beginDictionary();
        writer.writeIntEntry("/ShadingType", 2);
        writer.writeKeyValue("/ColorSpace", "/DeviceRGB");
        writer.writeKeyValue("/Coords", "[" + PdfOutputWriter.formatNumber(gradient.start.x) + " "
                + PdfOutputWriter.formatNumber(gradient.start.y) + " " + PdfOutputWriter.formatNumber(gradient.end.x)
                + " " + PdfOutputWriter.formatNumber(gradient.end.y) + "]");
        writer.writeKeyValue("/Function", "<< /FunctionType 2 /Domain [0 1] /C0 " + rgb(gradient.startState)
                + " /C1 " + rgb(gradient.endState) + " /N 1 >>");
        writer.writeKeyValue("/Extend", "[true true]");
        writer.endDictionary();
        writer.writeObjectFooter();
    }

    private static String rgb(Color2 color) {
        return "[" + components(color) + "]";
    }

    /** The colour's red, green and blue, from 0 to 1, as a PDF colour operator takes them. */
    static String components(Color2 color) {
        return PdfOutputWriter.formatNumber((color.getRed() & 0xff) / 255f) + " "
                + PdfOutputWriter.formatNumber((color.getGreen() & 0xff) / 255f) + " "
                + PdfOutputWriter.formatNumber((color.argb & 0xff) / 255f);
    }
}
