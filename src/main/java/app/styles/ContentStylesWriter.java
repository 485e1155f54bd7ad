package app.styles;

import app.formula.FunctionNameTable;
import app.layout.CellFormat2;
import app.layout.Colour;
import app.layout.ItemList;
import app.layout.SheetCell;
import app.layout.NumberStyle;
import app.layout.OdsCellStyle;
import app.layout.OdsUtil;
import app.layout.OpenDocumentSheet;
import app.layout.TextStyle3;
import app.layout.ViewState;
import app.layout.Workbook;
import app.layout.XmlWriter;

/**
 * Writes the automatic styles of an ODF spreadsheet's content that come from the workbook's
 * formats: a table-cell style per cell format (ce plus its index) and the text properties of a
 * font. writer is the XmlWriter of the content part.
 */
public final class ContentStylesWriter {
    public final Object context;
    public Object writer;

    public ContentStylesWriter(OpenDocumentSheet context) {
        this.context = context;
    }

    /** One table-cell style per collected cell format, with its number style, fill, borders, alignment and font. */
    public final void writeCellStyles() {
        OpenDocumentSheet sheet = (OpenDocumentSheet) this.context;
        XmlWriter out = (XmlWriter) this.writer;
        Workbook book = sheet.document;
        for (Object item : sheet.cellStyles) {
            OdsCellStyle style = (OdsCellStyle) item;
            CellFormat2 format = style.format;
            out.startElement(null, "style:style");
            out.attribute("style", "name", style.name());
            out.attribute("style", "family", "table-cell");
            String dataStyle = dataStyleName(sheet, format.numberFormatId);
            if (dataStyle != null) {
                out.attribute("style", "data-style-name", dataStyle);
            }
            out.startElement(null, "style:table-cell-properties");
            if (format.hasFill() && !format.foreground.isNone()) {
                out.attribute("fo", "background-color", OdsUtil.toColorString(format.foreground));
            }
            writeBorder(out, book, format, "fo", "border-left", 1);
            writeBorder(out, book, format, "fo", "border-right", 2);
            writeBorder(out, book, format, "fo", "border-top", 4);
            writeBorder(out, book, format, "fo", "border-bottom", 8);
            if (format.wrapText) {
                out.attribute("fo", "wrap-option", "wrap");
            }
            if (format.shrinkToFit) {
                out.attribute("style", "shrink-to-fit", "true");
            }
            switch (format.verticalAlignment) {
                case 0:
                    out.attribute("style", "vertical-align", "top");
                    break;
                case 1:
                    out.attribute("style", "vertical-align", "middle");
                    break;
                case 2:
                    out.attribute("style", "vertical-align", "bottom");
                    break;
                default:
                    out.attribute("style", "vertical-align", "automatic");
                    break;
            }
            // 255 is vertical text; other angles up to 90 turn counter-clockwise, 91-180 clockwise.
            if (format.rotation != 0 && format.rotation != 255) {
                int angle = format.rotation <= 90 ? format.rotation : 360 - (format.rotation - 90);
                out.attribute("style", "rotation-angle", Integer.toString(angle));
            }
            out.attribute("style", "cell-protect", format.locked ? (format.hidden ? "protected formula-hidden" : "protected")
                    : (format.hidden ? "formula-hidden" : "none"));
            out.endElement();
            String align = null;
            switch (format.horizontalAlignment) {
                case 1:
                    align = "start";
                    break;
                case 2:
                case 6:
                    align = "center";
                    break;
                case 3:
                    align = "end";
                    break;
                case 5:
                case 7:
                    align = "justify";
                    break;
                default:
                    break;
            }
            if (align != null || format.indent > 0) {
                out.startElement(null, "style:paragraph-properties");
                if (align != null) {
                    out.attribute("fo", "text-align", align);
                }
                if (format.indent > 0) {
                    // An indent level is three character widths, about 0.0972 inch each.
                    out.attribute("fo", "margin-left", FunctionNameTable.formatNumber(format.indent * 0.2917) + "in");
                }
                out.endElement();
            }
            if (format.font != null) {
                writeTextProperties(format.font, true);
            }
            out.endElement();
        }
    }

    /** The name of the number style collected for a format id, or null when it has none. */
    private static String dataStyleName(OpenDocumentSheet sheet, int formatId) {
        String name = null;
        for (Object item : sheet.numberStyles) {
            NumberStyle style = (NumberStyle) item;
            // The sections of a format come first; the style that carries the plain name is last.
            if (style.id == formatId) {
                name = style.name;
            }
        }
        return name;
    }

