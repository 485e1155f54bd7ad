package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ValueCodecTest {
    @Test
    public void builtInTableStylesAreNumberedByFamilyAndOtherNamesAreCustom() {
        // 30 is the number a new style collection reports as its default style.
        assertEquals("TableStyleMedium9", ValueCodec.decode(30));
        assertEquals("TableStyleLight21", ValueCodec.decode(21));
        assertEquals("TableStyleMedium1", ValueCodec.decode(22));
        assertEquals("TableStyleDark11", ValueCodec.decode(60));
        assertEquals(50, ValueCodec.encode("tablestyledark1"));
        assertEquals(0, ValueCodec.encode("TableStyleNone"));
        assertEquals(61, ValueCodec.encode("MyTableStyle"));
        assertNull(ValueCodec.decode(61));
    }
}
