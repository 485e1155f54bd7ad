package app.layout;

/** A named style of the styles part: its name, the index of its format, built-in id and whether it was changed. */
public final class NamedStyleEntry {
    public String name;
    public int formatIndex;
    public boolean customFlag;
    public int styleId;
}
