package app.layout;

/**
 * A character spec: the ordinals (code points) and sub-types it covers, with its flags; a
 * subclass gives the two bytes it maps them to and whether they are written wide.
 */
public abstract class SpecBase {
    public final int flags;
    public final int[] ordinals;
    public final int[] subTypes;

    public SpecBase(int ordinal, int subType, int flags) {
        this(flags, new int[] {ordinal}, new int[] {subType});
    }

    public SpecBase(int flags, int[] ordinals, int[] subTypes) {
        this.flags = flags;
        this.ordinals = ordinals;
        this.subTypes = subTypes;
    }

    public abstract int getLowByte();

    public abstract int getHighByte();

    public abstract boolean isWide();
}
