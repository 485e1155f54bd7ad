package app.layout;

/** The colour scheme of a workbook's theme, which its charts draw with. */
public final class ThemeColors extends ThemePalette {
    public final Workbook2 book;

    public ThemeColors(Workbook2 book) {
        this.book = book;
    }

    public Color2 getThemeColor(String name) {
        return getColor(name);
    }
}
