package app.chart3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CellAddressFormatterTest {
    @Test
    public void columnsRunPastZToTwoLettersAndReferencesParseBack() {
        assertEquals("Z1", CellAddressFormatter.formatCell(0, 25));
        assertEquals("AA10", CellAddressFormatter.formatCell(9, 26));
        assertEquals("XFD1048576", CellAddressFormatter.formatCell(1048575, 16383));
        assertEquals("$B3", CellAddressFormatter.format(2, 1, false, true));

        int[] row = {0};
        int[] column = {0};
        CellAddressFormatter.parse("$AB$12", row, column);
        assertEquals(11, row[0]);
        assertEquals(27, column[0]);

        assertArrayEquals(new int[] {-1, 2}, CellAddressFormatter.parseCellReference("C".toCharArray(), 0, 0, true));
        assertNull(CellAddressFormatter.parseCellReference("C".toCharArray(), 0, 0, false));
        assertNull(CellAddressFormatter.parseCellReference("XFE1".toCharArray(), 0, 3, false));
    }

    @Test
    public void aNameWithALetterBeyondAToZAndDigitsIsNoReference() {
        // a defined name such as "Año2020" is not column "AñO", row 2020
        assertNull(CellAddressFormatter.parseCellReference("A\u00f1o2020".toCharArray(), 0, 6, false));
        assertNull(CellAddressFormatter.parseCellReference("\u00e91".toCharArray(), 0, 1, false));
    }
}
