package app.pdf;

import android.content.Context;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/** Converts .docx files to PDF, one paragraph for each of the document's paragraphs. */
public final class DocxDocumentReader extends DocumentConverter {

    public DocxDocumentReader(Context context) {
        super(context);
    }

    @Override
    public final void convert(Document pdfDoc, Font font, InputStream stream) {
        try (XWPFDocument document = new XWPFDocument(stream)) {
            for (XWPFParagraph paragraph : document.getParagraphs()) {
                String text = paragraph.getText();
                pdfDoc.add(new Paragraph(text.isEmpty() ? " " : text, font));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
