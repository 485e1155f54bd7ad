package app.pdf;

import android.content.Context;

import com.lowagie.text.Document;
import com.lowagie.text.Font;

import java.io.InputStream;

/** Writes the text of one kind of file (.txt, .docx, .doc) into an open PDF document. */
public abstract class DocumentConverter {
    public final Context context;

    public DocumentConverter(Context context) {
        this.context = context;
    }

    public abstract void convert(Document pdfDoc, Font font, InputStream stream);

    /** The converter for a file extension as the text screen names it: .txt, .docx or .doc. */
    public static DocumentConverter forExtension(Context context, String extension) {
        switch (extension) {
            case ".txt":
                return new TextDocumentReader(context);
            case ".docx":
                return new DocxDocumentReader(context);
            case ".doc":
                return new WordDocumentReader(context);
            default:
                throw new IllegalArgumentException("No converter for " + extension);
        }
    }
}
