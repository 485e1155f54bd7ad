package app.layout;

/** A gradient stop: where it stands along the gradient (0 to 1), its colour, and the theme colour it was made from. */
public final class SeriesEntry implements FrameSource {
    public float offset;
    public Color2 color;
    public Colour colour;

    @Override
    public float getPlaybackRate() {
        return offset;
    }

    @Override
    public void setSink(Colour sink) {
        colour = sink;
    }

    @Override
    public Color2 getFormat() {
        return color;
    }

    @Override
    public Colour getFrameBuffer() {
        return colour;
    }
}
