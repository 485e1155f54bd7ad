package app.layout;

import app.formula.FunctionNameTable;
import java.time.LocalDateTime;
import java.util.HashMap;

/**
 * Writes one sheet as an ODF table: its columns (width style, default cell style, hidden) and its
 * rows with their cells (value, value type, formula, cell style, merged spans and the cells they
 * cover). Runs of alike empty columns, rows and cells are written once with a repeat count.
 */
public final class OdsTableWriter {
    public final SheetInfo info;
    public final Worksheet sheet;
    public final Worksheet2 cells;
    public XmlWriter writer;
    /** Merged areas by the key of their first cell, and the key of every other cell they cover. */
    private final HashMap<Long, CellRange2> spans = new HashMap<>();
    private final java.util.HashSet<Long> covered = new java.util.HashSet<>();
    private int lastColumn = -1;
    private int lastRow = -1;

    public OdsTableWriter(SheetInfo info) {
        this.info = info;
        this.sheet = info.sheet;
        this.cells = info.cells;
        if (info.mergedRanges != null) {
            for (MergedRange merged : info.mergedRanges) {
                CellRange2 range = merged.range;
                spans.put(key(range.minRow, range.minColumn), range);
                for (int r = range.minRow; r <= range.maxRow; r++) {
                    for (int c = range.minColumn; c <= range.maxColumn; c++) {
                        if (r != range.minRow || c != range.minColumn) {
                            covered.add(key(r, c));
                        }
                    }
                }
                lastRow = Math.max(lastRow, range.maxRow);
                lastColumn = Math.max(lastColumn, range.maxColumn);
            }
        }
        RowSet rows = cells.rowSet;
        for (int i = 0; rows != null && i < rows.size(); i++) {
            Row row = rows.getRowOrNull(i);
            if (row != null) {
                lastRow = Math.max(lastRow, row.getRowIndex());
                if (row.getCellCount() > 0) {
                    lastColumn = Math.max(lastColumn, row.getCell(row.getCellCount() - 1).getColumnIndex());
                }
            }
        }
        for (ColumnRecord column : cells.columnInfos) {
            lastColumn = Math.max(lastColumn, column.column);
        }
        lastColumn = Math.max(lastColumn, 0);
    }

    private static long key(int row, int column) {
        return ((long) row << 16) | column;
    }

    /**
     * The table's drawings (table:shapes, which come before the columns): a frame per chart,
     * picture and embedded object at its place on the sheet, in inches at the device's dpi, with
     * the graphic style the content's styles give the shape (S, sheet index, _, shape id plus one).
     */
    private void writeShapes() {
        if (info.shapes == null || info.shapes.isEmpty()) {
            return;
        }
        double dpi = (int) app.device.Device.dpi();
        boolean opened = false;
        for (ShapeEntry entry : info.shapes) {
            DrawingShape2 shape = entry.shape;
            int type = shape.type();
            String target;
            if (type == 5) {
                target = "./Object " + FormatUtil.objectName((ChartViewHolder) shape);
            } else if (type == 8) {
                ImageElement image = (ImageElement) shape;
                if (image.data() == null) {
                    continue;
                }
                target = "Pictures/" + image.id() + ImageFormats.extension(image.format());
            } else if (type == 24) {
                target = "./MSO_OLE_OBJ" + app.format.SheetSettings2.formatId(((EmbeddedObject) shape).objectId);
            } else {
                continue;
            }
            if (!opened) {
                writer.startElement(null, "table:shapes");
                opened = true;
            }
            writer.startElement(null, "draw:frame");
            writer.attribute("draw", "style-name", "S" + sheet.index + "_" + (shape.id() + 1));
            writer.attribute("svg", "x", FunctionNameTable.formatNumber(shape.getAbsoluteLeft() / dpi) + "in");
            writer.attribute("svg", "y", FunctionNameTable.formatNumber(shape.getAbsoluteTop() / dpi) + "in");
            writer.attribute("svg", "width", FunctionNameTable.formatNumber(shape.extent(true) / dpi) + "in");
            writer.attribute("svg", "height", FunctionNameTable.formatNumber(shape.extent(false) / dpi) + "in");
            if (type == 8) {
                writer.startElement(null, "draw:image");
            } else {
                // An embedded object that is a zip package is an ODF object; any other is an OLE object.
                byte[] data = type == 24 ? ((EmbeddedObject) shape).data : null;
                boolean ole = type == 24 && !(data != null && data.length > 3 && data[0] == 'P' && data[1] == 'K'
                        && data[2] == 3 && data[3] == 4);
                writer.startElement(null, ole ? "draw:object-ole" : "draw:object");
            }
            writer.attribute("xlink", "href", target);
            writer.attribute("xlink", "type", "simple");
            writer.attribute("xlink", "show", "embed");
            writer.attribute("xlink", "actuate", "onLoad");
            writer.endElement();
            if (type == 24) {
                writer.startElement(null, "draw:image");
                writer.attribute("xlink", "href", "./ObjectReplacements/Object " + ((EmbeddedObject) shape).imageId());
                writer.endElement();
            }
            writer.endElement();
        }
        if (opened) {
            writer.endElement();
        }
    }

