/*
 * Mutable holder for an int start and end, with no methods.
 */
package app.layout;

public final class Span3
{
    public int end;
    public int start;
}
