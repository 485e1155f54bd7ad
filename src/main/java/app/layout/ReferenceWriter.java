package app.layout;

/** Writes the text of a pivot item reference (a token of the extended kind 29) for the pivot field the formula belongs to (the decompiler's context of kind 9). */
public interface ReferenceWriter {
    void write(StringBuilder output, int index);
}
