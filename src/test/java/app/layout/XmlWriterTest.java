package app.layout;

import static org.junit.Assert.assertEquals;

import app.io.ByteArrayBuffer;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class XmlWriterTest {
    @Test
    public void emptyElementsCloseShortAndValuesAreEscaped() {
        ByteArrayBuffer part = new ByteArrayBuffer();
        XmlWriter xml = new XmlWriter(part, false);
        xml.startDocument(true);
        xml.startElement(null, "sst");
        xml.namespace("xmlns", "r", "urn:r");
        xml.startElement(null, "si");
        xml.attribute("t", "a<b & \"c\"");
        xml.endElement();
        xml.textElement("t", "x<y");
        xml.finish();

        assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>"
                + "<sst xmlns:r=\"urn:r\"><si t=\"a&lt;b &amp; &quot;c&quot;\"/><t>x&lt;y</t></sst>",
                new String(part.toByteArray(), StandardCharsets.UTF_8));
    }
}
