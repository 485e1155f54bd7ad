package app.layout;

/** A cell alignment from its record code (formats keep the records' codes, FormatMappings). */
public final class AlignmentCodes {
    private AlignmentCodes() {
    }

    public static int fromValue(int code, boolean vertical) {
        return vertical ? FormatMappings.mapVerticalAlignment(code) : FormatMappings.mapHorizontalAlignment(code);
    }
}
