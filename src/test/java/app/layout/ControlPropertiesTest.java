package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.ads.zi;
import org.junit.Test;

public class ControlPropertiesTest {
    /** A combo box's properties written by the record writer read back into the same fields. */
    @Test
    public void aControlRecordReadsBackWhatItsWriterWrote() {
        ShapeStyle combo = new ShapeStyle(null);
        combo.data = zi.Z.clone();
        ShapeRecord written = (ShapeRecord) combo.formatInfo;
        combo.options = combo.getOptionMask(14) | combo.getOptionMask(25) | combo.getOptionMask(26)
                | combo.getOptionMask(28) | combo.getOptionMask(8) | combo.getOptionMask(40)
                | combo.getOptionMask(16) | combo.getOptionMask(41);
        written.option14 = 12345;
        written.option25 = 7;
        written.option26 = (byte) 3;
        written.option28 = 0x2022;
        written.firstTimestamp = 111;
        written.secondTimestamp = 222;
        written.option40 = "Sheet1!A1:A5";
        written.option16 = "Pick one";
        written.option41 = "Ab";
        combo.getFont().setFontName("Tahoma");
        combo.getFont().setSize(10.0);

        KeyRecord raw = new KeyRecord(null);
        raw.kind = 3;
        raw.content = combo.serialize();
        ControlProperties properties = new ControlProperties(false);
        properties.part = raw;

        SheetRecord read = properties.loadPart(null, null);
        assertTrue(read instanceof ShapeStyle);
        assertEquals(combo.options, read.options);
        ShapeRecord fields = (ShapeRecord) read.formatInfo;
        assertEquals(12345, fields.option14);
        assertEquals(7, fields.option25);
        assertEquals(3, fields.option26);
        assertEquals(0x2022, fields.option28);
        assertEquals(111, fields.firstTimestamp);
        assertEquals(222, fields.secondTimestamp);
        assertEquals("Sheet1!A1:A5", fields.option40);
        assertEquals("Pick one", fields.option16);
        assertEquals("Ab", fields.option41);
        assertEquals("Tahoma", read.getFont().getFontName());
        assertEquals(10.0, read.getFont().getSize(), 0.0);
    }
}
