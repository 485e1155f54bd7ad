package app.layout;

/**
 * An accumulator whose function skips an empty argument given in the call itself (OperatorBase:
 * accepts and nextMatch pass such a value over instead of counting it as 0).
 */
public abstract class DerivedOperator extends OperatorBase {
    public DerivedOperator(boolean allowZero, boolean strict, boolean passThroughNull) {
        super(allowZero, strict, passThroughNull);
    }
}
