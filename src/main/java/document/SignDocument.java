package document;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.SizeF;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * The PDF being signed: a copy of the picked document, its page count and page sizes, one PageHolder per
 * page shown, and the stream SavePdfTask reads the document from.
 */
public final class SignDocument {
    public final File file;
    public final int pageCount;
    public final HashMap<Integer, PageHolder> holders = new HashMap<>();
    public InputStream inputStream;
    private final SizeF[] pageSizes;
    private PdfRenderer renderer;

    public SignDocument(Context context, Uri uri) throws IOException {
        file = new File(context.getCacheDir(), "sign_document.pdf");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        PdfReader reader = new PdfReader(file.getAbsolutePath());
        try {
            pageCount = reader.getNumberOfPages();
            pageSizes = new SizeF[pageCount];
            for (int i = 0; i < pageCount; i++) {
                Rectangle size = reader.getPageSizeWithRotation(i + 1);
                pageSizes[i] = new SizeF(size.getWidth(), size.getHeight());
            }
        } finally {
            reader.close();
        }
        inputStream = new FileInputStream(file);
    }

    /** The size of page pageNum (from 0), in points. */
    public SizeF pageSize(int pageNum) {
        return pageSizes[pageNum];
    }

    /** The renderer pages are drawn with, opened on first use. */
    synchronized PdfRenderer renderer() throws IOException {
        if (renderer == null) {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        }
        return renderer;
    }
}
