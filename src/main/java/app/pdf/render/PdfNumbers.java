package app.pdf.render;

/** Numbers in content operators, written as PdfOutputWriter writes them. */
public final class PdfNumbers {
    private PdfNumbers() {
    }

    public static void appendNumber(float value, StringBuilder builder) {
        builder.append(PdfOutputWriter.formatNumber(value));
    }

    /** Appends the values as a PDF array, e.g. [3 2]. */
    public static void appendArray(float[] values, StringBuilder builder) {
        PdfOutputWriter.appendTo(values, builder);
    }
}
