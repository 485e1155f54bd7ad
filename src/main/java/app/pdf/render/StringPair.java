/*
 * Mutable pair of strings, and ResourceRegistry uses key as a resource category name.
 */
package app.pdf.render;

public final class StringPair {
    public String key;
    public String value;

    public StringPair() {
    }

    public StringPair(String k, String v) {
        this.key = k;
        this.value = v;
    }
}
