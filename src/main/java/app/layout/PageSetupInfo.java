package app.layout;

/**
 * A sheet's page setup as a workbook file states it: paper, orientation, scale or fit to pages,
 * margins in inches and print options. Margins the file leaves out are NaN.
 */
public final class PageSetupInfo {
    public boolean landscape;
    /** The paper code (1 letter, 9 A4, ...); 0 when the file gives none. */
    public int paperSize;
    /** Percent; 0 when the file gives none. */
    public int scale;
    public boolean fitToPage;
    /** Pages across and down when fitted; 0 down means as many as needed. */
    public int fitWidth = 1;
    public int fitHeight = 1;
    public double leftMargin = Double.NaN;
    public double rightMargin = Double.NaN;
    public double topMargin = Double.NaN;
    public double bottomMargin = Double.NaN;
    public double headerMargin = Double.NaN;
    public double footerMargin = Double.NaN;
    public boolean printGridlines;
    public boolean centerHorizontally;
    public boolean centerVertically;
    /** The odd pages' header and footer text with its &L, &C and &R sections; null when the file gives none. */
    public String header;
    public String footer;
    /** The rows and columns a manual page break stands before (the first of the next page), 0-based. */
    public final java.util.ArrayList<Integer> rowBreaks = new java.util.ArrayList<>(), columnBreaks = new java.util.ArrayList<>();
}
