package app.layout;

public abstract class SizeDefaults {

    /**
     * Subclasses may override this fixed default of 13.
     */
    public int defaultSize() {
        return 13;
    }

    // The record's type, as the revision writer reads it.
    public final int getType() {
        return defaultSize();
    }
}
