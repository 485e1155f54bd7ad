/*
 * Holds a value with case-sensitivity and required flags; both flags default to false, and the
 * no-argument constructor leaves the value null.
 */
package app.layout;

public final class StringFlag {
    public boolean caseSensitive = false;
    public boolean required = false;
    public Object value;

    public StringFlag(String value, boolean caseSensitive, boolean required) {
        this.caseSensitive = caseSensitive;
        this.value = value;
        this.required = required;
    }

    public StringFlag() {
    }
}
