/*
 * Holds one workbook's settings and sheet list, and moves its stored formulas between two forms
 * chosen by currentMode (1 or 0), which createEngine and the strict-mode predicates read. A
 * workbook is either loaded from a path through DocumentLoader or created empty. Saving runs save
 * → saveWithOptions → parseStream: the options' scale becomes a target format, convertFormat moves
 * the formulas to it, and a writer from ItemWriter.create receives the stream. convertFormat
 * rewrites the stored formulas through a Visitor that pairs a token reader with a ParseContext.
 * recalculateIfNeeded and evaluateFormulas recompile cells flagged 0x80, then set
 * settings.gridlines, which recalculateIfNeeded checks so that later calls do nothing.
 */
package app.layout;

import app.chart3.CellAddressFormatter;
import app.text.StringUtil;
import app.layout.UnitTable;
import app.layout.ByteEncoder;
import app.bytes.LittleEndian;
import graphics.compat.RgbColor;
import app.engine.Engine;
import app.pdf.render.MetafileInterpreter;
import app.io.ByteArrayBuffer;
import app.io.OutputTarget;
import app.io.PathNames;
import app.io.StreamSource;
import app.util.ListUtil;
import app.lookup.EnumMaps;
import app.format.FormatSettings;
import app.layout.RecordReader;
import app.buffer.EncodedStrings;
import app.text.ViewFinder;
import styles.BuiltInTableStyles;
import app.formula.PathCursorBase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class Workbook implements Engine {
    /**
     * Each byte here is stored XORed with 0x4B; getDecodedText undoes the XOR and decodes the
     * result with the default ByteEncoder, so any change to this table must keep the same key.
     */
    public static final byte[] encodedBytes = {14, 61, 42, 39, 62, 42, 63, 34, 36, 37, 107, 4, 37, 39, 50, 101, 107, 8, 57, 46, 42, 63, 46, 47, 107, 60, 34, 63, 35, 107, 111, 48, 27, 54, 101, 8, 36, 59, 50, 57, 34, 44, 35, 63, 107, 121, 123, 123, 120, 107, 102, 107, 121, 123, 122, 125, 107, 10, 56, 59, 36, 56, 46, 107, 27, 63, 50, 107, 7, 63, 47, 101};

    /**
     * The reader matches the stored formula form: currentMode 1 gets an InstructionReader, while 0
     * and any other value get a ParsedTokenReader. convertFormat uses the same pairing for the
     * form it is leaving, so formulas are read with the reader of the mode they are stored in.
     */
    public final CodeIterator createEngine() {
        if (this.currentMode == 1) {
            return new InstructionReader();
        }
        return new ParsedTokenReader();
    }

    /**
     * Returns the sheet list's default style; getDefaultStyleSheet makes the same call, and
     * activeFormat calls this method.
     */
    public final CellFormat2 getDataModel() {
        return this.sheetList.getDefaultStyle();
    }

    public final CellFormat2 getDefaultStyleSheet() {
        return this.sheetList.getDefaultStyle();
    }

    public final Workbook2 getSheetList() {
        return this.sheetList;
    }

    public final SheetSettings getSettings() {
        return this.settings;
    }

    /** Gets the workbook ready to be drawn: its formulas calculated (refresh). */
    public final void prepare() {
        refresh();
    }

    /** The name of the workbook's default font, which text is tried in first when the options ask for it. */
    public final String getCompressor() {
        return this.sheetList.getDefaultFont().getName();
    }

    /**
     * Recompiles flagged formulas first and only then drops the cell tables' listeners; prepare
     * calls this before drawing.
     */
    public final void refresh() {
        recalculateIfNeeded();
        clearFormulaCache();
    }

    /**
     * Created on first use by getHelper with 0 and this workbook, then reused. Because it is
     * public it can also be set directly, and setting it to null makes the next getHelper build a
     * new one.
     */
    public ChildWriter helper;

    public final ChildWriter getHelper() {
        ChildWriter writer = this.helper;
        if (writer == null) {
            writer = new ChildWriter(0, this);
            this.helper = writer;
        }
        return writer;
    }

    /**
     * Stores a colour in one of the 56 user palette slots. Index 0..55 maps to palette entry
     * index+8, so entries 0..7 cannot be reached here. The packed value puts red in bits 0-7,
     * green in bits 8-15 and blue in bits 16-23. When the palette already holds its colors array,
     * the same RgbColor is also written there at the caller's index, so both views agree.
     */
    public final void setIndexedValue(int index, RgbColor value) {
        // Anything below 0 or above 55 is refused before the palette is touched, so a bad index
        // leaves both the packed entry and the colors array unchanged.
        if (index < 0 || index > 55) {
            throw new IllegalArgumentException("Index is out of range.");
        }
        FormatSettings palette = this.sheetList.getFormulaSettings();
        int slot = index + 8;
        // Example: index 3 with red 255, green 128 and blue 0 gives slot 11 and packed 255 + (128
        // << 8) + 0 = 33023 (0x0080FF). Masking each channel with 0xff stops a sign-extended value
        // from spilling into the other channels.
        int packed = (value.red() & 0xff) + ((value.green() & 0xff) << 8) + (((byte) (value.blue() & 0xff) & 0xff) << 16);
        palette.setEntry(slot, packed);
        RgbColor[] colors = palette.colors;
        if (colors != null) {
            // Slot minus 8 is the caller's index again, because the colors array is indexed from 0
            // while the palette entries start at 8.
            slot -= 8;
            colors[slot] = value;
        }
    }

    /**
     * Builds a text from encodedBytes. Every byte is XORed with 0x4B, and the bytes are decoded by
     * the default ByteEncoder. The result, the placeholder "${P}" and EncodedStrings.thirdString
     * are then passed to StringUtil.getContextualScore, and the returned string is kept. A second
     * call, with "2016" and the first four characters of EncodedStrings.fourthString, runs only
     * when the text contains "2016" and does not already contain those four characters. Otherwise
     * the first result is returned.
     */
    public final String getDecodedText() {
        boolean strictMode = this.settings.strictMode;
        byte[] encoded = encodedBytes;
        byte[] decoded = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            // The & 0xFF turns the signed byte into 0..255 before the XOR, and the cast back keeps
            // only the low eight bits, so each stored value maps to exactly one byte.
            decoded[i] = (byte) ((encoded[i] & 0xFF) ^ 0x4B);
        }
        String cellRef = ByteEncoder.getDefaultEncoder().decode(decoded);
        cellRef = StringUtil.getContextualScore(cellRef, "${P}", EncodedStrings.thirdString);
        String legacyMarker = EncodedStrings.fourthString.substring(0, 4);
        return cellRef.indexOf(legacyMarker) < 0 && cellRef.indexOf("2016") > -1 ? StringUtil.getContextualScore(cellRef, "2016", legacyMarker) : cellRef;
    }

    /**
     * The workbook's settings. reset and the empty constructor replace them with a new
     * SheetSettings(this), and recalculateIfNeeded, clearFormulaCache and several predicates read
     * them.
     */
    public SheetSettings settings;
    /**
     * The sheets, defined names, external links, storage and revision log. reset clears the old
     * list before swapping in a new Workbook2(this, false).
     */
    public Workbook2 sheetList;
    /** How the formula reader compares names and words (TRUE, FALSE): without regard to case. */
    public final java.util.Comparator<String> stringComparer = String.CASE_INSENSITIVE_ORDER;
    /** The sheet list last made for this workbook (sheetList), as the name tokens read it. */
    public Workbook2 owner;
    public Workbook2 book;
    /** The sheet list (sheetList), as the header and footer parser reads its fonts. */
    public Workbook2 fonts;
    /** The licence holder, as the open-file limit reads it. */
    public final layout.Globals document = layout.Globals.INSTANCE;
    public ListReader renderer;
    public RecordTable formatter;
    /**
     * Set to null by reset, and by the loading constructor when its source reports closed once
     * loading has finished.
     */
    public ResourceMapper backup = null;
    /**
     * Empty until the workbook is loaded or saved. saveWithOptions records a non-empty target path
     * for most scales, getPathSuffix reads it, and reset empties it again.
     */
    public String filePath = "";
    /** The workbook's theme: its scheme colours and major and minor fonts. */
    public ChartStyle buffer = null;
    /**
     * The requested format code, 6 by default. convertFormat sets it together with fileFormat, and
     * parseStream copies it into the options' width and falls back to it when the scale names no
     * format.
     */
    public int mode = 6;
    /** The file format the workbook was read from or is set to: mode, under the name the copiers read. */
    public int fileFormat = 6;
    /**
     * The resolved form the formulas are stored in; only 1 and 0 trigger a formula rewrite in
     * convertFormat. The empty constructor replaces this initial 1 with
     * FormatDetector.resolveMode(6, 1, false).
     */
    public int currentMode = 1;
    public final HashMap entries = new HashMap();
    public String lastError;

    /**
     * Bridges the PathCursorBase callbacks to one CodeIterator and one ParseContext. A caller
     * first calls applyOperation with the kind of formula owner, which prepares the context. It
     * then passes each stored formula to writeBytes or writeValue and, only when that returns
     * true, collects the rebuilt bytes with takeResult. lastResult holds only the latest rebuild,
     * so it must be taken before the next write.
     */
    public final class Visitor extends PathCursorBase {
        public final ParseContext context;
        public final CodeIterator sink;
        public byte[] lastResult;

        @Override
        public final boolean applyOperation(int operation) {
            boolean result = true;
            switch (operation) {
                case 1:
                    this.context.markCell();
                    break;
                case 2:
                    this.context.setName();
                    break;
                case 3:
                    this.context.setBool();
                    break;
                case 4:
                    this.context.setRef();
                    break;
                case 6:
                    this.context.markArea();
                    break;
                case 7:
                    this.context.markArray();
                    break;
                case 8:
                    this.context.setFunction();
                    break;
                case 9:
                    this.context.setPredicate();
                    break;
                case 10:
                    // Unlike the other codes, 10 first calls reset on the context and then sets
                    // its type to 10 itself.
                    this.context.reset();
                    this.context.type = 10;
                    break;
                case 11:
                    this.context.setNamedFunction();
                    break;
                case 12:
                    this.context.setExtra();
                    break;
                default:
                    // Code 5 and every value not listed above end here.
                    result = false;
                    break;
            }
            return result;
        }

        @Override
        public final byte[] takeResult() {
            return this.lastResult;
        }

        @Override
        public final boolean writeBytes(int offset, byte[] data, int length) {
            this.sink.setInput(offset, data, length);
            this.lastResult = android.support.v4.media.b_2.rebuildTokens(this.sink, this.context, length > -1);
            return this.lastResult != null;
        }

        @Override
        public final boolean writeValue(Object source, byte[] data, int length) {
            this.context.value = source;
            this.sink.setInput(0, data, length);
            this.lastResult = android.support.v4.media.b_2.rebuildTokens(this.sink, this.context, length > -1);
            return this.lastResult != null;
        }

        @Override
        public final FormulaToken2 getContext() {
            return this.context;
        }

        public Visitor(CodeIterator sink, ParseContext context) {
            this.sink = sink;
            this.context = context;
        }
    }

    /**
     * Returns false early only when the workbook has storage (dxfTable) and its flags have bit 0
     * clear or bit 1 set; for example, flags 0x01 continue, while 0x00 and 0x03 return false.
     * After that, print settings on the sheet list are enough for true. Failing that, one sheet of
     * sheetType 3 is enough, and with none the result is false.
     */
    public final boolean hasChartSheets() {
        Workbook2 sheetList = this.sheetList;
        if (sheetList.dxfTable != null) {
            byte flags = sheetList.flags;
            if ((flags & 0xFF & 1) == 0 || (flags & 0xFF & 2) != 0) {
                return false;
            }
        }
        if (sheetList.printSettings != null) {
            return true;
        }
        for (Worksheet sheet : (Iterable<Worksheet>) sheetList) {
            if (sheet.sheetType == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing unless settings.isCached is set; then it detaches the listener from every
     * sheet's cell table by setting it to null.
     */
    public final void clearFormulaCache() {
        if (this.settings.isCached) {
            for (Worksheet sheet : (Iterable<Worksheet>) this.sheetList) {
                sheet.sheetData.cellTable.listener = null;
            }
        }
    }

    /** A shared workbook (one that tracks changes in a revision log) keeps its charts read-only. */
    public final boolean isDisabled() {
        return this.settings.isTrackingChanges();
    }

    /**
     * True when currentMode is 1. usesThemeFonts, isXlsx, isExtendedFormat, usesSecondaryDecoder,
     * isLegacyLayout and, through usesSecondaryDecoder, isEnabled all return this value, so they
     * change together whenever convertFormat updates currentMode.
     */
    public final boolean isStrictMode() {
        return this.currentMode == 1;
    }

    /** The newer (Office Open XML) files take their fonts from the theme, and new text starts at 11 points. */
    public final boolean usesThemeFonts() {
        return isStrictMode();
    }

    /** A book of the newer (.xlsx) kind, as the copier names a new book's file. */
    public final boolean isXlsx() {
        return isStrictMode();
    }

    /** The newer, larger grid, whose stored formulas carry 32-bit rows. */
    public final boolean isExtendedFormat() {
        return isStrictMode();
    }

    /** Formulas are kept in the newer files' token form, which SecondaryFormulaDecoder turns into text. */
    public final boolean usesSecondaryDecoder() {
        return isStrictMode();
    }

    /**
     * Recompiles formulas marked with flag 0x80, but only when currentMode is 1 and neither
     * lockAspect nor gridlines is set. gridlines is set to true at the end of both paths (here and
     * in evaluateFormulas), so a second call does nothing until something clears it.
     */
    public final void recalculateIfNeeded() {
        SheetSettings settings = this.settings;
        if (!settings.lockAspect && !settings.gridlines && this.currentMode == 1) {
            // With UnitTable.fastPath set, the work goes to evaluateFormulas, which compiles
            // through a ParseContext and sets gridlines itself. The loop below is the path used
            // without it.
            if (UnitTable.fastPath) {
                evaluateFormulas(new ParseContext(this, 1));
                return;
            }
            // Sheets and their pages are walked from the last index down to 0. When a flagged
            // shape's cell is gone, or that cell's formula is no longer this shape, the page is
            // removed instead of recompiled.
            for (int i = this.sheetList.size() - 1; i > -1; i--) {
                Worksheet2 data = this.sheetList.getSheet(i).sheetData;
                CellTable grid = data.cellTable;
                if (grid.pageCount >= 1) {
                    Worksheet2 layout = data;
                    for (int j = grid.pageLimit - 1; j > -1; j--) {
                        BaseShape shape = ((BaseShape[]) grid.pages)[j];
                        if (shape != null && (shape.flags & 0xFF & 0x80) != 0) {
                            Cell2 cell = layout.getCellAt(shape.row, shape.col);
                            if (cell == null || cell.getFormula() != shape) {
                                grid.removePage(j);
                            } else {
                                Workbook2 sheetList2 = this.sheetList;
                                if ((shape.flags & 0xFF & 0x80) != 0) {
                                    String formula;
                                    try {
                                        // The first byte of formulaBytes picks the text decoding:
                                        // 0 means ViewFinder.readTextRange, and anything else
                                        // means the alternate ByteEncoder. In both cases the text
                                        // is the remaining length-1 bytes from index 1. Any
                                        // decoding failure becomes an ErrorCodeException "Invalid
                                        // formula" with code 5.
                                        if (shape.formulaBytes[0] == 0) {
                                            formula = ViewFinder.readTextRange(1, shape.formulaBytes, shape.formulaBytes.length - 1);
                                        } else {
                                            formula = ByteEncoder.getAlternateEncoder().decodeRange(1, shape.formulaBytes, shape.formulaBytes.length - 1);
                                        }
                                    } catch (Exception ex) {
                                        throw new ErrorCodeException("Invalid formula", 5);
                                    }
                                    MetafileInterpreter parser = sheetList2.drawingManager;
                                    int row = shape.row;
                                    short col = shape.col;
                                    // The trimmed text is compiled again by the sheet list's
                                    // drawing manager for sheet i at the shape's row and column,
                                    // and the new bytes replace the stored text.
                                    String trimmedFormula = formula.trim();

                                    try {
                                        shape.formulaBytes = parser.renderFormulaBytes(i, trimmedFormula, row, col, 0, 64, false, true, false);
                                        // Clearing bit 7 marks the shape as compiled; for example,
                                        // flags 0x85 become 0x05, so both recompiling loops skip
                                        // the shape from then on.
                                        shape.flags &= 0x7f;
                                    } catch (Exception e) {
                                        // A compile failure is reported with code 5, the cell
                                        // address from CellAddressFormatter, the cause's message
                                        // and the trimmed formula in quotes. The shape then keeps
                                        // its flag and its old bytes, because both are changed
                                        // only after a successful compile.
                                        throw new ErrorCodeException("Error in Cell: " + CellAddressFormatter.formatCell(row, col) + "-" + e.getMessage() + "\"" + trimmedFormula + "\".", 5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Marks this work as done, which the check at the top reads.
            this.settings.gridlines = true;
        }
    }

    /**
     * Picks the save options from the file name's extension and passes them to saveWithOptions:
     * ExtendedLimits when FormatDetector.detectFormat gives 5, and ParserState(null) for every
     * other result.
     */
    public final void save(String filename) {
        EnumMaps defaultMap = FormatDetector.defaultMap;
        // the name's extension picks the format: .xls and .xlt the Excel 97-2003 workbook, any other PDF
        boolean excel97 = FormatDetector.detectFormat(PathNames.getExtension(filename)) == 5;
        saveWithOptions(filename, excel97 ? new ExtendedLimits() : new ParserState(null));
    }

    /**
     * Returns null for a null or empty filePath, or when PathNames.stripSuffix leaves the path the
     * same length. Otherwise it returns the first n characters of filePath, where n is the number
     * of characters stripSuffix removed; for a 20-character path stripped to 15 characters, the
     * first 5 characters come back.
     */
    public final String getPathSuffix() {
        if (this.filePath == null || "".equals(this.filePath)) {
            return null;
        }
        String scheme = PathNames.stripSuffix(this.filePath);
        if (scheme.length() == this.filePath.length()) {
            return null;
        }
        return this.filePath.substring(0, this.filePath.length() - scheme.length() + 0);
    }

    /**
     * Adjusts the options for the target path, then writes through parseStream.
     * DefaultStyleSettings take a different route: a LoadTask runs with them, and the method
     * returns without opening a stream or recording the path.
     */
    public final void saveWithOptions(String filepath, BaseSettings settings) {
        // With italic set, PathNames.ensureDirectory is called on the normalized path unless File
        // already sees that path as a directory.
        if (settings.italic) {
            String normalizedPath = PathNames.normalize(filepath);
            if (!new File(normalizedPath).isDirectory()) {
                PathNames.ensureDirectory(normalizedPath);
            }
        }
        // DefaultOptions keep a scale of 6 to 10 as given. Any other scale is replaced by the
        // extension's format, but only when that format is itself 6 to 10. For example, scale 0
        // with an extension detected as 8 becomes 8, while one detected as 5 stays 0.
        if (settings instanceof DefaultOptions) {
            switch (settings.scale) {
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    break;
                default:
                    int detected = FormatDetector.detectFormat(PathNames.getExtension(filepath));
                    switch (detected) {
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            settings.scale = detected;
                            break;
                    }
            }
        } else if (settings instanceof ExtendedLimits) {
            // An .xlt target turns on ExtendedLimits.enabled, which parseStream later passes to
            // convertFormat as useTemplate.
            if (".xlt".equals(PathNames.getExtension(filepath))) {
                ((ExtendedLimits) settings).enabled = true;
            }
        } else if (settings instanceof DefaultStyleSettings) {
            String sheetName = null;
            // Unless wrapText is set, the active sheet's name is passed to LoadTask; with wrapText
            // set, the name stays null.
            if (!((DefaultStyleSettings) settings).wrapText) {
                sheetName = this.sheetList.getSheet(this.sheetList.activeSheetIndex).name;
            }
            new LoadTask(this, filepath, sheetName, (DefaultStyleSettings) settings).execute();
            return;
        }
        // Scales 13, 20, 21 and 22 leave filePath as it was. Any other scale records a non-empty
        // target path, so later getPathSuffix calls see the saved file.
        switch (settings.scale) {
            case 13:
            case 20:
            case 21:
            case 22:
                break;
            default:
                if (!StringUtil.isEmptyString(filepath)) {
                    this.filePath = filepath;
                    break;
                }
                break;
        }
        // The stream is closed in finally, so it is released whether parseStream returns or
        // throws; the exception itself is passed on unchanged.
        StreamSource source = BuiltInTableStyles.openStream(filepath);
        try {
            parseStream(source, settings);
        } catch (Exception e) {
            throw e;
        } finally {
            source.close();
        }
    }

    /**
     * Returns the workbook to an empty state: the old sheet list is cleared before it is dropped,
     * and fresh settings and a new Workbook2(this, false) take its place. mode, fileFormat,
     * currentMode, the theme in buffer and the remaining fields keep their values. parseStream
     * calls this after writing when the options' bold flag is set.
     */
    public final void reset() {
        this.filePath = "";
        this.sheetList.clear();
        this.sheetList = null;
        this.settings = new SheetSettings(this);
        this.sheetList = new Workbook2(this, false);
        this.backup = null;
    }

    /**
     * Recompiles every formula marked 0x80 through the given context, whose type is set to 1
     * first; sheets and pages are walked from the last index down. A page is removed when its cell
     * is gone, when the cell no longer holds this shape as its formula, or when the flag is clear.
     * Like recalculateIfNeeded, it ends by setting gridlines.
     */
    public final void evaluateFormulas(ParseContext context) {
        context.type = 1;
        int i = this.sheetList.size() - 1;
        while (i > -1) {
            Worksheet2 data = this.sheetList.getSheet(i).sheetData;
            // Under UnitTable.fastPath, the context's sheet follows the sheet being walked
            // (data.workbook).
            if (UnitTable.fastPath) {
                context.sheet = data.workbook;
            }
            CellTable grid = data.cellTable;
            if (grid.pageCount >= 1) {
                Worksheet2 layout = data;
                for (int j = grid.pageLimit - 1; j > -1; j--) {
                    BaseShape shape = ((BaseShape[]) grid.pages)[j];
                    if (shape != null && (shape.flags & 0xFF & 0x80) != 0) {
                        Cell2 cell = layout.getCellAt(shape.row, shape.col);
                        if (cell == null || cell.getFormula() != shape || (shape.flags & 0xFF & 0x80) == 0) {
                            grid.removePage(j);
                        } else {
                            // The context is pointed at the shape and its cell before
                            // contextForFlags looks at the stored bytes. The context it returns
                            // replaces the local one and is then used for every later shape, not
                            // only this one.
                            context.value = shape;
                            context.row = shape.row;
                            context.column = shape.col;
                            context = android.support.v4.media.b_2.contextForFlags(shape.formulaBytes, context);
                            String formula = android.support.v4.media.b_2.decodeFormulaText(shape.formulaBytes);
                            // When a formula's text cannot be recovered, or when compiling it
                            // returns null, the shape gets a compiled ErrorValue.REF formula
                            // instead. The shape therefore ends with new bytes in every case, and
                            // bit 7 is cleared afterwards.
                            if (formula != null) {
                                shape.formulaBytes = context.compile(formula, false);
                                if (shape.formulaBytes == null) {
                                    shape.formulaBytes = context.compileFormula(ErrorValue.REF, null);
                                }
                            } else {
                                shape.formulaBytes = context.compileFormula(ErrorValue.REF, null);
                            }
                            shape.flags &= 0x7f;
                        }
                    }
                }
            }
            i--;
        }
        this.settings.gridlines = true;
    }

    /**
     * Writes the workbook to the stream in the format named by config.scale. The sheets are
     * renumbered first, so that sheetIndex and index both match their list positions 0..n-1, and
     * config.width receives the current mode. convertFormat then moves the formulas to the target
     * format before the writer from ItemWriter.create reads them.
     */
    public final void parseStream(StreamSource stream, BaseSettings config) {
        if (config instanceof DefaultOptions) {
            DefaultOptions options = (DefaultOptions) config;
        }
        config.width = this.mode;
        for (int i = 0; i < this.sheetList.size(); i++) {
            this.sheetList.getSheet(i).sheetIndex = i;
            this.sheetList.getSheet(i).index = i;
        }
        int targetMode = this.mode;
        EnumMaps defaultMap = FormatDetector.defaultMap;
        // Scales 0 and 5 to 17 name the target directly, with 0 meaning 6, and scale 1 means 1.
        // Scales 2 to 4, anything above 17 and negative values keep this.mode. Example: scale 0
        // with mode 7 targets 6, while scale 3 with mode 7 targets 7.
        switch (config.scale) {
            case 0:
                targetMode = 6;
                break;
            case 5:
                targetMode = 5;
                break;
            case 6:
                targetMode = 6;
                break;
            case 7:
                targetMode = 7;
                break;
            case 8:
                targetMode = 8;
                break;
            case 9:
                targetMode = 9;
                break;
            case 10:
                targetMode = 10;
                break;
            case 11:
                targetMode = 11;
                break;
            case 12:
                targetMode = 12;
                break;
            case 13:
                targetMode = 13;
                break;
            case 14:
                targetMode = 14;
                break;
            case 15:
                targetMode = 15;
                break;
            case 16:
                targetMode = 16;
                break;
            case 17:
                targetMode = 17;
                break;
            default:
                targetMode = config.scale == 1 ? 1 : targetMode;
                break;
        }
        // Only ExtendedLimits carries the template flag; every other options type converts with it
        // false. The third argument, true, lets convertFormat rewrite the formulas.
        boolean preserveFormulas = false;
        if (config instanceof ExtendedLimits) {
            preserveFormulas = ((ExtendedLimits) config).enabled;
        }
        convertFormat(targetMode, preserveFormulas, true);
        try {
            // The writer's reset runs in finally, after dispatch has either written the stream or
            // failed. Only a successful write goes on to reset the whole workbook, and only when
            // config.bold is set.
            HyperlinkCallback callback = ItemWriter.create(this, targetMode, config);
            try {
                callback.dispatch(stream);
            } finally {
                callback.reset();
            }
            if (config.bold) {
                reset();
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Switches the resolved format and, when requested, rewrites every stored formula
     * (names, cells, drawings, conditional formats, validations, revision log) to it.
     */
    public final void convertFormat(int newMode, boolean useTemplate, boolean activeSheet) {
        // Both fields take the requested format even when the resolved mode does not change or
        // activeSheet is false.
        this.mode = newMode;
        this.fileFormat = newMode;
        // resolveMode combines the requested format, the current mode and useTemplate into the
        // form to store. currentMode keeps the old value until the very end, so the strict-mode
        // predicates still describe the old form throughout the rewrite.
        int resolvedMode = FormatDetector.resolveMode(newMode, this.currentMode, useTemplate);
        if (activeSheet) {
            int previousResolvedMode = this.currentMode;
            if (resolvedMode != previousResolvedMode) {
                CodeIterator statement;
                ParseContext context;
                // Only the changes from 0 to 1 and from 1 to 0 rewrite formulas; any other change
                // just records the new mode and returns. Each direction reads with the reader of
                // the old form (ParsedTokenReader for 0, InstructionReader for 1) and builds a
                // context whose last argument is false or true respectively.
                if (previousResolvedMode == 0) {
                    if (resolvedMode != 1) {
                        this.currentMode = resolvedMode;
                        return;
                    }
                    statement = new ParsedTokenReader();
                    context = new ParseContext(this, 0, false, this.mode, false);
                } else {
                    if (previousResolvedMode != 1 || resolvedMode != 0) {
                        this.currentMode = resolvedMode;
                        return;
                    }
                    statement = new InstructionReader();
                    context = new ParseContext(this, 0, false, this.mode, true);
                }
                // First, external names have only the length prefix in front of their tokens
                // changed. In the extended context, a 4-byte length is read and rewritten as 2
                // bytes: data with length 5 and 5 token bytes (9 bytes) becomes 7 bytes, namely
                // bytes 0 and 1 followed by the tokens. Otherwise a 2-byte length becomes 4 bytes:
                // 7 bytes become 9, with bytes 2 and 3 left at 0.
                for (ExternalLink externalLink : (Iterable<ExternalLink>) this.sheetList.colorPalette) {
                    ArrayList names = externalLink.names;
                    if (names != null && names.size() > 0) {
                        for (ExternalNameRef ref : (ArrayList<ExternalNameRef>) externalLink.names) {
                            StreamHeader header = ref.header;
                            byte[] data = header.data;
                            // Data that is null, or two bytes or shorter, is left as it is.
                            if (data != null && data.length > 2) {
                                byte[] value3;
                                if (context.extended) {
                                    int storedLen = LittleEndian.readInt(0, data);
                                    // A stored length that is negative, or longer than the bytes
                                    // after the prefix, is rejected as "Invalid formula" (code 5)
                                    // before any copy, so the copy stays within the data.
                                    if (storedLen < 0 || storedLen > data.length - 4) {
                                        throw new ErrorCodeException("Invalid formula", 5);
                                    }
                                    int valueLen3 = storedLen + 2;
                                    value3 = new byte[valueLen3];
                                    value3[0] = data[0];
                                    value3[1] = data[1];
                                    System.arraycopy(data, 4, value3, 2, valueLen3 - 2);
                                } else {
                                    int storedLen = LittleEndian.readUnsignedShort(0, data) & 0xFFFF;
                                    if (storedLen > data.length - 2) {
                                        throw new ErrorCodeException("Invalid formula", 5);
                                    }
                                    int valueLen3 = storedLen + 4;
                                    value3 = new byte[valueLen3];
                                    value3[0] = data[0];
                                    value3[1] = data[1];
                                    System.arraycopy(data, 2, value3, 4, valueLen3 - 4);
                                }
                                header.data = value3;
                            }
                        }
                    }
                }
                // Second, each data-table entry with a name and a link gets a fixed 18-byte
                // formula that points at that name, unless one of the link's tokens already starts
                // with byte 4.
                Iterator iterator = this.sheetList.iterator();
                while (iterator.hasNext()) {
                    ItemList5 dataTable = ((Worksheet) iterator.next()).dataTable;
                    if (dataTable != null && dataTable.size() > 0) {
                        nextRef:
                        for (FormulaCellRef cellRef : (ItemList5<FormulaCellRef>) dataTable) {
                            if (!StringUtil.isEmptyString(cellRef.name)) {
                                LinkData linkObj = cellRef.link;
                                if (linkObj != null) {
                                    Workbook2 list = this.sheetList;
                                    String name = cellRef.name;
                                    ArrayList tokens = linkObj.tokens;
                                    if (tokens != null && tokens.size() > 0) {
                                        for (int i = 0; i < linkObj.tokens.size(); i++) {
                                            // a reference token already present: leave this link as it is
                                            if (((byte[]) linkObj.tokens.get(i))[0] == 4) {
                                                continue nextRef;
                                            }
                                        }
                                    }
                                    // 33 is '!', so "Sheet1!Total" splits into the sheet part
                                    // "Sheet1" and the name "Total". Without a '!', the record
                                    // table supplies a reference for firstSheetIndex with 65534 as
                                    // both sheet bounds, and sheetIndex is -1.
                                    int rowRef = name.lastIndexOf(33);
                                    int result = list.firstSheetIndex;
                                    int refIndex;
                                    int sheetIndex;
                                    if (rowRef == -1) {
                                        refIndex = list.recordTable.getOrAddRecord(result, 65534, 65534);
                                        sheetIndex = -1;
                                    } else {
                                        String sheetRef = name.substring(0, rowRef + 0);
                                        rowRef++;
                                        name = name.substring(rowRef);
                                        // SheetRefParser.split returns the reference index, the
                                        // book index and the sheet index, in that order.
                                        int[] externalRef = SheetRefParser.split(list, sheetRef, true);
                                        refIndex = externalRef[0];
                                        result = externalRef[1];
                                        sheetIndex = externalRef[2];
                                    }
                                    int varNameIndex;
                                    // A book other than firstSheetIndex has its names compared
                                    // after both sides are upper-cased; a name that is not found
                                    // is appended as a new ExternalNameRef, whose index is the new
                                    // last position. For firstSheetIndex itself, the defined name
                                    // is looked up by name and sheet, and its entry gets option 1
                                    // and header flag 8.
                                    if (result != list.firstSheetIndex) {
                                        ExternalLink externalLink = list.colorPalette.getRecord(result);
                                        varNameIndex = 0;
                                        while (true) {
                                            boolean found;
                                            if (varNameIndex < externalLink.names.size()) {
                                                boolean same = StringUtil.sameText(((ExternalNameRef) externalLink.names.get(varNameIndex)).header.text.toUpperCase(), name.toUpperCase());
                                                if (!same) {
                                                    varNameIndex++;
                                                    continue;
                                                }
                                                found = true;
                                            } else {
                                                varNameIndex = -1;
                                                found = false;
                                            }
                                            if (!found) {
                                                ListUtil.append(new ExternalNameRef(externalLink), externalLink.names);
                                                varNameIndex = externalLink.names.size() - 1;
                                            }
                                            break;
                                        }
                                    } else {
                                        NameRegistry nameTable = list.definedNameTable;
                                        varNameIndex = nameTable.indexOfName(name, sheetIndex);
                                        NameDefinition definedName = nameTable.getEntry(varNameIndex);
                                        definedName.setOption(1);
                                        definedName.header.flags |= 8;
                                    }
                                    // The template's bytes 11-12 receive the first two bytes
                                    // intToBytes gives for refIndex, and bytes 13-14 those for
                                    // varNameIndex + 1, a 1-based name number. Example: refIndex 2
                                    // with the first name (index 0) writes 2 and then 1.
                                    byte[] formula = {4, 0, 14, 0, 7, 0, 0, 0, 0, 0, 57, 0, 0, 0, 0, 0, 0, 0};
                                    System.arraycopy(LittleEndian.intToBytes(refIndex), 0, formula, 11, 2);
                                    System.arraycopy(LittleEndian.intToBytes(varNameIndex + 1), 0, formula, 13, 2);
                                    linkObj.formula = formula;
                                }
                            }
                        }
                    }
                }
                // Third, every other stored formula passes through one Visitor. Each group below
                // runs only when it is non-empty and applyOperation accepts its code, and a
                // formula is replaced only when its rewrite succeeds.
                Visitor visitor = new Visitor(statement, context);
                NameRegistry nameTable = this.sheetList.definedNameTable;
                if (nameTable.size() > 0 && visitor.applyOperation(2)) {
                    int count = nameTable.size();
                    for (int i = 0; i < count; i++) {
                        StreamHeader header = nameTable.getEntry(i).header;
                        byte[] data = header.data;
                        // The name's header is passed as the owning object of its formula.
                        if (data != null && data.length > 2 && visitor.writeValue(header, data, -1)) {
                            header.data = visitor.takeResult();
                        }
                    }
                }
                ItemList5 themeColors = this.sheetList.themeColors;
                // Code 8 prepares the context for the theme records, and each record is given the
                // visitor through applyOptions.
                if (themeColors != null && themeColors.size() > 0 && visitor.applyOperation(8)) {
                    Iterator themeIterator = this.sheetList.getThemeColors().iterator();
                    while (themeIterator.hasNext()) {
                        ((EncodedRecord) themeIterator.next()).applyOptions(visitor);
                    }
                }
                for (Worksheet sheet : (Iterable<Worksheet>) this.sheetList) {
                    if (visitor.getContext() != null) {
                        // The context's sheet follows the loop, so each group is rewritten against
                        // the sheet that owns it.
                        visitor.getContext().sheet = sheet;
                    }
                    // A sheet of sheetType 2 that has annotations, when code 3 is accepted, only
                    // has its first annotation visited through collectImages and then skips every
                    // later group. Otherwise such a sheet is treated like any other.
                    if (sheet.sheetType == 2) {
                        ItemList outlines = sheet.annotations;
                        if (outlines.size() > 0 && visitor.applyOperation(3)) {
                            outlines.getAnnotationAt(0).collectImages(visitor);
                            continue;
                        }
                    }
                    ItemList5 dataTable2 = sheet.dataTable;
                    if (dataTable2 != null && dataTable2.size() > 0 && visitor.applyOperation(4)) {
                        sheet.getCellTable().applyVisitor(visitor);
                    }
                    CellTable grid = sheet.sheetData.cellTable;
                    // Pages are visited from pageLimit - 1 down to 0, and empty slots are skipped.
                    // For each shape the cursor takes the shape's row and column first, so the
                    // main formula and the cell-info bytes are rewritten relative to that cell.
                    if (grid.pageCount > 0 && visitor.applyOperation(1)) {
                        FormulaToken2 cursor = visitor.getContext();
                        boolean hasCursor = cursor != null;
                        int i = grid.pageLimit - 1;
                        while (i > -1) {
                            BaseShape shape = ((BaseShape[]) grid.pages)[i];
                            if (shape != null) {
                                if (hasCursor) {
                                    cursor.row = shape.row;
                                    cursor.column = shape.col;
                                }
                                if (visitor.writeValue(shape, shape.formulaBytes, -1)) {
                                    shape.formulaBytes = visitor.takeResult();
                                }
                                // A plain formula's cell-info bytes are rewritten as they are. A
                                // shared formula's bytes are rewritten with cursor.relative set,
                                // and the flag is cleared straight afterwards so it does not carry
                                // over to the next shape or group.
                                if (shape.isFormula()) {
                                    if (visitor.writeBytes(0, shape.getCellInfo().getBytes(), -1)) {
                                        shape.getCellInfo().secondary = visitor.takeResult();
                                    }
                                } else if (shape.hasSharedFormula()) {
                                    if (hasCursor) {
                                        cursor.relative = true;
                                    }
                                    if (visitor.writeBytes(0, shape.getCellInfo().getBytes(), -1)) {
                                        shape.getCellInfo().secondary = visitor.takeResult();
                                    }
                                    if (hasCursor) {
                                        cursor.relative = false;
                                    }
                                }
                            }
                            i--;
                        }
                    }
                    ItemList5 drawing = sheet.drawing;
                    // Each layer is bound to the context before its two byte arrays are rewritten.
                    // rawA goes through writeValue with the layer as owner and rawB through
                    // writeBytes, and a null array is left alone.
                    if (drawing.size() > 0 && visitor.applyOperation(7)) {
                        FormulaToken2 layerContext = visitor.getContext();
                        boolean hasLayerContext = layerContext != null;
                        for (Layer layer : (ItemList5<Layer>) drawing) {
                            if (hasLayerContext) {
                                layer.bind(layerContext);
                            }
                            if (layer.rawA != null && visitor.writeValue(layer, layer.rawA, -1)) {
                                layer.rawA = visitor.takeResult();
                            }
                            if (layer.rawB != null && visitor.writeBytes(0, layer.rawB, -1)) {
                                layer.rawB = visitor.takeResult();
                            }
                        }
                    }
                    ItemList5 conditionalFormats = sheet.formatContainer;
                    // Each format is bound to the context, and then both formulas of every rule
                    // are rewritten. Rule type 2 also relocates the colour scale's mid, max and
                    // min values, type 3 the data bar's max and min, and type 4 every icon-set
                    // threshold; other types have only the two formulas.
                    if (conditionalFormats != null && conditionalFormats.size() > 0 && visitor.applyOperation(6)) {
                        FormulaToken2 formatContext = visitor.getContext();
                        boolean hasFormatContext = formatContext != null;
                        for (Table conditionalFormat : (ItemList5<Table>) conditionalFormats) {
                            if (hasFormatContext) {
                                conditionalFormat.bind(formatContext);
                            }
                            for (FormatRule rule : (ArrayList<FormatRule>) conditionalFormat.rules) {
                                if (rule.formula1 != null && visitor.writeValue(rule, rule.formula1, -1)) {
                                    rule.formula1 = visitor.takeResult();
                                }
                                if (rule.formula2 != null && visitor.writeValue(rule, rule.formula2, -1)) {
                                    rule.formula2 = visitor.takeResult();
                                }
                                switch (rule.type) {
                                    case 2:
                                        if (rule.colorScale != null) {
                                            if (rule.colorScale.midValue != null) {
                                                rule.colorScale.midValue.relocate(visitor);
                                            }
                                            if (rule.colorScale.maxValue != null) {
                                                rule.colorScale.maxValue.relocate(visitor);
                                            }
                                            if (rule.colorScale.minValue != null) {
                                                rule.colorScale.minValue.relocate(visitor);
                                                break;
                                            }
                                        }
                                        break;
                                    case 3:
                                        if (rule.dataBar != null) {
                                            if (rule.dataBar.maxValue != null) {
                                                rule.dataBar.maxValue.relocate(visitor);
                                            }
                                            if (rule.dataBar.minValue != null) {
                                                rule.dataBar.minValue.relocate(visitor);
                                                break;
                                            }
                                        }
                                        break;
                                    case 4:
                                        if (rule.iconSet != null) {
                                            for (CellValue threshold : (Iterable<CellValue>) rule.iconSet.values) {
                                                threshold.relocate(visitor);
                                            }
                                            break;
                                        }
                                        break;
                                }
                            }
                        }
                    }
                    ItemList5 pivotTables = sheet.pivotRows;
                    // Each pivot record's label bytes go through writeValue with the record as
                    // owner, and its name bytes go through writeBytes.
                    if (pivotTables != null && pivotTables.size() > 0 && visitor.applyOperation(12)) {
                        Iterator pivotIterator = pivotTables.iterator();
                        while (pivotIterator.hasNext()) {
                            for (LabelBinding pivot : (Iterable<LabelBinding>) ((DefinedName) pivotIterator.next()).records) {
                                if (pivot.labelBytes != null && visitor.writeValue(pivot, pivot.labelBytes, -1)) {
                                    pivot.labelBytes = visitor.takeResult();
                                }
                                if (pivot.nameBytes != null && visitor.writeBytes(0, pivot.nameBytes, -1)) {
                                    pivot.nameBytes = visitor.takeResult();
                                }
                            }
                        }
                    }
                    ItemList5 dataValidations = sheet.pageBreaks;
                    // Code 10 resets the context first. For each validation, its text and then
                    // every condition's formula are rewritten, with each condition passed as its
                    // own owner.
                    if (dataValidations != null && dataValidations.size() > 0 && visitor.applyOperation(10)) {
                        for (ShapeState dataValidation : (ItemList5<ShapeState>) dataValidations) {
                            if (dataValidation.text != null && visitor.writeValue(dataValidation, dataValidation.text, -1)) {
                                dataValidation.text = visitor.takeResult();
                            }
                            for (CellValue3 cond : (Iterable<CellValue3>) dataValidation.defaults) {
                                if (cond.formula != null && visitor.writeValue(cond, cond.formula, -1)) {
                                    cond.formula = visitor.takeResult();
                                }
                            }
                        }
                    }
                }
                // Fourth, when hasRevisionLog reports a log, the context is set up for cells and
                // marked complete, and the reader tracks sheet references. If the log list does
                // not exist yet and the owner tracks changes or has a log, the list is created. It
                // is then read from the storage's "Revision Log" stream, or initialize is called
                // on it when there is no storage. Finally every holder's records are rewritten.
                if (hasRevisionLog()) {
                    context.markCell();
                    context.isComplete = true;
                    statement.trackSheetRefs = true;
                    Workbook2 list = this.sheetList;
                    Workbook owner = list.workbook;
                    if ((owner.settings.isTrackingChanges() || owner.hasRevisionLog()) && list.autoFilterSheet == null) {
                        DocumentOptions revisionLog = list.autoFilterSheet = new DocumentOptions(owner);
                        StorageFile storage = list.dxfTable;
                        if (storage != null) {
                            ByteArrayBuffer streamObj = storage.root.openStream("Revision Log");
                            if (streamObj != null) {
                                // Both entries are deleted from the storage once the stream has
                                // been opened, and records are read from that opened stream only
                                // when it holds more than 2 bytes.
                                list.dxfTable.root.deleteEntry("Revision Log");
                                list.dxfTable.root.deleteEntry("User Names");
                                if (streamObj.length() > 2L) {
                                    MemberReader reader = new MemberReader(new RecordStreamReader(streamObj), list);
                                    // Reads records until opcode 10. Most records are added to
                                    // reader.stream.handler, the holder that opcode 312 last
                                    // created and appended to the log's entries, so each record
                                    // lands in the holder of the latest 312 header. Opcodes 317
                                    // and 404 to 406 fill header or log fields, 334 and 336 only
                                    // set reader.flag, and unknown opcodes are skipped by their
                                    // size word.
                                    while (true) {
                                        RecordStreamReader source = reader.source;
                                        byte[] buffer = reader.buffer;
                                        int opcode = source.readWord(buffer);
                                        if (opcode == 10) {
                                            break;
                                        }
                                        SizeDefaults record;
                                        ChildWriter target;
                                        if (opcode != 28) {
                                            if (opcode != 315) {
                                                ChildWriter frameTarget;
                                                SizeDefaults frameRecord;
                                                // Opcode 320 builds a DrawingProperties from the
                                                // common header, two references at 14 and 22,
                                                // options at 30 and a count at 32. That count of
                                                // instructions follows, starting at offset 36.
                                                if (opcode == 320) {
                                                    frameTarget = reader.stream.handler;
                                                    DrawingProperties node = new DrawingProperties();
                                                    reader.readChunk();
                                                    LayoutParams frame = BinarySheetReader.readRecordHeader(0, reader.data);
                                                    node.id = frame.width;
                                                    node.state = frame.wrapped;
                                                    node.undo = frame.reversed;
                                                    node.sheetId = frame.spacing;
                                                    node.firstRef = MemberReader.readRecord(14, reader.data);
                                                    node.secondRef = MemberReader.readRecord(22, reader.data);
                                                    node.options = LittleEndian.readShort(30, reader.data);
                                                    int nameLen = LittleEndian.readInt(32, reader.data);
                                                    int offset = 36;
                                                    // The position readInstruction leaves in position[0]
                                                    // becomes the start of the next instruction; with a
                                                    // count of 0, nothing is read.
                                                    for (int i = 0; i < nameLen; i++) {
                                                        int[] position = {offset};
                                                        node.getTextFrame().addChild(reader.readInstruction(position));
                                                        offset = position[0];
                                                    }
                                                    // When an earlier 336 has set reader.flag, the
                                                    // following 315 and 330 records are added to this
                                                    // node's text frame until 335 clears the flag and
                                                    // ends the list. Other records in between are
                                                    // skipped by their size word.
                                                    if (reader.flag) {
                                                        while (true) {
                                                            int nested = source.readWord(buffer);
                                                            ChildWriter children;
                                                            SizeDefaults child;
                                                            if (nested != 315) {
                                                                if (nested != 330) {
                                                                    if (nested != 335) {
                                                                        source.skipBytes((reader.size = source.readWord(buffer)) & 0xFFFF);
                                                                        continue;
                                                                    }
                                                                    reader.flag = false;
                                                                    source.skipBytes((reader.size = source.readWord(buffer)) & 0xFFFF);
                                                                    break;
                                                                }
                                                                children = node.getTextFrame();
                                                                child = reader.readClassInfo();
                                                            } else {
                                                                children = node.getTextFrame();
                                                                child = reader.readMethod();
                                                            }
                                                            children.addChild(child);
                                                        }
                                                    }
                                                    frameRecord = node;
                                                    frameTarget.addChild(frameRecord);
                                                    continue;
                                                }
                                                // 336 is skipped itself, but it sets reader.flag so
                                                // that the next 320 reads its nested children.
                                                if (opcode == 336) {
                                                    source.skipBytes((reader.size = source.readWord(buffer)) & 0xFFFF);
                                                    reader.flag = true;
                                                    continue;
                                                }
                                                if (opcode == 428) {
                                                    target = reader.stream.handler;
                                                    ByteChunk chunk = new ByteChunk();
                                                    record = chunk;
                                                    reader.readChunk();
                                                    int type = BinarySheetReader.readRecordHeader(0, reader.data).position;
                                                    // Only type 44 gives offset 1; type 43 and any other
                                                    // type give 0. The 16 bytes at offset 14 are copied
                                                    // into the chunk.
                                                    if (type != 43 && type == 44) {
                                                        chunk.offset = 1;
                                                    } else {
                                                        chunk.offset = 0;
                                                    }
                                                    byte[] data = reader.data;
                                                    byte[] tokenArr = new byte[16];
                                                    System.arraycopy(data, 14, tokenArr, 0, 16);
                                                    chunk.data = tokenArr;
                                                } else {
                                                    DocumentOptions log = reader.pool;
                                                    if (opcode == 2056) {
                                                        target = reader.stream.handler;
                                                        RangeRecord range = new RangeRecord();
                                                        record = range;
                                                        reader.readChunk();
                                                        int offset;
                                                        // log.recordSize, read from opcode 406, picks the
                                                        // range layout. A size of 12 reads the range with
                                                        // MemberReader at 4 and the header at 12; any other
                                                        // size reads the range with the other range reader
                                                        // and the header at 20. In both cases the count is
                                                        // read 14 bytes after the header.
                                                        if (log.recordSize == 12) {
                                                            range.range = MemberReader.readRecord(4, reader.data);
                                                            offset = 12;
                                                        } else {
                                                            range.range = com.google.android.gms.internal.measurement.y0_2.readCellRange(4, reader.data);
                                                            offset = 20;
                                                        }
                                                        LayoutParams frame = BinarySheetReader.readRecordHeader(offset, reader.data);
                                                        range.sheetId = frame.spacing;
                                                        range.id = frame.width;
                                                        range.count = LittleEndian.readInt(offset + 14, reader.data);
                                                    } else {
                                                        // 311 builds a StateHolder the way 320 builds its
                                                        // node, with these differences: header position 0..3
                                                        // maps to mode 5..2 (other positions leave mode as
                                                        // it is), a visible bit is read at 14 and a parent
                                                        // reference at 16, and its instructions start at 28.
                                                        // Its nested list ends at 337 instead of 335.
                                                        if (opcode == 311) {
                                                            frameTarget = reader.stream.handler;
                                                            StateHolder node = new StateHolder();
                                                            frameRecord = node;
                                                            reader.readChunk();
                                                            LayoutParams frame = BinarySheetReader.readRecordHeader(0, reader.data);
                                                            node.depth = frame.width;
                                                            node.state = frame.wrapped;
                                                            node.undo = frame.reversed;
                                                            node.count = frame.spacing;
                                                            switch (frame.position) {
                                                                case 0:
                                                                    node.mode = 5;
                                                                    break;
                                                                case 1:
                                                                    node.mode = 4;
                                                                    break;
                                                                case 2:
                                                                    node.mode = 3;
                                                                    break;
                                                                case 3:
                                                                    node.mode = 2;
                                                                    break;
                                                            }
                                                            byte[] data = reader.data;
                                                            node.visible = (data[14] & 0xFF & 1) != 0;
                                                            node.parent = MemberReader.readRecord(16, data);
                                                            int nameLen = LittleEndian.readInt(24, reader.data);
                                                            int offset = 28;
                                                            for (int i = 0; i < nameLen; i++) {
                                                                int[] position = {offset};
                                                                node.getTextFrame().addChild(reader.readInstruction(position));
                                                                offset = position[0];
                                                            }
                                                            if (reader.flag) {
                                                                while (true) {
                                                                    int nested = source.readWord(buffer);
                                                                    ChildWriter children;
                                                                    SizeDefaults child;
                                                                    if (nested != 315) {
                                                                        if (nested != 330) {
                                                                            if (nested != 337) {
                                                                                source.skipBytes((reader.size = source.readWord(buffer)) & 0xFFFF);
                                                                                continue;
                                                                            }
                                                                            reader.flag = false;
                                                                            source.skipBytes((reader.size = source.readWord(buffer)) & 0xFFFF);
                                                                            break;
                                                                        }
                                                                        children = node.getTextFrame();
                                                                        child = reader.readClassInfo();
                                                                    } else {
                                                                        children = node.getTextFrame();
                                                                        child = reader.readMethod();
                                                                    }
                                                                    children.addChild(child);
                                                                }
                                                            }
                                                            frameTarget.addChild(frameRecord);
                                                            continue;
                                                        }
                                                        // 312 starts a new holder, which becomes
                                                        // reader.stream and is appended to the log's
                                                        // entries. Its details take the 16 bytes at 14, a
                                                        // version at 30, a user name at 32, the fixed-length
                                                        // string dateText at 148 and a revision number at
                                                        // 156.
                                                        if (opcode == 312) {
                                                            reader.readChunk();
                                                            CacheHolder holder = reader.stream = new CacheHolder();
                                                            ArrayList logEntries = log.entries;
                                                            ListUtil.append(holder, logEntries);
                                                            logEntries.size();
                                                            BinarySheetReader.readRecordHeader(0, reader.data);
                                                            StyleSheetFlags details = reader.stream.details;
                                                            byte[] data = reader.data;
                                                            byte[] uuid = new byte[16];
                                                            System.arraycopy(data, 14, uuid, 0, 16);
                                                            details.guid = uuid;
                                                            details.version = LittleEndian.readShort(30, reader.data);
                                                            details.userName = ViewFinder.readText(32, reader.data);
                                                            details.dateText = BuiltInTableStyles.readFixedString(148, reader.data);
                                                            details.lastRevision = LittleEndian.readShort(156, reader.data);
                                                            continue;
                                                        }
                                                        if (opcode == 317) {
                                                            reader.readChunk();
                                                            StyleSheetFlags details = reader.stream.details;
                                                            // The record is a list of 16-bit sheet ids; a size
                                                            // of 6 gives three ids, read from offsets 0, 2 and
                                                            // 4.
                                                            details.sheetIds = new int[(reader.size & 0xFFFF) / 2];
                                                            for (int i = 0; i < (reader.size & 0xFFFF); i += 2) {
                                                                details.sheetIds[i / 2] = LittleEndian.readShort(i, reader.data);
                                                            }
                                                            continue;
                                                        }
                                                        // 318 takes two texts, at 14 and at 271, along with
                                                        // the common header fields.
                                                        if (opcode == 318) {
                                                            target = reader.stream.handler;
                                                            RecordHeader2 tokenObj = new RecordHeader2();
                                                            record = tokenObj;
                                                            reader.readChunk();
                                                            LayoutParams frame = BinarySheetReader.readRecordHeader(0, reader.data);
                                                            tokenObj.width = frame.width;
                                                            tokenObj.visible = frame.wrapped;
                                                            tokenObj.enabled = frame.reversed;
                                                            tokenObj.height = frame.spacing;
                                                            tokenObj.value = ViewFinder.readText(14, reader.data);
                                                            tokenObj.name = ViewFinder.readText(271, reader.data);
                                                        } else if (opcode == 330) {
                                                            target = reader.stream.handler;
                                                            record = reader.readClassInfo();
                                                        } else if (opcode == 331) {
                                                            target = reader.stream.handler;
                                                            FieldTypeInfo fieldInfo = new FieldTypeInfo();
                                                            record = fieldInfo;
                                                            reader.readChunk();
                                                            fieldInfo.count = BinarySheetReader.readRecordHeader(0, reader.data).spacing;
                                                            fieldInfo.target = MemberReader.readRecord(14, reader.data);
                                                            fieldInfo.startIndex = LittleEndian.readShort(22, reader.data);
                                                            fieldInfo.endIndex = LittleEndian.readShort(24, reader.data);
                                                        } else if (opcode == 333) {
                                                            target = reader.stream.handler;
                                                            TextSpanToken span = new TextSpanToken();
                                                            record = span;
                                                            reader.readChunk();
                                                            LayoutParams frame = BinarySheetReader.readRecordHeader(0, reader.data);
                                                            span.start = frame.width;
                                                            span.done = frame.wrapped;
                                                            span.hidden = frame.reversed;
                                                            span.end = frame.spacing;
                                                            span.length = LittleEndian.readUnsignedShort(14, reader.data) & 0xFFFF;
                                                            span.text = ViewFinder.readText(18, reader.data);
                                                        } else {
                                                            // 334 works like 336, but for the nested list of the
                                                            // next 311.
                                                            if (opcode == 334) {
                                                                source.skipBytes((reader.size = source.readWord(buffer)) & 0xFFFF);
                                                                reader.flag = true;
                                                                continue;
                                                            }
                                                            if (opcode != 338) {
                                                                if (opcode != 339) {
                                                                    // 404 reads the shared flag, a time and a user name;
                                                                    // 405 reads a session id and name; 406 reads the
                                                                    // log's options and sizes.
                                                                    switch (opcode) {
                                                                        case 404: {
                                                                            reader.readChunk();
                                                                            byte[] data = reader.data;
                                                                            log.shared = data[0] != 0;
                                                                            log.shareTime = LittleEndian.readLittleEndianLong(4, data, 8);
                                                                            log.shareUser = ViewFinder.readText(12, reader.data);
                                                                            continue;
                                                                        }
                                                                        case 405:
                                                                            reader.readChunk();
                                                                            log.sessionId = LittleEndian.readInt(0, reader.data);
                                                                            log.sessionName = ViewFinder.readText(4, reader.data);
                                                                            continue;
                                                                        case 406: {
                                                                            reader.readChunk();
                                                                            log.logVersion = LittleEndian.readShort(0, reader.data);
                                                                            byte[] data = reader.data;
                                                                            // Bits of the options byte at 4: 1 track changes, 2
                                                                            // shared, 4 show changes, 8 protect history, 0x10
                                                                            // keep history. Example: 0x05 sets only trackChanges
                                                                            // and showChanges.
                                                                            int options = data[4] & 0xFF;
                                                                            log.trackChanges = (options & 1) != 0;
                                                                            log.shareWorkbook = (options & 2) != 0;
                                                                            log.showChanges = (options & 4) != 0;
                                                                            log.protectHistory = (options & 8) != 0;
                                                                            log.keepHistory = (options & 0x10) != 0;
                                                                            byte[] guid = new byte[16];
                                                                            System.arraycopy(data, 6, guid, 0, 16);
                                                                            log.guid = guid;
                                                                            byte[] data2 = reader.data;
                                                                            byte[] lastGuid = new byte[16];
                                                                            System.arraycopy(data2, 22, lastGuid, 0, 16);
                                                                            log.lastGuid = lastGuid;
                                                                            log.nextRevision = LittleEndian.readInt(38, reader.data);
                                                                            log.recordSize = LittleEndian.readInt(42, reader.data);
                                                                            byte[] data3 = reader.data;
                                                                            int options2 = data3[46] & 0xFF;
                                                                            // showChanges is set here a second time: it becomes
                                                                            // true when bit 0 of byte 46 is clear, replacing the
                                                                            // value taken from byte 4. recordSize at 42 decides
                                                                            // how later 2056 ranges are read.
                                                                            log.showChanges = (options2 & 1) == 0;
                                                                            log.historyEnabled = (options2 & 2) != 0;
                                                                            log.keepDays = LittleEndian.readShort(48, data3);
                                                                            continue;
                                                                        }
                                                                        default:
                                                                            source.skipBytes((reader.size = source.readWord(buffer)) & 0xFFFF);
                                                                            continue;
                                                                    }
                                                                }
                                                                // Reached only for opcode 339 (338 takes the else
                                                                // branch below), this reads a cell-change record.
                                                                // Its fields must be read in this fixed order,
                                                                // because each text and formula starts where the
                                                                // previous one ended, tracked through the shared
                                                                // position array.
                                                                target = reader.stream.handler;
                                                                StateHolder4 change = new StateHolder4();
                                                                record = change;
                                                                reader.readChunk();
                                                                LayoutParams frame = BinarySheetReader.readRecordHeader(0, reader.data);
                                                                change.id = frame.width;
                                                                change.state = frame.wrapped;
                                                                change.undo = frame.reversed;
                                                                int type = frame.position;
                                                                int textOffset = 34;
                                                                // Header position 34 marks an insert. The change's
                                                                // text starts at 31 when the encoding byte at 30 is
                                                                // 0, and at 34 otherwise.
                                                                change.isInsert = type == 34;
                                                                change.sheetId = LittleEndian.readShort(14, reader.data);
                                                                byte[] data = reader.data;
                                                                int valueFlags = data[16] & 0xFF;
                                                                change.hasOldValue = (valueFlags & 1) != 0;
                                                                change.hasNewValue = (valueFlags & 2) != 0;
                                                                short oldFormulaLen = LittleEndian.readShort(18, data);
                                                                byte[] data2 = reader.data;
                                                                int oldFlags = data2[20] & 0xFF;
                                                                change.oldIsFormula = (oldFlags & 2) != 0;
                                                                // Bit 1 of the flags byte marks a formula, and the
                                                                // bits from 2 upward give the value type; for
                                                                // example, flags 0x0A give oldIsFormula true and
                                                                // type 2.
                                                                change.oldValueType = (byte) (oldFlags >> 2);
                                                                change.oldDataType = data2[21];
                                                                short oldTextFlags = LittleEndian.readShort(22, data2);
                                                                change.oldHasText = (oldTextFlags & 1) != 0;
                                                                short newFormulaLen = LittleEndian.readShort(24, reader.data);
                                                                byte[] data3 = reader.data;
                                                                int newFlags = data3[26] & 0xFF;
                                                                int newFormulaBit = newFlags & 2;
                                                                change.newIsFormula = newFormulaBit != 0;
                                                                change.newValueType = (byte) (newFlags >> 2);
                                                                change.newDataType = data3[27];
                                                                short newTextFlags = LittleEndian.readShort(28, data3);
                                                                change.newHasText = (newTextFlags & 1) != 0;
                                                                byte[] data4 = reader.data;
                                                                if ((change.textEncoding = data4[30]) == 0) {
                                                                    textOffset = 31;
                                                                }
                                                                int[] position = {textOffset};
                                                                change.cellText = ViewFinder.readTextAt(data4, position);
                                                                int oldOffset = position[0];
                                                                // A formula is read only when its stored length is
                                                                // positive, and the position then moves on by the
                                                                // returned array's length minus 2. Bits 2, 4, 8 and
                                                                // 0x10 of the text flags then select which of four
                                                                // texts follow, in that order.
                                                                if (oldFormulaLen > 0) {
                                                                    change.oldFormula = reader.readFormula(oldOffset, reader.data, oldFormulaLen);
                                                                }
                                                                byte[] oldFormula = change.oldFormula;
                                                                if (oldFormula != null) {
                                                                    oldOffset += oldFormula.length - 2;
                                                                }
                                                                position[0] = oldOffset;
                                                                if ((oldTextFlags & 2) != 0) {
                                                                    change.oldValueText = ViewFinder.readTextAt(reader.data, position);
                                                                }
                                                                if ((oldTextFlags & 4) != 0) {
                                                                    change.oldFormatText = ViewFinder.readTextAt(reader.data, position);
                                                                }
                                                                if ((oldTextFlags & 8) != 0) {
                                                                    change.oldStyleText = ViewFinder.readTextAt(reader.data, position);
                                                                }
                                                                if ((oldTextFlags & 0x10) != 0) {
                                                                    change.oldExtraText = ViewFinder.readTextAt(reader.data, position);
                                                                }
                                                                int newOffset = position[0];
                                                                // The new value repeats the same layout, starting
                                                                // where the old value's texts ended.
                                                                if (newFormulaLen > 0) {
                                                                    change.newFormula = reader.readFormula(newOffset, reader.data, newFormulaLen);
                                                                }
                                                                byte[] newFormula = change.newFormula;
                                                                if (newFormula != null) {
                                                                    newOffset += newFormula.length - 2;
                                                                }
                                                                position[0] = newOffset;
                                                                if ((newTextFlags & 2) != 0) {
                                                                    change.newValueText = ViewFinder.readTextAt(reader.data, position);
                                                                }
                                                                if ((newTextFlags & 4) != 0) {
                                                                    change.newFormatText = ViewFinder.readTextAt(reader.data, position);
                                                                }
                                                                if ((newTextFlags & 8) != 0) {
                                                                    change.newStyleText = ViewFinder.readTextAt(reader.data, position);
                                                                }
                                                                if ((newTextFlags & 0x10) != 0) {
                                                                    change.newExtraText = ViewFinder.readTextAt(reader.data, position);
                                                                }
                                                            } else {
                                                                // 338 gives a marker with the common header fields
                                                                // only.
                                                                target = reader.stream.handler;
                                                                RevisionMarker marker = new RevisionMarker();
                                                                record = marker;
                                                                reader.readChunk();
                                                                LayoutParams frame = BinarySheetReader.readRecordHeader(0, reader.data);
                                                                marker.id = frame.width;
                                                                marker.state = frame.wrapped;
                                                                marker.undo = frame.reversed;
                                                                marker.sheetId = frame.spacing;
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                target = reader.stream.handler;
                                                record = reader.readMethod();
                                            }
                                        } else {
                                            // 28 builds an AuthorInfo. A direction value of 2 sets
                                            // type 0 and 1 sets type 1; with both bits set (3),
                                            // type ends as 1 because bit 1 is tested second.
                                            target = reader.stream.handler;
                                            AuthorInfo node = new AuthorInfo();
                                            record = node;
                                            reader.readChunk();
                                            node.top = BinarySheetReader.readRecordHeader(0, reader.data).spacing;
                                            byte[] data = reader.data;
                                            int direction = data[14] & 0xFF;
                                            if ((direction & 2) != 0) {
                                                node.type = 0;
                                            }
                                            if ((direction & 1) != 0) {
                                                node.type = 1;
                                            }
                                            node.length = LittleEndian.readShort(16, data);
                                            node.offset = LittleEndian.readShort(18, reader.data);
                                            byte[] data2 = reader.data;
                                            int flags = data2[20] & 0xFF;
                                            node.hasAuthor = (flags & 2) != 0;
                                            node.enabled = (flags & 0x80) != 0;
                                            node.visible = (data2[21] & 0xFF & 1) != 0;
                                            byte[] objId = new byte[16];
                                            System.arraycopy(data2, 22, objId, 0, 16);
                                            node.payload = objId;
                                            node.left = LittleEndian.readInt(38, reader.data);
                                            // count is stored relative to left: left 5 and a
                                            // stored 3 give a count of 8.
                                            node.count = LittleEndian.readInt(42, reader.data) + node.left;
                                            node.author = ViewFinder.readText(46, reader.data);
                                        }
                                        target.addChild(record);
                                    }
                                }
                            }
                            list.dxfTable.root.openStream("Revision Log");
                        } else {
                            revisionLog.initialize();
                        }
                    }
                    // Whether the log was read just now or already existed, every holder in the
                    // log list passes its records to the visitor.
                    Iterator holderIterator = list.autoFilterSheet.iterator();
                    while (holderIterator.hasNext()) {
                        ((CacheHolder) holderIterator.next()).handler.applyVisitor(visitor);
                    }
                }
            }
        }
        // Reached after a rewrite or when activeSheet is false; the early returns above store the
        // new mode themselves.
        this.currentMode = resolvedMode;
    }

    /**
     * Loads a workbook from filepath. The path is recorded first, a sheet list is made with true,
     * and DocumentLoader reads the opened StreamSource with default DocumentLoaderOptions. The
     * stream is closed in finally even when loading throws, and a backup whose source ended up
     * closed is dropped.
     */
    public Workbook(String filepath) throws Exception {
        DocumentLoaderOptions documentLoader = new DocumentLoaderOptions();
        this.filePath = filepath;
        this.sheetList = new Workbook2(this, true);
        StreamSource streamInfo = new StreamSource(filepath, 3, 1);
        try {
            new DocumentLoader(this).load(filepath, streamInfo, documentLoader);
            ResourceMapper backup = this.backup;
            if (backup != null && backup.source != null && backup.source.closed) {
                this.backup = null;
            }
        } finally {
            streamInfo.close();
        }
    }

    /**
     * Builds an empty workbook in format 6. currentMode comes from FormatDetector.resolveMode(6,
     * 1, false), using the field's initial value of 1; the settings, an empty Workbook2(this,
     * false) and a new ChartStyle(true) theme are then made.
     */
    public Workbook() {
        this.mode = 6;
        this.fileFormat = 6;
        this.currentMode = FormatDetector.resolveMode(6, this.currentMode, false);
        this.settings = new SheetSettings(this);
        this.sheetList = new Workbook2(this, false);
        this.buffer = new ChartStyle(true);
    }

    /**
     * Two sources count as a log. When the log list exists and is non-empty, the result is true
     * only if some holder has a non-empty record list, and storage is not consulted. Otherwise,
     * with storage present, the result is true when the root has a "Revision Log" entry; without
     * storage the condition always ends false, whatever useCache says.
     */
    public final boolean hasRevisionLog() {
        Workbook2 sheetList = this.sheetList;
        ItemList5 autoFilterSheet = sheetList.autoFilterSheet;
        boolean result = false;
        if (autoFilterSheet != null && autoFilterSheet.size() > 0) {
            Iterator iterator = autoFilterSheet.iterator();
            ItemList5 handler;
            do {
                if (!iterator.hasNext()) {
                    return result;
                }
                handler = ((CacheHolder) iterator.next()).handler;
            } while (handler == null || handler.size() <= 0);
        } else {
            StorageFile storage = sheetList.dxfTable;
            if (storage != null ? storage.root.findEntry("Revision Log") < 0 : !this.settings.useCache || storage == null || storage.root.openStream("Revision Log") == null) {
                return result;
            }
        }
        return true;
    }

    public final boolean isCompact() {
        return this.settings.isCompact();
    }

    /** A compact workbook is zipped at the fastest level (SheetSettings.getEffectiveLevel). */
    public final boolean prefersLowLevel() {
        return isCompact();
    }

    public final app.pdf.render.MetafileInterpreter getDrawingManager() {
        return this.sheetList.getDrawingManager();
    }

    /** Formulas are in the newer files' token form (usesSecondaryDecoder), which FormulaRenderer writes out. */
    public final boolean isEnabled() {
        return usesSecondaryDecoder();
    }

    /** Whether a save writes the paths of the workbooks pivot caches read from (on by default). */
    public boolean externalLinksEnabled = true;

    public final boolean isExternalLinksEnabled() {
        return this.externalLinksEnabled;
    }

    /** A reader of this workbook's formula tokens (createEngine), as the copiers name it. */
    public final CodeIterator getFormulaReader() {
        return createEngine();
    }

    /** The text the values a chart reads are filtered by; null when none is set. */
    public String filterText;

    /** Values in rows a filter hides are left out of the charts' values (a filter text is set). */
    public final boolean isFiltering() {
        return this.filterText != null && !this.filterText.isEmpty();
    }

    /** The sheet list last made for this workbook (sheetList), as the formula copiers read it. */
    public Workbook2 values;

    /** Shapes of the newer (Office Open XML) files give their adjust values as DrawingML guide formulas. */
    public final boolean isLegacyLayout() {
        return isStrictMode();
    }

    /** The workbook as its document settings are read (documentInfo.themeInfo). */
    public final Workbook documentInfo = this;
    public final ThemeInfo themeInfo = new ThemeInfo();

    /** How the workbook calculates, as the .xls sheet writer writes it. */
    public final CalculationSettings calculation = new CalculationSettings();

    /** The theme part of the package the workbook was loaded from, when it kept one. */
    public ResourceMapper themePart;

    /** The sheet list last made for this workbook (sheetList), as the binary styles part reads its style lists. */
    public Workbook2 model;

    /** The format cells without one of their own show in (getDataModel): its font sizes the columns. */
    public final CellFormat2 activeFormat() {
        return getDataModel();
    }

    /** The calculation engine's build and the picture compression the .xls workbook writer writes. */
    public final WorkbookOptions options = new WorkbookOptions();
}
