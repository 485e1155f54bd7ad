package app.layout;

import app.text.ViewFinder;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Computes a chart's data before it is drawn: each series' formulas that name cells (its values,
 * its categories, its name) take the cells' values as the values they keep, in order, row by row;
 * a formula that names no cells (literal values, a defined name) keeps the values it has.
 */
public final class ChartData {
    private static final Pattern AREA = Pattern.compile("\\$?[A-Za-z]{1,3}\\$?\\d+(:\\$?[A-Za-z]{1,3}\\$?\\d+)?");

    private ChartData() {
    }

    /** With visibleOnly, cells of hidden rows and columns are left out. */
    public static void refresh(Chart chart, boolean visibleOnly) {
        for (int i = 0; i < chart.glyphList.size(); i++) {
            Cell series = chart.glyphList.getCell(i);
            refresh(chart, series.condition, visibleOnly);
            refresh(chart, series.note, visibleOnly);
            refresh(chart, series.commentText, visibleOnly);
        }
    }

    private static void refresh(Chart chart, HintInstructions formula, boolean visibleOnly) {
        if (formula == null || formula.tokens == null) {
            return;
        }
        String text = formula.toText();
        if (text.startsWith("(") && text.endsWith(")")) {
            text = text.substring(1, text.length() - 1);
        }
        ArrayList values = new ArrayList();
        for (String part : text.split(",")) {
            int bang = part.lastIndexOf('!');
            Worksheet sheet = chart.sheet;
            if (bang > 0) {
                String name = part.substring(0, bang);
                if (name.length() > 1 && name.startsWith("'") && name.endsWith("'")) {
                    name = name.substring(1, name.length() - 1).replace("''", "'");
                }
                sheet = chart.workbook.getSheetByName(name);
            }
            String area = part.substring(bang + 1).trim();
            if (sheet == null || !AREA.matcher(area).matches()) {
                return;
            }
            read(sheet.cells, CellRange2.parseArea(area), visibleOnly, values);
        }
        formula.items = values;
    }

    private static void read(Worksheet2 cells, CellRange2 area, boolean visibleOnly, ArrayList values) {
        for (int row = area.minRow; row <= area.maxRow; row++) {
            if (visibleOnly) {
                Row line = cells.rowSet.getRowInternal(row, true, false, false);
                if (line != null && line.isHidden()) {
                    continue;
                }
            }
            for (int column = area.minColumn; column <= area.maxColumn; column++) {
                if (visibleOnly && cells.isColumnHidden(column)) {
                    continue;
                }
                Cell2 cell = cells.getCell(row, column);
                values.add(cell == null ? null : valueOf(cell.getValue()));
            }
        }
    }

    /** A cell's value as a chart keeps it: numbers as Double, text as String, errors as their text. */
    private static Object valueOf(Object value) {
        if (value instanceof Integer) {
            return ViewFinder.decodeNumber((Integer) value);
        }
        if (value instanceof TextValue) {
            return ((TextValue) value).text;
        }
        if (value instanceof Byte) {
            return CellValue4.formatError(value);
        }
        return value;
    }
}
