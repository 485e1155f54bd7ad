package app.layout;

/**
 * What an aggregate step gives for a value it skips, as the text join names it: the false value
 * the other aggregates give (the walk goes on).
 */
final class BlankValue {
    static final BooleanLiteral INSTANCE = BooleanLiteral.falseValue;

    private BlankValue() {
    }
}
