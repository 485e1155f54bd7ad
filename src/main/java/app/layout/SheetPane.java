package app.layout;

/** A pane that shows a workbook: its view, and the sheet active in it (view.activeSheet). */
public final class SheetPane {
    public static final class View {
        public Worksheet activeSheet;
    }

    public final View view = new View();

    public SheetPane(Worksheet activeSheet) {
        this.view.activeSheet = activeSheet;
    }
}
