package app.layout;

/**
 * The theme state the .xls workbook writer reads (Workbook.buffer): the version number the THEME record names
 * (124226, the built-in default theme, unless a reader sets another; -1 writes no record), and whether the
 * workbook's theme is its own, which is then written whole.
 */
public abstract class ThemeBuffer {
    public int themeIndex = 124226;

    public abstract boolean hasCustomTheme();
}
