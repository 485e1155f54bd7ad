package app.layout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A workbook saved as an Excel 97-2003 file (the .xls save) and read back by the program. */
public class XlsSaveTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private static Cell2 cell(Workbook book, int sheet, int row, int column) {
        return book.sheetList.getSheet(sheet).context.getOrCreateCell(row, column, false);
    }

    @Test
    public void anXlsxSavedAsXlsKeepsItsSheetsValuesAndFormulas() throws Exception {
        File source = folder.newFile("stock.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(source)) {
            Row row = book.createSheet("Stock").createRow(0);
            book.createSheet("Next week").createRow(2).createCell(1).setCellFormula("Stock!B1+1");
            row.createCell(0).setCellValue(2);
            row.createCell(1).setCellFormula("A1*3");
            row.createCell(2).setCellFormula("IF(B1>5,\"many\",\"few\")");
            row.createCell(3).setCellValue("crates");
            row.createCell(4).setCellValue(true);
            org.apache.poi.ss.usermodel.CellStyle weight = book.createCellStyle();
            weight.setDataFormat(book.createDataFormat().getFormat("0.0\" kg\""));
            row.getCell(0).setCellStyle(weight);
            book.getSheet("Stock").setDefaultRowHeightInPoints(18);
            book.getSheet("Stock").createRow(40).createCell(5).setCellFormula("SUM(A:A)");
            book.write(out);
        }
        File saved = new File(folder.getRoot(), "stock.xls");
        new Workbook(source.getPath()).save(saved.getPath());

        Workbook loaded = new Workbook(saved.getPath());
        assertEquals(5, loaded.mode);
        assertEquals("Stock", loaded.sheetList.getSheet(0).name);
        assertEquals("Next week", loaded.sheetList.getSheet(1).name);
        // the rows without a height of their own keep the sheet's default, 18 points
        assertEquals(360, loaded.sheetList.getSheet(0).sheetData.getRowHeightTwips());
        assertEquals(2.0, cell(loaded, 0, 0, 0).getValue());
        assertEquals("0.0\" kg\"", cell(loaded, 0, 0, 0).getFormat().formatCode);
        assertEquals("crates", cell(loaded, 0, 0, 3).getValue());
        assertEquals(true, cell(loaded, 0, 0, 4).getValue());
        // the formulas come back as formulas, computed again from the saved cells
        assertTrue(cell(loaded, 0, 0, 1).isFormula());
        assertEquals(6.0, cell(loaded, 0, 0, 1).getValue());
        assertEquals("many", cell(loaded, 0, 0, 2).getValue());
        assertEquals(2.0, cell(loaded, 0, 40, 5).getValue());
        assertEquals(7.0, cell(loaded, 1, 2, 1).getValue());
    }

    @Test
    public void aWorkbookWithItsStructureProtectedSavesToXlsAndReadsBack() throws Exception {
        Workbook book = new Workbook();
        book.sheetList.getSheet(0).context.getOrCreateCell(0, 0, true).setValue(2.0);
        book.sheetList.getBookViews().checked = true;
        File saved = new File(folder.getRoot(), "locked.xls");
        book.save(saved.getPath());

        Workbook loaded = new Workbook(saved.getPath());
        assertEquals(2.0, cell(loaded, 0, 0, 0).getValue());
    }

    @Test
    public void anRc4PasswordOfMoreThanFifteenCharactersKeysTheFileWithItsFirstFifteen() throws Exception {
        Workbook book = new Workbook();
        book.sheetList.getSheet(0).context.getOrCreateCell(0, 0, true).setValue(2.0);
        book.settings.sheetName = "a password of twenty-six";
        book.settings.minDigits = 1;
        File saved = new File(folder.getRoot(), "sealed.xls");
        book.save(saved.getPath());

        byte[] stream;
        try (org.apache.poi.poifs.filesystem.POIFSFileSystem fs = new org.apache.poi.poifs.filesystem.POIFSFileSystem(saved)) {
            stream = fs.getRoot().createDocumentInputStream("Workbook").readAllBytes();
        }
        int at = 0;
        while (app.bytes.LittleEndian.readUnsignedShort(at, stream) != 47) {
            at += 4 + app.bytes.LittleEndian.readUnsignedShort(at + 2, stream);
        }
        // the FILEPASS's salt, then the verifier and its MD5, encrypted with the key of block 0
        byte[] salt = java.util.Arrays.copyOfRange(stream, at + 10, at + 26);
        java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
        byte[] passwordHash = md5.digest("a password of t".getBytes("UTF-16LE"));
        for (int i = 0; i < 16; i++) {
            md5.update(passwordHash, 0, 5);
            md5.update(salt);
        }
        md5.update(md5.digest(), 0, 5);
        javax.crypto.Cipher rc4 = javax.crypto.Cipher.getInstance("RC4");
        rc4.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(md5.digest(new byte[4]), "RC4"));
        byte[] opened = rc4.update(java.util.Arrays.copyOfRange(stream, at + 26, at + 58));
        assertArrayEquals(md5.digest(java.util.Arrays.copyOf(opened, 16)), java.util.Arrays.copyOfRange(opened, 16, 32));
    }

    @Test
    public void anIfJumpsOverItsBranchesInTheFormatsTokenSizes() {
        // the engine keeps a cell's row in four bytes, the format in two: IF's jumps shrink with them
        String formula = "IF(A1>5,SUM(B1:B3),7)";
        Workbook book = new Workbook();
        byte[] tokens = XlsWorkbookWriter.biffTokens(book.sheetList, new ParseContext(book.sheetList.getSheet(0)).compile("=" + formula, false));
        org.apache.poi.ss.formula.ptg.Ptg[] expected = org.apache.poi.hssf.model.HSSFFormulaParser.parse(formula, new org.apache.poi.hssf.usermodel.HSSFWorkbook());
        byte[] expectedTokens = new byte[org.apache.poi.ss.formula.ptg.Ptg.getEncodedSize(expected)];
        org.apache.poi.ss.formula.ptg.Ptg.serializePtgs(expected, expectedTokens, 0);
        assertEquals(expectedTokens.length, tokens[0] & 0xFF);
        assertArrayEquals(expectedTokens, java.util.Arrays.copyOfRange(tokens, 2, tokens.length));
    }

    @Test
    public void aReferenceBeyondTheFormatsRowsBecomesADeletedReferenceOfItsOwnSize() throws Exception {
        // row 70000 is past the format's 65536 rows: the reference is written as a deleted one, and IF's jump
        // over it and the tokens after it stay in step
        Workbook book = new Workbook();
        byte[] tokens = XlsWorkbookWriter.biffTokens(book.sheetList, new ParseContext(book.sheetList.getSheet(0)).compile("=IF(A1>5,Sheet1!A70000,7)", false));
        org.apache.poi.ss.formula.ptg.Ptg[] read = org.apache.poi.ss.formula.ptg.Ptg.readTokens(tokens[0] & 0xFF,
                new org.apache.poi.util.LittleEndianByteArrayInputStream(tokens, 2));
        assertTrue(read[4] instanceof org.apache.poi.ss.formula.ptg.DeletedRef3DPtg);
        // the jump skips the reference and the skip token after it: 7 + 4 bytes
        assertEquals(11, ((org.apache.poi.ss.formula.ptg.AttrPtg) read[3]).getData());
        assertEquals(7, ((org.apache.poi.ss.formula.ptg.IntPtg) read[6]).getValue());
    }
}