    /** A border side (by its mode: 1 left, 2 right, 4 top, 8 bottom) as width, line style and colour. */
    private static void writeBorder(XmlWriter out, Workbook book, CellFormat2 format, String prefix, String name, int side) {
        ViewState line = format.borders.sideAt(side);
        if (line == null || line.level == 0) {
            return;
        }
        String width;
        String kind = "solid";
        switch (line.level) {
            case 2:
            case 8:
            case 10:
            case 12:
                width = "0.0261in";
                break;
            case 5:
                width = "0.0346in";
                break;
            case 6:
                width = "0.0299in";
                kind = "double";
                break;
            default:
                width = "0.0104in";
                break;
        }
        switch (line.level) {
            case 3:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                kind = "dashed";
                break;
            case 4:
            case 7:
                kind = "dotted";
                break;
            default:
                break;
        }
        Colour colour = line.sink;
        String rgb = colour == null || colour.isNone() ? "#000000" : OdsUtil.toColorString(colour);
        out.attribute(prefix, name, width + " " + kind + " " + rgb);
    }

    /**
     * A font's text properties: name, size, weight, slant, underline, strike-through, colour and
     * position; the name, weight and slant are repeated for Asian and complex text.
     */
    public final void writeTextProperties(TextStyle3 font, boolean inCell) {
        XmlWriter out = (XmlWriter) this.writer;
        font.resolve();
        out.startElement(null, "style:text-properties");
        String fontName = font.getFontName();
        if (!OdsUtil.isEmpty(fontName)) {
            out.attribute("style", "font-name", fontName);
            out.attribute("style", "font-name-asian", fontName);
            out.attribute("style", "font-name-complex", fontName);
        }
        if (font.getFontSize() != 0.0) {
            String size = FunctionNameTable.formatNumber(font.getFontSize()) + "pt";
            out.attribute("fo", "font-size", size);
            out.attribute("style", "font-size-asian", size);
            out.attribute("style", "font-size-complex", size);
        }
        if (font.isBold()) {
            out.attribute("fo", "font-weight", "bold");
            out.attribute("style", "font-weight-asian", "bold");
            out.attribute("style", "font-weight-complex", "bold");
        }
        if (font.isItalic()) {
            out.attribute("fo", "font-style", "italic");
            out.attribute("style", "font-style-asian", "italic");
            out.attribute("style", "font-style-complex", "italic");
        }
        int underline = font.getUnderline();
        if (underline != 0) {
            out.attribute("style", "text-underline-style", "solid");
            out.attribute("style", "text-underline-type", underline == 2 || underline == 4 ? "double" : "single");
            out.attribute("style", "text-underline-color", "font-color");
        }
        if (font.isStrikeout()) {
            out.attribute("style", "text-line-through-style", "solid");
        }
        Colour colour = font.getColor();
        if (colour != null && !colour.isNone()) {
            out.attribute("fo", "color", OdsUtil.toColorString(colour));
        }
        if (!inCell) {
            if (font.isSuperscript()) {
                out.attribute("style", "text-position", "33% 58%");
            } else if (font.isSubscript()) {
                out.attribute("style", "text-position", "-33% 58%");
            }
        }
        out.endElement();
    }

    /**
     * The paragraph and text properties of a shape's text, inside its graphic style: the first
     * paragraph's alignment (1 left, 2 center, 3 right, 4 justify) and its font, else the font of
     * the format the text starts from.
     */
    public final void writeParagraphs(ItemList paragraphs, CellFormat2 base) {
        XmlWriter out = (XmlWriter) this.writer;
        SheetCell first = paragraphs.items.isEmpty() ? null : (SheetCell) paragraphs.items.get(0);
        if (first != null) {
            String align;
            switch (first.getAlignment()) {
                case 1:
                    align = "start";
                    break;
                case 2:
                    align = "center";
                    break;
                case 3:
                    align = "end";
                    break;
                case 4:
                    align = "justify";
                    break;
                default:
                    align = null;
                    break;
            }
            if (align != null) {
                out.startElement(null, "style:paragraph-properties");
                out.attribute("fo", "text-align", align);
                out.endElement();
            }
            writeTextProperties(first.getStyle(), false);
        } else if (base.font != null) {
            writeTextProperties(base.font, false);
        }
    }
}
