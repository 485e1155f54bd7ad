/*
 * Name and value pair that also carries a StreamSource parent and a resolved flag, both unset at
 * construction.
 */
package app.pdf.render;


public final class ResourceEntry {
    public final String name;
    public final String value;
    public StreamSource parent;
    public boolean resolved;

    public ResourceEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
