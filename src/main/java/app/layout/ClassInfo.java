package app.layout;

/**
 * A binary rule group record as MemberReader reads it (record 330): the record the writer writes
 * as a LabelNode (its index the last row, its ranges, flags and optional format block).
 */
public final class ClassInfo extends LabelNode {
}
