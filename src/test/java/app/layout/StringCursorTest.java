package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.io.ByteArrayBuffer;
import app.text.ViewFinder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The part readers walk relationships, content types and manifests with these steps. */
@RunWith(RobolectricTestRunner.class)
public class StringCursorTest {
    private static final String RELS = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
            + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">\n"
            + "  <Relationship Id=\"rId1\" Target=\"xl/workbook.xml\"/>\n"
            + "  <Other><Relationship Id=\"nested\"/></Other>\n"
            + "  <Relationship Id=\"rId2\" Target=\"docProps/core.xml\"></Relationship>\n"
            + "</Relationships>";

    @Test
    public void walksTheRootsChildrenSkippingWhatAChildHoldsAndReadsTheirAttributesByLocalName() {
        StringCursor cur = new StringCursor(new ByteArrayBuffer(RELS.getBytes(StandardCharsets.UTF_8)));
        assertFalse(cur.isAtEnd());
        cur.skipHeader();
        cur.enterRoot();
        ArrayList<String> seen = new ArrayList<>();
        while (ViewFinder.hasNextEntry(cur)) {
            seen.add(cur.cursor.name + ":" + cur.attribute("Id"));
            cur.nextElement();
        }
        assertEquals("[Relationship:rId1, Other:null, Relationship:rId2]", seen.toString());
    }

    @Test
    public void walksAnElementsAttributesThenComesBackToTheElement() {
        StringCursor reader = new StringCursor("<manifest version=\"1.2\"><file-entry full-path=\"/\" media-type=\"a/b\"/></manifest>");
        reader.readRoot();
        assertEquals("1.2", reader.getAttribute("version"));
        assertFalse(reader.isEmpty());
        reader.enterChildren();
        assertTrue(ViewFinder.nextChild(reader));
        assertTrue(reader.hasAttributes());
        StringBuilder pairs = new StringBuilder();
        while (reader.nextAttribute()) {
            pairs.append(reader.current.name).append('=').append(reader.current.value).append(';');
        }
        reader.endAttributes();
        assertEquals("full-path=/;media-type=a/b;", pairs.toString());
        assertEquals("file-entry", reader.current.name);
        assertTrue(reader.isEmpty());
        reader.skip();
        assertFalse(ViewFinder.nextChild(reader));
    }
}
