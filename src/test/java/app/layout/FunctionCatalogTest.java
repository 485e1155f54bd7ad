package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FunctionCatalogTest {
    @Test
    public void namesFromFilesFindTheTokenIndex() {
        assertEquals(102, FunctionCatalog.lookup("vlookup").getIndex());
        // Newer functions stand in files under an "_xlfn." name.
        assertEquals(480, FunctionCatalog.lookup("_xlfn.IFERROR").getIndex());
        assertEquals("SUM", FunctionCatalog.fromId(4).name);
        assertNull(FunctionCatalog.fromId(53));
        assertNull(FunctionCatalog.lookup("NOSUCHFUNCTION"));
    }

    @Test
    public void argumentsPastTheListedOnesKeepTheirPlaceInThePair() {
        ArgumentCounts sumifs = FunctionCatalog.lookup("SUMIFS").sizes;
        // sum range, then criteria range and criteria pairs: R, R, V, R, V, R ...
        assertEquals(32, sumifs.argType(0));
        assertEquals(64, sumifs.argType(2));
        assertEquals(32, sumifs.argType(5));
        assertEquals(64, sumifs.argType(6));
        // Other functions give every later argument the last class listed.
        ArgumentCounts choose = FunctionCatalog.byIndex(100).sizes;
        assertEquals(64, choose.argType(0));
        assertEquals(32, choose.argType(7));
        assertEquals(32, choose.getTypeCode());
    }
}
