package app.layout;

/**
 * A master page of an OpenDocument spreadsheet: the page style of one sheet, with the left, center
 * and right texts of its header and footer, and those of left pages when they differ.
 */
public final class MasterPage {
    public final String name;
    public final Worksheet sheet;
    public String[] header;
    public String[] footer;
    public String[] leftHeader;
    public String[] leftFooter;
    public boolean separateLeftPages;

    public MasterPage(String name, Worksheet sheet) {
        this.name = name;
        this.sheet = sheet;
    }
}
