package pdfcreator;

import android.app.Activity;
import android.net.Uri;

/** What the text-to-PDF job writes: the source file, the output name, the page and the font. */
public final class PdfCreator {
    public final String fileName;
    public final String pageSize;
    public final boolean passwordProtected;
    public final Uri uri;
    public final int fontSize;
    /** A com.lowagie.text.Font family: COURIER, HELVETICA, TIMES_ROMAN, SYMBOL or ZAPFDINGBATS. */
    public final int fontFamily;
    public final int fontColor;
    public final int pageColor;

    public PdfCreator(String fileName, String pageSize, boolean passwordProtected, Uri uri, int fontSize, int fontFamily, int fontColor, int pageColor) {
        this.fileName = fileName;
        this.pageSize = pageSize;
        this.passwordProtected = passwordProtected;
        this.uri = uri;
        this.fontSize = fontSize;
        this.fontFamily = fontFamily;
        this.fontColor = fontColor;
        this.pageColor = pageColor;
    }

    /** Collects the values on the text screen before a PdfCreator is made from them. */
    public static final class PdfCreatorBuilder {
        public final Activity activity;
        public String fileName;
        public String pageSize;
        public Uri uri;
        public int fontSize;
        public int fontFamily;
        public int fontColor;
        public int pageColor;

        public PdfCreatorBuilder(Activity activity) {
            this.activity = activity;
        }
    }
}
