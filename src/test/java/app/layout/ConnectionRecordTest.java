package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.io.ByteArrayBuffer;
import org.junit.Test;
import records.RecordStream;

public class ConnectionRecordTest {
    /** A workbook connection as the connections part writes it reads back with the same settings. */
    @Test
    public void aConnectionRecordReadsBackWhatItsWriterWrote() {
        Workbook written = new Workbook();
        ShapeNode2 connection = ConnectionList.createConnection(1, written);
        connection.title = "Sales";
        connection.tag = "The sales database";
        connection.text = "C:\\data\\sales.odc";
        connection.scale = 3;
        connection.selected = true;
        connection.mode = 15;
        connection.count = 2;
        connection.depth = 7;
        connection.order = 3;
        ByteArrayBuffer out = new ByteArrayBuffer();
        new IdentifierBlock(connection).writeTo(out);

        Workbook read = new Workbook();
        RecordHandler handler = new RecordHandler(new WorkbookReader(new WorkbookReader2(read, null)), 0);
        handler.stream = new RecordStream(out.getBytes());
        assertEquals(201, handler.stream.readRecordType());
        handler.readConnectionOrWorkbookProperties();

        ShapeNode2 back = (ShapeNode2) handler.target;
        assertTrue(back instanceof PageSetup);
        assertEquals(1, back.getOrientation());
        assertEquals("Sales", back.title);
        assertEquals("The sales database", back.tag);
        assertEquals("C:\\data\\sales.odc", back.text);
        assertEquals(3, back.scale);
        assertTrue(back.selected);
        assertEquals(15, back.mode);
        assertEquals(2, back.count);
        assertEquals(7, back.depth);
        assertEquals(3, back.order);
        assertEquals(1, read.getHelper().size());
    }
}
