package app.layout;

/**
 * The font of a chart or drawing text part (or of a cell format): a workbook font with a mode,
 * protection flags and the font family name it draws with.
 */
public class BaseStyle extends TextStyle3 {
    /** the font basis the text scales with (a chart text that scales with the chart) */
    public CellBounds connection;
    public int mode;
    public boolean locked;
    public String fontFamily = "Calibri";
    public String languageTag;
    /** the indent level of the text the style is taken for (0: none) */
    public int indent;

    public BaseStyle(Workbook2 owner, Object source, boolean automatic) {
        super(owner, source, automatic);
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Sets the font name (and with it the family drawn with); scheme as in setFontName. */
    public final void setFont(int scheme, String name, boolean keepScheme) {
        setFontName(scheme, name, keepScheme);
        this.fontFamily = name;
    }

    /** Takes over every setting of the given font. */
    public final void setFont(TextStyle3 font, SheetCopier copier) {
        copyFrom(font, copier);
    }

    @Override
    public void copyFrom(TextStyle3 source, SheetCopier copier) {
        super.copyFrom(source, copier);
        this.fontFamily = source.fontName;
        if (source instanceof BaseStyle) {
            BaseStyle style = (BaseStyle) source;
            this.mode = style.mode;
            this.locked = style.locked;
            this.fontFamily = style.fontFamily;
            this.languageTag = style.languageTag;
        }
    }
}
