package numbers;

/** The decimal digits as strings, indexed by their value. */
public final class DigitTable {
    public static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
}
