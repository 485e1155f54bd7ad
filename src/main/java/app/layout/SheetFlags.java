package app.layout;

/** A sheet's visibility as the binary sheet writer writes it (Worksheet.visibility: 1 hidden, 2 very hidden). */
public final class SheetFlags {
    public final boolean hidden;
    public final boolean veryHidden;

    public SheetFlags(Worksheet sheet) {
        this.hidden = sheet.visibility == 1;
        this.veryHidden = sheet.visibility == 2;
    }
}
