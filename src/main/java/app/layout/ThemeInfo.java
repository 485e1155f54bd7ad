package app.layout;

/** The workbook's theme settings a binary workbook's properties give: the default theme version. */
public final class ThemeInfo {
    public boolean enabled;
    public String version;
}
