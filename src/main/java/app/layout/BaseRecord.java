package app.layout;

/**
 * A shape of a sheet's or a chart's drawing list (the readers of the shape's records use this
 * class, the layout uses its subclass DrawingShape2): its type code, its id, the
 * list that holds it (container), the group it hangs from, its property records (shapeData), its
 * anchor and the data its controls keep.
 *
 * The anchor is shapeData's LayoutRect: its mode is the anchor type (0 absolute, 1 one cell,
 * 2 two cells), left/top the start column and row, right/bottom the end column and row, x/y/width/
 * height the position and size on the sheet. The offsets into the start and end cells are kept
 * here. The getters come in the pairs the overlap and reference code compares: (getEndX, getEndY)
 * the start row and column offset, (getOriginX, getOriginY) the start column and row offset,
 * (getRight, getBottom) the end row and column offset, (getLeft, getTop) the end column and row
 * offset.
 */
public class BaseRecord extends FormulaCellRef implements Extents {
    public final DrawingList parentList;
    /** The list that holds the shape (the same list as parentList). */
    public final DrawingList container;
    /** The list, or the group shape once the shape joins a group. */
    public Object parent;
    public final int type;
    public int id;
    /** The property records: shape header, property tables and anchor. buffer is the same object. */
    public final ChunkBuffer shapeData;
    /** shapeData, under the name a diagram copy stores its cached bytes through. */
    public final ChunkBuffer store;
    public final ChunkBuffer buffer;
    /** The property records under the name the shape-type dispatch reads them by. */
    public final ChunkBuffer model;
    /** The text of shapes and controls that hold text. */
    public PieceTable textBody;
    /** Raw control data (setRawData/getRawData), the range a list control reads its items from. */
    public byte[] payload;
    public byte[] alternatePayload;
    /** The range an image control renders (type 8). */
    public byte[] extraBytes;
    /** The formula bytes a shape keeps: client data, the linked cell formula and text data. */
    public byte[] clientData;
    public byte[] formula;
    public byte[] textData;
    /** The formulas of the shape's object record. */
    public FormulaRecords formulas;
    public ItemList5 styles;
    public Owner fill;
    /** The shape's own properties (its hyperlink), for the shapes that keep them. */
    public ShapeProperties properties;
    public boolean locked;
    /** The shapes a connector joins, and the value a placeholder shape keeps. */
    public ChartLink link;
    public ShapeInfo info;
    /** The preset shape kind the shape is drawn as (20 a line, 0 a custom geometry, ...). */
    public int shapeKind;

    public int startRowOffset;
    public int startColumnOffset;
    public int endRowOffset;
    public int endColumnOffset;

    public BaseRecord(DrawingList list, int type, Object parent) {
        this.parentList = list;
        this.container = list;
        this.type = type;
        this.parent = parent;
        this.shapeData = new ChunkBuffer(this, list.idAllocator);
        this.buffer = shapeData;
        this.store = shapeData;
        this.model = shapeData;
    }

    public final int getType() {
        return type;
    }

    /** The effects (shadow, overlay) the shape is drawn with. */
    public final ShapeEffects shapeEffects = new ShapeEffects();

    public final ShapeEffects getEffects() {
        return shapeEffects;
    }

    /** Rotation in degrees, and the flips, as the shape's transform reads them. */
    public double rotation;
    public boolean flipHorizontal;
    public boolean flipVertical;

    public final double getRotation() {
        return rotation;
    }

    public final boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public final boolean isFlipVertical() {
        return flipVertical;
    }

    public final boolean isFlipH() {
        return flipHorizontal;
    }

    public final boolean isFlipV() {
        return flipVertical;
    }

    /** The shape stands in a group shape (rather than directly in a drawing list). */
    public final boolean hasParent() {
        return parent instanceof CompositeGlyph;
    }

    public final boolean isGrouped() {
        return parent instanceof CompositeGlyph;
    }

    public final boolean isInGroup() {
        return parent instanceof CompositeGlyph;
    }

    public final CompositeGlyph getGroup() {
        return parent instanceof CompositeGlyph ? (CompositeGlyph) parent : null;
    }

