package app.layout;

/** One recorded change of a format difference (OpApplier): the property's code and its new value. */
public final class PropertyEntry {
    public int code;
    public Object value;
}
