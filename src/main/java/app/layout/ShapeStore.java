package app.layout;

/** The shapes a sheet owns, kept with the sheet they belong to. */
public final class ShapeStore {
    public final Worksheet sheet;

    public ShapeStore(Worksheet sheet) {
        this.sheet = sheet;
    }
}
