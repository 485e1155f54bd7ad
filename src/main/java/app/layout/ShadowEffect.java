package app.layout;

/**
 * A shape's outer shadow: how far it falls (EMU) and in which direction (60000ths of a degree), its
 * blur (EMU) and colour.
 */
public final class ShadowEffect {
    public int distance;
    public int direction;
    public int blur;
    public Color2 color = Color2.black();

    public Color2 getColor() {
        return color;
    }
}
