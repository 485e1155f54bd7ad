package app.layout;

/** One point of a series with a format of its own: its index, format, error bars and extension data. */
public final class StylesXmlEntry {
    public final Series series;
    public int index;
    public ShapeFormat format;
    public ErrorBars errorBars;
    public ExtensionBlock extensions;

    public StylesXmlEntry(Series series, int index) {
        this.series = series;
        this.index = index;
    }

    /** The format whose picture the point may use. */
    public Drawable2 getRef() {
        return format;
    }

    /** A formatted point as the ODF chart writer reads it: its explosion (its series'), line, fill. */
    public final int explosion() {
        return series.explosion;
    }

    public CellProperties lineFormat;

    public final ElementFrame frame() {
        Drawable2 look = area();
        if (lineFormat == null) {
            lineFormat = new CellProperties(look.owner, look);
        }
        return new ElementFrame(lineFormat, look);
    }

    public final Drawable2 area() {
        return format != null ? format : (format = new ShapeFormat(this));
    }
}
