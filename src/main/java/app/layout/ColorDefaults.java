package app.layout;

/** The default colour of chart elements (Color2.defaultColor), read once by the pie layout. */
public final class ColorDefaults {
    public static final Color2 color = Color2.defaultColor();

    private ColorDefaults() {
    }
}
