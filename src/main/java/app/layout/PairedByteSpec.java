/*
 * A SpecBase that also carries two bytes, built from one ordinal and subtype or from arrays of
 * them.
 */
package app.layout;

public final class PairedByteSpec extends SpecBase {

    public final byte lowByte;
    public final byte highByte;

    public PairedByteSpec(int ordinal, int subType, int flags, byte lowByte, byte highByte) {
        super(ordinal, subType, flags);
        this.lowByte = lowByte;
        this.highByte = highByte;
    }

    public PairedByteSpec(int flags, int[] ordinals, int[] subTypes, byte lowByte, byte highByte) {
        super(flags, ordinals, subTypes);
        this.lowByte = lowByte;
        this.highByte = highByte;
    }

    @Override
    public final int getLowByte() {
        // Returns the byte unsigned, from 0 to 255: a stored -106 comes back as 150.
        return lowByte & 255 & 0xFF;
    }

    @Override
    public final int getHighByte() {
        return highByte & 255 & 0xFF;
    }

    @Override
    public final boolean isWide() {
        // Reports false for every instance of this class.
        return false;
    }

}
