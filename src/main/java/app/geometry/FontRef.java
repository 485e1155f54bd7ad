package app.geometry;

import app.graphics.FontFamily;

/** A font family named by a word-art text. */
public final class FontRef {
    public final FontFamily family;

    public FontRef(String name) {
        this.family = FontFamily.of(name);
    }
}
