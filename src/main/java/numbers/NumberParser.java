package numbers;

/** Reads the operand of a number format's condition ("[>=100]"), written with a '.' decimal point. */
public final class NumberParser {
    private NumberParser() {
    }

    public static double parse(String text) {
        return Double.parseDouble(text);
    }
}
