package app.layout;

/** A transform of a theme colour (lumMod, tint, ...), written as name and value. */
public final class ColorTransform {
    public String name;
    public String value;
}
