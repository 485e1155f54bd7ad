package app.layout;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A workbook saved as a web page (HTML, MHTML): each sheet's cells in its page's table. */
public class HtmlSaveTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private Workbook twoSheets() throws Exception {
        File file = folder.newFile("fruit.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Row row = book.createSheet("Fruit").createRow(0);
            row.createCell(0).setCellValue("Apples");
            row.createCell(1).setCellValue(12.5);
            org.apache.poi.ss.usermodel.CellStyle day = book.createCellStyle();
            day.setDataFormat(book.createDataFormat().getFormat("yyyy-mm-dd"));
            row.createCell(2).setCellValue(java.time.LocalDate.of(2024, 3, 9));
            row.getCell(2).setCellStyle(day);
            book.createSheet("Notes").createRow(2).createCell(1).setCellValue("a<b");
            book.getSheet("Notes").addMergedRegion(org.apache.poi.ss.util.CellRangeAddress.valueOf("B3:C3"));
            book.write(out);
        }
        return new Workbook(file.getPath());
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void aWorkbookOfTwoSheetsIsAFramesetOverAPageOfEachSheetsTable() throws Exception {
        File page = new File(folder.getRoot(), "fruit.htm");
        twoSheets().saveWithOptions(page.getPath(), new DefaultStyleSettings());
        assertTrue(read(page).contains("<frame src=\"fruit_files/sheet001.htm\" name=\"frSheet\">"));
        String first = read(new File(folder.getRoot(), "fruit_files/sheet001.htm"));
        // each cell as the sheet shows it, the day in its format
        assertTrue(first, first.matches("(?s).*<tr height=\\d+>\r\n  <td class=xl\\d+>Apples</td>\r\n  <td class=xl\\d+>12.5</td>\r\n"
                + "  <td class=xl\\d+>2024-03-09</td>\r\n </tr>.*"));
        // the second sheet's cell in its third row and second column, its text escaped, spanning the range merged from it
        String second = read(new File(folder.getRoot(), "fruit_files/sheet002.htm"));
        assertTrue(second, second.matches("(?s).*(<tr height=\\d+></tr>\r\n ){2}<tr height=\\d+>\r\n  <td></td>\r\n"
                + "  <td colspan=2 rowspan=1 class=xl\\d+>a&lt;b</td>.*"));
        assertTrue(read(new File(folder.getRoot(), "fruit_files/tabstrip.htm")).contains("<a href=\"sheet002.htm\" target=\"frSheet\">"));
    }

    @Test
    public void aSingleFileWebPageHoldsEachPageAsAPartOfItsOwnLocation() throws Exception {
        File archive = new File(folder.getRoot(), "fruit.mht");
        BaseSettings settings = new BaseSettings();
        settings.scale = 17;
        twoSheets().saveWithOptions(archive.getPath(), settings);
        String text = read(archive);
        Matcher boundary = Pattern.compile("Content-Type: multipart/related; boundary=\"([^\"]+)\"").matcher(text);
        assertTrue(text, boundary.find());
        String[] parts = text.split("\r\n--" + Pattern.quote(boundary.group(1)));
        // after the archive's head: the frameset page, the two sheets' pages, the tab strip, the file list, the end
        assertTrue(parts.length == 7 && parts[6].equals("--\r\n"));
        assertTrue(parts[1].startsWith("\r\nContent-Location: file:///fruit.htm\r\n"));
        assertTrue(parts[3], parts[3].startsWith("\r\nContent-Location: file:///fruit_files/sheet002.htm\r\n")
                && parts[3].contains(">a&lt;b</td>"));
    }

    @Test
    public void aSheetSavedAsDifCountsItsColumnsAsVectorsAndItsRowsAsTuples() throws Exception {
        File file = folder.newFile("list.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            org.apache.poi.ss.usermodel.Sheet sheet = book.createSheet("List");
            Row row = sheet.createRow(0);
            row.createCell(0).setCellValue("say \"hi\"");
            row.createCell(1).setCellValue(false);
            sheet.createRow(1).createCell(0).setCellValue(2);
            sheet.createRow(2).createCell(0).setCellValue(3);
            book.write(out);
        }
        File dif = new File(folder.getRoot(), "list.dif");
        BaseSettings settings = new BaseSettings();
        settings.scale = 30;
        new Workbook(file.getPath()).saveWithOptions(dif.getPath(), settings);
        String text = read(dif).replace("\r\n", "\n");
        // two columns of three rows; the first row's text with its quotes doubled, then FALSE with the value 0
        assertTrue(text, text.startsWith("TABLE\n0,1\n\"EXCEL\"\nVECTORS\n0,2\n\"\"\nTUPLES\n0,3\n"));
        assertTrue(text, text.contains("BOT\n1,0\n\"say \"\"hi\"\"\"\n0,0\nFALSE\n"));
    }
}
