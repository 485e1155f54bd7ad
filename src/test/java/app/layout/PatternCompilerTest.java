package app.layout;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PatternCompilerTest {
    private Locale saved;

    @Before
    public void useUsLocale() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    private static String show(FormatNode node, double value) {
        return node.evaluateConstant(new Pair2(), 14, value).toText();
    }

    @Test
    public void oneCompilerCompilesEachPatternFromTheFirstSegmentsState() {
        PatternCompiler compiler = new PatternCompiler(new DateValue());
        // The scientific pattern leaves the compiler in its scientific state; the next patterns
        // must not inherit it.
        assertEquals("123.5E+3", show(compiler.compile("##0.0E+0", false), 123456));
        assertEquals("2  5/16", show(compiler.compile("# ??/16", false), 2.3));
        assertEquals("2024-01-01", show(compiler.compile("yyyy-mm-dd", false), 45292.5));
        assertEquals("6:00 PM", show(compiler.compile("h:mm AM/PM", false), 45292.75));
        assertEquals("36:00:00", show(compiler.compile("[h]:mm:ss", false), 1.5));
        assertEquals("(1,234)", show(compiler.compile("#,##0;(#,##0);\"zero\"", false), -1234));
        assertEquals("12,345.7 kg", show(compiler.compile("#,##0.0,\" kg\"", false), 12345678));
    }

    @Test
    public void aMantissaWithoutIntegerPlacesThatRoundsUpToOneTakesTheNextPower() {
        // 0.9999 as ".00E+00": the mantissa .9999 rounds to 1.00, so it is written as .10 of the next power
        assertEquals(".10E+01", show(new PatternCompiler(new DateValue()).compile(".00E+00", false), 0.9999));
    }
}
