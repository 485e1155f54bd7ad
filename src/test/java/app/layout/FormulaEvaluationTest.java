package app.layout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A cell formula as the engine runs it: compiled by the formula reader, read back into a value
 * tree (Evaluator) and computed for its cell through the run's functions (MathFunctions).
 */
public class FormulaEvaluationTest {

    private static Object evaluate(Worksheet sheet, int row, int column, String formula) {
        ReferenceWalker walker = new ReferenceWalker(sheet, new CalcOptions());
        walker.row = row;
        walker.column = (short) column;
        ParseContext parser = new ParseContext(sheet);
        parser.row = row;
        parser.column = (short) column;
        byte[] compiled = parser.compile(formula, false);
        return new Evaluator(walker, compiled).evaluate().readValue(walker);
    }

    private static Worksheet sheetWithColumnA(double... values) {
        Workbook workbook = new Workbook();
        Worksheet sheet = workbook.sheetList.getSheet(0);
        for (int row = 0; row < values.length; row++) {
            sheet.sheetData.getOrCreateCell(row, 0, false).setValue(values[row]);
        }
        return sheet;
    }

    @Test
    public void aSumOfARangeTimesTwo() {
        Worksheet sheet = sheetWithColumnA(1, 2, 3);
        assertEquals(12.0, (Double) evaluate(sheet, 3, 0, "=SUM(A1:A3)*2"), 0.0);
        assertEquals(3.0, (Double) evaluate(sheet, 3, 1, "=A1+A2"), 0.0);
    }

    @Test
    public void anAverageSkipsTextInCellsAndFailsOnNothing() {
        Worksheet sheet = sheetWithColumnA(2, 4);
        sheet.sheetData.getOrCreateCell(2, 0, false).setValue("text");
        assertEquals(3.0, (Double) evaluate(sheet, 5, 0, "=AVERAGE(A1:A3)"), 0.0);
        assertEquals("#DIV/0!", evaluate(sheet, 5, 1, "=AVERAGE(B1:B3)"));
    }

    @Test
    public void anErrorInARangeIsTheSum() {
        Worksheet sheet = sheetWithColumnA(1, 0);
        assertEquals("#DIV/0!", evaluate(sheet, 4, 1, "=SUM(A1:A2,1/A2)"));
        assertEquals(7.0, (Double) evaluate(sheet, 4, 2, "=IFERROR(1/A2,7)"), 0.0);
    }

    @Test
    public void aBlockOfTwoColumnsIsReadCellByCell() {
        Worksheet sheet = sheetWithColumnA(1, 2, 3);
        sheet.sheetData.getOrCreateCell(0, 1, false).setValue("ab");
        sheet.sheetData.getOrCreateCell(2, 1, false).setValue(5.0);
        assertEquals(4.0, (Double) evaluate(sheet, 4, 0, "=COUNT(A1:B3)"), 0.0);
        assertEquals(5.0, (Double) evaluate(sheet, 4, 1, "=VLOOKUP(3,A1:B3,2,FALSE)"), 0.0);
    }

    @Test
    public void aRangeOverRowsWithoutCellsSumsTheCellsThereAre() {
        Worksheet sheet = sheetWithColumnA(1);
        sheet.sheetData.getOrCreateCell(4, 0, false).setValue(4.0);
        assertEquals(5.0, (Double) evaluate(sheet, 9, 1, "=SUM(A1:A9)"), 0.0);
        assertEquals(0.0, (Double) evaluate(sheet, 9, 2, "=SUM(A2:A4)"), 0.0);
    }
}
