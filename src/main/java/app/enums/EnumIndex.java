package app.enums;

/** An enum value as the shrunk code passes it (its ordinal counted from 1) turned back into its ordinal. */
public final class EnumIndex {
    private EnumIndex() {
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
