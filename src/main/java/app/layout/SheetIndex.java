package app.layout;

/** The number of a sheet in the file names of an HTML export: three digits at least (1 gives "001"). */
public final class SheetIndex {
    private SheetIndex() {
    }

    public static String format(int number) {
        return String.format(java.util.Locale.ROOT, "%03d", number);
    }
}
