package app.layout;

import static org.junit.Assert.assertEquals;

import app.io.ByteArrayBuffer;
import archive.JdkZipArchive;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

public class WorkbookReadersTest {
    /** Keeps what a reader puts, keyed "sheet:row:column". */
    static final class Recorder implements WorkbookSink {
        final List<String> sheets = new ArrayList<>();
        final Map<String, Object> cells = new HashMap<>();
        final Map<String, Double> heights = new HashMap<>();
        final Map<String, String> formats = new HashMap<>();
        final List<String> layout = new ArrayList<>();
        int active = -1;

        @Override
        public int addSheet(String name, boolean hidden) {
            sheets.add(hidden ? name + " (hidden)" : name);
            return sheets.size() - 1;
        }

        @Override
        public void addName(int sheet, String name, String formula) {
            layout.add("name " + sheet + " " + name + " " + formula);
        }

        @Override
        public void setFormula(int sheet, int row, int column, String formula) {
            layout.add("formula " + sheet + ":" + row + ":" + column + " " + formula);
        }

        @Override
        public void setRuns(int sheet, int row, int column, List<Integer> starts, List<CellStyleInfo> fonts) {
            layout.add("runs " + sheet + ":" + row + ":" + column + " " + starts);
        }

        @Override
        public void setActiveSheet(int sheet) {
            active = sheet;
        }

        @Override
        public void setDate1904(boolean date1904) {
            layout.add("1904 " + date1904);
        }

        @Override
        public void setCell(int sheet, int row, int column, Object value) {
            cells.put(sheet + ":" + row + ":" + column, value);
        }

        @Override
        public void setRowHeight(int sheet, int row, double points) {
            heights.put(sheet + ":" + row, points);
        }

        @Override
        public void hideRow(int sheet, int row) {
            layout.add("hide row " + sheet + ":" + row);
        }

        @Override
        public void setDefaultRowHeight(int sheet, double points) {
            layout.add("default height " + sheet + " " + points);
        }

        @Override
        public void setPrintArea(int sheet, String area) {
            layout.add("print " + sheet + " " + area);
        }

        @Override
        public void setPageSetup(int sheet, PageSetupInfo setup) {
            layout.add("page " + sheet + (setup.landscape ? " landscape" : " portrait") + " paper " + setup.paperSize
                    + " left " + setup.leftMargin + (setup.printGridlines ? " grid" : ""));
            if (setup.fitToPage) {
                layout.add("fit " + sheet + " " + setup.fitWidth + "x" + setup.fitHeight);
            }
            if (setup.header != null) {
                layout.add("header " + sheet + " " + setup.header);
            }
        }

        @Override
        public void setColumns(int sheet, int firstColumn, int lastColumn, double width, boolean hidden) {
            layout.add("columns " + sheet + ":" + firstColumn + "-" + lastColumn + (hidden ? " hidden" : " " + Math.round(width)));
        }

        @Override
        public void setPaletteColour(int index, int rgb) {
            layout.add("palette " + index + " " + Integer.toHexString(rgb));
        }

        @Override
        public void setThemeColour(int index, int rgb) {
            layout.add("theme " + index + " " + Integer.toHexString(rgb));
        }

        @Override
        public void addPicture(int sheet, int[] place, int[] size, byte[] image) {
            layout.add("picture " + sheet + " " + java.util.Arrays.toString(place) + " " + image.length);
        }

        @Override
        public void addConditionalFormat(int sheet, List<int[]> ranges, int type, int operator, List<String> formulas, CellStyleInfo format) {
            layout.add("conditional " + sheet + " " + type + " " + operator + " " + formulas);
        }

        @Override
        public void mergeCells(int sheet, int firstRow, int firstColumn, int lastRow, int lastColumn) {
            layout.add("merge " + sheet + ":" + firstRow + "," + firstColumn + "-" + lastRow + "," + lastColumn);
        }

        @Override
        public void setStyle(int sheet, int row, int column, CellStyleInfo style) {
            formats.put(sheet + ":" + row + ":" + column, style.formatId + " " + style.formatCode);
            if (style.bold) {
                layout.add("bold " + sheet + ":" + row + ":" + column + " " + style.fontName + " " + style.fontSize);
            }
        }
    }

