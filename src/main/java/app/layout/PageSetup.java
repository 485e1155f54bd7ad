package app.layout;

public final class PageSetup extends ShapeNode2 {
    public int layoutMode;
    public String sheetName;
    public String title2;
    public String password;

    /**
     * layoutMode starts at 2, and the string fields stay null until assigned.
     */
    public PageSetup(ShapeContainer worksheetContext) {
        super(worksheetContext);
        this.layoutMode = 2;
    }
}
