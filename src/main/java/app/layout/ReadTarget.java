package app.layout;

/**
 * The source a form control reads its value from when it is neither a cell range (RectRegion) nor
 * a sheet model: the object writer tells the three apart by type. Holds the reference as text.
 */
public final class ReadTarget {
    public final String reference;

    public ReadTarget(String reference) {
        this.reference = reference;
    }
}
