package app.layout;

import app.text.StringUtil;
import app.chart3.CellAddressFormatter;
import app.chart3.ChartHelper;
import app.engine.Engine;
import app.helpers.SnackbarHelper;
import app.graphics.Bitmap2;
import app.graphics.ImageWriter;
import app.bytes.LittleEndian;
import app.util2.ResourceSource;
import app.io.ByteArrayBuffer;
import app.tools.BuilderUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class Worksheet implements Engine {

    public StringListIndex printArea;

    public Timeline comments;

    public PathBuilder cellValidation;

    public CellRecord dataValidations;

    public byte visibility;

    public SheetSettings sheetSettings;

    public PaneSelectionList paneSelections;

    public TrackList mergeHolder;

    public CellTableView tableView;

    public NodeList formatContainer;

    public ItemIndexer cellStyles;

    public ItemIndexer rowStyles;

    public DrawingList cellTable;

    public ElementList2 pivotRows;

    public DocumentList documentList;

    public int defaultRowHeight;

    public int colorIndex;

    public String sheetNameRaw;

    public double[] columnWidths;

    public ArrayList imageChunks;

    public byte[] imageData;

    public DocumentList rowHeights;

    public ArrayList sheetViews;

    public StringListIndex printAreas;

    public DrawingList dataTable;

    public RecordTable pivotHolder;

    public Group pageBreaks;

    public StringListIndex pageSetup;

    public PaneInfo pane;

    /** the first row and column the sheet window shows */
    public int topRow;
    public int leftColumn;

    public ObjectFlags protectionSettings;

    public int sheetType = 1;

    public int sheetVersion = 1;

    public int sheetFlags = 182;

    public ElementList2 columnOutline = null;

    public SelectionState selectionState = null;

    public int viewType = 0;

    public final int[] zoomScales = {100, 60, 100};

    public boolean activeSheetIndex = true;

    public final void setActiveFlag(boolean active) {
        this.activeSheetIndex = active;
    }

    public int styleIndex = 64;

    public final Workbook2 workbook;
    // the workbook, as the cell ranges read it
    public final Workbook2 sheetCounter;
    // the document the workbook belongs to
    public final Workbook document;
    // the data validations (drawing), as the workbook's save pass reads them
    public final StyleSheet2 styleSheet;

    public int sheetIndex;
    /** The sheet's position in the workbook: sheetIndex, under the name the copiers read. */
    public int index;

    public int sheetId;

    public final ItemList annotations;

    public final ShapeStore shapeStore;

    public short windowFlags;

    public final ItemList rows;

    public final Worksheet2 context;
    // the cells, as the page writer reads them
    public final Worksheet2 grid, worksheetContext, sheetData, cells, table, data, model, mainSheet, owner, format, sheet;

    public final RectRegion drawing;

    public final ElementList2 pictures;

    public final BooleanOptions extraData;

    public String name;

    public Colour fontData;

    /** The sheet's tables (list objects), made when first asked for. */
    public ShapeList2 hyperlinks;

    public final ShapeList2 getHyperlinks() {
        if (this.hyperlinks == null) {
            this.hyperlinks = new ShapeList2(this);
        }
        return this.hyperlinks;
    }

    // Rebuilds the picture from 24-bit bottom-up pixel rows spread over several chunks.
    public final byte[] getImageData() {
        byte[] imageData = this.imageData;
        if (imageData != null) {
            return imageData;
        }
        ArrayList imageChunks = this.imageChunks;
        if (imageChunks != null) {
            byte[] chunk = (byte[]) imageChunks.get(0);
            int width = LittleEndian.readWord(16, chunk) & 0xffff;
            int height = 0xffff & LittleEndian.readWord(18, chunk);
            int padding = width * 3 % 4;
            if (padding != 0) {
                padding = 4 - padding;
            }
            long available = chunk.length - 24L;
            for (int i = 1; i < imageChunks.size(); i++) {
                available += ((byte[]) imageChunks.get(i)).length - 4L;
            }
            long required = (long) width * height * 3 + (long) (height > 0 ? height - 1 : 0) * padding;
            if (required > available) {
                throw new ErrorCodeException("Invalid data.", 6);
            }
            ImageWriter image = new Bitmap2(width, height);
            int chunkIndex = 1;
            int offset = 24;
            for (int y = height - 1; y >= 0; y--) {
                for (int x = 0; x < width; x++) {
                    if (offset >= chunk.length) {
                        chunk = nextImageChunk(chunkIndex);
                        chunkIndex++;
                        offset = 4;
                    }
                    int greenOffset = offset + 1;
                    int blue = chunk[offset] & 0xff;
                    if (greenOffset >= chunk.length) {
                        chunk = nextImageChunk(chunkIndex);
                        chunkIndex++;
                        greenOffset = 4;
                    }
                    int redOffset = greenOffset + 1;
                    int green = chunk[greenOffset] & 0xff;
                    if (redOffset >= chunk.length) {
                        chunk = nextImageChunk(chunkIndex);
                        chunkIndex++;
                        redOffset = 4;
                    }
                    offset = redOffset + 1;
                    Color2 colour = Color2.fromRgb(chunk[redOffset] & 0xff, green, blue);
                    image.pixels.setPixel(x, y, colour.argb);
                }
                offset += padding;
                if (y != 0 && offset >= chunk.length) {
                    offset = offset - chunk.length + 4;
                    chunk = nextImageChunk(chunkIndex);
                    chunkIndex++;
                }
            }
            ByteArrayBuffer buffer = new ByteArrayBuffer();
            try {
                image.save(buffer, ImageFormat.DEFAULT);
                image.dispose();
                return buffer.toByteArray();
            } finally {
                buffer.close();
            }
        }
        return null;
    }

    private byte[] nextImageChunk(int chunkIndex) {
        if (chunkIndex >= this.imageChunks.size()) {
            throw new ErrorCodeException("Invalid data.", 6);
        }
        return (byte[]) this.imageChunks.get(chunkIndex);
    }

    public final void clearProtection() {
        ObjectFlags objectFlags = this.protectionSettings;
        if (objectFlags != null) {
            ResourceSource cachedRecord = objectFlags.cachedRecord;
            if (((cachedRecord == null ? 0 : cachedRecord.checksum()) & 65535) != 0) {
                return;
            }
        }
        ObjectFlags protection = getProtection();
        protection.visibleInTab = false;
        protection.printed = false;
        protection.snapped = false;
    }

    public final void setName(String str) {
        if (StringUtil.isNullOrEmpty(str)) {
            return;
        }
        if (str.length() >= 32) {
            throw new ErrorCodeException("The max length of the sheet name is 31", 6);
        }
        int i5 = 0;
        while (i5 < str.length()) {
            char cCharAt = str.charAt(i5);
            if (cCharAt == '*' || cCharAt == '/' || cCharAt == ':' || cCharAt == '?'
                    || cCharAt == '[' || cCharAt == '\\' || cCharAt == ']') {
                throw new ErrorCodeException("Worksheet name could not contain any following characters :  : \\ / ? * [  or ]", 6);
            }
            i5++;
        }
        boolean sameName = ChartHelper.equalsIgnoreCaseStr(str, this.name);
        Workbook2 book = this.workbook;
        if (!sameName) {
            for (int i6 = 0; i6 < book.size(); i6++) {
                if (ChartHelper.equalsIgnoreCaseStr(book.getSheet(i6).name, str)) {
                    throw new ErrorCodeException("The same worksheet name already exists", 6);
                }
            }
        }
        Iterator iterator = book.iterator();
        while (iterator.hasNext()) {
            for (Chart chart : (Iterable<Chart>) ((Worksheet) iterator.next()).annotations) {
                String str2 = chart.name;
                if (str2 != null) {
                    int i4 = str2.indexOf("!");
                    if (i4 != -1 && ChartHelper.equalsIgnoreCaseStr(str2.substring(0, i4), this.name)) {
                        chart.name = SnackbarHelper.concat(str, str2.substring(i4));
                    }
                }
            }
        }
        this.name = str;
        book.sheetIndexCache = null;
        for (int i9 = 0; i9 < book.definedNameTable.size(); i9++) {
            book.definedNameTable.getEntry(i9).cache = null;
        }
    }

    public final void setVisibilityState(int i4) {
        byte b1 = this.visibility;
        int i6;
        if (b1 != 1) {
            i6 = 2;
            if (b1 != 2) {
                i6 = 0;
            }
        } else {
            i6 = 1;
        }
        if (i6 == i4) {
            return;
        }
        Workbook2 book = this.workbook;
        if (i4 == 0) {
            this.visibility = 0;
            book.setActiveSheet(this.sheetIndex);
        } else {
            if (b1 == 0) {
                int i7 = this.sheetIndex;
                do {
                    i7++;
                    if (i7 >= book.size()) {
                        i7 = -1;
                        break;
                    }
                } while (!book.getSheet(i7).isVisible());
                if (i7 == -1) {
                    for (int i9 = this.sheetIndex - 1; i9 >= 0; i9--) {
                        if (book.getSheet(i9).isVisible()) {
                            i7 = i9;
                            break;
                        }
                    }
                }
                if (i7 == -1) {
                    throw new ErrorCodeException("A workbook must contain at least a visible worksheet", 10);
                }
                this.visibility = (byte) i4;
                setTabSelected(false);
                if (book.activeSheetIndex == this.sheetIndex) {
                    book.activeSheetIndex = i7;
                }
                if (book.firstVisibleSheet == this.sheetIndex) {
                    book.firstVisibleSheet = i7;
                }
                return;
            }
            this.visibility = (byte) i4;
        }
    }

    public final void setVisible(boolean z2) {
        if (isVisible() == z2) {
            return;
        }
        Workbook2 book = this.workbook;
        if (!z2) {
            int i5 = this.sheetIndex + 1;
            while (true) {
                if (i5 >= book.size()) {
                    i5 = -1;
                    break;
                }
                if (book.getSheet(i5).isVisible()) {
                    break;
                }
                i5++;
            }
            if (i5 == -1) {
                for (int i7 = this.sheetIndex - 1; i7 >= 0; i7--) {
                    if (book.getSheet(i7).isVisible()) {
                        i5 = i7;
                        break;
                    }
                }
            }
            if (i5 == -1) {
                throw new ErrorCodeException("A workbook must contain at least a visible worksheet", 10);
            }
            this.visibility = 1;
            setTabSelected(false);
            int active = book.activeSheetIndex;
            int i4 = this.sheetIndex;
            if (active == i4) {
                book.activeSheetIndex = i5;
            }
            if (book.firstVisibleSheet == i4) {
                book.firstVisibleSheet = i5;
            }
            return;
        }
        this.visibility = 0;
        book.setActiveSheet(this.sheetIndex);
    }

    public final Colour getXfStyle() {
        if (this.styleIndex >= 64) {
            return new Colour();
        }
        return this.workbook.getFormulaSettings().get(this.styleIndex);
    }

    @Override
    public final String toString() {
        return BuilderUtils.toText(android.support.v4.media.a_2.newBuilder("Aspose.Cells.Worksheet[ ").append(this.name).append(" ]"));
    }

    public final TextFormat getDefaultCellStyle() {
        if (this.sheetType == 2) {
            ItemList itemList = this.annotations;
            if (itemList.size() > 0) {
                return itemList.getAnnotationAt(0).getTextFormat();
            }
        }
        return this.context.drawing;
    }

    /** The active cell (getActiveCellName), under the names the list objects and the writers use. */
    public final String getSelectedCell() {
        return getActiveCellName();
    }

    public final String activeCell() {
        return getActiveCellName();
    }

    public final String getActiveCellName() {
        PaneSelectionList selections = this.paneSelections;
        if (selections != null) {
            Worksheet sheet = selections.sheet;
            int activePane = (byte) (sheet.pane != null ? sheet.getPane().activePane & 0xff : 3) & 0xff;
            if (selections.size() != 0) {
                for (int i1 = 0; i1 < selections.size(); i1++) {
                    PaneSelection selection = selections.get(i1);
                    if ((selection.pane & 0xff) == activePane) {
                        return CellAddressFormatter.formatCellName(selection.row, selection.column);
                    }
                }
            }
        }
        return "A1";
    }

    public Worksheet(Workbook2 book) {
        this.workbook = this.sheetCounter = book;
        this.document = book.settings;
        this.sheetIndex = book.size();
        this.index = this.sheetIndex;
        this.sheetId = ++book.zoomLevel;
        this.annotations = new ItemList(0, this);
        this.shapeStore = new ShapeStore(this);
        this.windowFlags = 1217;
        this.rows = new ItemList(1, this);
        this.context = new Worksheet2(this);
        this.grid = this.worksheetContext = this.dataSheet = this.sheetData = this.cells = this.table = this.data = this.model = this.mainSheet = this.owner = this.format = this.sheet = this.context;
        this.drawing = new RectRegion(this);
        this.styleSheet = this.drawing;
        this.pictures = new ElementList2(0, this);
        this.extraData = new BooleanOptions();
        this.name = "";
        (this.fontData = new Colour(false)).clearType();
    }

    public Worksheet(Workbook2 book, int i4) {
        this.workbook = this.sheetCounter = book;
        this.document = book.settings;
        this.sheetIndex = book.size();
        this.index = this.sheetIndex;
        this.sheetId = ++book.zoomLevel;
        this.annotations = new ItemList(0, this);
        this.shapeStore = new ShapeStore(this);
        this.windowFlags = 1217;
        this.rows = new ItemList(1, this);
        this.context = new Worksheet2(this);
        this.grid = this.worksheetContext = this.dataSheet = this.sheetData = this.cells = this.table = this.data = this.model = this.mainSheet = this.owner = this.format = this.sheet = this.context;
        this.drawing = new RectRegion(this);
        this.styleSheet = this.drawing;
        this.pictures = new ElementList2(0, this);
        this.extraData = new BooleanOptions();
        this.name = "Sheet1";
        (this.fontData = new Colour(false)).clearType();
    }

    public final StringListIndex getPrintArea() {
        if (this.printAreas == null) {
            this.printAreas = new StringListIndex(1);
        }
        return this.printAreas;
    }

    /*
     * The sheet window's options in sheetFlags, by the sheet window record's bits (its default 0xB6
     * shows grid, headers, zeros and outline symbols; the binary pane reader sets 0x8 for frozen
     * panes): 0x4 headers, 0x8 frozen, 0x10 zero values, 0x80 outline symbols.
     */
    public final boolean isFrozen() {
        return (this.sheetFlags & 0x8) != 0;
    }

    public final boolean showHeaders() {
        return (this.sheetFlags & 0x4) != 0;
    }

    public final boolean showZeros() {
        return (this.sheetFlags & 0x10) != 0;
    }

    public final boolean showOutline() {
        return (this.sheetFlags & 0x80) != 0;
    }

    /** The sheet's shapes (its drawing list, getCellTable), as the document writers read them. */
    public final DrawingList shapes() {
        return getCellTable();
    }

    /** The sheet's drawing objects (the one list getCellTable makes), made on first use. */
    public final DrawingList getDrawings() {
        if (this.dataTable == null) {
            this.dataTable = getCellTable();
        }
        return this.dataTable;
    }

    public final DrawingList getCellTable() {
        if (this.cellTable == null) {
            this.cellTable = new DrawingList(this.workbook, this, this.workbook.getRowStyles(), this, -1);
        }
        return this.cellTable;
    }

    /** The sheet's charts, controls, pictures, notes and embedded objects, which its drawing list keeps in step. */
    public final ChartList charts = new ChartList();

    public final ChartList getSheetCharts() {
        return charts;
    }
    public final ShapeSideList controls = new ShapeSideList();
    public final ShapeSideList images = new ShapeSideList();
    public final ShapeSideList notes = new ShapeSideList();
    public final ShapeSideList objects = new ShapeSideList();

    public final ChartList getCharts() {
        return charts;
    }

    public final ShapeSideList getControls() {
        return controls;
    }

    public final ShapeSideList getImages() {
        return images;
    }

    public final ShapeSideList getComments() {
        return notes;
    }

    public final ShapeSideList getObjects() {
        return objects;
    }

    public final CellRecord getDataValidations() {
        if (this.dataValidations == null) {
            this.dataValidations = new CellRecord(this, this);
        }
        return this.dataValidations;
    }

    public final boolean isGridlinesShown() {
        return ((this.sheetFlags & 65535) & 1) != 0;
    }

    public final ElementList2 getRowOutline() {
        if (this.pivotRows == null) {
            this.pivotRows = new ElementList2(1, this);
        }
        return this.pivotRows;
    }

    public final boolean isSelected() {
        return ((this.sheetFlags & 65535) & 64) != 0;
    }

    public final TrackList getMergedRegions() {
        if (this.mergeHolder == null) {
            this.conditionalFormats = this.mergeHolder = new TrackList(0, this);
        }
        return this.mergeHolder;
    }

    public final NodeList getFormatContainer() {
        if (this.formatContainer == null) {
            this.formatContainer = new NodeList(getCellTable(), 1);
        }
        return this.formatContainer;
    }

    /** The sheet's pivot tables, made on first use. */
    public RowList pivotList;
    /** The pivot list under the name the binder wrappers read it by (ElementWrapper). */
    public RowList worksheetBinders;

    public final RowList getPivotList() {
        if (this.pivotList == null) {
            this.worksheetBinders = this.pivotList = new RowList(1, this);
        }
        return this.pivotList;
    }

    public final RectRegion getPageSetupHolder() {
        return this.drawing;
    }

    public final boolean isZoomed() {
        return ((this.sheetFlags & 65535) & 16) != 0;
    }

    public final int getZoomScale() {
        int viewType = this.viewType;
        int[] zoomScales = this.zoomScales;
        if (viewType != 0) {
            if (viewType != 1) {
                if (viewType != 2) {
                    return 100;
                }
                return zoomScales[2];
            }
            return zoomScales[1];
        }
        return zoomScales[0];
    }

    public final boolean isHidden() {
        return ((this.sheetFlags & 65535) & 8) != 0;
    }

    public final boolean hasActiveObjects() {
        CellRecord cellRecord = this.dataValidations;
        return (cellRecord == null || cellRecord.getCount() == 0) ? false : true;
    }

    public final boolean isProtectedStructure() {
        return ((this.sheetFlags & 65535) & 2) != 0;
    }

    public final boolean isRightToLeft() {
        return ((this.sheetFlags & 65535) & 128) != 0;
    }

    public final boolean isActiveSheet() {
        return this.viewType == 1;
    }

    public final boolean isPrintGridlines() {
        return ((this.sheetFlags & 65535) & 4) != 0;
    }

    public final boolean isPrintHeadings() {
        return ((this.sheetFlags & 65535) & 512) != 0;
    }

    public final boolean isVisibleState() {
        return isVisible();
    }

    public final boolean isVisible() {
        return this.visibility == 0;
    }

    public final ElementList2 getColumnOutline() {
        if (this.columnOutline == null) {
            this.columnOutline = new ElementList2(2, this);
        }
        return this.columnOutline;
    }

    public final boolean isPageBreakPreview() {
        return (this.windowFlags & 16384) != 0;
    }

    public final PaneSelectionList getPaneSelections() {
        return this.paneSelections;
    }

    /** The sheet's scenarios, made on first use. */
    public ItemCatalog itemCatalog;
    /** itemCatalog, under the name the .xls sheet writer reads it by (set with it). */
    public ItemCatalog shapes;

    public final ItemCatalog getItemCatalog() {
        if (this.itemCatalog == null) {
            this.shapes = this.itemCatalog = new ItemCatalog();
        }
        return this.itemCatalog;
    }

    public final PathBuilder getCellValidation() {
        if (this.cellValidation == null) {
            this.cellValidation = new PathBuilder(this);
        }
        return this.cellValidation;
    }

    public final void setSelected(boolean z2) {
        this.sheetFlags = z2 ? this.sheetFlags | 64 : this.sheetFlags & 65471;
    }

    public final void setZoomed(boolean z2) {
        this.sheetFlags = z2 ? this.sheetFlags | 16 : this.sheetFlags & 65519;
    }

    public final void setProtectedStructure(boolean z2) {
        this.sheetFlags = z2 ? this.sheetFlags | 2 : this.sheetFlags & 65533;
    }

    public final String getName() {
        return this.name;
    }

    public final void setRightToLeft(boolean z2) {
        this.sheetFlags = z2 ? this.sheetFlags | 128 : this.sheetFlags & 65407;
    }

    public final Worksheet2 getRowColumnHolder() {
        return this.context;
    }

    public final void setPrintGridlines(boolean z2) {
        this.sheetFlags = z2 ? this.sheetFlags | 4 : this.sheetFlags & 65531;
    }

    public final void setTabSelected(boolean z2) {
        this.sheetFlags = z2 ? this.sheetFlags | 1536 : this.sheetFlags & 65023;
    }

    public final ArrayList getSheetViews() {
        return this.sheetViews;
    }

    public final RecordTable getPivotHolder() {
        if (this.pivotHolder == null) {
            this.pivotHolder = new RecordTable(4);
        }
        return this.pivotHolder;
    }

    public final ItemIndexer getSparklineHolder() {
        if (this.rowStyles == null) {
            this.rowStyles = new ItemIndexer(1, getCellTable());
        }
        return this.rowStyles;
    }

    public final void setZoomScale(int i4) {
        if (i4 >= 10 && i4 <= 400) {
            int viewType = this.viewType;
            int[] zoomScales = this.zoomScales;
            if (viewType != 0) {
                if (viewType != 1) {
                    if (viewType == 2) {
                        zoomScales[2] = i4;
                    }
                } else {
                    zoomScales[1] = i4;
                }
            } else {
                zoomScales[0] = i4;
            }
        }
    }

    public final PaneInfo getPane() {
        if (this.pane == null) {
            this.pane = new PaneInfo(this);
        }
        return this.pane;
    }

    public final int getDefaultRowHeight() {
        if (this.fontData.isNone()) {
            return 64;
        }
        return this.fontData.resolveIndex(this.workbook, 64, false, new boolean[]{false});
    }

    public final void setPaneSelections(PaneSelectionList paneSelections) {
        this.paneSelections = paneSelections;
    }

    public final ItemList getAnnotations() {
        return this.annotations;
    }

    public final void setVisibilityFlags(boolean z2, boolean z3) {
        this.visibility = z3 ? (byte) 2 : (byte) 1;
    }

    public final ItemIndexer getCellStyleHolder() {
        if (this.cellStyles == null) {
            this.cellStyles = new ItemIndexer(0, getCellTable());
        }
        return this.cellStyles;
    }

    public final Workbook2 getWorkbook() {
        return this.workbook;
    }

    public final void setDefaultRowHeight(int i4) {
        if (i4 >= 64) {
            this.fontData.clearType();
        } else {
            this.fontData.setType(3, i4);
        }
    }

    public final void setHidden(boolean z2) {
        this.sheetFlags = z2 ? this.sheetFlags | 8 : this.sheetFlags & 65527;
    }

    public final void setShowZeros(boolean z2) {
        this.sheetFlags = z2 ? this.sheetFlags & 65279 : this.sheetFlags | 256;
    }

    public final DocumentList getRowHeights() {
        if (this.rowHeights == null) {
            this.rowHeights = new DocumentList(0, this);
        }
        return this.rowHeights;
    }

    public final void setSheetViews(ArrayList sheetViews) {
        this.sheetViews = sheetViews;
    }

    public final BooleanOptions getRowIndexer() {
        return this.extraData;
    }

    public final CellTableView getTableView() {
        if (this.tableView == null) {
            this.tableView = new CellTableView(0, getCellTable());
        }
        return this.tableView;
    }

    public final Timeline getCommentList() {
        if (this.comments == null) {
            this.comments = new Timeline(1, this);
        }
        return this.comments;
    }

    public final ObjectFlags getProtection() {
        if (this.protectionSettings == null) {
            this.protectionSettings = new ObjectFlags();
        }
        return this.protectionSettings;
    }

    public final Group getPageBreaks() {
        if (this.pageBreaks == null) {
            this.pageBreaks = new Group();
        }
        return this.pageBreaks;
    }

    public final int zoom() {
        return getZoomScale();
    }

    public final boolean showGridlines() {
        return isGridlinesShown();
    }

    public final boolean pageBreakPreview() {
        return isPageBreakPreview();
    }

    /** The sheet's tables (getHyperlinks), as the column fitting reads them. */
    public final ShapeList2 getTables() {
        return getHyperlinks();
    }

    /** The sheet's tables (getHyperlinks), as the save reads them. */
    public final ShapeList2 getDefinedNames() {
        return getHyperlinks();
    }

    /** The row-height and colour trackers PathBuilder makes, as the sheet writer writes them. */
    public RecordList tables;

    /** the sheet's laid-out pages, dropped when the book's default sizes change */
    public Object cachedLayout;

    /** The zoom factors a shape's overflowing text is scaled by (ViewFinder.computeZoom), made on first use. */
    public double[] zoomFactors;

    /** The sheet's notes, kept in row and column order (LayerRefComparator). */
    public final SheetHost layers = new SheetHost(this);

    /** The sheet's page setup as the ODF writers read it (headers, footers, page layout), made on first use. */
    public PageSetup pageSetupInfo;

    public final PageSetup getPageSetup() {
        if (this.pageSetupInfo == null) {
            PageSetup setup = new PageSetup(this.workbook.workbook.getHelper());
            // It starts from the page settings the sheet was read with (its cells' TextFormat).
            TextFormat read = this.cells.drawing;
            setup.marginLeft = read.leftMargin;
            setup.marginRight = read.rightMargin;
            setup.marginTop = read.topMargin;
            setup.marginBottom = read.bottomMargin;
            setup.headerMargin = read.headerMargin;
            setup.footerMargin = read.footerMargin;
            setup.differentOddEven = (read.headerFlags & 1) != 0;
            setup.differentFirst = (read.headerFlags & 2) != 0;
            setup.scaleWithDocument = (read.headerFlags & 4) != 0;
            setup.alignWithMargins = (read.headerFlags & 8) != 0;
            setup.headers = read.headerLabels == null ? null : read.headerLabels.clone();
            setup.footers = read.footerLabels == null ? null : read.footerLabels.clone();
            setup.firstHeaders = read.secondaryNames == null ? null : read.secondaryNames.clone();
            setup.firstFooters = read.primaryNames == null ? null : read.primaryNames.clone();
            setup.paperSize = read.paperSize;
            setup.scalePercent = read.zoom;
            setup.fitToWidth = read.fitWidth;
            setup.fitToHeight = read.fitHeight;
            setup.landscape = read.orientation == 0;
            setup.centerHorizontally = read.centerHorizontally;
            setup.centerVertically = read.centerVertically;
            setup.printGridlines = read.printGridlines;
            setup.printHeadings = read.printHeaders;
            this.pageSetupInfo = setup;
        }
        return this.pageSetupInfo;
    }

    public final PageSetup pageSetup() {
        return getPageSetup();
    }

    /** The auto filter (getDataValidations, whose range the filter covers), and whether a range is set. */
    public final CellRecord autoFilter() {
        return getDataValidations();
    }

    public final boolean hasAutoFilter() {
        return this.dataValidations != null && this.dataValidations.data != null;
    }

    /** The gridline colour (fontData: colour index 64 is the automatic colour). */
    public final GridColor gridColor() {
        boolean automatic = this.fontData.isNone()
                || this.fontData.resolveIndex(this.workbook, 64, false, new boolean[]{false}) == 64;
        return new GridColor(automatic, automatic ? 0 : this.fontData.getRgb(this.document));
    }

    /** The sheet's pivot tables (the pivot list, kind 1). */
    public final RowList getPivotTables() {
        return getPivotList();
    }

    /** The sheet's autofilter, made on first use. */
    public final CellRecord getAutoFilter() {
        return getDataValidations();
    }

    /** The sheet's query tables (the connection writer names a connection by the table that uses it). */
    public final StyleList styles = new StyleList();
    /** styles, under the name the .xls sheet writer reads it by. */
    public final StyleList pivotFormats = this.styles;

    /** The sheet's pivot tables (getPivotList), as a pivot cache looks for the tables it serves. */
    public final RowList getValuesList() {
        return getPivotList();
    }

    /** The conditional formats (the list getMergedRegions makes), under the name the sheet writers read them by; null until made. */
    public TrackList conditionalFormats;

    public final TrackList getConditionalFormats() {
        return getMergedRegions();
    }

    /** The zoom of the view the sheet is shown in (getZoomScale), as the .xls sheet writer reads it. */
    public final int getZoom() {
        return getZoomScale();
    }

    /** The window is split into panes that scroll on their own, not frozen. */
    public final boolean isSplit() {
        return this.pane != null && !isFrozen();
    }

    /** The autofilter (getDataValidations), as the .xls sheet writer reads its state. */
    public final CellRecord getFilterState() {
        return getDataValidations();
    }

    /** The sheet's own sort state (the last sort of a range outside any autofilter or table), or null. */
    public AutoFilter autoFilter;

    /** The cells and columns (context), as the binary sheet writer reads them. */
    public final Worksheet2 dataSheet;

    /** The sparkline groups (comments), as the binary sheet writer reads them. */
    public final Timeline getShapeStates() {
        return this.comments;
    }

    /** hasAutoFilter, as the binary sheet writer calls it. */
    public final boolean hasFilter() {
        return hasAutoFilter();
    }

    /** The auto filter (autoFilter), as the binary sheet writer reads it. */
    public final CellRecord getFilter() {
        return autoFilter();
    }

    /** The ranges users may edit when the sheet is protected (written by the binary sheet writer). */
    public final LayoutList blockList = new LayoutList();

    /** The sheet's drawing layer (getDrawings). */
    public final DrawingList getDrawing() {
        return getDrawings();
    }

    /** The colour of the sheet's tab, none until a file or a user gives one. */
    public final ColorValue tabColor = new ColorValue();

    /** The tab colour's palette index, 64 when the palette lacks it. */
    public final int getTabColorType() {
        return this.tabColor.resolveIndex(this.workbook, 64, false, new boolean[]{false});
    }

    /** The sheet's tables (list objects) as the .xls sheet writer writes them. */
    public final TableList listObjects = new TableList();

    /** The sheet's name in the workbook's macro project (its code name), or null. */
    public String codeName;
    /** Records read from a file that the model does not hold, each with its header, to be written back as they were; or null. */
    public java.util.ArrayList extraRecords;

    /** The sheet's watched cells (ViewState2), as the .xls sheet writer reads them. */
    public ItemList5<ViewState2> verticalBreaks;

    /** The sheet's web-publish items, as the .xls sheet writer reads them. */
    public PublishList horizontalBreaks;

    /** The names and values of user data kept with the sheet (PrintArea), made on first use. */
    public ItemList5<PrintArea> areaList;

    public final ItemList5<PrintArea> getAreas() {
        if (this.areaList == null) {
            this.areaList = new ItemList5<PrintArea>() {
            };
        }
        return this.areaList;
    }
}
