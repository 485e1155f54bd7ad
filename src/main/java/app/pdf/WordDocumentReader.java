package app.pdf;

import android.content.Context;

import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.StringWriter;

/**
 * Converts DOC files to PDF.
 */
public final class WordDocumentReader extends DocumentConverter {


    public WordDocumentReader(Context context) {
        super(context);
    }

    @Override
    public final void convert(qd.j_2 pdfDoc, qd.n_2 xwpfDoc, InputStream docStream) {
        try {
            // The pushback buffer is 6 bytes, the same as header, so unread can push the whole
            // header back. A smaller buffer would make unread throw.
            PushbackInputStream is = new PushbackInputStream(docStream, 6);

            // Reject files that start with an RTF header
            byte[] header = new byte[6];
            is.read(header);
            // Only the first five bytes are compared. A short read leaves zeros in the array, so
            // the check does not match.
            if (header[0] == '{' && header[1] == '\\' && header[2] == 'r' && header[3] == 't' && header[4] == 'f')
                throw new IllegalArgumentException("The document is really a RTF file");

            // Restores the stream so lh.p_2 reads the file from its first byte.
            is.unread(header);

            lh.p_2 poiFileSystem = new lh.p_2(is);
            lh.c_2 hwpfDocument = poiFileSystem
                    .b();

            yg.a_2 wordDocument = new yg.a_2(hwpfDocument);

            // Any Exception from here on is wrapped in RuntimeException, so an
            // IllegalArgumentException raised inside reaches the caller wrapped. Only the RTF
            // check and the steps before this point throw it bare.
            try {
                zg.b_2 generalConverter = new zg.b_2();

                dh.h_2 headerStore = new dh.h_2(wordDocument);
                if (headerStore.a(10) != null)
                    generalConverter.a(wordDocument,
                            headerStore.a(10));
                if (headerStore.a(6) != null)
                    generalConverter.a(wordDocument,
                            headerStore.a(6));
                if (headerStore.a(7) != null)
                    generalConverter.a(wordDocument,
                            headerStore.a(7));

                try {
                    wordDocument.b();

                } catch (Exception exc) {
                    // Log and continue when the summary information can't be read
                    zg.a_2.a
                            .d(
                                    5,
                                    "Unable to process document summary information: ",
                                    exc, exc);
                }

                dh.k_2 range = wordDocument.d();
                range.a();
                // A range with exactly one entry takes the first branch.
                if (range.g - range.f == 1) {
                    range.a();
                    ah.q0_2 cr = range.e.get(
                            0 + range.f);

                    dh.l_2 pr = new dh.l_2(cr, range);

                    // always fails at this point
                    throw null;

                } else {
                    generalConverter.a(wordDocument, range);

                    generalConverter.a(wordDocument,
                            wordDocument.e(ah.b1_2.TEXTBOX));

                    if (headerStore.a(11) != null)
                        generalConverter.a(wordDocument,
                                headerStore.a(11));
                    if (headerStore.a(8) != null)
                        generalConverter.a(
                                wordDocument,
                                headerStore.a(8));
                    if (headerStore.a(9) != null)
                        generalConverter.a(
                                wordDocument,
                                headerStore.a(9));

                    StringWriter stringWriter = new StringWriter();
                    // always fails at this point
                    throw null;
                }
            } catch (Exception exc) {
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
        throw (T) thrown;
    }
}
