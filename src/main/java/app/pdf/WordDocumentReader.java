/*
 * Reads a Word binary document from a stream and adds all of its text, headers and footers
 * included, to the given PDF document as one paragraph in the given font. convert sniffs the first
 * bytes for an RTF header and rejects such input. It pushes the sniffed bytes back, parses the
 * OLE2 container and HWPF document, then collects the text through a WordToTextConverter in a
 * fixed order.
 */
package app.pdf;

import android.content.Context;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.converter.WordToTextConverter;
import org.apache.poi.hwpf.usermodel.HeaderStories;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Converts DOC files to PDF.
 */
public final class WordDocumentReader extends DocumentConverter {


    public WordDocumentReader(Context context) {
        super(context);
    }

    @Override
    public final void convert(Document pdfDoc, Font font, InputStream docStream) {
        try {
            PushbackInputStream is = new PushbackInputStream(docStream, 6);

            // Reject files that start with an RTF header
            byte[] header = new byte[6];
            // read may return fewer than six bytes, or -1 at end of stream; the header array
            // starts zero-filled, so a short file cannot match the RTF test.
            int n = is.read(header);
            if (header[0] == '{' && header[1] == '\\' && header[2] == 'r' && header[3] == 't' && header[4] == 'f')
                throw new IllegalArgumentException("The document is really a RTF file");

            // Restores the stream so POIFSFileSystem reads the file from its first byte.
            if (n > 0)
                is.unread(header, 0, n);

            POIFSFileSystem poiFileSystem = new POIFSFileSystem(is);
            DirectoryNode hwpfDocument = poiFileSystem
                    .getRoot();

            HWPFDocument wordDocument = new HWPFDocument(hwpfDocument);

            try {
                WordToTextConverter generalConverter = new WordToTextConverter();

                // Text is gathered in this order: first, even and odd headers, then the body, then
                // text boxes, then first, even and odd footers, with each header and footer part
                // added only when present.
                HeaderStories headerStore = new HeaderStories(wordDocument);
                if (headerStore.getFirstHeaderSubrange() != null)
                    generalConverter.processDocumentPart(wordDocument,
                            headerStore.getFirstHeaderSubrange());
                if (headerStore.getEvenHeaderSubrange() != null)
                    generalConverter.processDocumentPart(wordDocument,
                            headerStore.getEvenHeaderSubrange());
                if (headerStore.getOddHeaderSubrange() != null)
                    generalConverter.processDocumentPart(wordDocument,
                            headerStore.getOddHeaderSubrange());

                // The summary information (logged and skipped when it can't be read), then the
                // main text as one section or as several.
                generalConverter.processDocument(wordDocument);

                generalConverter.processDocumentPart(wordDocument,
                        wordDocument.getMainTextboxRange());

                if (headerStore.getFirstFooterSubrange() != null)
                    generalConverter.processDocumentPart(wordDocument,
                            headerStore.getFirstFooterSubrange());
                if (headerStore.getEvenFooterSubrange() != null)
                    generalConverter.processDocumentPart(
                            wordDocument,
                            headerStore.getEvenFooterSubrange());
                if (headerStore.getOddFooterSubrange() != null)
                    generalConverter.processDocumentPart(
                            wordDocument,
                            headerStore.getOddFooterSubrange());

                pdfDoc.add(new Paragraph(generalConverter.getText(), font));
            } catch (Exception exc) {
                // Because of this wrapping, an IllegalArgumentException from the conversion
                // reaches the outer handler as a RuntimeException, and only one raised before this
                // try is rethrown unchanged.
                throw new RuntimeException(exc);
            }

        } catch (IllegalArgumentException iae) {
            throw iae;
        } catch (Throwable exc) {
            throw sneakyThrow(exc);
        }
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable, checked or not, is thrown
        // as it is; the RuntimeException return type only lets callers write throw in front of the
        // call.
        throw (T) thrown;
    }
}
