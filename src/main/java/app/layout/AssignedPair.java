/*
 * Mutable holder pairing a NumberScanner (right) with a DateValue (left).
 */
package app.layout;

public final class AssignedPair {
    public NumberScanner right;
    public DateValue left;
}
