package app.layout;

/** What a sheet copy takes over (SheetCopier.options); nothing sets it yet. */
public final class PasteOptions {
}
