package app.layout;

/**
 * Writes the line and fill of a shape in DrawingML: the WordArt text's outline and fill (from the
 * shape's style record, ShapeDrawingWriter) and a shape's own (AnchorWriter). A line of style 0 is
 * none; widths are points (12700 EMU each).
 */
public final class StyleWriter {
    public final XmlWriter stream;
    public final ShapeStyle style;
    public final WorkbookPart part;

    public StyleWriter(XmlWriter stream, ShapeStyle style, WorkbookPart part) {
        this.stream = stream;
        this.style = style;
        this.part = part;
    }

    /** The line, then the fill, of the shape the style belongs to. */
    public void write() {
        writeLine(this.stream, this.style.workbook);
        writeFill(this.stream, this.style.workbook);
    }

    public static void writeFill(XmlWriter stream, DrawingShape2 shape) {
        Color2 color = shape.fill().color();
        if (color == null || color.empty) {
            stream.textElement("a:noFill", null);
            return;
        }
        stream.startElement(null, "a:solidFill");
        writeColor(stream, color, shape.fill().getOpacity());
        stream.endElement();
    }

    public static void writeLine(XmlWriter stream, DrawingShape2 shape) {
        BorderLine line = shape.outline();
        stream.startElement(null, "a:ln");
        if (line.style() == 0) {
            stream.textElement("a:noFill", null);
        } else {
            stream.attribute("w", FontUtil.intToString((int) (line.width() * 12700.0)));
            stream.startElement(null, "a:solidFill");
            writeColor(stream, line.automatic ? Color2.black() : Color2.fromInt(line.color() | 0xFF000000),
                    1.0 - line.transparency());
            stream.endElement();
        }
        stream.endElement();
    }

    private static void writeColor(XmlWriter stream, Color2 color, double opacity) {
        stream.startElement(null, "a:srgbClr");
        stream.attribute("val", FontUtil.toHexColor(color));
        if (opacity < 1.0) {
            androidx.datastore.preferences.protobuf.i_2.writeEmptyElement(stream, null, "a:alpha", "val",
                    FontUtil.intToString((int) (opacity * 100000.0)));
        }
        stream.endElement();
    }
}
