package app.layout;

import app.text.StringUtil;

/**
 * Writes one shape of a drawing part in DrawingML (ShapeDrawingWriter): unless it stands inside a
 * group (inline), its anchor with the cells or position it is placed at, then the shape element (a
 * chart's graphic frame, a picture, a group with its shapes, or a shape with its fill, line and
 * text), then the anchor's client data. The shape's anchor cells and offsets are pixels, written
 * in EMU (9525 a pixel); a chart's user shapes (prefix cdr) are placed in 1/4000 of the chart.
 */
public final class AnchorWriter {
    public static final int EMU_PER_PIXEL = 9525;

    public final DrawingShapeContext context;
    public final DrawingShape2 shape;
    public final WorkbookPart part;
    public final String prefix;

    public AnchorWriter(DrawingShapeContext context) {
        this.context = context;
        this.shape = context.shape;
        this.part = context.workbookPart;
        this.prefix = context.chart != null ? "cdr" : "xdr";
    }

    public void write(XmlWriter stream) {
        if (!this.context.inline) {
            writeAnchorStart(stream);
            writePosition(stream);
        }
        if (this.shape.getType() == 5) {
            writeChartFrame(stream);
        } else if (this.shape.getType() == 8 && this.context.objectName != null) {
            writePicture(stream);
        } else if (this.shape.isGroup()) {
            writeGroup(stream);
        } else {
            writeShape(stream);
        }
        if (!this.context.inline) {
            writeClientData(stream);
            stream.endElement();
        }
    }

    /** The anchor element: absolute (1), relative size (2, a chart's), one cell (3), sized in a chart (4), two cells (0). */
    private void writeAnchorStart(XmlWriter stream) {
        switch (this.context.anchorType) {
            case 1:
                stream.startElement(null, "xdr:absoluteAnchor");
                break;
            case 2:
                stream.startElement(null, "cdr:relSizeAnchor");
                stream.attribute("xmlns:cdr", "http://schemas.openxmlformats.org/drawingml/2006/chartDrawing");
                break;
            case 3:
                stream.startElement(null, "xdr:oneCellAnchor");
                break;
            case 4:
                stream.startElement(null, "cdr:absSizeAnchor");
                stream.attribute("xmlns:cdr", "http://schemas.openxmlformats.org/drawingml/2006/chartDrawing");
                break;
            default:
                stream.startElement(null, "xdr:twoCellAnchor");
                int placement = this.shape.getPlacement();
                if (placement == 0) {
                    stream.attribute("editAs", "absolute");
                } else if (placement == 1) {
                    stream.attribute("editAs", "oneCell");
                }
        }
    }

    /** Where the anchor places the shape: cells and offsets, a position, a size. */
    public void writePosition(XmlWriter stream) {
        double[] at = this.shape.getLayoutSnapshot();
        LayoutRect box = this.shape.getAnchor();
        switch (this.context.anchorType) {
            case 1:
                stream.startElement(null, "xdr:pos");
                stream.attribute("x", emu(box.x));
                stream.attribute("y", emu(box.y));
                stream.endElement();
                writeExtent(stream, "xdr:ext", box);
                break;
            case 2:
                writeChartPoint(stream, "cdr:from", box.x, box.y);
                writeChartPoint(stream, "cdr:to", box.x + box.width, box.y + box.height);
                break;
            case 3:
                writeCell(stream, "xdr:from", at[0], at[1], at[2], at[3]);
                writeExtent(stream, "xdr:ext", box);
                break;
            case 4:
                writeChartPoint(stream, "cdr:from", box.x, box.y);
                writeExtent(stream, "cdr:ext", box);
                break;
            default:
                writeCell(stream, "xdr:from", at[0], at[1], at[2], at[3]);
                writeCell(stream, "xdr:to", at[4], at[5], at[6], at[7]);
        }
    }

    private static void writeCell(XmlWriter stream, String name, double column, double columnOffset, double row,
            double rowOffset) {
        stream.startElement(null, name);
        stream.textElement("xdr:col", FontUtil.intToString((int) column));
        stream.textElement("xdr:colOff", emu(columnOffset));
        stream.textElement("xdr:row", FontUtil.intToString((int) row));
        stream.textElement("xdr:rowOff", emu(rowOffset));
        stream.endElement();
    }

