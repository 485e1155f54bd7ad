package app.layout;

/** The alignment of a cell format as the styles part writes it; none for the default alignment. */
public final class AlignmentRecord {
    public int horizontal;
    public int vertical;
    public int rotation;
    public int indent;
    public boolean wrapText;
    public boolean shrinkToFit;
    public int readingOrder;
    public boolean justifyLastLine;

    public static AlignmentRecord fromStyle(CellFormat2 format) {
        if (format.horizontalAlignment == 0 && format.verticalAlignment == 2 && format.rotation == 0
                && format.indent == 0 && !format.wrapText && !format.shrinkToFit && format.readingOrder == 0) {
            return null;
        }
        AlignmentRecord alignment = new AlignmentRecord();
        alignment.horizontal = format.horizontalAlignment;
        alignment.vertical = format.verticalAlignment;
        alignment.rotation = format.rotation;
        alignment.indent = format.indent;
        alignment.wrapText = format.wrapText;
        alignment.shrinkToFit = format.shrinkToFit;
        alignment.readingOrder = format.readingOrder;
        alignment.justifyLastLine = (format.flagBits & 0x200) != 0;
        return alignment;
    }
}