    /** Two sheets, the second hidden and active; numbers, text, a boolean, formulas, a tall row. */
    private static void fill(org.apache.poi.ss.usermodel.Workbook book, String longText) {
        Sheet data = book.createSheet("Data");
        Row first = data.createRow(0);
        first.createCell(0).setCellValue(12.5);
        first.createCell(1).setCellValue("Total");
        first.createCell(2).setCellValue(true);
        first.createCell(3).setCellFormula("A1*2");
        first.createCell(4).setCellFormula("B1&\"!\"");
        first.setHeightInPoints(30);
        org.apache.poi.ss.usermodel.Font boldFont = book.createFont();
        boldFont.setBold(true);
        boldFont.setFontName("Arial");
        boldFont.setFontHeightInPoints((short) 14);
        org.apache.poi.ss.usermodel.CellStyle heading = book.createCellStyle();
        heading.setFont(boldFont);
        first.getCell(1).setCellStyle(heading);
        Row far = data.createRow(99);
        far.createCell(27).setCellValue(-3);
        org.apache.poi.ss.usermodel.CellStyle date = book.createCellStyle();
        date.setDataFormat((short) 14);
        org.apache.poi.ss.usermodel.CellStyle custom = book.createCellStyle();
        custom.setDataFormat(book.createDataFormat().getFormat("0.000\" kg\""));
        far.createCell(1).setCellValue(45000);
        far.getCell(1).setCellStyle(date);
        far.createCell(2).setCellValue(2.5);
        far.getCell(2).setCellStyle(custom);
        data.setColumnWidth(3, 20 * 256);
        data.setDefaultRowHeightInPoints(18);
        data.getPrintSetup().setLandscape(true);
        data.getPrintSetup().setPaperSize((short) 9);
        data.getPrintSetup().setFitWidth((short) 1);
        data.getPrintSetup().setFitHeight((short) 0);
        data.setFitToPage(true);
        data.setMargin(org.apache.poi.ss.usermodel.Sheet.LeftMargin, 0.5);
        data.setPrintGridlines(true);
        book.setPrintArea(0, "$A$1:$E$120");
        data.setColumnHidden(5, true);
        data.addMergedRegion(org.apache.poi.ss.util.CellRangeAddress.valueOf("B3:D4"));
        data.createRow(7).setZeroHeight(true);
        for (int i = 0; i < 400; i++) {
            data.createRow(200 + i).createCell(0).setCellValue(longText + i);
        }
        book.createSheet("Notes").createRow(2).createCell(1).setCellValue("ünïcödé");
        book.setSheetHidden(1, true);
        book.setActiveSheet(1);
        book.getCreationHelper().createFormulaEvaluator().evaluateAll();
    }

    private static void check(Recorder sink, String longText) {
        assertEquals(List.of("Data", "Notes (hidden)"), sink.sheets);
        assertEquals(1, sink.active);
        assertEquals(12.5, sink.cells.get("0:0:0"));
        assertEquals("Total", sink.cells.get("0:0:1"));
        assertEquals(Boolean.TRUE, sink.cells.get("0:0:2"));
        assertEquals(25.0, sink.cells.get("0:0:3"));
        assertEquals("Total!", sink.cells.get("0:0:4"));
        assertEquals(-3.0, sink.cells.get("0:99:27"));
        assertEquals(45000.0, sink.cells.get("0:99:1"));
        assertEquals("14", sink.formats.get("0:99:1").split(" ")[0]);
        assertEquals("0.000\" kg\"", sink.formats.get("0:99:2").substring(sink.formats.get("0:99:2").indexOf(' ') + 1));
        assertEquals(null, sink.formats.get("0:0:0"));
        assertEquals(30.0, sink.heights.get("0:0"), 0.0);
        for (int i = 0; i < 400; i++) {
            assertEquals(longText + i, sink.cells.get("0:" + (200 + i) + ":0"));
        }
        assertEquals("ünïcödé", sink.cells.get("1:2:1"));
        org.junit.Assert.assertTrue(sink.layout.toString(), sink.layout.containsAll(
                List.of("columns 0:3-3 20", "columns 0:5-5 hidden", "merge 0:2,1-3,3", "hide row 0:7", "default height 0 18.0", "page 0 landscape paper 9 left 0.5 grid", "print 0 A1:E120", "bold 0:0:1 Arial 14.0")));
    }

    @Test
    public void readsAnXlsxPackagesSheetsValuesAndRowHeights() throws Exception {
        String longText = "row text that repeats ".repeat(3);
        File file = File.createTempFile("book", ".xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            fill(book, longText);
            book.write(out);
        }
        Recorder sink = read(file);
        check(sink, longText);
        XlsxPartReader values = new XlsxPartReader(null, sink);
        assertEquals(45306.5, values.valueOf("d", "2024-01-15T12:00:00", null));
        assertEquals(61.0, values.valueOf("d", "1900-03-01", null));
        // The .xls writer used here keeps fit-to-page in the other byte of its sheet flags than
        // Excel does, so only the .xlsx file is checked for it.
        org.junit.Assert.assertTrue(sink.layout.contains("fit 0 1x0"));
    }

