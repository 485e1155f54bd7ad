/*
 * Holds one int position for Seekable callers. reserve stores a non-negative position and returns
 * true; a negative one resets the position to 0 and returns false. getGap reports the stored
 * position.
 */
package app.layout;

public final class IntCursor implements Seekable {
    public int position;

    public IntCursor() {
        byte[] buffer = new byte[PackedNode.byteCountFor(268435455) + 10];
    }

    @Override
    public final boolean reserve(int position) {
        if (position >= 0) {
            this.position = position;
            return true;
        }
        if (position >= 0) {
            this.position = position;
            return true;
        }
        this.position = 0;
        return false;
    }

    @Override
    public final int getGap() {
        return this.position;
    }
}
