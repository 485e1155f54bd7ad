package app.layout;

/**
 * A shape of a sheet's or a chart's drawing list, under the name the layout and the copying code
 * give it: every member is BaseRecord's.
 */
public class DrawingShape2 extends BaseRecord {
    public DrawingShape2(DrawingList list, int type, Object parent) {
        super(list, type, parent);
    }

    /** the shape's style references (its line, fill, effect and font references), when it has them */
    public VersionSpec extraFormat;

    /** The shape's text (its text body's); "" when it holds none. */
    public final String getText() {
        PieceTable body = this.textBody;
        return body == null || body.text == null ? "" : body.text;
    }

    /** The shape lies on a chart (its list is a chart's drawing list). */
    public final boolean isChartChild() {
        return this.parentList != null && this.parentList.chart != null;
    }

    /** The shape's fill (its Owner's), made on first use; a shape without one has no fill (kind 0). */
    public final EffectHolder fill() {
        return getFill();
    }

    /** The shape's picture fill options: bit 0 set, the picture is tiled instead of stretched. */
    public int flags;

    /**
     * The hyperlink clicking the shape follows: the hyperlink entry (type 3) of its property table,
     * the one the table's writer turns into the link's moniker bytes; null when it has none.
     */
    public final Hyperlink getObjectPackage() {
        for (Object entry : ((java.util.Map<?, ?>) this.shapeData.getAttributes().values).values()) {
            if (((AttributeEntry) entry).type == 3) {
                return (Hyperlink) ((AttributeEntry) entry).value;
            }
        }
        return null;
    }

    /** The shape's text (BaseRecord's text body). */
    public final PieceTable textBody() {
        return getTextBody();
    }

    /** The shape's outline: its stroke type, width in pixels, colour and transparency (a thin solid line until set). */
    public BorderLine line;

    public final BorderLine outline() {
        if (this.line == null) {
            this.line = new BorderLine(1);
        }
        return this.line;
    }

    /** The shape's width (true) or height (false) in pixels (getExtent). */
    public final int extent(boolean horizontal) {
        return getExtent(horizontal);
    }

    /** Turned a quarter (or three quarters): the shape's width and height trade places. */
    public final boolean isRotatedSideways() {
        double angle = ((this.rotation % 360) + 360) % 360;
        return angle >= 45 && angle < 135 || angle >= 225 && angle < 315;
    }

    /**
     * The shape's guide table (a GuideEvaluator: its adjust values as "val n" guide formulas), for a
     * shape whose geometry was given as DrawingML; null for one given by Escher properties.
     */
    public Formula layoutHelper;

    /**
     * A shape placed by its start cell and its size (anchor mode 1) takes the cell its size reaches,
     * and the offset into that cell, as its end: the rows and columns from the start cell, less the
     * offset into it, that its height and width in pixels cover. Hidden rows and columns (no size)
     * are passed over.
     */
    public final void update() {
        LayoutRect anchor = getAnchor();
        if (anchor.mode != 1 || container == null || container.sheetContext == null) {
            return;
        }
        Worksheet2 cells = container.sheetContext.cells;
        int row = anchor.top;
        int reach = startRowOffset + anchor.getRoundedHeight();
        while (row < 1048575 && reach >= cells.getRowHeight(row)) {
            reach -= cells.getRowHeight(row);
            row++;
        }
        anchor.bottom = row;
        endRowOffset = reach;
        int column = anchor.left;
        reach = startColumnOffset + anchor.getRoundedWidth();
        while (column < 16383 && reach >= cells.getColumnWidth(column)) {
            reach -= cells.getColumnWidth(column);
            column++;
        }
        anchor.right = column;
        endColumnOffset = reach;
    }

    /**
     * Brings the cells the anchor names up to date from the shape's place on the sheet, in pixels: a
     * shape placed freely (anchor 0) gets the cells its box starts and ends in, each with the offset
     * into it; one placed by its start cell and size (1) its end cell (update). A two-cell anchor (2)
     * names its cells itself.
     */
    public final void refresh() {
        LayoutRect anchor = getAnchor();
        if (anchor.mode != 0) {
            update();
            return;
        }
        if (container == null || container.sheetContext == null) {
            return;
        }
        Worksheet2 cells = container.sheetContext.cells;
        int[] cell = cellAt(cells, true, anchor.x);
        anchor.left = cell[0];
        startColumnOffset = cell[1];
        cell = cellAt(cells, false, anchor.y);
        anchor.top = cell[0];
        startRowOffset = cell[1];
        cell = cellAt(cells, true, anchor.x + anchor.width);
        anchor.right = cell[0];
        endColumnOffset = cell[1];
        cell = cellAt(cells, false, anchor.y + anchor.height);
        anchor.bottom = cell[0];
        endRowOffset = cell[1];
    }

