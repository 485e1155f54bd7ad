package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.datastore.preferences.protobuf.f_2;
import app.pdf.render.ElementVisitor;
import app.pdf.render.PathOperation;
import app.pdf.render.TextLabel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A sheet's page header and footer laid out from their codes, as a printed page draws them. */
@RunWith(RobolectricTestRunner.class)
public class HeaderFooterLayoutTest {
    private static List<TextLabel> footer(String centre, int page, int pages) {
        Workbook workbook = new Workbook();
        TextFormat setup = workbook.sheetList.getSheet(0).getDefaultCellStyle();
        setup.setTitleAt(centre, 1);
        ChartSource pageContent = new ChartSource();
        pageContent.theme = new PathOperation();
        HeaderFooterBuilder builder = new HeaderFooterBuilder(workbook, pageContent, 8.5, 11,
                new ElementVisitor(new f_2(0) {
                }), new PercentData());
        builder.sectionProps = setup;
        builder.buildHeaderFooter(page, pages, new Section(0));
        List<TextLabel> labels = new ArrayList<>();
        for (Object child : pageContent.theme.children) {
            labels.add((TextLabel) child);
        }
        return labels;
    }

    @Test
    public void theFooterPutsThePageNumberAndCountInItsText() {
        List<TextLabel> labels = footer("Page &P of &N", 2, 5);

        assertEquals(1, labels.size());
        assertEquals("Page 2 of 5", labels.get(0).text);
        // centred on the 8.5 inch page, in the bottom margin
        TextLabel label = labels.get(0);
        assertTrue(label.position.x > 200 && label.position.x < 306);
        assertTrue(label.position.y > 700);
    }

    @Test
    public void aFontCodeStartsANewRunInItsStyle() {
        List<TextLabel> labels = footer("&BTotal&B &&P", 1, 1);

        assertEquals(2, labels.size());
        assertEquals("Total", labels.get(0).text);
        assertTrue(labels.get(0).bold);
        // "&&" is an ampersand, so the P after it is text
        assertEquals(" &P", labels.get(1).text);
        assertFalse(labels.get(1).bold);
        assertTrue(labels.get(1).position.x > labels.get(0).position.x);
    }
}
