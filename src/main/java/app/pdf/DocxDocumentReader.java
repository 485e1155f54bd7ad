package app.pdf;

import android.content.Context;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;

import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Converts .docx files to PDF: the body in order, one paragraph for each of the document's
 * paragraphs and one for each table, its rows on lines of their own and their cells' text apart by
 * tabs, as the .doc path writes a table.
 */
public final class DocxDocumentReader extends DocumentConverter {

    public DocxDocumentReader(Context context) {
        super(context);
    }

    @Override
    public final void convert(Document pdfDoc, Font font, InputStream stream) {
        try (XWPFDocument document = new XWPFDocument(stream)) {
            for (IBodyElement element : document.getBodyElements()) {
                if (element instanceof XWPFTable) {
                    pdfDoc.add(new Paragraph(((XWPFTable) element).getText(), font));
                } else if (element instanceof XWPFParagraph) {
                    String text = ((XWPFParagraph) element).getText();
                    pdfDoc.add(new Paragraph(text.isEmpty() ? " " : text, font));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
