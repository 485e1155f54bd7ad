package app.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {
    @Test
    public void sheetReferencesSplitKeepingEmptyPiecesAndQuoteOnlyWhenNeeded() {
        assertArrayEquals(new String[] {"Sheet1", "A1"}, StringUtil.split('!', "Sheet1!A1"));
        assertArrayEquals(new String[] {"a", "", "b", ""}, StringUtil.split("a,;b;", new char[] {',', ';'}));
        assertFalse(StringUtil.needsQuoting("Sheet_1"));
        assertTrue(StringUtil.needsQuoting("My Sheet"));
        assertTrue(StringUtil.needsQuoting("2024"));
        assertTrue(StringUtil.isValidReference("$A$1:B20"));
        assertFalse(StringUtil.isValidReference("A"));
    }
}
