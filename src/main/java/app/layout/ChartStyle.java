package app.layout;

import theme.FontSet;

/**
 * A workbook theme: its twelve scheme colours (dark 1, light 1, dark 2, light 2, accents 1 to 6,
 * hyperlink, followed hyperlink), read by index, and its major and minor fonts.
 */
public final class ChartStyle extends ThemeBuffer {
    // the default theme's scheme colours, RGB
    private static final int[] DEFAULT_COLORS = {0x000000, 0xFFFFFF, 0x1F497D, 0xEEECE1, 0x4F81BD, 0xC0504D,
        0x9BBB59, 0x8064A2, 0x4BACC6, 0xF79646, 0x0000FF, 0x800080};

    /** The theme's font collections. */
    public static final class Fonts {
        public Object majorFonts;
        public Object minorFonts;

        /**
         * The major or minor font of the script a language (Windows language id) is written in:
         * the East Asian font for Chinese, Japanese and Korean, the complex-script font for
         * right-to-left and Indic languages, else the Latin one.
         */
        public String getScriptFont(int languageId, boolean major) {
            FontSet set = (FontSet) (major ? this.majorFonts : this.minorFonts);
            if (set == null) {
                return null;
            }
            switch (languageId & 0x3FF) {
                case 0x04:
                case 0x11:
                case 0x12:
                    return (String) set.eastAsian;
                case 0x01:
                case 0x0D:
                case 0x1E:
                case 0x20:
                case 0x29:
                case 0x39:
                case 0x5A:
                case 0x65:
                    return (String) set.complexScript;
                default:
                    return (String) set.latin;
            }
        }

        /** The theme font for text in the user's language. */
        public String getLanguageFont(int languageId, boolean major) {
            return getScriptFont(languageId, major);
        }
    }

    public StyleEntry[] entries = new StyleEntry[0];
    public Fonts fonts;
    public String styleName;
    /** The theme part's text as it was loaded, written again on save; null when none was kept. */
    public String source;
    public int styleId;

    public ChartStyle() {
    }

    /** With defaults, the default theme: its colours and the Cambria and Calibri fonts. */
    public ChartStyle(boolean defaults) {
        if (defaults) {
            this.entries = new StyleEntry[DEFAULT_COLORS.length];
            for (int i = 0; i < DEFAULT_COLORS.length; i++) {
                this.entries[i] = new StyleEntry(Color2.fromInt(DEFAULT_COLORS[i] | 0xFF000000));
                this.entries[i].tagName = ThemeColor.TAG_NAMES[i];
            }
            this.fonts = new Fonts();
            this.fonts.majorFonts = new FontSet("Cambria", "", "");
            this.fonts.minorFonts = new FontSet("Calibri", "", "");
            this.styleName = "Office Theme";
        }
    }

    /** The theme is the workbook's own: a scheme colour or a font other than the default theme's. */
    @Override
    public boolean hasCustomTheme() {
        if (this.entries.length != DEFAULT_COLORS.length) {
            return true;
        }
        for (int i = 0; i < DEFAULT_COLORS.length; i++) {
            if (this.entries[i] == null || ((Color2) this.entries[i].color).toArgb() != (DEFAULT_COLORS[i] | 0xFF000000)) {
                return true;
            }
        }
        return this.fonts == null || !"Cambria".equals(latinFont(this.fonts.majorFonts)) || !"Calibri".equals(latinFont(this.fonts.minorFonts));
    }

    private static Object latinFont(Object fontSet) {
        return fontSet instanceof FontSet ? ((FontSet) fontSet).latin : null;
    }
}
