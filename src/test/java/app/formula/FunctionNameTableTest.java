package app.formula;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FunctionNameTableTest {
    @Test
    public void numbersKeepTheirShortestDigitsAndTakeAnExponentOnlyWhenFarFromOne() {
        assertEquals("0.1", FunctionNameTable.formatNumber(0.1));
        assertEquals("10000000000", FunctionNameTable.formatNumber(1e10));
        assertEquals("-2.5", FunctionNameTable.formatNumber(-2.5));
        assertEquals("1E+21", FunctionNameTable.formatNumber(1e21));
        assertEquals("1.5E-07", FunctionNameTable.formatNumber(1.5e-7));
        assertEquals("0.00001", FunctionNameTable.formatNumber(1e-5));
        assertEquals("0.3", FunctionNameTable.toShortString(0.1 + 0.2));
    }
}