    public final boolean isGroup() {
        return type == 0;
    }

    public final int getShapeKind() {
        return shapeKind;
    }

    public final int id() {
        return this.id;
    }

    public final int type() {
        return getType();
    }

    /** The shape's position in its list. */
    public final int getIndex() {
        return container.items.indexOf(this);
    }

    /** The body properties of the shape's text (insets, wrap, anchor, text warp). */
    public final LayoutState2 getBodyFormat() {
        return getTextBody().getLayoutState();
    }

    /** The shape type code under the name the legacy shapes read it by. */
    /** The shape keeps its size when the cells under it change (its anchor is fixed). */
    public final boolean isFixedSize() {
        return getAnchor().fixed;
    }

    /** The shape shows a linked chart. */
    public final boolean isLinked() {
        return link != null;
    }

    /** The rows and columns the shape's anchor spans. */
    public final int getRowCount() {
        return getAnchor().bottom - getAnchor().top + 1;
    }

    public final int getColumnCount() {
        return getAnchor().right - getAnchor().left + 1;
    }

    public final int getShapeType() {
        return getType();
    }

    public final PieceTable getTextBody() {
        if (textBody == null) {
            textBody = new PieceTable(container.sheet, this);
        }
        return textBody;
    }

    public byte[] getRawData() {
        return payload;
    }

