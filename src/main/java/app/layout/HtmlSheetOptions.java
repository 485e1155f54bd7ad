package app.layout;

/** Which sheets an HTML export writes a tab for: with showAll, the hidden ones too. */
public final class HtmlSheetOptions {
    public boolean showAll;
}
