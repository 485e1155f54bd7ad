package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A cell's wrapped text broken into lines and placed in the cell's box by its alignment. */
@RunWith(RobolectricTestRunner.class)
public class LabelLineLayoutTest {
    @Test
    public void wrappedTextBreaksAtSpacesAndRightAlignedLinesEndAtTheRightEdge() {
        Workbook workbook = new Workbook();
        CellFormat2 format = new CellFormat2(workbook.sheetList);
        format.wrapText = true;
        format.horizontalAlignment = 3; // right
        LineState state = new LineState(format);
        StyledText run = new StyledText();
        run.text = "alpha beta gamma delta";
        run.style = format.getFont();
        state.segments.add(run);

        CalibriLightLine layout = new CalibriLightLine(state, 96, 400);
        layout.layoutRows(new double[] {1, 1});
        layout.measure();
        layout.applyLayout(state);

        assertTrue(layout.lines.size() > 1);
        assertEquals(0, state.segments.size());
        StringBuilder joined = new StringBuilder();
        for (Object o : layout.lines) {
            TextWidthCalculator line = (TextWidthCalculator) o;
            for (Object item : line.items) {
                joined.append(((SegmentEntry) item).segment.text).append('|');
            }
            // no line is wider than the box, and each ends 1 point before its right edge
            assertTrue(line.height <= 96);
            assertEquals(layout.textWidth - line.height - 1.0F, line.offsetY, 0.001F);
        }
        // lines break after a space, which is dropped
        assertTrue(joined.toString(), joined.toString().startsWith("alpha|") || joined.toString().startsWith("alpha beta|"));
        assertTrue(joined.toString().endsWith("delta|"));
    }

    @Test
    public void aWiderBoxNeverTakesTextOffTheFirstLineBeforeAnItalicRun() {
        Workbook workbook = new Workbook();
        CellFormat2 format = new CellFormat2(workbook.sheetList);
        format.wrapText = true;
        CellFormat2 slanted = new CellFormat2(workbook.sheetList);
        slanted.getFont().setItalic(true);
        int before = 0;
        for (float width = 20; width < 200; width += 0.25F) {
            LineState state = new LineState(format);
            StyledText plain = new StyledText();
            plain.text = "alpha";
            plain.style = format.getFont();
            state.segments.add(plain);
            StyledText italic = new StyledText();
            italic.text = " beta";
            italic.style = slanted.getFont();
            state.segments.add(italic);

            LabelRenderer layout = new LabelRenderer(state, width, 400, LayoutUtil2.defaultScale, new double[] {1, 1});
            layout.layoutRows(new double[] {1, 1});

            StringBuilder first = new StringBuilder();
            for (Object item : ((TextWidthCalculator) layout.lines.get(0)).items) {
                first.append(((SegmentEntry) item).segment.text);
            }
            // where the italic run no longer fits, the whole plain run stays on the first line
            assertTrue(width + ": " + first, first.length() >= before);
            before = first.length();
        }
    }
}
