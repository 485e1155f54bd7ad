package app.layout;

/** A shape guide: its name, its formula (an operator and its operands) and the value last worked out. */
public final class BorderEntry {
    public final String key;
    public final String formula;
    public double value;

    public BorderEntry(String key, String formula) {
        this.key = key;
        this.formula = formula;
    }
}
