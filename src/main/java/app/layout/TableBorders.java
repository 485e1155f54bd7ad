package app.layout;

/** Border and dash lists read from text. */
public final class TableBorders {
    private TableBorders() {
    }

    /** The whole numbers of the parts, in order; a blank part counts as 0. */
    public static int[] parseIndices(String[] parts) {
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            values[i] = part.isEmpty() ? 0 : Integer.parseInt(part);
        }
        return values;
    }
}
