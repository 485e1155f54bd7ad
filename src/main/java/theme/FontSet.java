package theme;

/** The fonts of a theme font collection (major or minor) by script. */
public final class FontSet {
    public Object latin;
    public Object eastAsian;
    public Object complexScript;

    public FontSet(Object latin, Object eastAsian, Object complexScript) {
        this.latin = latin;
        this.eastAsian = eastAsian;
        this.complexScript = complexScript;
    }
}
