package app.layout;

/** The number format of an axis's linked category labels, and whether it follows the source. */
public final class LabelEntry {
    public String formatCode;
    public boolean sourceLinked;
}
