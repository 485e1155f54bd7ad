/*
 * Plain data holder grouping a NameEntry body with a numeric code and a label.
 */
package app.layout;

public final class Definition {
    public NameEntry body;
    public int code;
    public String label;
}
