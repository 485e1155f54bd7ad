/*
 * Pairs a name with an int index in public mutable fields.
 */
package app.layout;

public final class ScriptEntry {
    public String name;
    public int index;
}
