package app.layout;

/**
 * A function of fixed argument count as a formula token names it by index: its name and the
 * number of arguments it takes (from the FunctionCatalog).
 */
public final class FunctionInfo {
    public final String name;
    public final byte argCount;

    private FunctionInfo(String name, int argCount) {
        this.name = name;
        this.argCount = (byte) argCount;
    }

    /** The function of that index, or null when the catalog holds none. */
    public static FunctionInfo lookup(int index) {
        FunctionCatalog function = FunctionCatalog.get(index);
        return function == null ? null : new FunctionInfo(function.name, function.info.minArgs);
    }
}
