package app.layout;

/** A colour held by a fill, a gradient stop or a pattern side: a Colour that may refer to the theme. */
public final class ByteSource2 extends Colour {
    public ByteSource2(boolean hasEffects) {
        super(hasEffects);
    }

    /** True while the colour refers to a theme colour (type 4), which a new theme colour resolves again. */
    public final boolean isValid() {
        return getType() == 4;
    }
}
