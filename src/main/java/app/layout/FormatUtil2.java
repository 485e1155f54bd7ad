package app.layout;

/** Chart texts of the ODF export: data label positions and percentages. */
public final class FormatUtil2 {
    private FormatUtil2() {
    }

    /**
     * A data label position code (0 center, 1 inside end, 2 inside base, 3 outside end, 4 left,
     * 5 right, 6 above, 7 below, 8 best fit) as chart:label-position; pie charts (group type)
     * know only center, inside, outside and best fit; null for a code with no ODF position.
     */
    public static String labelPosition(int position, int groupType) {
        boolean pie = ItemList.isPieLike(groupType);
        switch (position) {
            case 0:
                return "center";
            case 1:
                return "inside";
            case 2:
                return pie ? "inside" : "near-origin";
            case 3:
                return "outside";
            case 4:
                return pie ? null : "left";
            case 5:
                return pie ? null : "right";
            case 6:
                return pie ? null : "top";
            case 7:
                return pie ? null : "bottom";
            case 8:
                return pie ? "avoid-overlap" : null;
            default:
                return null;
        }
    }

    /** A whole percentage as ODF writes it: 25 gives 25%. */
    public static String percentText(int percent) {
        return percent + "%";
    }
}
