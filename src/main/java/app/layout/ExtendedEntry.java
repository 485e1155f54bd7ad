package app.layout;

/** One range set of a pivot cache's consolidation source (ExtendedInfo.entries): its worksheet source and its item index in each page field (values, an int[]). */
public final class ExtendedEntry {
    public StartCommand record;
    public Object values;
}