    /** The table's drawings, then its columns from the first to the last one in use. */
    public final void writeColumns() {
        writeShapes();
        int column = 0;
        while (column <= lastColumn) {
            String style = columnStyle(column);
            String cellStyle = columnCellStyle(column);
            boolean hidden = cells.isColumnHidden(column);
            int repeat = 1;
            while (column + repeat <= lastColumn && style.equals(columnStyle(column + repeat))
                    && java.util.Objects.equals(cellStyle, columnCellStyle(column + repeat))
                    && hidden == cells.isColumnHidden(column + repeat)) {
                repeat++;
            }
            writer.startElement(null, "table:table-column");
            writer.attribute("table", "style-name", style);
            if (repeat > 1) {
                writer.attribute("table", "number-columns-repeated", Integer.toString(repeat));
            }
            if (hidden) {
                writer.attribute("table", "visibility", "collapse");
            }
            if (cellStyle != null) {
                writer.attribute("table", "default-cell-style-name", cellStyle);
            }
            writer.endElement();
            column += repeat;
        }
    }

    private String columnStyle(int column) {
        String name = info.columnStyleNames.get(column);
        return name != null ? name : info.defaultColumn.name;
    }

    private String columnCellStyle(int column) {
        return cellStyleName(cells.getDefaultColumnStyle((short) column));
    }

    private String cellStyleName(int index) {
        return index >= 0 && index < info.context.cellStyles.size() ? ((OdsCellStyle) info.context.cellStyles.get(index)).name() : null;
    }

