package app.layout;

import app.layout.outline.ConstantCursor;
import app.util.ListUtil;
import app.bytes.LittleEndian;
import app.formula.CellTextLayout;
import app.buffer.PlatformInfo;
import app.pdf.render.DisplayInfo;
import render.FontMetricsInfo;
import app.pdf.render.MetafileInterpreter;
import app.text.StringUtil;
import app.billing.CrossProcessLock;
import app.chart3.CellAddressFormatter;
import textutil.TextMeasurerUtil;
import theme.FontEntryHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Holds the workbook's sheets in the inherited item list, together with the tables they share:
 * styles, number format strings, defined names, external links and sheet references.
 */
public final class Workbook2 extends ItemList5 implements ListUtil.ReferenceMover
{
    public final Workbook workbook;
    // the workbook, as the style and text code reads it
    public final Workbook settings;
    public int recordCode = 0;
    public CellTextLayout chartHolder;
    public byte flags;
    public String password;
    public String userName = null;
    public double defaultColumnWidth = 255.0;
    public int defaultRowHeight = 1024;
    public boolean isProtected;
    public int defaultStyleHint = 0;
    public PrintSettings printSettings;
    public Object lockedState;
    public Object lockValue = null;
    public final HashMap properties = new HashMap<>();
    public BookViews bookViews;
    public Timeline pivotCache;
    public final NameRegistry definedNameTable;
    /** The defined names (definedNameTable) as the name references read them. */
    public final NameRegistry names;
    public final NameRegistry nameTable;
    public final NameRegistry externalNames;
    /** The defined names as the ODF writer reads them. */
    public final NameRegistry definedNames;
    /** The folder of the file the workbook was read from (external paths are taken relative to it), or null. */
    public final String directory;
    public int firstSheetIndex;
    public int activeSheetIndex;
    public int firstVisibleSheet;
    public final CrossProcessLock styleManager;
    public SlicerStyleProvider sharedStrings;

    public LayoutSource2 styleTable;
    public StorageFile dxfTable;
    public SlotTable2 calcSettings;
    public int maxStyleIndex;
    public CellFormat2 defaultStyleSheet;
    public TextMeasurer defaultRowStyle;
    public TextMeasurer rowStyles;
    public TextMeasurer columnStyles;
    public final MetafileInterpreter drawingManager;
    public StyleCollection dataValidation;
    public boolean useAutoCalc = false;
    public FormulaSettings formulaSettings;

    public NodeList columnCache;
    public DocumentOptions autoFilterSheet;
    public HyperlinkHolder hyperlinkCache;

    public final NodeList rowCache;
    /** The same cell formats (rowCache), under the name the font references index them by. */
    public final NodeList formats;
    public ListReader themeColors;
    public ValueList colorPalette;
    /** the sheets, the list this workbook holds them in */
    @SuppressWarnings("unchecked")
    public final java.util.ArrayList<Worksheet> sheets = this.items;
    public app.format.FormatSettings paletteTable;
    public PrintHolder calcChain;
    public HashMap sheetIndexCache;
    public RecordTable recordTable;
    // the external sheet references (recordTable), as the formula rewriting reads them
    public final RecordTable refTable;
    // The same table under the names the reference tokens and the formula writer read it by.
    public RecordTable refs;
    public RecordTable refRanges;
    public RecordTable externSheets, references;
    /** The extern sheet table and the external books, under the names the formula readers use. */
    public final RecordTable externalNameIndex;
    public final ValueList externalBooks;
    public RecordTable sheetTable;
    public final SharedStringTable cellStyles;
    /** The same font table, under the name the chart text styles read it by. */
    public final SharedStringTable styles;
    /** The same font table, under the name the drawing list registers shape and chart fonts by. */
    public final SharedStringTable styleRegistry;
    public PageBreakList namedRanges;
    public int sharedStringCount;
    public SlotTable sheetOrder;
    public CellAttributeBuilder filterSettings;

    public int sheetCounter;
    // the last sheet id given
    public int zoomLevel;

    public final ArrayList sharedStringList;

    public String userNameValue;

    public Workbook2(final Workbook workbook, final boolean empty) {
        super();
        this.workbook = this.settings = this.owner = this.printAreas = this.palette = workbook;
        this.license = new layout.GlobalState(workbook);
        this.definedNameTable = new NameRegistry(this);
        this.names = this.definedNameTable;
        this.nameTable = this.definedNameTable;
        this.externalNames = this.definedNameTable;
        this.definedNames = this.definedNameTable;
        workbook.owner = workbook.book = workbook.values = workbook.fonts = workbook.model = this;
        this.directory = workbook.filePath == null ? null : new java.io.File(workbook.filePath).getParent();
        this.sheetCounter = 1;
        this.styleManager = new CrossProcessLock(this);
        this.drawingManager = new MetafileInterpreter(this);
        this.cellStyles = new SharedStringTable();
        this.styles = this.cellStyles;
        this.styleRegistry = this.cellStyles;
        this.sharedStringList = new ArrayList<>();
        this.strings = this.sharedStringList;
        this.numberFormats = this.sharedStringList;
        this.sheetOrder = new Graph(this);
        this.rowCache = new NodeList(this, 0);
        this.formats = this.rowCache;
        this.nodes = this.rowCache;
        this.columnCache = new NodeList(this, 0);
        this.colorPalette = new ValueList(1);
        this.recordTable = new RecordTable(5);
        this.refTable = this.recordTable;
        this.refs = this.recordTable;
        this.refRanges = this.recordTable;
        this.externSheets = this.references = this.recordTable;
        this.sheetTable = this.recordTable;
        this.externalNameIndex = this.recordTable;
        this.externalBooks = this.colorPalette;
        this.calcSettings = new SlotTable2();
        // the shared string table, as the sheets' rows hold their strings in it
        this.styleTable = this.calcSettings;
        this.bookViews = null;
        this.maxStyleIndex = 7;
        this.defaultColumnWidth = 255.0;
        if (!empty) {
            // 65535 sets every option bit that initialize tests.
            this.initialize(65535);
        }
    }

