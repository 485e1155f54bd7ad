package app.layout;

/** What a pivot item hangs from: the field whose item it is. */
public abstract class AxisHost {
    public AxisLevel level;
}
