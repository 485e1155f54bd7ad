package app.layout;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A cell formula as the engine runs it: compiled by the formula reader, read back into a value
 * tree (Evaluator) and computed for its cell through the run's functions (MathFunctions).
 */
public class FormulaEvaluationTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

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

    @Test
    public void aRangeReadTwiceInOneFormulaGivesItsCellsBothTimes() {
        Worksheet sheet = sheetWithColumnA(1, 2, 3);
        for (int row = 0; row < 3; row++) {
            sheet.sheetData.getOrCreateCell(row, 1, false).setValue(10.0 * (row + 1));
        }
        assertEquals(5.0, (Double) evaluate(sheet, 4, 2, "=MATCH(3,A1:A3,0)+MATCH(2,A1:A3,0)"), 0.0);
        assertEquals(50.0, (Double) evaluate(sheet, 4, 3, "=VLOOKUP(3,A1:B3,2,FALSE)+VLOOKUP(2,A1:B3,2,FALSE)"), 0.0);
    }

    private static Object valueAt(Workbook book, int sheet, int row, int column) {
        return book.sheetList.getSheet(sheet).context.getOrCreateCell(row, column, false).getValue();
    }

    @Test
    public void aFormulaReadsTheFormulasItNamesWhateverTheirOrder() throws Exception {
        File file = folder.newFile("chain.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Row first = book.createSheet("Chain").createRow(0);
            first.createCell(0).setCellValue(2);
            first.createCell(1).setCellFormula("C1*3");
            org.apache.poi.ss.usermodel.CellStyle price = book.createCellStyle();
            price.setDataFormat(book.createDataFormat().getFormat("#,##0.00"));
            first.getCell(1).setCellStyle(price);
            first.createCell(2).setCellFormula("A1+5");
            first.createCell(3).setCellFormula("SUM(A2:C2)");
            Row second = book.getSheet("Chain").createRow(1);
            second.createCell(1).setCellFormula("A1*2");
            second.createCell(2).setCellFormula("B1+1");
            book.write(out);
        }
        Workbook loaded = new Workbook(file.getPath());
        assertEquals(21.0, valueAt(loaded, 0, 0, 1));
        // the file holds no result for it, and the formula keeps its number format (built-in 4, #,##0.00) all the same
        assertEquals(4, loaded.sheetList.getSheet(0).context.getOrCreateCell(0, 1, false).getFormat().numberFormatId);
        assertEquals(22.0, valueAt(loaded, 0, 1, 2));
        assertEquals(26.0, valueAt(loaded, 0, 0, 3));
    }

    @Test
    public void aFunctionTheRunDoesNotComputeKeepsTheResultTheFileStored() throws Exception {
        File file = folder.newFile("rounded.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Row row = book.createSheet("Rounded").createRow(0);
            row.createCell(0).setCellValue(2);
            row.createCell(1).setCellFormula("TRUNC(A1/3,2)");
            row.createCell(2).setCellFormula("B1*3");
            // IFERROR's fallback is not what the file stored: the stored result stands, kind and all
            row.createCell(3).setCellFormula("IFERROR(SEARCH(\"a\",\"banana\"),0)");
            row.createCell(4).setCellFormula("IFERROR(TEXT(5,\"0.0\"),\"none\")");
            book.getCreationHelper().createFormulaEvaluator().evaluateAll();
            book.write(out);
        }
        Workbook loaded = new Workbook(file.getPath());
        assertEquals(0.66, (Double) valueAt(loaded, 0, 0, 1), 1e-12);
        assertEquals(1.98, (Double) valueAt(loaded, 0, 0, 2), 1e-12);
        assertEquals(2.0, valueAt(loaded, 0, 0, 3));
        assertEquals("5.0", valueAt(loaded, 0, 0, 4));
    }

    @Test
    public void anXlsSavedWithoutResultsShowsWhatItsFormulasCompute() throws Exception {
        File file = folder.newFile("stock.xls");
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Row row = book.createSheet("Stock").createRow(0);
            book.createSheet("Next week").createRow(0).createCell(0).setCellFormula("Stock!B1+1");
            row.createCell(0).setCellValue(2);
            row.createCell(1).setCellFormula("A1*3");
            row.createCell(2).setCellFormula("IF(B1>5,\"many\",\"few\")");
            book.write(out);
        }
        Workbook loaded = new Workbook(file.getPath());
        assertEquals(6.0, valueAt(loaded, 0, 0, 1));
        assertEquals("many", valueAt(loaded, 0, 0, 2));
        assertEquals(7.0, valueAt(loaded, 1, 0, 0));
    }

    @Test
    public void theCommonFunctionsComputeAsExcelDoes() throws Exception {
        File file = folder.newFile("functions.xlsx");
        String[][] formulas = {
            {"ROUND(2/3,2)", "ROUND(-2.5,0)", "MOD(-7,3)", "ROUNDDOWN(-2.59,1)"},
            {"SUMIF(A:A,\">2\",B:B)", "COUNTIF(B1:B4,\"<>20\")", "SUMPRODUCT(A1:A4,B1:B4)", "SQRT(-1)"},
            {"LEFT(\"Invoice\",3)", "MID(CONCATENATE(\"ab\",12.5),2,3)", "TRIM(\"  a   b \")", "LEN(A1/0)"},
            {"YEAR(DATE(2024,2,29))", "MONTH(DATE(2024,14,1))", "DATE(1900,1,1)", "DAY(B1)"},
        };
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            org.apache.poi.ss.usermodel.Sheet sheet = book.createSheet("Functions");
            for (int r = 0; r < 4; r++) {
                Row row = sheet.createRow(r);
                row.createCell(0).setCellValue(r + 1);
                row.createCell(1).setCellValue(10 * (r + 1));
                for (int c = 0; c < 4; c++) {
                    row.createCell(2 + c).setCellFormula(formulas[r][c]);
                }
            }
            book.write(out);
        }
        Workbook loaded = new Workbook(file.getPath());
        Object[][] expected = {
            {0.67, -3.0, 2.0, -2.5},
            {70.0, 3.0, 300.0, "#NUM!"},
            {"Inv", "b12", "a b", "#DIV/0!"},
            {2024.0, 2.0, 1.0, 10.0},
        };
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                Object value = valueAt(loaded, 0, r, 2 + c);
                // an error stands in the cell as its code
                assertEquals(formulas[r][c], expected[r][c], value instanceof Byte ? ErrorValue.codeToString((Byte) value) : value);
            }
        }
    }

    @Test
    public void aDoubledTildeInACriterionMatchesOneTildeBeforeAWildcard() {
        Worksheet sheet = sheetWithColumnA();
        sheet.sheetData.getOrCreateCell(0, 0, false).setValue("ab~c");
        sheet.sheetData.getOrCreateCell(1, 0, false).setValue("ab*c");
        assertEquals(1.0, (Double) evaluate(sheet, 3, 1, "=COUNTIF(A1:A2,\"a*~~*\")"), 0.0);
    }

    @Test
    public void aTableOfAnotherBookIsARefError() {
        Worksheet sheet = sheetWithColumnA(1, 2);
        // the other book is not open here, so its table gives #REF!; the formula around it still reads
        assertEquals("#REF!", evaluate(sheet, 3, 1, "=SUM(Book2.xlsx!Table1[Col])"));
        assertEquals(2.0, (Double) evaluate(sheet, 3, 2, "=IFERROR(SUM(Book2.xlsx!Table1[[#Data],[Col]:[Col2]]),0)+A2"), 0.0);
    }

    @Test
    public void aReferenceErrorToASheetRangeTheBookDoesNotHoldIsARefError() {
        Worksheet sheet = sheetWithColumnA(1);
        ReferenceWalker walker = new ReferenceWalker(sheet, new CalcOptions());
        // a 3-D reference error and a 3-D area error (value class) naming sheet range 9, which the book does not hold
        byte[] cell = {9, 0, 0, 0, 0x5C, 9, 0, 0, 0, 0, 0, 0, -64, 0, 0, 0, 0};
        byte[] area = {15, 0, 0, 0, 0x5D, 9, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, -64, 1, -64, 0, 0, 0, 0};
        assertEquals("#REF!", new Evaluator(walker, cell).evaluate().readValue(walker));
        assertEquals("#REF!", new Evaluator(walker, area).evaluate().readValue(walker));
    }
}
