/*
 * Pairs a name with a TextStyle3 payload; both start null.
 */
package app.layout;

public final class NamedEntry2 {
    public String                   name;

    public TextStyle3               payload;

}