    /** The table's rows up to the last one that holds a cell, a height or a merged area. */
    public final void writeRows() {
        RowSet rows = cells.rowSet;
        HashMap<Integer, Row> byIndex = new HashMap<>();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            Row row = rows.getRowOrNull(i);
            if (row != null) {
                byIndex.put(row.getRowIndex(), row);
            }
        }
        int index = 0;
        while (index <= lastRow) {
            Row row = byIndex.get(index);
            if (row == null && !coversRow(index)) {
                int repeat = 1;
                while (index + repeat <= lastRow && byIndex.get(index + repeat) == null && !coversRow(index + repeat)) {
                    repeat++;
                }
                writer.startElement(null, "table:table-row");
                if (repeat > 1) {
                    writer.attribute("table", "number-rows-repeated", Integer.toString(repeat));
                }
                emptyCells(lastColumn + 1, null);
                writer.endElement();
                index += repeat;
                continue;
            }
            writer.startElement(null, "table:table-row");
            String style = info.rowStyleNames.get(index);
            if (style != null) {
                writer.attribute("table", "style-name", style);
            }
            if (row != null && row.isHidden()) {
                writer.attribute("table", "visibility", "collapse");
            }
            writeCells(index, row);
            writer.endElement();
            index++;
        }
    }

    private boolean coversRow(int row) {
        if (info.mergedRanges != null) {
            for (MergedRange merged : info.mergedRanges) {
                if (row >= merged.range.minRow && row <= merged.range.maxRow) {
                    return true;
                }
            }
        }
        return false;
    }

    private void emptyCells(int count, String style) {
        if (count <= 0) {
            return;
        }
        writer.startElement(null, "table:table-cell");
        if (count > 1) {
            writer.attribute("table", "number-columns-repeated", Integer.toString(count));
        }
        if (style != null) {
            writer.attribute("table", "style-name", style);
        }
        writer.endElement();
    }

    private void writeCells(int rowIndex, Row row) {
        HashMap<Integer, Cell2> byColumn = new HashMap<>();
        if (row != null) {
            for (int i = 0; i < row.getCellCount(); i++) {
                Cell2 cell = row.getCell(i);
                if (cell != null) {
                    byColumn.put(cell.getColumnIndex(), cell);
                }
            }
        }
        int column = 0;
        while (column <= lastColumn) {
            Cell2 cell = byColumn.get(column);
            long key = key(rowIndex, column);
            if (covered.contains(key)) {
                writer.startElement(null, "table:covered-table-cell");
                writer.endElement();
                column++;
                continue;
            }
            CellRange2 span = spans.get(key);
            if (cell == null && span == null) {
                int repeat = 1;
                while (column + repeat <= lastColumn && byColumn.get(column + repeat) == null
                        && !covered.contains(key(rowIndex, column + repeat)) && spans.get(key(rowIndex, column + repeat)) == null) {
                    repeat++;
                }
                emptyCells(repeat, null);
                column += repeat;
                continue;
            }
            writeCell(cell, span, rowIndex, column);
            column++;
        }
    }

    private void writeCell(Cell2 cell, CellRange2 span, int rowIndex, int column) {
        writer.startElement(null, "table:table-cell");
        int styleIndex = cell != null ? cell.getStyleIndex() : cells.getStyleIndex(rowIndex, column);
        if (span != null) {
            for (MergedRange merged : info.mergedRanges) {
                if (merged.range == span && merged.styleIndex >= 0) {
                    styleIndex = merged.styleIndex;
                }
            }
        }
        String style = cellStyleName(styleIndex);
        if (style != null) {
            writer.attribute("table", "style-name", style);
        }
        if (span != null) {
            writer.attribute("table", "number-columns-spanned", Integer.toString(span.maxColumn - span.minColumn + 1));
            writer.attribute("table", "number-rows-spanned", Integer.toString(span.maxRow - span.minRow + 1));
        }
        if (cell != null && cell.value != null) {
            BaseShape formula = cell.getFormula();
            if (formula != null && formula.formulaBytes != null && info.context.stringEncoder != null) {
                String text = info.context.stringEncoder.decodeFormula(rowIndex, column, false, formula.formulaBytes);
                if (text != null && !text.isEmpty()) {
                    writer.attribute("table", "formula", "of:" + OdsFormula.fromA1(text.startsWith("=") ? text : "=" + text));
                }
            }
            writeValue(cell, styleIndex);
        }
        writer.endElement();
    }

    /** The value and its type; a number's type is the one its cell style's number style formats. */
    private void writeValue(Cell2 cell, int styleIndex) {
        int type = cell.getType();
        if (type == 3) {
            return;
        }
        String shown = cell.getText();
        if (type == 4) {
            double number = cell.getNumber();
            int[] kinds = info.context.cellStyleFormats;
            int kind = kinds != null && styleIndex >= 0 && styleIndex < kinds.length ? kinds[styleIndex] : 7;
            switch (kind) {
                case 2: {
                    writer.attribute("office", "value-type", "date");
                    LocalDateTime date = LocalDateTime.of(1899, 12, 30, 0, 0)
                            .plusSeconds(Math.round(number * 86400.0));
                    writer.attribute("office", "date-value", date.format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME));
                    break;
                }
                case 3: {
                    writer.attribute("office", "value-type", "time");
                    long seconds = Math.round(number * 86400.0);
                    writer.attribute("office", "time-value",
                            "PT" + seconds / 3600 + "H" + seconds % 3600 / 60 + "M" + seconds % 60 + "S");
                    break;
                }
                case 6:
                    writer.attribute("office", "value-type", "percentage");
                    writer.attribute("office", "value", OdsFormula.number(number));
                    break;
                case 0:
                    writer.attribute("office", "value-type", "currency");
                    writer.attribute("office", "value", OdsFormula.number(number));
                    break;
                default:
                    writer.attribute("office", "value-type", "float");
                    writer.attribute("office", "value", OdsFormula.number(number));
                    break;
            }
        } else if (type == 0) {
            writer.attribute("office", "value-type", "boolean");
            writer.attribute("office", "boolean-value", cell.getBoolean() ? "true" : "false");
        } else {
            writer.attribute("office", "value-type", "string");
        }
        writer.startElement(null, "text:p");
        writer.writeText(shown);
        writer.endElement();
    }
}
