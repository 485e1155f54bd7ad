package app.layout;

import static org.junit.Assert.assertEquals;

import app.io.ByteArrayBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A sheet's form controls and embedded objects are saved with it to .xls (their drawing and object
 * records), and its cells read back.
 */
@RunWith(RobolectricTestRunner.class)
public class FormControlsXlsSaveTest {
    @Test
    public void aSheetWithFormControlsSavesToXlsAndReadsBack() throws Exception {
        Workbook workbook = new Workbook();
        Worksheet sheet = workbook.sheetList.getSheet(0);
        sheet.context.getOrCreateCell(0, 0, true).setValue("choice");
        sheet.context.getOrCreateCell(9, 1, true).setValue(42.0);
        DrawingList shapes = sheet.getDrawings();
        LazyStringEntry dropDown = (LazyStringEntry) shapes.createElement(20, 0);
        dropDown.strings = new String[] {"red", "green"};
        ListSelection list = (ListSelection) shapes.createElement(18, 0);
        // its items are A1:A5
        list.alternatePayload = new byte[] {0x25, 0, 0, 4, 0, 0, 0, 0, 0};
        list.selectionMode = 1;
        list.setSelectedIndex(2);
        ((BinaryDataRecord) shapes.createElement(12, 0)).changed = true;
        shapes.createElement(11, 0);
        ((EmbeddedObject) shapes.createElement(24, 0)).progId = "Package";
        for (int i = 0; i < shapes.size(); i++) {
            shapes.get(i).setPlacement(2, 0, 1 + 2 * i, 0, 20, 80);
        }

        ByteArrayBuffer file = new ByteArrayBuffer();
        new XlsWorkbookWriter(workbook, new DefaultOptions()).write(file);
        WorkbookReadersTest.Recorder sink = new WorkbookReadersTest.Recorder();
        new XlsRecordReader(new StorageFile(new ByteArrayBuffer(file.toByteArray())), sink).read();

        assertEquals("choice", sink.cells.get("0:0:0"));
        assertEquals(42.0, sink.cells.get("0:9:1"));
    }

    @Test
    public void aDropDownWithLongItemsPastTheRecordSavesToXls() throws Exception {
        Workbook workbook = new Workbook();
        Worksheet sheet = workbook.sheetList.getSheet(0);
        sheet.context.getOrCreateCell(0, 0, true).setValue("choice");
        LazyStringEntry dropDown = (LazyStringEntry) sheet.getDrawings().createElement(20, 0);
        // five items of 2,000 characters: two fill the object record, three go on in a CONTINUE record
        String[] items = new String[5];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf((char) ('a' + i)).repeat(2000);
        }
        dropDown.strings = items;
        dropDown.setPlacement(2, 0, 1, 0, 20, 80);

        ByteArrayBuffer file = new ByteArrayBuffer();
        new XlsWorkbookWriter(workbook, new DefaultOptions()).write(file);
        WorkbookReadersTest.Recorder sink = new WorkbookReadersTest.Recorder();
        new XlsRecordReader(new StorageFile(new ByteArrayBuffer(file.toByteArray())), sink).read();

        assertEquals("choice", sink.cells.get("0:0:0"));
    }
}
