package app.layout;

/**
 * The data validations of a sheet: its StyleSheet2, under the name the sheet gives the list.
 */
public final class RectRegion extends StyleSheet2 {

    public RectRegion(Worksheet sheet) {
        super(sheet);
    }
}
