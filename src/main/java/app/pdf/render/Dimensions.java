package app.pdf.render;

/** The resolution pictures are stored at when they bring none of their own: the display's. */
public final class Dimensions {
    private Dimensions() {
    }

    public static float defaultSize() {
        return DisplayInfo.getDpi();
    }
}
