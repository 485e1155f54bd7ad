package app.layout;

/** The names of a theme's scheme colours, in the order the scheme keeps them (ThemePalette). */
public final class ColorNames {
    private ColorNames() {
    }

    /** The position of a scheme colour's name ("lt1" is 1), or -1. */
    public static int indexOf(String name) {
        for (int i = 0; i < ThemePalette.NAMES.length; i++) {
            if (ThemePalette.NAMES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
