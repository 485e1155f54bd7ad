package app.layout;

/** The boolean cell values (UnitTable's) under the name the packed cell store reads them by. */
public final class BoolConstants {
    public static final Boolean TRUE = UnitTable.trueValue;
    public static final Boolean FALSE = UnitTable.falseValue;

    private BoolConstants() {
    }
}
