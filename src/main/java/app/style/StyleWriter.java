package app.style;

import app.layout.CellFormat2;
import app.layout.Color2;
import app.layout.FontUtil;
import app.layout.HtmlWriter;
import app.layout.SlotTable;
import app.layout.TextStyle3;
import app.layout.Workbook3;

/**
 * Writes the cell formats of an HTML export as CSS rules, one class a format (".xl" and the
 * format's index, the class the sheet pages give a cell): font, size, weight, slant, lines,
 * colour, fill, alignment and wrapping.
 */
public final class StyleWriter {
    public final Workbook3 book;

    public StyleWriter(Workbook3 book) {
        this.book = book;
    }

    /** Every format of the workbook. */
    public void writeStyles(HtmlWriter out) {
        SlotTable formats = this.book.book.sheetList.sheetOrder;
        for (int i = 0; i < formats.getSlotCount(); i++) {
            writeStyle(out, formats.getSlot(i), i);
        }
    }

    public void writeStyle(HtmlWriter out, CellFormat2 format, int index) {
        if (format == null) {
            return;
        }
        StringBuilder rule = new StringBuilder(".xl").append(index).append("\r\n\t{");
        TextStyle3 font = format.getFont();
        if (font != null) {
            if (font.getName() != null) {
                rule.append("font-family:\"").append(cssString(font.getName())).append("\";");
            }
            rule.append("font-size:").append(font.getSize()).append("pt;");
            rule.append("font-weight:").append(font.isBold() ? 700 : 400).append(';');
            rule.append("font-style:").append(font.isItalic() ? "italic" : "normal").append(';');
            String lines = (font.getUnderline() != 0 ? "underline " : "") + (font.isStrikeout() ? "line-through" : "");
            rule.append("text-decoration:").append(lines.isEmpty() ? "none" : lines.trim()).append(';');
            Color2 color = font.getColor().resolveColor(this.book.book);
            if (color != null && !color.empty) {
                rule.append("color:#").append(FontUtil.toHex(color)).append(';');
            }
        }
        if (format.hasFill()) {
            Color2 fill = format.getFillColor();
            if (!fill.empty) {
                rule.append("background:#").append(FontUtil.toHex(fill)).append(';');
            }
        }
        switch (format.getHorizontalAlignment()) {
            case 1:
                rule.append("text-align:left;");
                break;
            case 2:
            case 6:
                rule.append("text-align:center;");
                break;
            case 3:
                rule.append("text-align:right;");
                break;
            case 5:
            case 7:
                rule.append("text-align:justify;");
                break;
            default:
                rule.append("text-align:general;");
        }
        switch (format.getVerticalAlignment()) {
            case 0:
                rule.append("vertical-align:top;");
                break;
            case 1:
                rule.append("vertical-align:middle;");
                break;
            default:
                rule.append("vertical-align:bottom;");
        }
        rule.append("white-space:").append(format.isWrapText() ? "normal" : "nowrap").append(";}");
        out.writeLine(rule.toString());
    }

    /** The text as the body of a double-quoted CSS string: a backslash or quote in it escaped. */
    private static String cssString(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
