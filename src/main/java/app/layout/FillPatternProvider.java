/*
 * Supplies a fixed pattern source that is 64 by 64 at every index, has zero offset and padding, is
 * always enabled, and has a kind fixed at construction.
 */
package app.layout;

public final class FillPatternProvider
    implements SizedNode.PatternSource {

    public final byte mode;

    public FillPatternProvider(int i) {
        // Packs the kind into a byte: 32 becomes 1, 96 becomes 32, and anything else becomes 0.
        // getKind maps these back, so any other input reports 64.
        mode = (byte) (i != 32 ? i == 96 ? 32 : 0 : 1);
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final int getPadding() {
        return 0;
    }

    @Override
    public final int getWidth(int i) {
        return 64;
    }

    @Override
    public final int getHeight(int i) {
        return 64;
    }

    @Override
    public final int getKind() {
        return mode != 1 ? mode != 32 ? 64 : 96 : 32;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
