package app.layout;

import app.pdf.render.FileFont;
import app.pdf.render.FontManager;
import app.pdf.render.StreamSource;
import java.io.File;
import java.util.ArrayList;

/**
 * Where the engine's text measuring and writing find their fonts: the process font manager, fed
 * with the fonts of the provider set for the thread, else with the device's font files.
 */
public final class FontCache {
    /** The font provider of the workbook being worked on in this thread, or null. */
    public static final ThreadLocal<FontProvider> current = new ThreadLocal<>();

    private static final String[] FONT_DIRS = {"/system/fonts", "/usr/share/fonts"};

    /** The provider fonts that init last gave the manager, guarded by the manager's lock. */
    private static StreamSource[] providerSet;

    private FontCache() {
    }

    public static FontManager getInstance() {
        return get();
    }

    public static FontManager get() {
        return FontManager.INSTANCE;
    }

    /** Points the manager at the current provider's fonts, or at the device's when there is none. */
    public static void init() {
        FontManager manager = FontManager.INSTANCE;
        FontProvider provider = current.get();
        StreamSource[] fonts = provider != null ? provider.getFonts() : null;
        synchronized (manager.lock) {
            if (fonts == null) {
                if (manager.systemFonts != null && manager.systemFonts != providerSet) {
                    return;
                }
                fonts = deviceFonts();
            } else {
                providerSet = fonts;
            }
            manager.systemFonts = fonts;
            manager.cache = null;
        }
    }

    /** The TrueType and OpenType files under the device's font directories. */
    public static StreamSource[] deviceFonts() {
        ArrayList<StreamSource> found = new ArrayList<>();
        for (String dir : FONT_DIRS) {
            collect(new File(dir), found);
        }
        return found.toArray(new StreamSource[0]);
    }

    private static void collect(File dir, ArrayList<StreamSource> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, found);
            } else if (name.endsWith(".ttf") || name.endsWith(".otf") || name.endsWith(".ttc")) {
                found.add(new FileFont(file.getPath()));
            }
        }
    }
}
