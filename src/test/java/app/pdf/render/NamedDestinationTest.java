package app.pdf.render;

import static org.junit.Assert.assertEquals;

import app.graphics.Point3;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.SimpleNamedDestination;
import org.junit.Test;

/** A named destination the writer records goes into the catalog's /Dests and points at its page. */
public class NamedDestinationTest {
    @Test
    public void destinationResolvesToItsPageAndPoint() throws Exception {
        StandardSecurityHandlerTest.MemoryStream out = new StandardSecurityHandlerTest.MemoryStream();
        PdfDocument doc = new PdfDocument(out, new PdfSettings());
        PdfObject first = StandardSecurityHandlerTest.raw(doc.context, "<< /Type /Page /Parent "
                + doc.pageTree.getReference() + " /MediaBox [0 0 595 842] >>");
        PdfObject second = StandardSecurityHandlerTest.raw(doc.context, "<< /Type /Page /Parent "
                + doc.pageTree.getReference() + " /MediaBox [0 0 595 842] >>");
        doc.pageTree.pageList.add(first.getReference());
        doc.pageTree.pageList.add(second.getReference());
        doc.catalog.objects.add(first);
        doc.catalog.objects.add(second);
        doc.nameTree.destinations.put("Sheet2_B7", new DestinationObject(1, new Point3(72, 540.5f), doc.context));
        doc.info.writeTo(doc.writer);
        doc.catalog.writeTo(doc.writer);

        PdfReader reader = new PdfReader(StandardSecurityHandlerTest.finish(doc, out));
        assertEquals(2, reader.getNumberOfPages());
        assertEquals("2 XYZ 72 540.5 0", SimpleNamedDestination.getNamedDestination(reader, false).get("Sheet2_B7"));
    }
}
