package app.layout;

/** The sheet naming a new book uses. */
public final class SheetNameFormats {
    public static final SheetNameFormat current = new SheetNameFormat("Sheet");

    private SheetNameFormats() {
    }
}
