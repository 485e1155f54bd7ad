/*
 * Mutable holder for three public int values, with no behavior of its own.
 */
package app.layout;

public final class IntTriple {
    public int first;
    public int second;
    public int third;
}
