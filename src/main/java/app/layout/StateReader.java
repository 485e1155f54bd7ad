package app.layout;

/** Reads a colour element (rgb, indexed or theme, with a tint) of an OOXML part. */
public final class StateReader {
    private StateReader() {
    }

    /**
     * The colour of the element the cursor stands on; one that names none is automatic, or null
     * when orNull is set.
     */
    public static Colour read(StringCursor cursor, boolean orNull) {
        Colour colour = colour(cursor.attribute("rgb"), cursor.attribute("indexed"), cursor.attribute("theme"),
                cursor.attribute("tint"));
        return colour != null || orNull ? colour : new Colour(false);
    }

    /**
     * An ARGB, a palette index or a theme colour, with its tint; null when automatic. The file
     * numbers the theme's first four light 1, dark 1, light 2, dark 2; the theme lists each dark
     * before its light.
     */
    public static Colour colour(String rgb, String indexed, String theme, String tint) {
        double shade = tint == null ? 0.0d : Double.parseDouble(tint);
        if (rgb != null && !rgb.isEmpty()) {
            return CellFormat2.makeColour(2, (int) Long.parseLong(rgb, 16) & 0xFFFFFF, shade);
        } else if (theme != null) {
            int index = Integer.parseInt(theme);
            return CellFormat2.makeColour(4, index < 4 ? index ^ 1 : index, shade);
        } else if (indexed != null && Integer.parseInt(indexed) < 64) {
            return CellFormat2.makeColour(3, Integer.parseInt(indexed), shade);
        }
        return null;
    }
}