    @Test
    public void aFormulaWithoutAStoredResultKeepsItsTextAndTheHeaderAfterIt() throws Exception {
        Recorder sink = readWith("<v>5.0</v>", "<f>1+2</f>", "</worksheet>", "<headerFooter><oddHeader>&amp;CTitle</oddHeader></headerFooter></worksheet>");
        org.junit.Assert.assertTrue(sink.layout.toString(), sink.layout.containsAll(List.of("formula 0:0:0 1+2", "header 0 &CTitle")));
    }

    /** An .xlsx of one sheet, A1 holding 5, with each of its parts' texts changes[i] made changes[i + 1], as read. */
    private static Recorder readWith(String... changes) throws Exception {
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            book.createSheet("S").createRow(0).createCell(0).setCellValue(5);
            book.write(written);
        }
        File file = File.createTempFile("book", ".xlsx");
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new ByteArrayInputStream(written.toByteArray()));
                java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new FileOutputStream(file))) {
            for (java.util.zip.ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                out.putNextEntry(new java.util.zip.ZipEntry(entry.getName()));
                String part = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                for (int i = 0; i < changes.length; i += 2) {
                    part = part.replace(changes[i], changes[i + 1]);
                }
                out.write(part.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return read(file);
    }

    /** The .xlsx file, as read; the file is deleted. */
    private static Recorder read(File file) throws Exception {
        Recorder sink = new Recorder();
        JdkZipArchive archive = new JdkZipArchive(file.getPath());
        try {
            new XlsxPartReader(archive, sink).read();
        } finally {
            archive.close2();
            file.delete();
        }
        return sink;
    }

    @Test
    public void aDataBarsExtensionConditionalFormatLeavesTheSheetReadable() throws Exception {
        // Excel keeps a data bar's settings in the x14 extension, whose conditional format names its cells in an
        // xm:sqref element
        Recorder sink = readWith("</worksheet>", "<extLst><ext uri=\"{78C0D931-6437-407d-A8EE-F0AAD7539E65}\" xmlns:x14=\"x14\">"
                + "<x14:conditionalFormattings><x14:conditionalFormatting xmlns:xm=\"xm\"><x14:cfRule type=\"dataBar\" id=\"{1}\">"
                + "<x14:dataBar><x14:cfvo type=\"autoMin\"/><x14:cfvo type=\"autoMax\"/></x14:dataBar></x14:cfRule>"
                + "<xm:sqref>A1:A3</xm:sqref></x14:conditionalFormatting></x14:conditionalFormattings></ext></extLst></worksheet>");
        assertEquals(5.0, sink.cells.get("0:0:0"));
    }

    @Test
    public void aFormControlsAnchorIsNoColumnRecord() throws Exception {
        // Excel anchors a form control (a check box) to cells with the drawing's col and row elements
        Recorder sink = readWith("</worksheet>", "<controls><control shapeId=\"1025\" name=\"Check Box 1\"><controlPr><anchor moveWithCells=\"1\">"
                + "<from xmlns:xdr=\"xdr\"><xdr:col>1</xdr:col><xdr:colOff>0</xdr:colOff><xdr:row>0</xdr:row><xdr:rowOff>0</xdr:rowOff></from>"
                + "</anchor></controlPr></control></controls></worksheet>");
        assertEquals(5.0, sink.cells.get("0:0:0"));
    }

    @Test
    public void theX15WorkbookPropertiesLeaveA1904WorkbookIn1904() throws Exception {
        // Excel 2013 and later keep chart tracking in the x15 extension's workbookPr, after the workbook's own
        Recorder sink = readWith("date1904=\"false\"", "date1904=\"1\"", "</workbook>", "<extLst><ext uri=\"{140A7094-0E35-4892-8432-C4D2E57EDEB5}\" "
                + "xmlns:x15=\"x15\"><x15:workbookPr chartTrackingRefBase=\"1\"/></ext></extLst></workbook>");
        assertEquals(List.of("1904 true"), sink.layout.stream().filter(line -> line.startsWith("1904")).toList());
    }

    @Test
    public void readsAnXlsWorkbookStreamWithStringsContinuedAcrossRecords() throws Exception {
        // 400 strings of about 70 characters fill more than one SST record, so some go on in
        // CONTINUE records.
        String longText = "row text that repeats ".repeat(3);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (HSSFWorkbook book = new HSSFWorkbook()) {
            fill(book, longText);
            book.write(out);
        }
        Recorder sink = new Recorder();
        new XlsRecordReader(new StorageFile(new ByteArrayBuffer(out.toByteArray())), sink).read();
        check(sink, longText);
    }

    @Test
    public void readsTheNumbersExcelKeepsInRkAndMulrkRecords() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (HSSFWorkbook book = new HSSFWorkbook()) {
            Row row = book.createSheet("Rk").createRow(0);
            for (int c = 0; c < 3; c++) {
                row.createCell(c).setCellValue(c);
            }
            book.write(out);
        }
        // The writer used here keeps each number as a NUMBER record (18 bytes); Excel packs A1 and B1 in one
        // MULRK (1.5 as a double's high bits, -20 as a whole number) and C1 in an RK (123.45 in hundredths);
        // a record no reader knows fills the rest of the 54 bytes.
        Recorder sink = readWithFirstRowAs(out, bytes -> bytes.putShort((short) 0xBD).putShort((short) 18).putInt(0)
                .putShort((short) 15).putInt(0x3FF80000).putShort((short) 15).putInt(-20 << 2 | 2).putShort((short) 1)
                .putShort((short) 0x27E).putShort((short) 10).putShort((short) 0).putShort((short) 2).putShort((short) 15).putInt(12345 << 2 | 3)
                .putShort((short) 1).putShort((short) 14));
        assertEquals(List.of(1.5, -20.0, 123.45), List.of(sink.cells.get("0:0:0"), sink.cells.get("0:0:1"), sink.cells.get("0:0:2")));
    }

    @Test
    public void readsTheCellsAndMergedRangesAfterAChartInASheet() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (HSSFWorkbook book = new HSSFWorkbook()) {
            Sheet sheet = book.createSheet("Sales");
            Row row = sheet.createRow(0);
            for (int c = 0; c < 3; c++) {
                row.createCell(c).setCellValue(c);
            }
            sheet.createRow(1).createCell(0).setCellValue(7);
            sheet.addMergedRegion(org.apache.poi.ss.util.CellRangeAddress.valueOf("A5:B5"));
            book.write(out);
        }
        // Excel keeps a chart on a sheet as a substream of its own inside the sheet's records: BOF, the chart's
        // records (its cached values as NUMBER records), EOF. Here one takes the 54 bytes of A1 to C1.
        Recorder sink = readWithFirstRowAs(out, bytes -> bytes
                .putShort((short) 0x809).putShort((short) 16).putShort((short) 0x600).putShort((short) 0x20).putLong(0).putInt(0)
                .putShort((short) 0x1035).putShort((short) 0).putShort((short) 0x1033).putShort((short) 0)
                .putShort((short) 0x203).putShort((short) 14).putShort((short) 0).putShort((short) 5).putShort((short) 15).putDouble(99)
                .putShort((short) 0x1034).putShort((short) 0).putShort((short) 0x0A).putShort((short) 0));
        assertEquals(7.0, sink.cells.get("0:1:0"));
        assertEquals(null, sink.cells.get("0:0:5"));
        org.junit.Assert.assertTrue(sink.layout.toString(), sink.layout.contains("merge 0:4,0-4,1"));
    }

    /** Reads the book with the 54 bytes of its first row's three NUMBER records (A1 to C1) written over by {@code bytes}. */
    private static Recorder readWithFirstRowAs(ByteArrayOutputStream out, java.util.function.Consumer<ByteBuffer> bytes) throws Exception {
        POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(out.toByteArray()));
        byte[] stream = fs.createDocumentInputStream("Workbook").readAllBytes();
        int at = 0;
        while (!Arrays.equals(stream, at, at + 8, new byte[] {3, 2, 14, 0, 0, 0, 0, 0}, 0, 8)) {
            at++;
        }
        bytes.accept(ByteBuffer.wrap(stream, at, 54).order(ByteOrder.LITTLE_ENDIAN));
        fs.createOrUpdateDocument(new ByteArrayInputStream(stream), "Workbook");
        out.reset();
        fs.writeFilesystem(out);
        Recorder sink = new Recorder();
        new XlsRecordReader(new StorageFile(new ByteArrayBuffer(out.toByteArray())), sink).read();
        return sink;
    }
}
