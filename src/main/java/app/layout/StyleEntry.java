package app.layout;

/** A colour of a theme's colour scheme (a Color2), read as color or value, with its kind. */
public final class StyleEntry extends ThemeColor {
    public final Object value;
    public int kind;

    public StyleEntry(Color2 color) {
        this.color = color;
        this.value = color;
    }

    public int getKind() {
        return this.kind;
    }
}
