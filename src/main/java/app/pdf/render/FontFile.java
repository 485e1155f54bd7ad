package app.pdf.render;

import app.font.FontInput;

/** A font file being read: the reader over its bytes. */
public final class FontFile {
    public final FontInput input;

    public FontFile(FontInput input) {
        this.input = input;
    }
}
