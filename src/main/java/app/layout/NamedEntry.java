/*
 * Base for named entries; subclasses supply a numeric code through getCode.
 */
package app.layout;

public abstract class NamedEntry {
    public String description;
    public byte kind;
    public String name;
    public int version = 1;

    public abstract int getCode();
}
