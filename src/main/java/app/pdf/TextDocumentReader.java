package app.pdf;

import android.content.Context;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/** Converts plain text files to PDF, one paragraph a line. */
public final class TextDocumentReader extends DocumentConverter {

    public TextDocumentReader(Context context) {
        super(context);
    }

    @Override
    public final void convert(Document pdfDoc, Font font, InputStream stream) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // An empty paragraph takes no height, so a blank line keeps one space.
                pdfDoc.add(new Paragraph(line.isEmpty() ? " " : line, font));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
