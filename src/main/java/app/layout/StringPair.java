/*
 * Holds a key string and a value string as public mutable fields.
 */
package app.layout;

public final class StringPair {
    public String key;
    public String value;
}
