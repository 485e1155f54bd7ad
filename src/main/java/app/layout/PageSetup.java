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

    // The page setup of a sheet or chart sheet: paper, scaling, margins (inches), header and
    // footer texts (left, center, right) and print options.
    public int paperSize = 9;
    public boolean landscape;
    public boolean useScale = true;
    public int scalePercent = 100;
    public int fitToWidth = 1;
    public int fitToHeight = 1;
    /** 1 prints across then down, 0 down then across. */
    public int pageOrder = 0;
    public boolean leftToRight;
    public int firstPageNumber = 1;
    public boolean useFirstPageNumber;
    public boolean usePageNumber;
    public double marginLeft = 0.7;
    public double marginRight = 0.7;
    public double marginTop = 0.75;
    public double marginBottom = 0.75;
    public double headerMargin = 0.3;
    public double footerMargin = 0.3;
    public boolean centerHorizontally;
    public boolean centerVertically;
    public boolean printHeadings;
    public boolean printGridlines;
    public boolean printDrawings = true;
    /** 0 no comments, 1 at the end of the sheet, 2 as displayed. */
    public int commentDisplay;
    public int errorMode;
    public boolean noColor;
    public boolean blackAndWhite;
    public boolean draftQuality;
    public boolean notes;
    public int copies = 1;
    public int resolution = 600;
    public int verticalResolution = 600;
    public int horizontalResolution = 600;
    public int printQuality;
    public boolean validSettings = true;
    public byte[] printerData;
    public String printerName;
    public boolean differentOddEven;
    public boolean differentFirst;
    public boolean scaleWithDocument = true;
    public boolean alignWithMargins = true;
    public String oddHeaderId;
    public String oddFooterId;
    public String[] headers;
    public String[] footers;
    public String[] firstHeaders;
    public String[] firstFooters;
    public DrawingList pictures;

    public final boolean isContinuousNumbering() {
        return !this.useFirstPageNumber;
    }

    public final boolean hasDifferentFirst() {
        return this.differentFirst;
    }

    public final String header(int part) {
        return this.headers == null ? null : this.headers[part];
    }

    public final String footer(int part) {
        return this.footers == null ? null : this.footers[part];
    }

    public final String firstHeader(int part) {
        return this.firstHeaders == null ? null : this.firstHeaders[part];
    }

    public final String firstFooter(int part) {
        return this.firstFooters == null ? null : this.firstFooters[part];
    }

    /** The header and footer pictures, made on first use on the workbook that owns this page setup. */
    public final DrawingList getPictureList() {
        if (this.pictures == null) {
            Workbook2 book = ((Workbook) ((ConnectionList) (Object) this.parent).owner).sheetList;
            this.pictures = new DrawingList(book, null, book.getRowStyles(), this, -1);
        }
        return this.pictures;
    }

    /** The print area in A1 form (areas separated by commas); null while the sheet has none. */
    public String printRange;

    public final String printArea() {
        return this.printRange;
    }

    /** The header and footer options as the xlsb header/footer record writes them. */
    public final boolean isFlag() {
        return this.differentOddEven;
    }

    public final boolean isFlagE() {
        return this.differentFirst;
    }

    public final boolean isFlagDecimal() {
        return this.scaleWithDocument;
    }

    public final boolean isFlagS() {
        return this.alignWithMargins;
    }

    /**
     * A whole header (or footer) of a kind of page, its left, centre and right parts after
     * &L, &C and &R: kind 1 all (odd) pages, 2 the first page, 0 even pages, which the page
     * setup keeps no texts for; "" when there is none.
     */
    public final String getText(int kind, boolean header) {
        String[] parts = kind == 1 ? (header ? this.headers : this.footers)
                : kind == 2 ? (header ? this.firstHeaders : this.firstFooters) : null;
        StringBuilder text = new StringBuilder();
        String[] codes = {"&L", "&C", "&R"};
        for (int i = 0; parts != null && i < 3 && i < parts.length; i++) {
            if (parts[i] != null && !parts[i].isEmpty()) {
                text.append(parts[i].startsWith(codes[i]) ? "" : codes[i]).append(parts[i]);
            }
        }
        return text.toString();
    }

    /** The kind of a database connection's command (ConnectionTypes.typeMap). */
    public int commandType;
}
