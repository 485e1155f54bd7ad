package app.layout;

public abstract class SizeDefaults {

    /**
     * Subclasses may override this fixed default of 13.
     */
    public int defaultSize() {
        return 13;
    }
}
