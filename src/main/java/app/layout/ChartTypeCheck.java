package app.layout;

/** Which chart types a series name given by a defined name is read for. */
public final class ChartTypeCheck {
    private ChartTypeCheck() {
    }

    /** Every type but those ItemList.isSimpleType leaves out (35, 36 and 44 to 49). */
    public static boolean isSupported(Chart chart, int type) {
        return ItemList.isSimpleType(type);
    }
}
