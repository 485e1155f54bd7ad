package app.layout;

import app.pdf.render.FontManager;

/** The font manager text is measured with. */
public final class Fonts {
    private Fonts() {
    }

    public static FontManager manager() {
        return FontManager.INSTANCE;
    }
}
