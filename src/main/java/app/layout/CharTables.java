package app.layout;

/** The char table the style text parser touches before it folds lines; it reads nothing from it (UnitTable.symbols). */
public final class CharTables {
    private CharTables() {
    }

    public static final char[] chars = UnitTable.symbols;
}
