package app.layout;

/** What a markup node is written to: an entry (an attribute) by namespace prefix, name and value. */
public interface NodeWriter {
    void writeEntry(String namespace, String name, String value);
}