    public void setRawData(byte[] data) {
        payload = data;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** The group box (type 19) of the shape's list whose area takes in this shape, or null. */
    public OverlapFinder findOverlappingShape() {
        for (Object o : container.items) {
            if (o != this && ((BaseRecord) o).getType() == 19) {
                OverlapFinder box = (OverlapFinder) o;
                if (box.collectOverlapping().contains(this)) {
                    return box;
                }
            }
        }
        return null;
    }

    // The anchor.

    public final LayoutRect getAnchor() {
        return shapeData.getIccProfile();
    }

    public final int getAnchorType() {
        return getAnchor().mode;
    }

    public final void setAnchorType(int mode) {
        getAnchor().setMode(mode);
    }

    /** Shapes anchored to cells (one or two) carry a client anchor; absolute ones do not. */
    public final boolean usesClientAnchor() {
        return getAnchorType() != 0;
    }

    /** Anchors the shape at a start cell with the given offsets into it. */
    public final void setAnchor(int mode, int row, int rowOffset, int column, int columnOffset) {
        LayoutRect anchor = getAnchor();
        anchor.setMode(mode);
        anchor.top = row;
        anchor.left = column;
        startRowOffset = rowOffset;
        startColumnOffset = columnOffset;
    }

    /** Places the shape at a start cell, with offsets into it, and gives it a size. */
    public final void setPlacement(int column, int columnOffset, int row, int rowOffset, int height, int width) {
        LayoutRect anchor = getAnchor();
        anchor.left = column;
        anchor.top = row;
        startColumnOffset = columnOffset;
        startRowOffset = rowOffset;
        anchor.height = height;
        anchor.width = width;
    }

    public final int getEndX() {
        return getAnchor().top;
    }

    public final int getEndY() {
        return startColumnOffset;
    }

    public final int getOriginX() {
        return getAnchor().left;
    }

    public final int getOriginY() {
        return startRowOffset;
    }

    public final int getRight() {
        return getAnchor().bottom;
    }

    public final int getBottom() {
        return endColumnOffset;
    }

    public final int getLeft() {
        return getAnchor().right;
    }

    public final int getTop() {
        return endRowOffset;
    }

    public final int getFirstRow() {
        return getAnchor().top;
    }

    public final int getLastRow() {
        return getAnchor().bottom;
    }

    /** The start row and the offset into it. */
    public final double[] getStartPosition() {
        return new double[] {getAnchor().top, startRowOffset};
    }

    /** The end row and the offset into it. */
    public final double[] getEndPosition() {
        return new double[] {getAnchor().bottom, endRowOffset};
    }

    public final int getAbsoluteLeft() {
        return getAnchor().getRoundedX();
    }

    public final int getAbsoluteTop() {
        return getAnchor().getRoundedY();
    }

    /** The width (horizontal) or the height of the shape. */
    public final int getExtent(boolean horizontal) {
        return horizontal ? getAnchor().getRoundedWidth() : getAnchor().getRoundedHeight();
    }

    public final int getOffset(boolean horizontal) {
        return getExtent(horizontal);
    }

    public final void setOffset(int value, boolean horizontal) {
        if (horizontal) {
            getAnchor().width = value;
        } else {
            getAnchor().height = value;
        }
    }

    /**
     * Start column, its offset, start row, its offset, the same four for the end, then the
     * position on the sheet (as the cell bounds read it: slots 0 left, 2 top, 4 right, 6 bottom).
     */
    public final double[] getLayoutSnapshot() {
        LayoutRect a = getAnchor();
        return new double[] {a.left, startColumnOffset, a.top, startRowOffset, a.right, endColumnOffset, a.bottom,
                endRowOffset, a.x, a.y};
    }

    /**
     * Copies what every shape keeps: its property records and anchor, the offsets, the transform,
     * the text, the control data, the lock and the object record's formulas (a list of their
     * own). The id, the list and the group stay this shape's.
     */
    public void copyFrom(BaseRecord src, SheetCopier copier) {
        shapeData.merge(src.shapeData, copier);
        startRowOffset = src.startRowOffset;
        startColumnOffset = src.startColumnOffset;
        endRowOffset = src.endRowOffset;
        endColumnOffset = src.endColumnOffset;
        rotation = src.rotation;
        flipHorizontal = src.flipHorizontal;
        flipVertical = src.flipVertical;
        if (src.textBody != null) {
            getTextBody().copyFrom(src.textBody, copier);
        }
        payload = src.payload;
        alternatePayload = src.alternatePayload;
        extraBytes = src.extraBytes;
        clientData = src.clientData;
        formula = src.formula;
        textData = src.textData;
        locked = src.locked;
        if (src.formulas != null) {
            formulas = new FormulaRecords();
            formulas.mainFormula = src.formulas.mainFormula;
            formulas.records = src.formulas.records == null ? null : new java.util.ArrayList(src.formulas.records);
        }
    }

    /** The shape's style entries, as the drawing list registers them with the workbook's fonts. */
    public final ItemList5 getStyleRef() {
        return this.styles;
    }

    /** The shape's fill, made on first use (fill's format). */
    public final StyleSettings getFillStyle() {
        getFill();
        return this.fill.getFormat();
    }

    /**
     * The range a form control's formula names (its linked cell, list source or picture range),
     * in the binary token form: one cell or area on the control's own sheet (tokens 0x24, 0x25),
     * on a sheet of the workbook (3-D tokens 0x3A, 0x3B), or a defined name (0x23) that refers to
     * one range; null for anything else.
     */
    public final CellRange parseRangeData(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        int token = data[0] & 0x1F;
        Worksheet own = this.container.sheetContext;
        Workbook2 book = this.container.sheet;
        switch (token) {
            case 0x03:
                if (data.length < 3) {
                    return null;
                }
                int position = app.bytes.LittleEndian.readUnsignedShort(1, data) - 1;
                return position < 0 || position >= book.definedNameTable.size()
                        ? null : book.definedNameTable.get(position).getRange(true);
            case 0x04:
            case 0x05: {
                boolean area = token == 0x05;
                if (own == null || data.length < (area ? 9 : 5)) {
                    return null;
                }
                return rangeAt(own.worksheetContext, data, 1, area);
            }
            case 0x1A:
            case 0x1B: {
                boolean area = token == 0x1B;
                if (data.length < (area ? 11 : 7) || book.recordTable == null) {
                    return null;
                }
                int sheetIndex = book.recordTable.sheetIndexOf(app.bytes.LittleEndian.readUnsignedShort(1, data), own == null ? 0 : own.index);
                if (sheetIndex < 0 || sheetIndex >= book.size()) {
                    return null;
                }
                return rangeAt(book.getSheet(sheetIndex).worksheetContext, data, 3, area);
            }
            default:
                return null;
        }
    }

    // A cell (row, column) or an area (first and last row, first and last column) at an offset.
    private static CellRange rangeAt(Worksheet2 sheet, byte[] data, int at, boolean area) {
        int firstRow = app.bytes.LittleEndian.readUnsignedShort(at, data);
        int lastRow = area ? app.bytes.LittleEndian.readUnsignedShort(at + 2, data) : firstRow;
        int firstColumn = app.bytes.LittleEndian.readUnsignedShort(at + (area ? 4 : 2), data) & 0x3FFF;
        int lastColumn = area ? app.bytes.LittleEndian.readUnsignedShort(at + 6, data) & 0x3FFF : firstColumn;
        return new CellRange(CellRange2.of(firstRow, firstColumn, lastRow, lastColumn), sheet);
    }

    /** The range a list control takes its items from. */
    public final CellRange getSourceRange() {
        return parseRangeData(this.alternatePayload);
    }

    public final CellRange getListRange() {
        return getSourceRange();
    }

    /** The first cell of the control's linked range; with create, made when it holds nothing. */
    public final Cell2 getLinkedCell(boolean create) {
        CellRange range = parseRangeData(getRawData());
        if (range == null) {
            return null;
        }
        CellRange2 area = range.area;
        return create ? range.sheet.getOrCreateCell(area.minRow, area.minColumn, true)
                : range.sheet.getCell(area.minRow, area.minColumn);
    }

    /** The record of the shape's ActiveX control, as its control-properties part loads it; null for other shapes. */
    public SheetRecord controlRecord;

    public final SheetRecord getRecord() {
        return this.controlRecord;
    }

    /** getIndex, as the ODS styles writer numbers a shape's fill image. */
    public final int indexInParent() {
        return getIndex();
    }

    /** The shape's fill, made on first use. */
    public final EffectHolder getFill() {
        if (this.fill == null) {
            this.fill = new Owner(this.parentList.workbook.workbook, this);
        }
        return this.fill.getFormat();
    }

    /** Set for shapes whose records the encoder leaves out (Environment2.encode gives none). */
    public boolean ignoreLayout;

    /** The shape shows a picture: its properties name a picture (260) or a picture fill (390). */
    public final boolean hasImage() {
        return shapeData.exifIfd != null
                && (shapeData.exifIfd.getInt(260, 0) != 0 || shapeData.exifIfd.getInt(390, 0) != 0);
    }

    /** The shape holds text, so its records include the text box record. */
    public final boolean canHaveText() {
        return textBody != null && textBody.size() > 0;
    }

    /** Places the shape by absolute position and size instead of a cell anchor (mode 0). */
    public final void setBounds(int mode, boolean fixed, int top, int left, int height, int width) {
        LayoutRect anchor = getAnchor();
        anchor.setMode(mode);
        anchor.fixed = fixed;
        anchor.y = top;
        anchor.x = left;
        anchor.height = height;
        anchor.width = width;
    }

    /** setPlacement, with the size given width first. */
    public final void setAnchor(int column, int columnOffset, int row, int rowOffset, int width, int height) {
        setPlacement(column, columnOffset, row, rowOffset, height, width);
    }

    /** The shape's own properties, made on first use over those of its list. */
    public final ShapeProperties getProperties() {
        if (this.properties == null) {
            this.properties = new ShapeProperties(this.container.properties, this);
        }
        return this.properties;
    }

    /** The flips and effects, as the legacy shapes read them. */
    public final boolean isFlipped() {
        return flipHorizontal;
    }

    public final boolean isFlippedVertical() {
        return flipVertical;
    }

    public final ShapeEffects getStyle() {
        return shapeEffects;
    }

    /** The kind of object the shape is (getType: 5 a chart, 8 a picture, 0 a group), as the drawing writer reads it. */
    public final int getObjectType() {
        return getType();
    }

    /** How the anchor follows the cells: 0 absolute, 1 moves with its start cell, 2 moves and sizes with its cells. */
    public final int getPlacement() {
        return getAnchorType();
    }
}
