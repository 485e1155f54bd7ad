package app.layout;

/** A sheet tab's colour (Colour); none until set. */
public final class ColorValue extends Colour {
    public ColorValue() {
        super(false);
    }
}
