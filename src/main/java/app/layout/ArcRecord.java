package app.layout;

/** A filter criterion given as formula text (the label shows it without its leading '='). */
public final class ArcRecord {
    public String data;
}
