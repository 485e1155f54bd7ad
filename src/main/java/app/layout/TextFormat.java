package app.layout;

/**
 * The page setup of a sheet (or of a chart sheet's chart): margins in inches, headers and footers
 * (left, center, right parts; odd, even and first page), paper, scale or fit, orientation, first
 * page number and the print options; with the text-frame options (indents, spacing, alignment,
 * font flags) and record flags the same object carries for text parts.
 */
public final class TextFormat {
    public final Worksheet sheet;
    public final Object owner;

    public double leftMargin = 0.7d;
    public double rightMargin = 0.7d;
    public double topMargin = 0.75d;
    public double bottomMargin = 0.75d;
    public double headerMargin = 0.3d;
    public double footerMargin = 0.3d;

    // header/footer flags: bit 0 different odd and even pages, bit 1 different first page,
    // bit 2 scale with the document, bit 3 align with the margins
    public byte headerFlags = 12;
    public String[] headerLabels;
    public String[] footerLabels;
    public String[] evenHeaders;
    public String[] evenFooters;
    public String[] secondaryNames;
    public String[] primaryNames;

    /** Printed in black and white: the pages are drawn in grey levels. */
    public boolean scaled;
    public int paperSize = 9;
    public int zoom = 100;
    public int fitWidth;
    public int fitHeight;
    // 1 portrait, 0 landscape
    public int orientation = 1;
    public boolean firstPageAuto = true;
    public int index = 1;
    public int styleIndex = 1;
    public boolean centerHorizontally;
    public boolean centerVertically;
    public boolean printGridlines;
    public boolean printHeaders;
    public boolean splitPanes;
    public boolean applied;
    public byte[] setupData;
    public String address;

    // print resolution and text-part font settings
    public int fontIndex;
    public int colorIndex;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public boolean doubleUnderline;
    public boolean strike;
    public boolean shrink;
    public boolean hidden;
    public boolean locked;
    public int horizontalAlign;
    public int verticalAlign;
    public int rotation;
    public boolean autoText = true;
    public int alignment;
    public int anchor;
    public int wrapMode;
    public int lineBreakMode;
    public int leftIndent;
    public int topIndent;
    public int rightIndent;
    public int bottomIndent;
    public int firstIndent;
    public int spacingBefore;
    public int spacingAfter;
    public int lineSpacing;
    public boolean layout;
    public int flags;

    // record flags and level
    public int level;
    public java.util.ArrayList items;
    public boolean deleted;
    public boolean archived;
    public boolean compressed;
    public boolean dirty;
    public boolean encrypted;
    public boolean linked;
    public boolean pinned;
    public boolean sealed;
    public boolean signed;
    public boolean system;
    public boolean temporary;

    // plot ranges
    public double xMin;
    public double xMax;
    public double xStep;
    public double yMin;
    public double yMax;
    public double yStep;
    public boolean enabledA;
    public boolean enabledB;
    public boolean enabledC;
    public boolean enabledD;
    public boolean enabledE;

    public TextFormat(Worksheet sheet, Object owner) {
        this.sheet = sheet;
        this.owner = owner;
    }

    public static void putAt(int index, String part, String[] parts) {
        parts[index] = part;
    }

    private static String[] put(String[] parts, String part, int index) {
        String[] target = parts == null ? new String[3] : parts;
        target[index] = part;
        return target;
    }

    private static String partOf(String[] parts, int index) {
        return parts == null ? null : parts[index];
    }

    /** The header part (0 left, 1 center, 2 right) of odd (all) pages. */
    public void setLabelAt(String part, int index) {
        this.headerLabels = put(this.headerLabels, part, index);
    }

    public void setTitleAt(String part, int index) {
        this.footerLabels = put(this.footerLabels, part, index);
    }

    public void setNoteAt(String part, int index) {
        this.evenHeaders = put(this.evenHeaders, part, index);
    }

    public void setCaptionAt(String part, int index) {
        this.evenFooters = put(this.evenFooters, part, index);
    }

    public String getHeader(int index) {
        return partOf(this.headerLabels, index);
    }

    public String getFooter(int index) {
        return partOf(this.footerLabels, index);
    }

    public String getEvenHeader(int index) {
        return partOf(this.evenHeaders, index);
    }

    public String getEvenFooter(int index) {
        return partOf(this.evenFooters, index);
    }

    public String getFirstHeader(int index) {
        return partOf(this.secondaryNames, index);
    }

    public String getFirstFooter(int index) {
        return partOf(this.primaryNames, index);
    }

    /** A header (or footer) part of odd pages. */
    public String getText(int index, boolean header) {
        return header ? getHeader(index) : getFooter(index);
    }

    public boolean hasEvenPages() {
        return (this.headerFlags & 1) != 0;
    }

    public boolean hasFirstPage() {
        return (this.headerFlags & 2) != 0;
    }

    public double getLeftMargin() {
        return this.leftMargin;
    }

    public double getRightMargin() {
        return this.rightMargin;
    }

    public double getTopMargin() {
        return this.topMargin;
    }

    public double getBottomMargin() {
        return this.bottomMargin;
    }

    public boolean hasSideMargins() {
        return this.leftMargin >= 0.0d && this.rightMargin >= 0.0d;
    }

    /** Printed at a zoom other than 100% or fitted to pages. */
    public boolean hasScale() {
        return this.zoom != 100 || this.fitWidth != 0 || this.fitHeight != 0;
    }

    public void setFontHeight(int paperSize) {
        this.paperSize = paperSize;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setMarginLeft(int fitWidth) {
        this.fitWidth = fitWidth;
    }

    public void setMarginTop(int fitHeight) {
        this.fitHeight = fitHeight;
    }

    public void setAlignment(int orientation) {
        this.orientation = orientation;
    }

    /** The first page number, used once set (see setWrapped). */
    public void setIndent(int firstPage) {
        this.index = firstPage;
        this.styleIndex = firstPage;
    }

    /** Whether page numbers start automatically (1, or after the previous sheet). */
    public void setWrapped(boolean automatic) {
        this.firstPageAuto = automatic;
    }

    public boolean isEmptyStyle() {
        return this.firstPageAuto;
    }

    public boolean isDefault() {
        return this.firstPageAuto;
    }

    /**
     * The page setup as the .xls SETUP record holds it: paper, zoom, first page number, fit across
     * and down, the flags (bit 1 portrait, bit 3 black and white, bit 7 the first page number is
     * set), print resolution 600 dpi both ways, header and footer margins, one copy.
     */
    public byte[] getDataBytes() {
        java.nio.ByteBuffer data = java.nio.ByteBuffer.allocate(34).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        data.putShort((short) this.paperSize).putShort((short) this.zoom).putShort((short) this.index);
        data.putShort((short) this.fitWidth).putShort((short) this.fitHeight);
        data.putShort((short) ((this.orientation == 1 ? 2 : 0) | (this.scaled ? 8 : 0) | (this.firstPageAuto ? 0 : 0x80)));
        data.putShort((short) 600).putShort((short) 600).putDouble(this.headerMargin).putDouble(this.footerMargin).putShort((short) 1);
        return data.array();
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean hasLayout() {
        return this.layout;
    }

    public boolean hasFlag(int flag) {
        return (this.flags & flag) != 0;
    }

    public int getLevel() {
        return this.level;
    }

    public boolean isCompressed() {
        return this.compressed;
    }

    /** The header and footer pictures, as the .xls sheet writer reads them. */
    public DrawingList graphics;
}
