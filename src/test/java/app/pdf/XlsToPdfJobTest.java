package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.listener.PdfCreatedListener;
import com.lowagie.text.pdf.PdfReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A classic .xls (BIFF8) to PDF, through the save task the Excel screen starts; and an .xlsx's cell styles. */
@RunWith(RobolectricTestRunner.class)
public class XlsToPdfJobTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theTextAndTheFormulasValueReachThePdf() throws Exception {
        File sheet = folder.newFile("stock.xls");
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            HSSFRow row = book.createSheet("Stock").createRow(0);
            // with the dash, quotes and ellipsis a spreadsheet program types in for "-", '"' and "..."
            row.createCell(0).setCellValue("Crates \u2013 \u201cin\u201d store\u2026");
            row.createCell(1).setCellValue(17);
            row.createCell(2).setCellFormula("B1*3");
            // a day in a format of its own, on the next row
            HSSFCellStyle day = book.createCellStyle();
            day.setDataFormat(book.createDataFormat().getFormat("yyyy-mm-dd"));
            HSSFCell delivery = book.getSheet("Stock").createRow(1).createCell(0);
            delivery.setCellValue(LocalDate.of(2024, 3, 9));
            delivery.setCellStyle(day);
            // and a price in a built-in format, which the file names by its number alone
            HSSFCellStyle price = book.createCellStyle();
            price.setDataFormat(book.createDataFormat().getFormat("#,##0.00"));
            HSSFCell cost = delivery.getRow().createCell(1);
            cost.setCellValue(1234.5);
            cost.setCellStyle(price);
            // and a formula whose result is an error
            delivery.getRow().createCell(2).setCellFormula("B2/0");
            // as a spreadsheet program saves it: with the formula's result
            book.getCreationHelper().createFormulaEvaluator().evaluateAll();
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "stock.pdf");
        assertTrue(save(sheet, pdf, false, null));
        PdfReader reader = new PdfReader(pdf.getPath());
        String text = JobSteps.text(reader, 1);
        // the cells in their formats: the text, 17 and the formula's 51 in General, then the day, the price and the error
        assertTrue(text, text.matches("(?s)\\s*Crates \u2013 \u201cin\u201d store\u2026\\s*17\\s*51\\s*2024-03-09\\s*1,234.50\\s*#DIV/0!\\s*"));
        // the sheet does not print its gridlines, and no cell has a border: the page strokes no line
        assertFalse(new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1).contains(" RG"));
    }

    @Test
    public void aCellsFillInTheFilesPaletteItsBorderAndAMergedHeadingReachThePdf() throws Exception {
        File sheet = folder.newFile("share.xls");
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            // the file's own colour in lavender's place
            book.getCustomPalette().setColorAtIndex(IndexedColors.LAVENDER.getIndex(), (byte) 0x33, (byte) 0x66, (byte) 0x99);
            HSSFCellStyle share = book.createCellStyle();
            share.setFillForegroundColor(IndexedColors.LAVENDER.getIndex());
            share.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            share.setBorderBottom(BorderStyle.MEDIUM);
            share.setBottomBorderColor(IndexedColors.RED.getIndex());
            share.setDataFormat(book.createDataFormat().getFormat("0.0%"));
            HSSFCell cell = book.createSheet("Share").createRow(0).createCell(0);
            cell.setCellValue(0.125);
            cell.setCellStyle(share);
            // under it a heading centred over three columns
            HSSFCellStyle centred = book.createCellStyle();
            centred.setAlignment(HorizontalAlignment.CENTER);
            HSSFCell heading = book.getSheet("Share").createRow(1).createCell(0);
            heading.setCellValue("Spring");
            heading.setCellStyle(centred);
            book.getSheet("Share").addMergedRegion(new CellRangeAddress(1, 1, 0, 2));
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "share.pdf");
        assertTrue(save(sheet, pdf, false, null));
        PdfReader reader = new PdfReader(pdf.getPath());
        assertTrue(JobSteps.text(reader, 1), JobSteps.text(reader, 1).matches("\\s*12.5%\\s*Spring\\s*"));
        String content = new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1);
        // the cell filled in the file's colour, and a red line stroked along its bottom
        assertTrue(content, content.contains("0.2 0.4 0.6 rg\n0 0 m\n44.25 0 l\n44.25 12.75 l\n0 12.75 l\n0 0 l\nf"));
        assertTrue(content, content.contains("1 0 0 RG\n0 12.75 m\n44.25 12.75 l\nS"));
        // the heading's text within the three columns, not at the first one's left edge
        assertTrue(content, content.matches("(?s).*0 12.75 m\n132.75 12.75 l\n132.75 25.5 l\n0 25.5 l\n0 12.75 l\nW n\n0 0 0 rg\n"
                + "BT /F1 10 Tf 1 0 0 -1 (?!2 )[\\d.]+ [\\d.]+ Tm \\(Spring\\).*"));
    }

    @Test
    public void anXlsxConditionalFormatsFillAndFontColourReachTheCellsItHoldsFor() throws Exception {
        File sheet = folder.newFile("stock.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            org.apache.poi.ss.usermodel.Sheet stock = book.createSheet("Stock");
            stock.createRow(0).createCell(0).setCellValue(4);
            stock.createRow(1).createCell(0).setCellValue(25);
            org.apache.poi.ss.usermodel.SheetConditionalFormatting formatting = stock.getSheetConditionalFormatting();
            org.apache.poi.ss.usermodel.ConditionalFormattingRule rule = formatting.createConditionalFormattingRule(
                    org.apache.poi.ss.usermodel.ComparisonOperator.GT, "10");
            rule.createPatternFormatting().setFillBackgroundColor(new XSSFColor(new byte[] {(byte) 0xFF, 0, 0}));
            rule.createFontFormatting().setFontColor(new XSSFColor(new byte[] {0, 0, (byte) 0xFF}));
            formatting.addConditionalFormatting(new CellRangeAddress[] {CellRangeAddress.valueOf("A1:A5")}, rule);
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "stock.pdf");
        assertTrue(save(sheet, pdf, false, null));
        String content = new String(new PdfReader(pdf.getPath()).getPageContent(1), StandardCharsets.ISO_8859_1);
        // 25 (above 10) filled red and written in blue; 4 neither
        assertTrue(content, content.contains("1 0 0 rg\n0 15 m\n"));
        assertFalse(content, content.contains("1 0 0 rg\n0 0 m\n"));
        assertTrue(content, content.matches("(?s).*0 0 1 rg\nBT /F1 11 Tf 1 0 0 -1 [\\d.]+ [\\d.]+ Tm \\(25\\).*"));
        assertTrue(content, content.matches("(?s).*0 0 0 rg\nBT /F1 11 Tf 1 0 0 -1 [\\d.]+ [\\d.]+ Tm \\(4\\).*"));
    }

    @Test
    public void anXlsxCellsThemeFillFontColourAlignmentAndBorderReachThePdf() throws Exception {
        File sheet = folder.newFile("title.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            // as a spreadsheet program's colour picker gives them: theme colours, the fill lightened
            XSSFCellStyle title = book.createCellStyle();
            XSSFColor accent = new XSSFColor();
            accent.setTheme(4);
            accent.setTint(0.5);
            title.setFillForegroundColor(accent);
            title.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            XSSFFont font = book.createFont();
            font.setThemeColor((short) 0);
            title.setFont(font);
            title.setAlignment(HorizontalAlignment.CENTER);
            title.setBorderTop(BorderStyle.THIN);
            title.setTopBorderColor(new XSSFColor(new byte[] {(byte) 0xFF, 0, 0}));
            XSSFCell cell = book.createSheet("Q1").createRow(0).createCell(0);
            cell.setCellValue("Q1");
            cell.setCellStyle(title);
            // the file's own theme, whose accent 1 is not the default theme's
            book.getStylesSource().ensureThemesTable();
            book.getTheme().readFrom(new ByteArrayInputStream(("<a:theme xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" name=\"Own\">"
                    + "<a:themeElements><a:clrScheme name=\"Own\"><a:dk1><a:sysClr val=\"windowText\" lastClr=\"000000\"/></a:dk1>"
                    + "<a:lt1><a:srgbClr val=\"FFFFFF\"/></a:lt1><a:dk2><a:srgbClr val=\"1F497D\"/></a:dk2><a:lt2><a:srgbClr val=\"EEECE1\"/></a:lt2>"
                    + "<a:accent1><a:srgbClr val=\"2161A1\"/></a:accent1></a:clrScheme></a:themeElements></a:theme>").getBytes(StandardCharsets.UTF_8)));
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "title.pdf");
        assertTrue(save(sheet, pdf, false, null));
        String content = new String(new PdfReader(pdf.getPath()).getPageContent(1), StandardCharsets.ISO_8859_1);
        // the fill: accent 1 of the file's theme, half way to white; the text in light 1 (theme colour 0), white,
        // centred; a thin red line along the top
        assertTrue(content, content.contains("0.4863 0.6902 0.8941 rg\n0 0 m\n44.25 0 l\n44.25 15 l\n0 15 l\n0 0 l\nf"));
        assertTrue(content, content.matches("(?s).*1 1 1 rg\nBT /F1 11 Tf 1 0 0 -1 (?!2 )[\\d.]+ [\\d.]+ Tm \\(Q1\\).*"));
        assertTrue(content, content.contains("1 0 0 RG\n0.5 w\n0 0 m\n44.25 0 l\nS"));
    }

    @Test
    public void countifsAndSumifsInAFileSavedWithoutResultsReachThePdfComputed() throws Exception {
        File sheet = folder.newFile("orders.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            org.apache.poi.ss.usermodel.Sheet orders = book.createSheet("Orders");
            for (int r = 0; r < 4; r++) {
                org.apache.poi.ss.usermodel.Row row = orders.createRow(r);
                row.createCell(0).setCellValue(r + 1);
                row.createCell(1).setCellValue(10 * (r + 1));
            }
            // rows 2 and 3 meet both criteria; the quantities there sum to 50
            orders.getRow(0).createCell(2).setCellFormula("COUNTIFS(A1:A4,\">1\",B1:B4,\"<40\")");
            orders.getRow(1).createCell(2).setCellFormula("SUMIFS(B:B,A:A,\">1\",A:A,\"<4\")");
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "orders.pdf");
        assertTrue(save(sheet, pdf, false, null));
        String text = JobSteps.text(new PdfReader(pdf.getPath()), 1);
        assertTrue(text, text.matches("(?s)\\s*1\\s*10\\s*2\\s*2\\s*20\\s*50\\s*3\\s*30\\s*4\\s*40\\s*"));
    }

    @Test
    public void aCellsNumberFormatReachesThePdf() throws Exception {
        File sheet = folder.newFile("formats.xlsx");
        String[][] codes = {
            {"0.00;(0.00);\"none\"", "0.00;(0.00);\"none\"", "[<100]\"low\";\"high\"", "000-00"},
            {"[h]:mm", "# ?/?", "#,##0.0,\" k\"", "0.00", "[$-F800]dddd\\, mmmm dd\\, yyyy", "[$-F400]h:mm:ss\\ AM/PM"},
            {"B1yyyy-mm-dd", "hh:mm:ss", "[h]:mm:ss", "0.0??\"|\""},
            {"@\" units\"", "0.00;-0.00;0;\"<\"@\">\""}};
        Object[][] values = {
            {0, -3.5, 50, 12345},
            {1 + 8.5 / 24, 2.3, 12345678, 1.005, 45360.75, 45360.75},
            {45360, (13 * 3600 + 37 * 60 + 37.6) / 86400, 1 + (59 * 60 + 59.6) / 86400, 1.5},
            {"7", "abc"}};
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            org.apache.poi.ss.usermodel.Sheet cells = book.createSheet("Formats");
            for (int r = 0; r < codes.length; r++) {
                org.apache.poi.ss.usermodel.Row row = cells.createRow(r);
                for (int c = 0; c < codes[r].length; c++) {
                    XSSFCellStyle style = book.createCellStyle();
                    style.setDataFormat(book.createDataFormat().getFormat(codes[r][c]));
                    XSSFCell cell = (XSSFCell) row.createCell(c);
                    if (values[r][c] instanceof String) cell.setCellValue((String) values[r][c]);
                    else cell.setCellValue(((Number) values[r][c]).doubleValue());
                    cell.setCellStyle(style);
                }
            }
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "formats.pdf");
        assertTrue(save(sheet, pdf, false, null));
        String text = JobSteps.text(new PdfReader(pdf.getPath()), 1);
        // zero in its own section, a negative in its own without the sign, the section the condition picks, digits
        // around a "-"; a day and 8 1/2 hours as 32 hours 30, 2.3 as the nearest fraction of one digit, thousands scaled
        // off, a half cent up, the long date and the time of the system formats; the Gregorian prefix read, not failing
        // the file, 37.6 seconds shown as 38, 59:59.6 carried into the hour, a space for each ? the value leaves empty
        assertTrue(text, text.matches("\\s*none\\s*\\(3.50\\)\\s*low\\s*123-45"
                + "\\s*32:30\\s*2 2/7\\s*12,345.7 k\\s*1.01\\s*Saturday, March 09, 2024\\s*6:00:00 PM"
                + "\\s*2024-03-09\\s*13:37:38\\s*25:00:00\\s*1.5  \\|\\s*7 units\\s*<abc>\\s*"));
    }

    @Test
    public void aHalfCentRoundsUpInAFormatWithABracketedNegativeSection() throws Exception {
        File sheet = folder.newFile("prices.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            XSSFCellStyle style = book.createCellStyle();
            style.setDataFormat(book.createDataFormat().getFormat("#,##0.00_);(#,##0.00)"));
            XSSFCell cell = book.createSheet("Prices").createRow(0).createCell(0);
            cell.setCellValue(2.675);
            cell.setCellStyle(style);
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "prices.pdf");
        assertTrue(save(sheet, pdf, false, null));
        String text = JobSteps.text(new PdfReader(pdf.getPath()), 1);
        // 2.675 as Excel shows it, its half cent up
        assertTrue(text, text.matches("\\s*2.68\\s*"));
    }

    @Test
    public void subtotalsLeaveOutHiddenRowsAndOtherSubtotalsInThePdf() throws Exception {
        File sheet = folder.newFile("totals.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            org.apache.poi.ss.usermodel.Sheet totals = book.createSheet("Totals");
            totals.createRow(0).createCell(0).setCellValue(5);
            totals.createRow(1).createCell(0).setCellValue(7);
            totals.getRow(1).setZeroHeight(true);
            totals.createRow(2).createCell(0).setCellFormula("SUBTOTAL(9,A1:A2)");
            totals.createRow(3).createCell(0).setCellFormula("SUBTOTAL(109,A1:A3)");
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "totals.pdf");
        assertTrue(save(sheet, pdf, false, null));
        String text = JobSteps.text(new PdfReader(pdf.getPath()), 1);
        // the hidden row is not printed; the second total counts neither it nor the first total
        assertTrue(text, text.matches("\\s*5\\s*12\\s*5\\s*"));
    }

    @Test
    public void aWrappedSentenceInANarrowColumnStandsOnSeveralLinesInItsCell() throws Exception {
        File sheet = folder.newFile("note.xlsx");
        String sentence = "Deliveries arrive every second Tuesday before noon";
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            org.apache.poi.ss.usermodel.Sheet notes = book.createSheet("Notes");
            notes.setColumnWidth(0, 12 * 256);
            org.apache.poi.xssf.usermodel.XSSFRow row = (org.apache.poi.xssf.usermodel.XSSFRow) notes.createRow(0);
            row.setHeightInPoints(90);
            XSSFCellStyle wrapped = book.createCellStyle();
            wrapped.setWrapText(true);
            XSSFCell cell = row.createCell(0);
            cell.setCellValue(sentence);
            cell.setCellStyle(wrapped);
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "note.pdf");
        assertTrue(save(sheet, pdf, false, null));
        PdfReader reader = new PdfReader(pdf.getPath());
        String text = JobSteps.text(reader, 1);
        for (String word : sentence.split(" ")) {
            assertTrue(text, text.contains(word));
        }
        // the words are drawn on several lines, one under the other, not as one clipped line
        String content = new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher label = java.util.regex.Pattern.compile("Tm \\((.*?)\\)").matcher(content);
        int lines = 0;
        while (label.find()) {
            assertFalse(content, label.group(1).equals(sentence));
            lines++;
        }
        assertTrue(content, lines > 1);
        java.util.regex.Matcher at = java.util.regex.Pattern.compile("1 0 0 -1 [-\\d.]+ ([-\\d.]+) Tm").matcher(content);
        java.util.Set<String> heights = new java.util.HashSet<>();
        while (at.find()) {
            heights.add(at.group(1));
        }
        assertTrue(content, heights.size() > 1);
    }

    @Test
    public void aTurnedCellIsDrawnTurnedAndAnIndentedOneStandsRightOfAPlainOne() throws Exception {
        File sheet = folder.newFile("turned.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            org.apache.poi.ss.usermodel.Sheet plan = book.createSheet("Plan");
            XSSFCellStyle up = book.createCellStyle();
            up.setRotation((short) 90);
            XSSFCellStyle indented = book.createCellStyle();
            indented.setAlignment(HorizontalAlignment.LEFT);
            indented.setIndention((short) 2);
            XSSFCellStyle plain = book.createCellStyle();
            plain.setAlignment(HorizontalAlignment.LEFT);
            org.apache.poi.ss.usermodel.Row first = plan.createRow(0);
            first.setHeightInPoints(60);
            first.createCell(0).setCellValue("Up");
            first.getCell(0).setCellStyle(up);
            plan.createRow(1).createCell(0).setCellValue("Indented");
            plan.getRow(1).getCell(0).setCellStyle(indented);
            plan.createRow(2).createCell(0).setCellValue("Plain");
            plan.getRow(2).getCell(0).setCellStyle(plain);
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "turned.pdf");
        assertTrue(save(sheet, pdf, false, null));
        String content = new String(new PdfReader(pdf.getPath()).getPageContent(1), StandardCharsets.ISO_8859_1);
        // the turned cell's text is drawn a quarter turn up: its label under a matrix turning x onto -y (the page runs y down)
        assertTrue(content, content.matches("(?s).*0 -1 1 0 [-\\d.]+ [-\\d.]+ cm\n[^Q]*Tm \\(Up\\).*"));
        // the indent moves the text right of where a plain left-aligned cell's starts: each label's x, with its own move
        java.util.regex.Matcher at = java.util.regex.Pattern.compile("(?:1 0 0 1 ([-\\d.]+) [-\\d.]+ cm\n[^Q]*?)?1 0 0 -1 ([-\\d.]+) [-\\d.]+ Tm \\((Indented|Plain)\\)").matcher(content);
        java.util.Map<String, Float> x = new java.util.HashMap<>();
        while (at.find()) {
            x.put(at.group(3), Float.parseFloat(at.group(2)) + (at.group(1) == null ? 0f : Float.parseFloat(at.group(1))));
        }
        assertTrue(content, x.get("Indented") > x.get("Plain") + 10f);
    }

    @Test
    public void aBookCountingItsDatesFrom1904PrintsThemOnTheirDay() throws Exception {
        org.apache.poi.ss.usermodel.Workbook[] books = {new XSSFWorkbook(), new HSSFWorkbook()};
        // as an old Mac workbook, in either format, says of its date serials
        ((XSSFWorkbook) books[0]).getCTWorkbook().getWorkbookPr().setDate1904(true);
        ((org.apache.poi.hssf.record.DateWindow1904Record) ((HSSFWorkbook) books[1]).getInternalWorkbook()
                .findFirstRecordBySid(org.apache.poi.hssf.record.DateWindow1904Record.sid)).setWindowing((short) 1);
        for (org.apache.poi.ss.usermodel.Workbook book : books) {
            File sheet = folder.newFile("mac" + (book instanceof HSSFWorkbook ? ".xls" : ".xlsx"));
            org.apache.poi.ss.usermodel.CellStyle day = book.createCellStyle();
            day.setDataFormat(book.createDataFormat().getFormat("yyyy-mm-dd"));
            org.apache.poi.ss.usermodel.Cell cell = book.createSheet("Mac").createRow(0).createCell(0);
            // 43898 days after 1 January 1904
            cell.setCellValue(43898);
            cell.setCellStyle(day);
            try (FileOutputStream out = new FileOutputStream(sheet)) {
                book.write(out);
            }
            File pdf = new File(sheet.getPath() + ".pdf");
            assertTrue(save(sheet, pdf, false, null));
            assertEquals(sheet.getName(), "2024-03-09", JobSteps.text(new PdfReader(pdf.getPath()), 1).trim());
        }
    }

    @Test
    public void aFormulaNamingADefinedNameReachesThePdfComputed() throws Exception {
        org.apache.poi.ss.usermodel.Workbook[] books = {new XSSFWorkbook(), new HSSFWorkbook()};
        for (org.apache.poi.ss.usermodel.Workbook book : books) {
            File sheet = folder.newFile("rates" + (book instanceof HSSFWorkbook ? ".xls" : ".xlsx"));
            // names of the book, one shorter than six letters, one longer, and a plain formula beside them,
            // saved without results: the PDF shows what the run computes
            org.apache.poi.ss.usermodel.Row row = book.createSheet("S").createRow(0);
            row.createCell(0).setCellValue(3);
            row.createCell(1).setCellValue(40);
            org.apache.poi.ss.usermodel.Name rate = book.createName();
            rate.setNameName("Rate");
            rate.setRefersToFormula("S!$A$1");
            org.apache.poi.ss.usermodel.Name interest = book.createName();
            interest.setNameName("InterestRate");
            interest.setRefersToFormula("S!$B$1");
            row.createCell(2).setCellFormula("Rate*2");
            row.createCell(3).setCellFormula("InterestRate+1");
            row.createCell(4).setCellFormula("A1*5");
            try (FileOutputStream out = new FileOutputStream(sheet)) {
                book.write(out);
            }
            File pdf = new File(sheet.getPath() + ".pdf");
            assertTrue(save(sheet, pdf, false, null));
            String text = JobSteps.text(new PdfReader(pdf.getPath()), 1);
            assertTrue(sheet.getName() + ": " + text, text.matches("\\s*3\\s*40\\s*6\\s*41\\s*15\\s*"));
        }
    }

    @Test
    public void aFormulaReadingAnotherBookKeepsItsStoredResultAndTheRestIsComputed() throws Exception {
        File sheet = folder.newFile("linked.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            org.apache.poi.ss.usermodel.Row row = book.createSheet("S").createRow(0);
            row.createCell(0).setCellValue(3);
            // a price from another book, as a spreadsheet program saves it: the link and its last result
            XSSFCell linked = (XSSFCell) row.createCell(1);
            linked.getCTCell().addNewF().setStringValue("[1]Prices!B2*2");
            linked.getCTCell().setV("84");
            row.createCell(2).setCellFormula("A1*5");
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "linked.pdf");
        assertTrue(save(sheet, pdf, false, null));
        String text = JobSteps.text(new PdfReader(pdf.getPath()), 1);
        assertTrue(text, text.matches("\\s*3\\s*84\\s*15\\s*"));
    }

    @Test
    public void eachPageCarriesTheSheetsHeaderAndAFooterWithItsNumberAndTheCount() throws Exception {
        File sheet = folder.newFile("ledger.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            org.apache.poi.xssf.usermodel.XSSFSheet ledger = book.createSheet("Ledger");
            ledger.getHeader().setCenter("Report");
            ledger.getFooter().setCenter("Page &P of &N");
            // more rows than one page holds
            for (int r = 0; r < 60; r++) {
                ledger.createRow(r).createCell(0).setCellValue("Entry " + r);
            }
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "ledger.pdf");
        assertTrue(save(sheet, pdf, false, null));
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(2, reader.getNumberOfPages());
        for (int page = 1; page <= 2; page++) {
            String text = JobSteps.text(reader, page);
            assertTrue(text, text.contains("Report") && text.contains("Page " + page + " of 2"));
        }
    }

    @Test
    public void aBoldWordInsideACellIsDrawnInTheBoldFont() throws Exception {
        org.apache.poi.ss.usermodel.Workbook[] books = {new XSSFWorkbook(), new HSSFWorkbook()};
        for (org.apache.poi.ss.usermodel.Workbook book : books) {
            File sheet = folder.newFile("rich" + (book instanceof HSSFWorkbook ? ".xls" : ".xlsx"));
            org.apache.poi.ss.usermodel.Font bold = book.createFont();
            bold.setBold(true);
            org.apache.poi.ss.usermodel.RichTextString rich = book.getCreationHelper().createRichTextString("plain bold");
            rich.applyFont(6, 10, bold);
            book.createSheet("Rich").createRow(0).createCell(0).setCellValue(rich);
            try (FileOutputStream out = new FileOutputStream(sheet)) {
                book.write(out);
            }
            File pdf = new File(sheet.getPath() + ".pdf");
            assertTrue(save(sheet, pdf, false, null));
            PdfReader reader = new PdfReader(pdf.getPath());
            String text = JobSteps.text(reader, 1);
            assertTrue(text, text.contains("plain") && text.contains("bold"));
            // each word in the font of its run: the page font the bold word's label sets is a bold one, the other word's not
            String content = new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1);
            com.lowagie.text.pdf.PdfDictionary fonts = reader.getPageN(1).getAsDict(com.lowagie.text.pdf.PdfName.RESOURCES)
                    .getAsDict(com.lowagie.text.pdf.PdfName.FONT);
            java.util.Map<String, String> fontOf = new java.util.HashMap<>();
            java.util.regex.Matcher label = java.util.regex.Pattern.compile("/(\\w+) [\\d.]+ Tf[^(]*\\((plain ?|bold)\\)").matcher(content);
            while (label.find()) {
                fontOf.put(label.group(2).trim(), fonts.getAsDict(new com.lowagie.text.pdf.PdfName(label.group(1)))
                        .getAsName(com.lowagie.text.pdf.PdfName.BASEFONT).toString());
            }
            assertTrue(sheet.getName() + content + fontOf, String.valueOf(fontOf.get("bold")).contains("Bold")
                    && fontOf.containsKey("plain") && !fontOf.get("plain").contains("Bold"));
        }
    }

    @Test
    public void aPictureOfTheSheetIsPrintedAsAnImageBesideTheCells() throws Exception {
        // noise, so the picture is too large to be written inline and becomes an image object
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(100, 60, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random noise = new java.util.Random(1);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 60; y++) {
                image.setRGB(x, y, noise.nextInt());
            }
        }
        PdfReader reader = printedWithPicture("logo", image, "png", org.apache.poi.ss.usermodel.Workbook.PICTURE_TYPE_PNG);
        com.lowagie.text.pdf.PdfDictionary objects = reader.getPageN(1).getAsDict(com.lowagie.text.pdf.PdfName.RESOURCES)
                .getAsDict(com.lowagie.text.pdf.PdfName.XOBJECT);
        boolean found = false;
        for (Object key : objects == null ? java.util.Collections.emptySet() : objects.getKeys()) {
            com.lowagie.text.pdf.PdfDictionary object = (com.lowagie.text.pdf.PdfDictionary)
                    PdfReader.getPdfObject(objects.get((com.lowagie.text.pdf.PdfName) key));
            found |= com.lowagie.text.pdf.PdfName.IMAGE.equals(object.get(com.lowagie.text.pdf.PdfName.SUBTYPE));
        }
        assertTrue(found);
        assertTrue(JobSteps.text(reader, 1).contains("Company"));
    }

    /** Prints an .xlsx whose one sheet holds "Company" in A1 and the picture over B3:D7; the PDF's reader. */
    private PdfReader printedWithPicture(String name, java.awt.image.BufferedImage image, String format, int type) throws Exception {
        File sheet = folder.newFile(name + ".xlsx");
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, format, bytes);
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            org.apache.poi.xssf.usermodel.XSSFSheet first = book.createSheet("Logo");
            first.createRow(0).createCell(0).setCellValue("Company");
            int picture = book.addPicture(bytes.toByteArray(), type);
            first.createDrawingPatriarch().createPicture(new org.apache.poi.xssf.usermodel.XSSFClientAnchor(0, 0, 0, 0, 1, 2, 3, 6), picture);
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), name + ".pdf");
        assertTrue(save(sheet, pdf, false, null));
        return new PdfReader(pdf.getPath());
    }

    @Test
    public void aWrappedCellTakesItsConditionalFormatsFontColour() throws Exception {
        File sheet = folder.newFile("late.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            org.apache.poi.ss.usermodel.Sheet notes = book.createSheet("Notes");
            XSSFCellStyle wrapped = book.createCellStyle();
            wrapped.setWrapText(true);
            XSSFCell cell = (XSSFCell) notes.createRow(0).createCell(0);
            cell.setCellValue(25);
            cell.setCellStyle(wrapped);
            org.apache.poi.ss.usermodel.SheetConditionalFormatting formatting = notes.getSheetConditionalFormatting();
            org.apache.poi.ss.usermodel.ConditionalFormattingRule rule = formatting.createConditionalFormattingRule(
                    org.apache.poi.ss.usermodel.ComparisonOperator.GT, "10");
            rule.createFontFormatting().setFontColor(new XSSFColor(new byte[] {0, 0, (byte) 0xFF}));
            formatting.addConditionalFormatting(new CellRangeAddress[] {CellRangeAddress.valueOf("A1")}, rule);
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "late.pdf");
        assertTrue(save(sheet, pdf, false, null));
        String content = new String(new PdfReader(pdf.getPath()).getPageContent(1), StandardCharsets.ISO_8859_1);
        // the wrapped text is written in the rule's blue, not in the cell's own black
        assertTrue(content, content.matches("(?s).*0 0 1 rg\nBT /F1 11 Tf 1 0 0 -1 [-\\d.]+ [-\\d.]+ Tm \\(25\\).*"));
    }

    /** Runs the save task as the Excel screen does; true when the listener heard of a success. */
    static boolean save(File sheet, File pdf, boolean withPassword, String password) {
        boolean[] done = new boolean[2];
        SavePdfTask task = new SavePdfTask(sheet.getPath(), pdf.getPath(), new PdfCreatedListener() {
            @Override
            public void showLoadingDialog() {
            }

            @Override
            public void onPdfCreated(String path, boolean success) {
                done[0] = true;
                done[1] = success;
            }
        }, withPassword, password);
        task.onPreExecute();
        task.doInBackground(new Object[0]);
        task.onPostExecute(null);
        return done[0] && done[1];
    }

    @Test
    public void aGreyPhotoOfTheSheetIsPrintedAsAGreyImage() throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(200, 120, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
        java.util.Random noise = new java.util.Random(1);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 120; y++) {
                image.getRaster().setSample(x, y, 0, noise.nextInt(256));
            }
        }
        PdfReader reader = printedWithPicture("scan", image, "jpg", org.apache.poi.ss.usermodel.Workbook.PICTURE_TYPE_JPEG);
        com.lowagie.text.pdf.PdfDictionary objects = reader.getPageN(1).getAsDict(com.lowagie.text.pdf.PdfName.RESOURCES)
                .getAsDict(com.lowagie.text.pdf.PdfName.XOBJECT);
        com.lowagie.text.pdf.PdfDictionary photo = (com.lowagie.text.pdf.PdfDictionary)
                PdfReader.getPdfObject(objects.get((com.lowagie.text.pdf.PdfName) objects.getKeys().iterator().next()));
        assertEquals(com.lowagie.text.pdf.PdfName.DCTDECODE, photo.get(com.lowagie.text.pdf.PdfName.FILTER));
        // the JPEG holds one grey channel, and the image says so
        assertEquals(com.lowagie.text.pdf.PdfName.DEVICEGRAY, photo.get(com.lowagie.text.pdf.PdfName.COLORSPACE));
    }
}
