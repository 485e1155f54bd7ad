package app.layout;

/** Writes the text of a pivot item reference (a token of the extended kind 29) for the pivot cache the formula belongs to (the decompiler's context of kind 8). */
public interface ReferencePrinter {
    void print(int index, StringBuilder output);
}