    /** The column (or row) a position in pixels falls in, and the offset into it. */
    private static int[] cellAt(Worksheet2 cells, boolean column, double position) {
        int last = column ? 16383 : 1048575;
        int index = 0;
        double start = 0;
        while (index < last) {
            int size = column ? cells.getColumnWidth(index) : cells.getRowHeight(index);
            if (start + size > position) {
                break;
            }
            start += size;
            index++;
        }
        return new int[] {index, (int) Math.max(0, position - start)};
    }

    /** The object record's own parts: extra subrecords kept as read, and its user-interface and automatic fill and line flags. */
    public final ShapeInfo shapeInfo = new ShapeInfo();
    /** The shape data (shapeData), by the name the object record writer reads it. */
    public final ChunkBuffer sheet = this.shapeData;
    /** Whether the shape is printed with the sheet. */
    public boolean printable = true;

    public final boolean hasSheet() {
        return sheet != null;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final boolean isPrintable() {
        return printable;
    }

    /** The shape's DrawingML client data (anchor element, printed with the sheet), read from the shape. */
    public final ShapeClientData getClientData() {
        return new ShapeClientData(this);
    }

    // The names the .xls drawing writer reads a shape by.

    /** The shape lies in a group (isInGroup). */
    public final boolean isChild() {
        return isInGroup();
    }

    /** The shape lies on a chart (isChartChild). */
    public final boolean isInChart() {
        return isChartChild();
    }

    public final void setAnchorMode(int mode) {
        setAnchorType(mode);
    }

    /** The shape's records include the text box record (canHaveText). */
    public final boolean hasText() {
        return canHaveText();
    }

    /** The bytes of the shape's own drawing records: its group container's header (a group), its container's header and body. */
    public final int getRecordLength() {
        return (isGroup() ? 8 : 0) + 8 + this.shapeData.getSize();
    }

    /** The start column and the offset into it. */
    public final double[] getStartColumn() {
        return new double[] {getAnchor().left, startColumnOffset};
    }

    /** The start row and the offset into it (getStartPosition). */
    public final double[] getStartRow() {
        return getStartPosition();
    }

    /** The end column and the offset into it. */
    public final double[] getEndColumn() {
        return new double[] {getAnchor().right, endColumnOffset};
    }

    /** The end row and the offset into it (getEndPosition). */
    public final double[] getEndRow() {
        return getEndPosition();
    }

    /** The shapes a connector joins; null for a shape that joins none. */
    public ComponentRef effects;

    /** The object record's own parts (shapeInfo), as the .xls drawing writer reads them. */
    public final ShapeInfo objData = this.shapeInfo;

    /** The tokens of the macro the object runs (its macro subrecord); null when it runs none. */
    public byte[] macroFormula;

    /**
     * A drop-down the sheet makes for a cell feature (an autofilter range, a pivot field or a
     * validation list): its anchor object is set. The .xls drawing writer writes it once per cell it
     * serves, anchored to that cell.
     */
    public final boolean isFormControl() {
        return this instanceof LazyStringEntry && ((LazyStringEntry) this).value != null;
    }

    // The shape's own fill and line, and its style reference, as the .xls drawing writer reads them.

    /** The shape's line (its format a StyleSettings: fill, width, dash, arrow heads); null until the shape has one. */
    public Owner lineProperties;

    /**
     * The shape takes its line from its style reference (or its kind's default line) rather than
     * from a line of its own; a shape's own line format (lineProperties) is written all the same.
     */
    public boolean lineFromStyle = true;

    /** The shape's line, made on first use. */
    public final Owner getLineProperties() {
        if (this.lineProperties == null) {
            this.lineProperties = new Owner(this.parentList.workbook.workbook, this);
        }
        return this.lineProperties;
    }

    /**
     * The format of the shape's fill (kind 1) or line (other kinds); with create, made on first use,
     * else null when the shape has none.
     */
    public final StyleSettings getStyleFor(int kind, boolean create) {
        Owner owner = kind == 1 ? this.fill : this.lineProperties;
        if (owner == null && !create) {
            return null;
        }
        return kind == 1 ? (StyleSettings) getFill() : getLineProperties().getFormat();
    }

    /** The shape has a style reference (extraFormat: its line, fill, effect and font references). */
    public final boolean hasStyleReference() {
        return this.extraFormat != null;
    }

    // sheetio: the names the .xls drawing writer's sheet and anchor code reads.

    /**
     * The place of a shape on a chart: left, top, right and bottom of its anchor's box, in the
     * 1/4000 of the chart the chart's user shapes are placed in.
     */
    public final double[] getChartBounds() {
        LayoutRect anchor = getAnchor();
        return new double[] {anchor.x, anchor.y, anchor.x + anchor.width, anchor.y + anchor.height};
    }
}
