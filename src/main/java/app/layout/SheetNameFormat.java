package app.layout;

/** How new sheets are named: the prefix their number follows. */
public final class SheetNameFormat {
    public final String prefix;

    public SheetNameFormat(String prefix) {
        this.prefix = prefix;
    }
}
