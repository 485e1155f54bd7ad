package app.layout;

/** A font as the document writers take it: a workbook font (BaseStyle) with its index. */
public class FontInfo extends BaseStyle {
    public FontInfo(Workbook2 owner, Object source, boolean automatic) {
        super(owner, source, automatic);
    }

    public final String name() {
        return getFontName();
    }
}
