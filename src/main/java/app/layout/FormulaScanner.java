package app.layout;

/**
 * The digit-placeholder section compiler under the names a fraction's denominator calls it by:
 * preprocess, scanToken and the scan state's position; its subclasses give the separator and the
 * value through mapCharacters and convertNumber.
 */
public abstract class FormulaScanner extends TranslatorBase {
    public char listSeparator = ',';
    public final ScanState scanState = new ScanState();

    /** The index of the decimal point in the compiled text, -1 while none was read. */
    public static final class ScanState {
        public short position = -1;
    }

    public FormulaScanner(MarkupParser2 parser) {
        super(parser);
    }

    public abstract char[] mapCharacters(char[] chars, int[] positions, int[] counts);

    public abstract double convertNumber(double value);

    @Override
    public final char[] markSeparator(char[] chars, int[] positions, int[] counts) {
        return mapCharacters(chars, positions, counts);
    }

    @Override
    public final double adjustValue(double value) {
        return convertNumber(value);
    }

    public final void preprocess(int length, StringBuilder out, char[] chars) {
        prepare(length, out, chars);
    }

    public final int scanToken(char[] chars, int pos, int length, TranslationState state) {
        int next = step(chars, pos, length, state);
        scanState.position = (short) format.separatorIndex;
        return next;
    }
}
