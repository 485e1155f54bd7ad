package app.layout;

import app.pdf.render.FontManager;
import app.pdf.render.StreamSource;

/** Supplies the font files a workbook's text is measured and written with. */
public interface FontProvider {
    /** The font files, or null to use the device's. */
    StreamSource[] getFonts();

    /** The faces of the fonts in use. */
    static app.pdf.render.FontCache cache() {
        return FontManager.INSTANCE.getCache();
    }
}
