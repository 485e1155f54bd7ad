/*
 * Plain mutable holder pairing a long timestamp with an int count.
 */
package app.layout;

public final class Marker4
{
    public long timestamp;
    public int count;
}
