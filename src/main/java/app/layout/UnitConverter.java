package app.layout;

/** Pixel widths of the cell border line styles. */
public final class UnitConverter {
    private UnitConverter() {
    }

    /**
     * The width in pixels a border of this line style takes: none 0; thin, hair, dashed, dotted
     * and their dash-dot kinds 1; medium, medium dashed and medium dash-dots 2; thick and double 3.
     */
    public static int convert(int lineStyle) {
        switch (lineStyle) {
            case 0:
                return 0;
            case 2:
            case 8:
            case 10:
            case 12:
                return 2;
            case 5:
            case 6:
                return 3;
            default:
                return 1;
        }
    }
}
