package app.layout;

/**
 * A sheet as the binary workbook part lists it (ChunkList.items, RecordWriter4): the relationship
 * id of its part (label) and the sheet's id, name and visibility (details).
 */
public final class EntryItem {
    public final String label;
    public final Details details;

    public EntryItem(Worksheet sheet, String relationshipId) {
        this.label = relationshipId;
        this.details = new Details(sheet);
    }

    /** The sheet's id, name and visibility state (0 shown, 1 hidden, 2 very hidden). */
    public static final class Details {
        public final int sheetId;
        public final String text;
        public final int state;

        Details(Worksheet sheet) {
            this.sheetId = sheet.sheetId;
            this.text = sheet.name;
            this.state = sheet.visibility;
        }

        /** The sheet is shown. */
        public boolean hasFlagSet() {
            return this.state == 0;
        }
    }
}