    // Validates the sheets and brings styles, number formats, outlines and names up to date before writing.
    public final ConstantCursor prepareForSave(final BaseSettings saveSettings) {
        // A chart sheet without a chart, or a workbook with no visible sheet, is rejected before
        // anything is changed.
        int firstVisible = -1;
        for (int i = 0; i < this.size(); ++i) {
            if (this.getSheet(i).isVisible() && firstVisible == -1) {
                firstVisible = i;
            }
            if (this.getSheet(i).sheetType == 2 && this.getSheet(i).annotations.size() == 0) {
                throw new ErrorCodeException("A chart sheet must contain a chart.", 10);
            }
        }
        if (firstVisible == -1) {
            throw new ErrorCodeException("A workbook must contain at least a visible worksheet", 10);
        }
        // The active sheet must be visible; otherwise the first visible sheet takes over.
        if (!this.getSheet(this.activeSheetIndex).isVisible()) {
            this.setActiveSheet(firstVisible);
        }
        if (this.firstVisibleSheet >= this.size()) {
            this.firstVisibleSheet = this.size() - 1;
        }
        // First search forward, then backward, for a visible sheet. One is known to exist, so the
        // index always ends inside the list.
        if (!this.getSheet(this.firstVisibleSheet).isVisible()) {
            int index;
            for (index = this.firstVisibleSheet + 1; index < this.size() && !this.getSheet(index).isVisible(); ++index) {}
            if (index >= this.size()) {
                for (index = this.firstVisibleSheet - 1; index >= 0 && !this.getSheet(index).isVisible(); --index) {}
            }
            this.firstVisibleSheet = index;
        }
        final Workbook owner = this.workbook;
        ConstantCursor result = null;
        // Everything down to the autofilter names runs only when the style list is dirty.
        // Otherwise the result stays null.
        if (this.sheetOrder.isDirty()) {
            final NodeList rowCache = this.rowCache;
            // Data validation items take their format's position in rowCache as their index.
            for (final Worksheet sheet : (Iterable<Worksheet>) (Workbook2) rowCache.owner) {
                if (sheet.mergeHolder != null) {
                    for (int i = 0; i < sheet.mergeHolder.size(); ++i) {
                        final Table table = sheet.mergeHolder.getTrackAt(i);
                        for (int j = 0; j < table.getRuleCount(); ++j) {
                            final FormatRule item = table.getRule(j);
                            final CellFormat2 format = item.style;
                            if (format != null) {
                                item.formatIndex = rowCache.indexOf(format);
                            }
                        }
                    }
                }
            }
            // Styles are walked from last to first. Each base style is registered, and each
            // non-empty number format text is given a shared string id.
            int styleIndex = this.sheetOrder.styleCount() - 1;
            while (styleIndex > -1) {
                final CellFormat2 format = this.sheetOrder.getStyle(styleIndex);
                if (format != null) {
                    this.cellStyles.addStyle(format.getBaseStyle());
                    final String numberFormat = format.numberFormat;
                    if (numberFormat != null && !"".equals(numberFormat)) {
                        format.numberFormatIndex = this.addSharedString(format.numberFormat);
                    }
                }
                --styleIndex;
            }
            final int fileFormat = saveSettings.scale;
            final boolean legacyFormat = fileFormat == 5 || fileFormat == 14;
            int collectPivotStyles = 0;
            // Only file format 5 collects pivot styles. Format 14 counts as legacy but still takes
            // the drawing branch below.
            if (legacyFormat && fileFormat == 5) {
                collectPivotStyles = 1;
            }
            for (int sheetIndex = 0; sheetIndex < this.size(); ++sheetIndex) {
                final Worksheet sheet = this.getSheet(sheetIndex);
                if (collectPivotStyles != 0) {
                    final RowList pivots = sheet.getPivotList();
                    int pivotStyleIndex = 0;
                    if (pivots.count() != 0) {
                        // All pivot entries of a sheet share one locked style of type 8. The index
                        // stays 0 when the sheet has none.
                        final BaseStyle pivotStyle = new BaseStyle(this, null, true);
                        pivotStyle.setType(8);
                        pivotStyle.setLocked(true);
                        this.cellStyles.addStyle(pivotStyle);
                        pivotStyleIndex = pivotStyle.index;
                    }
                    for (int k = 0; k < pivots.count(); ++k) {
                        SharedStringTable.register(this, pivots.entryAt(k).key(), pivotStyleIndex);
                    }
                    if (sheet.sheetType != 2) {
                        if (sheet.drawing == null) {
                            continue;
                        }
                        sheet.getDrawings().prepare();
                    }
                    else {
                        // Safe to take chart 0: chart sheets without a chart were rejected at the
                        // start.
                        sheet.annotations.getAnnotationAt(0).collectStyles(this.cellStyles);
                    }
                }
                else if (sheet.sheetType != 2) {
                    if (sheet.drawing == null) {
                        continue;
                    }
                    final DrawingList drawings = sheet.getDrawings();
                    for (final DrawingShape2 shape : (Iterable<DrawingShape2>) drawings) {
                        final PieceTable textBody = shape.textBody;
                        if (textBody != null) {
                            textBody.normalize();
                        }
                        // Shapes of type 5 carry a chart whose styles must also be collected.
                        if (shape.getShapeType() == 5) {
                            final ViewHolder viewHolder = (ViewHolder) shape;
                            viewHolder.chart.collectStyles(drawings.sheet.cellStyles);
                        }
                    }
                }
                else {
                    sheet.annotations.getAnnotationAt(0).collectStyles(this.cellStyles);
                }
            }
            // Only rowCache styles with flag 24 have their number format registered.
            for (int i = 0; i < this.rowCache.count(); ++i) {
                final CellFormat2 style = this.rowCache.styleAt(i);
                if (style.hasFlag(24)) {
                    final String numberFormat = style.numberFormat;
                    if (numberFormat != null && !"".equals(numberFormat)) {
                        style.numberFormatIndex = this.addSharedString(numberFormat);
                    }
                }
            }
            for (final Worksheet sheet : (ArrayList<Worksheet>) this.items) {
                // Annotation and chart updates are skipped when the owner's mode is 6.
                if (owner.mode != 6) {
                    for (final Chart annotation : (Iterable<Chart>) sheet.annotations) {
                        annotation.update();
                        if (annotation.drawingList != null && annotation.getShapes().count() > 0) {
                            for (final DrawingShape2 shape : (Iterable<DrawingShape2>) annotation.getShapes()) {
                                if (shape.getShapeType() == 5) {
                                    ((ViewHolder) shape).chart.update();
                                }
                            }
                        }
                    }
                }
                final ItemList5 slicers = sheet.pivotList;
                if (slicers != null && slicers.count() > 0) {
                    for (final SheetModel sheetModel : (Iterable<SheetModel>) sheet.pivotList) {
                        final int rowLevelCount = sheetModel.layout.rowLevels.levelCount();
                        final StyleRecord2 layout = sheetModel.layout;
                        if (rowLevelCount > 0) {
                            for (final AxisLevel axisLevel : (ArrayList<AxisLevel>) layout.rowLevels.levels) {
                                final String numberFormat = axisLevel.getNumberFormat();
                                // The id is narrowed to short, so only ids up to 32767 keep their
                                // value.
                                if (!"".equals(numberFormat)) {
                                    final int formatIndex = this.addSharedString(numberFormat);
                                    if (axisLevel.usesExtendedRecord()) {
                                        axisLevel.extendedRecord.formatIndex = (short) formatIndex;
                                    }
                                    else {
                                        axisLevel.record.formatIndex = (short) formatIndex;
                                    }
                                }
                            }
                        }
                        if (layout.columnLevels.levelCount() > 0) {
                            for (final AxisLevel axisLevel : (ArrayList<AxisLevel>) layout.columnLevels.levels) {
                                final String numberFormat = axisLevel.getNumberFormat();
                                if (!"".equals(numberFormat)) {
                                    final int formatIndex = this.addSharedString(numberFormat);
                                    if (axisLevel.usesExtendedRecord()) {
                                        axisLevel.extendedRecord.formatIndex = (short) formatIndex;
                                    }
                                    else {
                                        axisLevel.record.formatIndex = (short) formatIndex;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            final RecalcContext recalc = new RecalcContext(owner, saveSettings);
            final boolean updateFormats = recalc.updateFormats;
            final boolean updateOutline = recalc.updateOutline;
            final boolean updateNames = recalc.updateNames;
            if (updateNames || updateFormats || updateOutline) {
                final Workbook recalcWorkbook = recalc.workbook;
                // Sheets are visited from last to first. The index only decreases in the
                // end-of-rows branch further down, so every pass must leave through that break or
                // the loop never ends.
                int sheetIndex = recalcWorkbook.sheetList.count() - 1;
                while (sheetIndex > -1) {
                    recalc.currentSheet = recalcWorkbook.sheetList.getSheet(sheetIndex).cells;
                    final int outlineFlags = recalc.outlineFlags;
                    if (updateOutline) {
                        // Going by the field names, the low two bits govern rows and the next two
                        // govern columns. A zero group means that outline counts as clear.
                        recalc.rowOutlineClear = (outlineFlags & 3) == 0;
                        recalc.columnOutlineClear = (outlineFlags & 0xc) == 0;
                        recalc.currentOutlineFlags = outlineFlags;
                    }
                    if (updateFormats || recalc.forceFormatUpdate) {
                        final FormatList formats = recalc.currentSheet.formats;
                        final CellFormat2 defaultFormat = formats.defaultFormat;
                        if (defaultFormat != null) {
                            // The sheet's default format is processed before its own formats, and
                            // those are processed last to first.
                            recalc.processFormat(defaultFormat);
                        }
                        for (int i = formats.count() - 1; i > -1; --i) {
                            recalc.processFormat(formats.formatAt(i));
                        }
                    }
                    if (updateOutline) {
                        final boolean rowOutlineClear = recalc.rowOutlineClear;
                        final int sheetCount = recalc.sheetCount;
                        if (!rowOutlineClear) {
                            // The result is created only when some sheet's outline is not clear.
                            // Each flag array is allocated on first need and indexed by sheet
                            // position. The method returns null in every other case.
                            if (result == null) {
                                result = new ConstantCursor(sheetCount, recalcWorkbook);
                                final int length = result.length;
                                Arrays.fill(result.rowFlags = new boolean[length], 0, length, false);
                            }
                            else if (result.rowFlags == null) {
                                final int length = result.length;
                                Arrays.fill(result.rowFlags = new boolean[length], 0, length, false);
                            }
                            result.rowFlags[sheetIndex] = true;
                        }
                        if (!recalc.columnOutlineClear) {
                            if (result == null) {
                                result = new ConstantCursor(sheetCount, recalcWorkbook);
                                final int length = result.length;
                                Arrays.fill(result.columnFlags = new boolean[length], 0, length, false);
                            }
                            else if (result.columnFlags == null) {
                                final int length = result.length;
                                Arrays.fill(result.columnFlags = new boolean[length], 0, length, false);
                            }
                            result.columnFlags[sheetIndex] = true;
                        }
                    }
                    if (updateNames || updateOutline) {
                        final Worksheet2 cells = recalc.currentSheet;
                        // The column info table is rebuilt whenever names or outlines are updated.
                        cells.columnInfo = new ColumnInfoTable(16383, cells);
                    }
                    final Storage rows = recalc.currentSheet.rowTable;
                    final Cursor3 rowCursor = rows.cursor();
                    // Reset per sheet so one sheet's last row never leaks into the next.
                    recalc.lastRowIndex = -1;
                    recalc.previousRow = null;
                    while (true) {
                        final int rowIndex = rowCursor.next();
                        recalc.cursorIndex = rowIndex;
                        if (rowIndex < 0) {
                            if (updateOutline) {
                                recalc.currentSheet.finishOutline();
                                // After the last row, the last row seen gets the flag when bit 1
                                // is set in the sheet's outline flags but clear in the current
                                // ones. This happens only if that row lies within rowLimit.
                                if ((recalc.currentOutlineFlags & 2) == 0 && (outlineFlags & 1) != 0) {
                                    final int lastRowIndex = recalc.lastRowIndex;
                                    if (lastRowIndex > -1 && lastRowIndex < recalc.rowLimit) {
                                        final StreamCursor previousRow = recalc.previousRow;
                                        previousRow.setByte(CellAttributes.applyFlag(previousRow.getByte(1), true), 1);
                                    }
                                }
                            }
                            else if (updateNames) {
                                recalc.currentSheet.finishOutline();
                            }
                            // This is the only place the sheet index moves on.
                            --sheetIndex;
                            break;
                        }
                        recalc.currentRow = rows.getRow(rowIndex);
                        recalc.processRow();
                        if (recalc.currentRow.cellCount() > 0) {
                            final Cursor3 cellCursor = recalc.currentRow.cursor();
                            // cursorIndex is reused here for cell positions after holding the row
                            // index.
                            while ((recalc.cursorIndex = cellCursor.next()) >= 0) {
                                recalc.processCell();
                            }
                        }
                        if (updateOutline) {
                            // With bit 8 set, the previous row gets the flag unless its 0x20 bit
                            // is already set.
                            if ((recalc.currentOutlineFlags & 8) != 0) {
                                final StreamCursor previousRow = recalc.previousRow;
                                if (previousRow != null) {
                                    final byte previousFlags = previousRow.getByte(1);
                                    if ((previousFlags & 0xff & 0x20) == 0) {
                                        recalc.previousRow.setByte(CellAttributes.applyFlag(previousFlags, true), 1);
                                    }
                                }
                            }
                            // Bits 0x30 of the row's second byte are cleared and then rebuilt from
                            // the outline flags. For example, 0x3A & 0xcf gives 0x0A, and outline
                            // bit 4 then sets 0x10 to give 0x1A.
                            final byte rowFlags = (byte) (recalc.currentRow.getByte(1) & 0xff & 0xcf);
                            final int currentFlags = recalc.currentOutlineFlags;
                            if ((currentFlags & 6) != 0) {
                                final byte newFlags = CellAttributes.applyFlag(
                                        (byte) ((currentFlags & 4) != 0 ? rowFlags | 0x10 : rowFlags & 0xef),
                                        (currentFlags & 2) != 0);
                                recalc.currentRow.setByte(newFlags, 1);
                            }
                            recalc.previousRow = recalc.currentRow;
                        }
                    }
                }
                if (updateNames) {
                    final SlotTable2 nameSource = recalc.nameSource;
                    final TextValue[] entries = nameSource.slots;
                    // The remap array must match the name table length before buildRemap fills it.
                    if (entries.length != recalc.nameMap.length) {
                        recalc.nameMap = new int[entries.length];
                    }
                    // remaining counts the cell references that still have to change. The rewrite
                    // below stops as soon as it reaches zero, so the other cells are not scanned.
                    int remaining = nameSource.buildRemap(recalc.names, recalc.nameMap, null);
                    if (remaining > 0) {
                        for (int i = recalcWorkbook.sheetList.count() - 1; i > -1; --i) {
                            final Storage rows = (recalc.currentSheet = recalcWorkbook.sheetList.getSheet(i).cells).rowTable;
                            final Cursor3 rowCursor = rows.cursor();
                            rowLoop:
                            while (true) {
                                final int rowIndex = rowCursor.next();
                                if (rowIndex < 0) {
                                    break;
                                }
                                final StreamCursor row = rows.getRow(rowIndex);
                                // Empty and skipped rows keep their name indexes.
                                if (row.cellCount() > 0 && !row.isSkipped()) {
                                    final Cursor3 cellCursor = row.cursor();
                                    while (true) {
                                        final int cellIndex = cellCursor.next();
                                        if (cellIndex >= 0) {
                                            // Only name references (type 4) are remapped.
                                            if (row.getCellType(cellIndex) != 4) {
                                                continue;
                                            }
                                            final int oldIndex = row.getNameIndex(cellIndex);
                                            final int newIndex = recalc.nameMap[oldIndex];
                                            // References whose index is unchanged do not count
                                            // against remaining.
                                            if (oldIndex == newIndex) {
                                                continue;
                                            }
                                            row.setNameIndex(cellIndex, newIndex);
                                            if (--remaining != 0) {
                                                continue;
                                            }
                                        }
                                        // Reached when this row's cells are exhausted or when
                                        // remaining has just dropped to zero. break rowLoop leaves
                                        // only the rows of the current sheet.
                                        if (remaining == 0) {
                                            break rowLoop;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every sheet with an autofilter gets the built-in _FILTERDATABASE name covering its
        // range. Any exception here is rethrown as an encode error with code 6.
        for (int i = 0; i < this.size(); ++i) {
            final Worksheet sheet = this.getSheet(i);
            try {
                if (sheet.dataValidations != null) {
                    final NameDefinition entry = this.definedNameTable.getName(this.definedNameTable.addName("_FILTERDATABASE", i));
                    entry.setBuiltIn(true);
                    // The name record stores the sheet as a 1-based index.
                    entry.header.offset = i + 1;
                    entry.setName("_FILTERDATABASE");
                    entry.setRange(i, sheet.getDataValidations().range);
                }
                else {
                    final int nameIndex = this.definedNameTable.findName(i, "_FILTERDATABASE", false);
                    if (nameIndex > -1) {
                        final NameDefinition entry = this.definedNameTable.getName(nameIndex);
                        // Without an autofilter, an existing name is cleared only if nothing
                        // refers to it.
                        if (entry.referenceCount() != 0) {
                            continue;
                        }
                        entry.setBuiltIn(true);
                        entry.header.data = null;
                        entry.tokens = null;
                    }
                }
            }
            catch (Exception ex) {
                throw new ErrorCodeException("error in set autofilter", 6);
            }
        }
        // Default document options are filled in only for the listed formats, when the settings
        // are enabled and no options exist yet.
        if (owner.settings.isEnabled() && (this.autoFilterSheet == null || this.autoFilterSheet.count() == 0)) {
            switch (saveSettings.scale) {
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 16: {
                    this.getDocumentOptions().applyDefaults();
                    break;
                }
                default:
                    break;
            }
        }
        for (final Worksheet sheet : (Iterable<Worksheet>) this) {
            final ShapeList2 definedNames = sheet.getDefinedNames();
            for (int i = 0; i < definedNames.count(); ++i) {
                final DefinedName definedName = definedNames.nameAt(i);
                // Linked names keep each header cell and its binding name in step. Rows that do
                // not exist are skipped.
                if (!definedName.isLinked()) {
                    continue;
                }
                final Worksheet2 cells = ((Worksheet) definedName.host.host).cells;
                final CellRow row = CellRow.find(cells, definedName.startRow);
                if (row == null) {
                    continue;
                }
                for (int j = 0; j < definedName.records.count(); ++j) {
                    final LabelBinding labelBinding = definedName.records.getEntry(j);
                    final int firstColumn = ((DefinedName) labelBinding.parentGroup.lookup).startCol;
                    final Cell2 cell = row.getCell(labelBinding.getOffset() + firstColumn);
                    final int type = cell.getType();
                    // Type 3 cells are left alone. Type 5 cells that are empty get the binding
                    // name back; other values replace the binding name.
                    if (type != 3) {
                        if (type != 5) {
                            cell.setValue(cell.getStringValue());
                            labelBinding.name = cell.getStringValue();
                        }
                        else {
                            final String value = cell.getStringValue();
                            if (StringUtil.isEmpty(value)) {
                                cell.setValue(labelBinding.name);
                            }
                            else {
                                labelBinding.name = value;
                            }
                        }
                    }
                }
            }
            final TrackList trackList = sheet.mergeHolder;
            if (trackList != null) {
                trackList.prune();
            }
            final StyleSheet2 validations = sheet.styleSheet;
            if (validations == null) {
                continue;
            }
            // Walked backwards so that removeAt does not shift entries still to be visited.
            // Validations without ranges are dropped.
            for (int i = validations.count() - 1; i >= 0; --i) {
                final Layer validation = validations.getLayer(i);
                if (validation.ranges.size() == 0) {
                    validations.removeAt(i);
                }
                else {
                    if (validation.skipCheck) {
                        continue;
                    }
                    // Without a first formula, the validation falls back to type 0.
                    if (validation.rawA == null && validation.type != 0) {
                        validation.setType(0);
                    }
                    else {
                        final int type = validation.type;
                        // For these types, operators 0 and 7 are the between forms named in the
                        // message, and they need a second formula.
                        if (type == 1 || type == 2 || type == 4 || type == 5 || type == 6) {
                            final int operator = validation.operator;
                            if ((operator == 0 || operator == 7) && validation.rawB == null) {
                                // The error points at the top-left cell of the first range.
                                final CellRange2 cellRange = validation.ranges.get(0);
                                throw new ErrorCodeException("You must enter data as validation criteria if the operator is between or notbetween."
                                        + validations.owner.name + "!" + CellAddressFormatter.format(cellRange.minRow, cellRange.minColumn), 2);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Looks up a name in the first add-in external link and returns {reference, name position}.
     * Names match ignoring case. When the link or name is missing, it returns null unless create
     * is set.
     */
    public final int[] resolveExternalName(final String name, final boolean create) {
        ExternalLink link = null;
        boolean found = false;
        int index = 0;
        while (index < this.colorPalette.size()) {
            link = this.colorPalette.getRecord(index);
            if (link.isAddinRef()) {
                found = true;
                break;
            }
            ++index;
        }
        int reference;
        if (found) {
            reference = this.recordTable.getOrAddRecord(index, 65534, 65534);
            boolean nameFound = false;
            index = -1;
            for (int j = 0; j < link.names.size(); ++j) {
                final ExternalNameRef nameRef = (ExternalNameRef) link.names.get(j);
                if (TextMeasurerUtil.equalsIgnoreCase(nameRef.header.text, name)) {
                    index = j;
                    nameFound = true;
                    break;
                }
            }
            if (!nameFound) {
                if (!create) {
                    return null;
                }
                final ExternalNameRef nameRef = new ExternalNameRef(link);
                nameRef.setName(name, false);
                ListUtil.add(nameRef, link.names);
                index = link.names.size() - 1;
            }
        }
        else {
            if (!create) {
                return null;
            }
            final ExternalLink newLink = new ExternalLink();
            newLink.type = 2;
            final ExternalNameRef nameRef = new ExternalNameRef(newLink);
            nameRef.setName(name, false);
            ListUtil.add(nameRef, newLink.names);
            this.colorPalette.addEntry(newLink);
            // - binds tighter than &, so this is 0xFFFF & (count - 1). With three links it gives
            // 2, the new link's position.
            reference = this.recordTable.addRecord(0xFFFF & this.colorPalette.size() - 1, 65534, 65534);
            index = 0;
        }
        return new int[] { reference, index };
    }

    /**
     * Sets bit 0x2 and leaves the other flags as they were.
     */
    public final void setModifiedFlag() {
        this.flags |= 2;
    }

    /**
     * Returns the existing id for equal text. Otherwise it appends an entry with the next id.
     */
    public final int addSharedString(final String format) {
        for (int i = 0; i < this.sharedStringList.size(); ++i) {
            final StringEntry entry = (StringEntry) this.sharedStringList.get(i);
            if (StringUtil.areEqual(format, entry.getText())) {
                return entry.getId();
            }
        }
        // Identifiers for added entries start above 176.
        if ((this.sharedStringCount & 0xFFFF) < 176) {
            this.sharedStringCount = 176;
        }
        // The first new id is therefore 177, the next 178.
        ++this.sharedStringCount;
        final StringEntry entry = new StringEntry();
        entry.set(format, this.sharedStringCount);
        ListUtil.add(entry, this.sharedStringList);
        return this.sharedStringCount;
    }

    /**
     * The system property is read once and then cached. A null result is read again on the next
     * call.
     */
    public final String getUserName() {
        if (this.userNameValue == null) {
            this.userNameValue = PlatformInfo.getProperty("user.name");
        }
        return this.userNameValue;
    }

    /** The user the workbook is reserved by (the file-sharing record's name). */
    public final String getName() {
        return getUserName();
    }

    /** The number format id of the format text, registered when new (addSharedString). */
    public final int getSharedStringIndex(final String formatText) {
        return addSharedString(formatText);
    }

    /** The formula compiler and formatter of the workbook. */
    public final MetafileInterpreter getDrawingManager() {
        return this.drawingManager;
    }

    /** The decoder that gives the formula text of this workbook's token bytes. */
    public final SecondaryFormulaDecoder getTextDecoder() {
        return new SecondaryFormulaDecoder(this);
    }

    /** The workbook's formula text decoders (getChartHolder), as the save prepares them. */
    public final CellTextLayout getTextLayout() {
        return getChartHolder();
    }

    public final CellTextLayout getChartHolder() {
        if (this.chartHolder == null) {
            this.chartHolder = new CellTextLayout(this);
        }
        return this.chartHolder;
    }

    public final Timeline getPivotCache() {
        if (this.pivotCache == null) {
            this.pivotCache = new Timeline(2, this);
        }
        return this.pivotCache;
    }

    /**
     * Sheets are capped at 65535.
     */
    public final int addSheet() {
        if (this.size() >= 65535) {
            throw new ErrorCodeException("Too much worksheet objects.", 10);
        }
        final Worksheet sheet = new Worksheet(this);
        final SheetNameFormat nameFormat = SheetNameFormats.current;
        // Pick the first default name that is not taken yet.
        String name;
        do {
            // The counter is bumped before use, so a counter of 1 yields "Sheet2". Names are
            // checked ignoring case.
            ++this.sheetCounter;
            name = "Sheet" + this.sheetCounter;
        } while (this.getSheetByName(name) != null);
        sheet.name = name;
        final ArrayList items = this.items;
        ListUtil.add(sheet, items);
        final int index = items.size() - 1;
        // Positions and names changed, so the cached name map must be rebuilt.
        this.sheetIndexCache = null;
        final int linkIndex = this.firstSheetIndex;
        this.recordTable.getOrAddRecord(linkIndex, index, index);
        return index;
    }

    /** The licence the engine runs under (evaluation: none is set), reading this workbook's text. */
    public final layout.GlobalState license;

    public final Worksheet addSheetNamed(String name) {
        return addSheet(name);
    }

    public final Worksheet addSheet(final String name) {
        final int index = this.addSheet();
        this.getSheet(index).setName(name);
        // The rename invalidates the cached map again.
        this.sheetIndexCache = null;
        return this.getSheet(index);
    }

    /**
     * A null format is ignored. Otherwise it is copied into style slot 0 and base style slot 0,
     * and slot 15 gets the default format.
     */
    public final void setDefaultStyle(final CellFormat2 cellFormat) {
        if (cellFormat == null) {
            return;
        }
        cellFormat.workbook = this;
        final BaseStyle baseStyle = cellFormat.getBaseStyle();
        if (baseStyle != null) {
            baseStyle.owner = this;
        }
        final CellFormat2 firstStyle = this.sheetOrder.getStyle(0);
        firstStyle.copyFrom(cellFormat, null);
        final BaseStyle firstBaseStyle = firstStyle.getBaseStyle();
        this.cellStyles.styles.set(0, firstBaseStyle);
        firstStyle.setCustom(false);
        firstStyle.builtInId = -1;
        firstStyle.parentId = 4095;
        this.defaultStyleSheet = cellFormat;
        // A non-custom format is not stored directly. A custom copy with parent 0 takes its place.
        if (!cellFormat.isCustom()) {
            (this.defaultStyleSheet = new CellFormat2(this)).copyFrom(cellFormat, null);
            final CellFormat2 copy = this.defaultStyleSheet;
            copy.parentId = 0;
            copy.setCustom(true);
        }
        this.sheetOrder.setStyle(15, this.defaultStyleSheet);
        // The new font changes the measured row height and digit width.
        this.recalcDefaultWidths();
    }

    public final int indexOfStyle(final CellFormat2 cellFormat) {
        return this.sheetOrder.indexOf(cellFormat);
    }

    public final SlicerStyleProvider getSlicerStyleProvider() {
        if (this.sharedStrings == null) {
            this.sharedStrings = new SlicerStyleProvider(this);
        }
        return this.sharedStrings;
    }

    public final TextMeasurer getRowStyles() {
        if (this.rowStyles == null) {
            this.rowStyles = new TextMeasurer(0, this);
        }
        return this.rowStyles;
    }

    /** The last embedded-object id handed out on this workbook's sheets. */
    public int objectCounter;

    /** The highest table id (a table's position) given on this workbook's sheets. */
    public int selectionMode;

    /** The measurer whose record table holds the pictures of the sheets' drawings (the sheets' drawing lists are made with it). */
    public final TextMeasurer getStore() {
        return getRowStyles();
    }

    public final TextMeasurer getColumnStyles() {
        if (this.columnStyles == null) {
            this.columnStyles = new TextMeasurer(1, this);
        }
        return this.columnStyles;
    }

    /**
     * Each bit selects one step. The style defaults step runs before the widths are measured.
     */
    public final void initialize(final int options) {
        if ((options & 0x1) != 0x0) {
            final ExternalLink externalLink = new ExternalLink(1);
            this.colorPalette.addEntry(externalLink);
            this.firstSheetIndex = 0;
        }
        if ((options & 0x10) != 0x0) {
            ((Graph) this.sheetOrder).initDefaults();
        }
        if ((options & 0x20) != 0x0) {
            this.recalcDefaultWidths();
        }
        if ((options & 0x2) != 0x0) {
            final Worksheet sheet = new Worksheet(this, 0);
            sheet.setSelected(true);
            ListUtil.add(sheet, this.items);
            this.recordTable.getOrAddRecord(this.firstSheetIndex, 0, 0);
        }
        else {
            // With no first sheet, the next default name is "Sheet1".
            this.sheetCounter = 0;
        }
    }

    /** The cell format at index (getStyle). */
    public final CellFormat2 getStyleSheetAt(final int index) {
        return getStyle(index);
    }

    public final CellFormat2 getStyle(final int index) {
        // Slot 15 and out-of-range indexes always resolve to the default style.
        if (index == 15 || index < 0 || index >= this.sheetOrder.styleCount()) {
            return this.getDefaultStyle();
        }
        return this.sheetOrder.getStyle(index);
    }

    /** The workbook's colour palette (getFormulaSettings). */
    public final app.format.FormatSettings getPalette() {
        return getFormulaSettings();
    }

    /** The workbook's colour palette, made on first use with the default colours. */
    public final app.format.FormatSettings getFormulaSettings() {
        if (this.paletteTable == null) {
            this.paletteTable = new app.format.FormatSettings();
        }
        return this.paletteTable;
    }

    public final CellFormat2 getDefaultStyleSheet() {
        return getDefaultStyle();
    }

    /** The drawing id counters a chart's drawing list takes its ids from (getRowStyles, as the sheets' lists do). */
    public final TextMeasurer getSheetNameMap() {
        return getRowStyles();
    }

    /** getSheetCount as the references test a sheet index against it. */
    public final int getRowLimit() {
        return getSheetCount();
    }

    public final int getSheetCount() {
        return size();
    }

    public final int sheetCount() {
        return size();
    }

    public final Worksheet sheetAt(final int index) {
        return getSheet(index);
    }

    public final boolean hasBookViews() {
        return this.bookViews != null;
    }

    public final CellFormat2 getDefaultStyle() {
        if (this.defaultStyleSheet == null) {
            (this.defaultStyleSheet = new CellFormat2(this)).init(15, this);
        }
        return this.defaultStyleSheet;
    }

    public final StyleCollection getDataValidation() {
        if (this.dataValidation == null) {
            this.dataValidation = new StyleCollection(this);
        }
        return this.dataValidation;
    }

    public final CellAttributeBuilder getFilterSettings() {
        if (this.filterSettings == null) {
            this.filterSettings = new CellAttributeBuilder(this);
        }
        return this.filterSettings;
    }

    public final PrintHolder getCalcChain() {
        if (this.calcChain == null) {
            this.calcChain = new PrintHolder();
        }
        return this.calcChain;
    }

    public final String getSharedString(final int id) {
        for (int i = this.sharedStringList.size() - 1; i >= 0; --i) {
            final StringEntry entry = (StringEntry) this.sharedStringList.get(i);
            if (id == entry.getId()) {
                return entry.getText();
            }
        }
        return "";
    }

    public final BaseStyle getDefaultBaseStyle() {
        return this.sheetOrder.getStyle(15).getBaseStyle();
    }

    public final BookViews getBookViews() {
        if (this.bookViews == null) {
            this.bookViews = new BookViews();
        }
        return this.bookViews;
    }

    /** The workbook's pivot caches. */
    public final ListReader getRecordList() {
        return getThemeColors();
    }

    public final ListReader getThemeColors() {
        if (this.themeColors == null) {
            this.themeColors = new ListReader(this);
        }
        return this.themeColors;
    }

    public final Workbook getWorkbook() {
        return this.workbook;
    }

    public final FontEntryHolder getThemeHolderOrNull() {
        return this.workbook.settings.themeHolder;
    }

    /**
     * An out-of-range index leaves the active sheet unchanged but deselects every sheet. From
     * index 5 on, the tab strip starts five sheets earlier at the first visible sheet. For
     * example, index 7 with sheets 2 and 3 hidden gives 4.
     */
    public final void setActiveSheet(final int index) {
        if (index >= 0 && index < this.size()) {
            this.activeSheetIndex = index;
            int start = index - 5;
            if (start >= 0) {
                this.firstVisibleSheet = start;
                for (; start < this.size(); ++start) {
                    if (this.getSheet(start).isVisible()) {
                        this.firstVisibleSheet = start;
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < this.size(); ++i) {
            final Worksheet sheet = this.getSheet(i);
            if (index != i) {
                sheet.setSelected(false);
            }
            else {
                sheet.setSelected(true);
            }
        }
    }

    /**
     * Keys are upper-cased sheet names, and values are {position, reference index}. The map is
     * cached until addSheet clears it.
     */
    public final HashMap getSheetIndexMap() {
        if (this.sheetIndexCache == null) {
            this.sheetIndexCache = new HashMap<>();
            for (int i = 0; i < this.size(); ++i) {
                final int[] indexes = { i, this.recordTable.getReferenceIndex(this.firstSheetIndex, i) };
                this.sheetIndexCache.put(this.getSheet(i).name.toUpperCase(), indexes);
            }
        }
        return this.sheetIndexCache;
    }

    // Measures the default font and updates the default row height and digit width.
    public final void recalcDefaultWidths() {
        final SharedStringTable styles = this.cellStyles;
        int index = 0;
        final BaseStyle defaultStyle = styles.get(0);
        // A zero font size cannot be measured, so it is rejected.
        if (defaultStyle.getFontSize() == 0.0) {
            throw new ErrorCodeException("Default font size is 0.", 6);
        }
        final String fontName = defaultStyle.getFontName();
        final double fontSize = defaultStyle.getFontSize();
        final int fontStyle = defaultStyle.getFontStyle();
        final int[] metrics = new int[2];
        metrics[0] = 17;
        final float size = (float) fontSize;
        try {
            metrics[0] = FontMetricsInfo.create(fontName, size, fontStyle).height;
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        final double ceil = Math.ceil(fontSize);
        float maxDigitWidth;
        try {
            final int pointSize = (int) ceil;
            final FontMetricsInfo font = new FontMetricsInfo(FontCache.getInstance().getFont(fontStyle, fontName));
            maxDigitWidth = -1.0F;
            // The widest of the digits '0' to '9' at the rounded-up point size, rounded half up
            // into maxStyleIndex.
            for (int digit = 0; digit < 10; ++digit) {
                final float width = font.charWidth((char) (digit + 48), pointSize);
                if (width > maxDigitWidth) {
                    maxDigitWidth = width;
                }
            }
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        this.maxStyleIndex = metrics[1] = (int) (maxDigitWidth + 0.5);
        // Pixel height converted to twips.
        this.defaultColumnWidth = metrics[0] * 72.0F / (int) DisplayInfo.getDpi() * 20.0F;
        for (; index < this.size(); ++index) {
            final Worksheet sheet = this.getSheet(index);
            sheet.cachedLayout = null;
            final Worksheet2 cells = sheet.cells;
            // Only sheets still using the default height follow it. Cached layouts are dropped for
            // every sheet.
            if (cells.usesDefaultRowHeight()) {
                cells.defaultRowHeightTwips = (int) this.defaultColumnWidth;
            }
        }
    }

    public final Worksheet getSheet(final int index) {
        return (Worksheet) this.items.get(index);
    }

    /** The sheet at an index (getSheet), the number of sheets, and the book's default style, whose font the others start from. */
    public final Worksheet get(final int index) {
        return getSheet(index);
    }

    public final int getCount() {
        return this.items.size();
    }

    private CustomProps customProperties;

    /** The document properties as the OpenDocument meta writer reads them. */
    public final DocProps docProps() {
        return new DocProps(getDocumentProperties());
    }

    /** The custom document properties, made on first use. */
    public final CustomProps getCustomProperties() {
        if (this.customProperties == null) {
            this.customProperties = new CustomProps();
        }
        return this.customProperties;
    }

    public final CustomProps customProps() {
        return getCustomProperties();
    }

    /** The name of the default font, which indents are measured in. */
    public final String getDefaultFontName() {
        return getDefaultFont().getName();
    }

    /** Gets the workbook ready for measuring: its formulas calculated. */
    public final void prepare() {
        this.workbook.prepare();
    }

    /** The workbook's fonts as the document writers read them. */
    public final FontList fonts = new FontList(this);

    public final BaseStyle defaultFont() {
        return getDefaultFont();
    }

    public final BaseStyle getDefaultFont() {
        return this.cellStyles.get(0);
    }

    /** The sheet of that name, in any case; null when there is none (getSheetByName). */
    public final Worksheet findSheet(final String name) {
        return getSheetByName(name);
    }

    /** Numbers every sheet by its position, as the page writers index them. */
    public final void updateAllRefs() {
        for (int i = 0; i < this.size(); ++i) {
            this.getSheet(i).sheetIndex = i;
        }
    }

    private DocumentProperties documentProperties;

    /** The document properties (title, author, subject, keywords); empty until set. */
    public final DocumentProperties getDocumentProperties() {
        if (documentProperties == null) {
            documentProperties = new DocumentProperties();
        }
        return documentProperties;
    }

    /** The workbook these sheets belong to, as the writers read its settings. */
    public final Workbook getSettings() {
        return this.settings;
    }

    public final Worksheet getSheetByName(final String name) {
        for (int i = 0; i < this.items.size(); ++i) {
            final Worksheet sheet = (Worksheet) this.items.get(i);
            if (TextMeasurerUtil.equalsIgnoreCase(sheet.name, name)) {
                return sheet;
            }
        }
        return null;
    }

    /** The sheet of that id, as the formula token readers look it up; null when there is none. */
    public final Worksheet findSheetByIndex(final int id) {
        return getSheetById(id);
    }

    public final Worksheet getSheetById(final int id) {
        for (final Worksheet sheet : (Iterable<Worksheet>) this) {
            if (sheet.sheetId == id) {
                return sheet;
            }
        }
        return null;
    }

    public final NodeList getColumnCache() {
        if (this.columnCache == null) {
            this.columnCache = new NodeList(this, 0);
        }
        return this.columnCache;
    }

    public final PageBreakList getPageBreaks() {
        if (this.namedRanges == null) {
            this.namedRanges = new PageBreakList(0);
        }
        return this.namedRanges;
    }

    public final DocumentOptions getDocumentOptions() {
        if (this.autoFilterSheet == null) {
            this.autoFilterSheet = new DocumentOptions(this.workbook);
        }
        return this.autoFilterSheet;
    }

    public final HyperlinkHolder getHyperlinkHolder() {
        if (this.hyperlinkCache == null) {
            this.hyperlinkCache = new HyperlinkHolder();
        }
        return this.hyperlinkCache;
    }

    /**
     * Resets the counter so the next default name is "Sheet1". The other tables are kept.
     */
    @Override
    public final void clear() {
        this.items.clear();
        this.sheetCounter = 0;
    }

    /**
     * False when the book views were never created.
     */
    public final boolean hasBookViewState() {
        final BookViews views = this.bookViews;
        return views != null && (views.hidden || views.minimized);
    }

    /** The cell format at an index of the format table (15 is the default cell format). */
    public final CellFormat2 getCellFormat(int index) {
        return this.sheetOrder.getSlot(index);
    }

    /** The index in this book's font table (cellStyles) of a font like the given one (from another book), adding a copy when none is there. */
    public final int importFont(TextStyle3 font) {
        BaseStyle copy = new BaseStyle(this, null, false);
        copy.copyFrom(font, null);
        return this.cellStyles.addStyle(copy);
    }

    /** Tells the formulas that stand for a shared formula's anchor apart (Workbook.sheetList.sharedFormulas). */
    public final SharedFormulas sharedFormulas = new SharedFormulas();

    /** The workbook is protected (it has book views with their protection), so a save without a password of its own may need the default one. */
    public final boolean isEncrypted() {
        return hasBookViews();
    }

    /** The protection password's verifier as a protection record keeps it (two bytes, little-endian). */
    public final app.util2.ResourceSource getPasswordVerifier() {
        return new app.util2.ResourceSource(app.bytes.LittleEndian.toBytes(getBookViews().checkDigest()), null);
    }

    /** The workbook's protection (structure, windows, revisions and password hash); null while none is set. */
    public WorkbookProtection protection;

    /** Readies the book for a save with the given options: the drawings register their styles (prepare). */
    public final void applyOptions(TagBuffer options) {
        prepare();
    }

    /** The index of a format equal to the given one, added to the format table when there is none. */
    public final int addFormat(CellFormat2 format) {
        return this.sheetOrder.indexOf(format);
    }

    /**
     * The pivot cache (EncodedRecord) or its name lookup (NameReference) whose names the name tokens of a
     * pivot formula being decoded refer to; null while no pivot formula is decoded (the tokens then show #REF!).
     */
    public Object nameSource;

    /** The store of the workbook's drawings and pictures (getStore), as the picture fills read it. */
    public final TextMeasurer getCurrent() {
        return getStore();
    }

    public final TextMeasurer getDrawingGroup() {
        return getStore();
    }

    /** The workbook's table and pivot styles (getDataValidation), as a pivot table looks its style up. */
    public final StyleCollection getTableStyles() {
        return getDataValidation();
    }

    /** The slicer caches (getPivotCache), as a pivot cache's refresh walks the ones bound to it. */
    public final Timeline getTimelines() {
        return getPivotCache();
    }

    /** The sheet at that position, or null when there is none. */
    public final Worksheet findSheet(final int index) {
        return index >= 0 && index < size() ? getSheet(index) : null;
    }

    /** The formula text decoder (getChartHolder), as the connections' stored texts read it. */
    public final CellTextLayout getCodec() {
        return getChartHolder();
    }

    /** the workbook, as the binary part readers name it (Registry.styleSheet.owner) */
    public final Workbook owner;
    /** The differential formats a binary workbook's styles part lists; the sheets' rules name them by index. */
    public final java.util.ArrayList<CellFormat2> sheetStore = new java.util.ArrayList<>();
    /** the workbook, as the formula copiers and the session writer name it */
    public final Workbook printAreas;

    /**
     * Each relative row (flag 0x8000 of its column word) of a cell, area or 3-D reference gains
     * rowShift, each relative column (0x4000) colShift, wrapping within the sheet as the formula
     * readers do; the tokens are in this workbook's layout (rows of 2 bytes in .xls, of 4 in
     * .xlsb). Offset references (tRefN, tAreaN) keep their offsets. A null formula (one the
     * copy could not map) has nothing to move.
     */
    @Override
    public final void moveReferences(int rowShift, int colShift, int start, byte[] formula) {
        if (formula == null) {
            return;
        }
        CodeIterator tokens = this.settings.createEngine();
        int rowSize = tokens.size();
        int rowMask = rowSize == 4 ? 0xFFFFF : 0xFFFF;
        int colMask = rowSize == 4 ? 0x3FFF : 0xFF;
        tokens.init(start, formula, -1);
        while (tokens.hasNext()) {
            int pos = tokens.pos;
            int op = formula[pos];
            int kind = op & 0x1F;
            // ptgRef 4, ptgArea 5, ptgRef3d 0x1A, ptgArea3d 0x1B, in any of the three classes
            if ((op & 0x60) != 0 && (kind == 4 || kind == 5 || kind == 0x1A || kind == 0x1B)) {
                int count = (kind & 1) + 1;
                int rows = pos + (kind > 5 ? 3 : 1);
                for (int i = 0; i < count; i++) {
                    int at = rows + i * rowSize;
                    int colAt = rows + count * rowSize + 2 * i;
                    int word = LittleEndian.readShort(colAt, formula);
                    if ((word & 0x8000) != 0) {
                        int moved = ((rowSize == 4 ? LittleEndian.readInt(at, formula)
                                : LittleEndian.readShort(at, formula)) + rowShift) & rowMask;
                        if (rowSize == 4) {
                            LittleEndian.writeInt(formula, at, moved);
                        } else {
                            ListUtil.putShort(at, (short) moved, formula);
                        }
                    }
                    if ((word & 0x4000) != 0) {
                        ListUtil.putShort(colAt, (short) (word & ~colMask | ((word & colMask) + colShift) & colMask), formula);
                    }
                }
            }
            if (!tokens.advance()) {
                break;
            }
        }
    }

    /** The slicer styles (getSlicerStyleProvider), as a built-in slicer style names its owner. */
    public final SlicerStyleProvider getSharedStrings() {
        return getSlicerStyleProvider();
    }

    /** The cell format table (sheetOrder), as the slicer style layers read it. */
    public final SlotTable getCatalog() {
        return this.sheetOrder;
    }

    /** The table, pivot and slicer styles (getDataValidation), as the slicer style layers look them up. */
    public final StyleCollection getStyles() {
        return getDataValidation();
    }

    /** The custom views of the workbook, the highest sheet id given, and the revision range read. */
    public ViewList customViews;
    public int maxSheetId;
    public CellRange2 revisionInfo;

    /** The colour palette (getFormulaSettings), as the chart's series writer reads it. */
    public final app.format.FormatSettings getFontIndex() {
        return getFormulaSettings();
    }

    /** The unit stored column widths count in: 1/256 of a character. */
    public final int columnUnit = 256;

    /**
     * The number format records (FORMAT) the .xls workbook writer writes before the cell formats: one for each
     * number format the workbook lists (sharedStringList: its text and id).
     */
    public final java.util.List<NumberFormatRecord> formatEntries = new java.util.AbstractList<NumberFormatRecord>() {
        @Override
        public NumberFormatRecord get(int index) {
            StringEntry entry = (StringEntry) Workbook2.this.sharedStringList.get(index);
            NumberFormatRecord record = new NumberFormatRecord();
            record.setText(entry.getText(), entry.getId());
            return record;
        }

        @Override
        public int size() {
            return Workbook2.this.sharedStringList.size();
        }
    };

    /** The number formats (sharedStringList), as the binary styles part reads them. */
    public final ArrayList strings;

    /** The differential formats (rowCache), as the binary styles part reads them. */
    public final NodeList nodes;

    /** The number formats (sharedStringList), as the .xls pivot table reader reads them. */
    public final ArrayList numberFormats;

    /** The code of a number format id: the workbook's own, else the built-in one. */
    public final String getNumberFormat(short id) {
        String code = getSharedString(id & 0xFFFF);
        return code.isEmpty() ? this.settings.settings.formats.builtIn(id & 0xFFFF) : code;
    }

    /** The shared formula test (sharedFormulas), as the binary sheet writer reads it. */
    public final SharedFormulas formulaRegistry = this.sharedFormulas;

    /** The document properties, as the HTML writer reads them. */
    public final DocumentProperties getPrintSettings() {
        return getDocumentProperties();
    }

    /** The workbook (workbook), as the .xls drawing writer resolves a shape's colours in it. */
    public final Workbook palette;
}
