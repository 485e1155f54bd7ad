/*
 * Holds seven layout style values with defaults of size 46 and limit 100000. copyFrom and sameAs
 * cover the same seven fields, so sameAs is true right after copyFrom. Flags are kept in a single
 * byte.
 */
package app.layout;

public final class Style {
    public int size = 46;
    public int weight;
    public int limit = 100000;
    public int depth, spacing;
    public int offset;
    public byte flags;

    public final void copyFrom(Style other) {
        size = other.size;
        weight = other.weight;
        limit = other.limit;
        depth = other.depth;
        spacing = other.spacing;
        offset = other.offset;
        flags = other.flags;
    }

    public final boolean sameAs(Style other) {
        return size == other.size
                && weight == other.weight
                && limit == other.limit
                && depth == other.depth
                && spacing == other.spacing
                && offset == other.offset
                && flags == other.flags;
    }

    public final boolean hasFlag(int flag) {
        // Masks flags to an unsigned byte and tests for any shared bit. With flags 0x05,
        // hasFlag(4) is true and hasFlag(0x102) is false.
        int a = flags & 255;
        int b = flag & a;
        return b != 0;
    }

    /**
     * The cast keeps only the low eight bits, so addFlag(0x101) sets just bit 0.
     */
    public final void addFlag(int flag) {
        flags |= (byte) flag;
    }

    public final boolean matches(Style other) {
        return sameAs(other);
    }
}
