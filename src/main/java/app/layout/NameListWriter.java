package app.layout;

/** Writes the name of a pivot item a reference node points to, in a formula of a pivot field (context kind 9). */
public interface NameListWriter {
    void appendName(StringBuilder output, int index);
}