    private static void writeChartPoint(XmlWriter stream, String name, double x, double y) {
        stream.startElement(null, name);
        stream.textElement("cdr:x", Double.toString(x / 4000.0));
        stream.textElement("cdr:y", Double.toString(y / 4000.0));
        stream.endElement();
    }

    private static void writeExtent(XmlWriter stream, String name, LayoutRect box) {
        stream.startElement(null, name);
        stream.attribute("cx", emu(box.width));
        stream.attribute("cy", emu(box.height));
        stream.endElement();
    }

    private static String emu(double pixels) {
        return Long.toString(Math.round(pixels * EMU_PER_PIXEL));
    }

    /** The attributes of the shape element (no macro, no linked cell). */
    public void writeShapeAttributes(XmlWriter stream) {
        stream.attribute("macro", "");
        stream.attribute("textlink", "");
    }

    /**
     * The non-visual properties: those of a picture, a connector, a group or (all false) a shape;
     * the shape's id and name, hidden when its client data hides it, and its hyperlink.
     */
    public void writeNonVisualProperties(XmlWriter stream, boolean picture, boolean connector, boolean group) {
        String kind = picture ? "Pic" : connector ? "CxnSp" : group ? "GrpSp" : "Sp";
        stream.startElement(null, this.prefix + ":nv" + kind + "Pr");
        stream.startElement(null, this.prefix + ":cNvPr");
        stream.attribute("id", FontUtil.intToString(this.shape.id()));
        stream.attribute("name", this.context.displayName != null ? this.context.displayName
                : "Shape " + this.shape.id());
        if (!this.context.visible) {
            stream.attribute("hidden", "1");
        }
        if (this.context.hyperlinkTarget != null) {
            stream.startElement(null, "a:hlinkClick");
            stream.attribute("r:id", this.context.hyperlinkTarget);
            stream.endElement();
        }
        stream.endElement();
        stream.textElement(this.prefix + ":cNv" + kind + "Pr", null);
        stream.endElement();
    }

    /** The shape's rotation and flips, its position and size. */
    public void writeTransform(XmlWriter stream) {
        writeTransform(stream, "a:xfrm");
    }

    private void writeTransform(XmlWriter stream, String name) {
        LayoutRect box = this.shape.getAnchor();
        stream.startElement(null, name);
        if (this.shape.getRotation() != 0.0) {
            stream.attribute("rot", FontUtil.intToString((int) (this.shape.getRotation() * 60000.0)));
        }
        if (this.shape.isFlipH()) {
            stream.attribute("flipH", "1");
        }
        if (this.shape.isFlipV()) {
            stream.attribute("flipV", "1");
        }
        stream.startElement(null, "a:off");
        stream.attribute("x", emu(box.x));
        stream.attribute("y", emu(box.y));
        stream.endElement();
        writeExtent(stream, "a:ext", box);
        stream.endElement();
    }

    /** Whether the shape prints and locks with the sheet (a sheet drawing's anchors only). */
    public void writeClientData(XmlWriter stream) {
        if (!"xdr".equals(this.prefix)) {
            return;
        }
        stream.startElement(null, "xdr:clientData");
        if (!this.shape.isLocked()) {
            stream.attribute("fLocksWithSheet", "0");
        }
        if (!this.shape.isPrintable()) {
            stream.attribute("fPrintsWithSheet", "0");
        }
        stream.endElement();
    }

