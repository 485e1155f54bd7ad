package app.layout;

/** The sheet window settings the WSBOOL record carries beside the sheet's options: right to left, outline symbols shown. */
public final class FlagSet3Holder {
    public final boolean rightToLeft;
    public final boolean showOutlineSymbols;

    public FlagSet3Holder(Worksheet sheet) {
        this.rightToLeft = sheet.isRightToLeft();
        this.showOutlineSymbols = sheet.showOutline();
    }
}
