/*
 * Declares one operation that computes a Flags value from an ElementNode context.
 */
package app.layout;

public interface Evaluator2 {

    public abstract Flags evaluate(ElementNode context);
}
