/*
 * Pairs a name and a value, both fixed at construction, with an optional mutable note.
 */
package app.layout;

public final class LabelPair {
    public final String value;
    public final String name;
    public String note;

    public LabelPair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
