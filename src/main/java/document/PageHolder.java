package document;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.util.Log;
import android.util.SizeF;

import java.io.IOException;

/** One page of the document being signed: its size and a drawing of it into a bitmap. */
public final class PageHolder {
    public final int pageNum;
    public final SignDocument document;

    public PageHolder(int pageNum, SignDocument document) {
        this.pageNum = pageNum;
        this.document = document;
    }

    public SizeF getSize() {
        return document.pageSize(pageNum);
    }

    /** Draws the page scaled to the bitmap; with annotations, as printed. */
    public void render(Bitmap bitmap, boolean annotations) {
        try {
            PdfRenderer renderer = document.renderer();
            synchronized (renderer) {
                try (PdfRenderer.Page page = renderer.openPage(pageNum)) {
                    page.render(bitmap, null, null, annotations ? PdfRenderer.Page.RENDER_MODE_FOR_PRINT : PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e("PageHolder", "Page " + pageNum + " not drawn: " + e.getMessage());
        }
    }
}
