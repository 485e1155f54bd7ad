package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A format block the record writer writes reads back the same through the workbook reader. */
public class FormatBlockRoundTripTest {

    @Test
    public void writtenFormatBlockReadsBack() {
        CellFormat2 format = new CellFormat2();
        format.numberFormat = "0.00%";
        format.horizontalAlignment = 3;
        format.wrapText = true;
        format.indent = 2;
        format.setFormatType(31);
        format.setFillPattern(1);
        format.setColor(1, 3, 10, 0.0d);
        format.setBorder(3, "thin", 3, 12, 0.0d);
        format.setBorder(5, "double", 3, 8, 0.0d);
        format.setLocked(false);
        format.hidden = true;
        format.setFormatType(36);
        ErrorReporter block = new ErrorReporter();
        block.listener = format;
        block.done = true;

        PayloadEncoder encoded = new PayloadEncoder(block);
        CellFormat2 read = new CellFormat2();
        assertEquals(encoded.length, WorkbookContext.parseBlock(0, read, encoded.data));

        assertTrue((encoded.data[4] & 4) != 0);
        assertEquals("0.00%", read.numberFormat);
        assertEquals(3, read.horizontalAlignment);
        assertTrue(read.wrapText);
        assertEquals(2, read.indent);
        assertEquals(1, read.fillPattern);
        assertEquals(10, read.foreground.getValue());
        assertEquals(1, read.borders.sideAt(1).level);
        assertEquals(12, read.borders.sideAt(1).sink.getValue());
        assertEquals(6, read.borders.sideAt(4).level);
        assertFalse(read.hasSide(0));
        assertFalse(read.locked);
        assertTrue(read.hidden);
    }
}
