package app.layout;

/** Writes the name of a pivot item a reference node points to, in a formula of a pivot cache (context kind 8). */
public interface NameTableWriter {
    void appendName(int index, StringBuilder output);
}