    /** A chart: its frame and the relationship to its chart part (the drawing's holder of that chart). */
    private void writeChartFrame(XmlWriter stream) {
        String chartId = null;
        for (Object item : this.context.context.holders) {
            DrawingHolder holder = (DrawingHolder) item;
            if (holder.sheet != null && holder.sheet.shape == this.shape) {
                chartId = holder.name;
            }
        }
        stream.startElement(null, this.prefix + ":graphicFrame");
        stream.attribute("macro", "");
        stream.startElement(null, this.prefix + ":nvGraphicFramePr");
        stream.startElement(null, this.prefix + ":cNvPr");
        stream.attribute("id", FontUtil.intToString(this.shape.id()));
        stream.attribute("name", this.context.displayName != null ? this.context.displayName : "Chart " + this.shape.id());
        stream.endElement();
        stream.textElement(this.prefix + ":cNvGraphicFramePr", null);
        stream.endElement();
        writeTransform(stream, this.prefix + ":xfrm");
        stream.startElement(null, "a:graphic");
        stream.startElement(null, "a:graphicData");
        stream.attribute("uri", "http://schemas.openxmlformats.org/drawingml/2006/chart");
        stream.startElement(null, "c:chart");
        stream.attribute("xmlns:c", "http://schemas.openxmlformats.org/drawingml/2006/chart");
        if (chartId != null) {
            stream.attribute("r:id", chartId);
        }
        stream.endElement();
        stream.endElement();
        stream.endElement();
        stream.endElement();
    }

    /** A picture: its image part (objectName, the relationship made for it) stretched over the shape. */
    private void writePicture(XmlWriter stream) {
        stream.startElement(null, this.prefix + ":pic");
        writeNonVisualProperties(stream, true, false, false);
        stream.startElement(null, this.prefix + ":blipFill");
        stream.startElement(null, "a:blip");
        stream.attribute("r:embed", this.context.objectName);
        stream.endElement();
        stream.startElement(null, "a:stretch");
        stream.textElement("a:fillRect", null);
        stream.endElement();
        stream.endElement();
        stream.startElement(null, this.prefix + ":spPr");
        writeTransform(stream);
        androidx.datastore.preferences.protobuf.i_2.writeEmptyElement(stream, null, "a:prstGeom", "prst", "rect");
        stream.endElement();
        stream.endElement();
    }

    /** A group: its frame, then each of its shapes, written inside it without anchors. */
    private void writeGroup(XmlWriter stream) {
        stream.startElement(null, this.prefix + ":grpSp");
        writeNonVisualProperties(stream, false, false, true);
        stream.startElement(null, this.prefix + ":grpSpPr");
        writeTransform(stream);
        stream.endElement();
        for (Object child : ((CompositeGlyph) this.shape).getChildShapes()) {
            DrawingShapeContext childContext = new DrawingShapeContext(this.context.context, (DrawingShape2) child, false);
            childContext.inline = true;
            new AnchorWriter(childContext).write(stream);
        }
        stream.endElement();
    }

    /** A shape: its geometry, fill and line, and its text when it holds any. */
    private void writeShape(XmlWriter stream) {
        stream.startElement(null, this.prefix + ":sp");
        writeShapeAttributes(stream);
        writeNonVisualProperties(stream, false, false, false);
        stream.startElement(null, this.prefix + ":spPr");
        writeTransform(stream);
        androidx.datastore.preferences.protobuf.i_2.writeEmptyElement(stream, null, "a:prstGeom", "prst", "rect");
        StyleWriter.writeFill(stream, this.shape);
        StyleWriter.writeLine(stream, this.shape);
        stream.endElement();
        String text = this.shape.getText();
        if (text != null && text.length() != 0) {
            stream.startElement(null, this.prefix + ":txBody");
            stream.startElement(null, "a:bodyPr");
            LayoutState2 body = this.shape.getBodyFormat();
            stream.attribute("lIns", FontUtil.intToString(body.leftMargin));
            stream.attribute("tIns", FontUtil.intToString(body.topMargin));
            stream.attribute("rIns", FontUtil.intToString(body.rightMargin));
            stream.attribute("bIns", FontUtil.intToString(body.bottomMargin));
            stream.endElement();
            stream.textElement("a:lstStyle", null);
            for (String line : StringUtil.replace(text, "\r", "").split("\n", -1)) {
                stream.startElement(null, "a:p");
                if (line.length() != 0) {
                    stream.startElement(null, "a:r");
                    stream.textElement("a:t", line);
                    stream.endElement();
                }
                stream.endElement();
            }
            stream.endElement();
        }
        stream.endElement();
    }
}
