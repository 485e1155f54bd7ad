package app.layout;

import app.spreadsheet.palette.WebViewBridge;
import com.google.android.gms.internal.ads.ExtraState;
import java.util.HashMap;

/**
 * Settings held for a workbook: font alias cache, display flags, writer defaults and the load
 * options they were built from.
 */
public final class SheetSettings {

    public HashMap fontAliases;
    public short margin;
    public SheetAttachment attachment;
    public boolean dirty;
    public SheetOverride override;
    public byte mode;
    public boolean gridlines = false;
    public String defaultKey = "162913";
    public boolean autoSize = false;
    public short baseWidth = 1200;
    public boolean printGridlines = false;
    public byte displayFlags = 2;
    public ByteEncoder encoding = ByteEncoder.current();
    public boolean recalcOnOpen = true;
    public int cachedOrder = -1;
    public boolean compact;
    public boolean saveFormat;
    public boolean visible;
    public int rowCount;
    public int columnWidth;
    public double tolerance;
    public int offset;
    public final int maxRows;
    public boolean autoFormat;
    public boolean showHeaders;
    public boolean showFormulas;
    public short maxIterations;
    public boolean hasBorders;
    public boolean wrapText;
    public int precision;
    public final Options colorMap;
    public int minDigits;
    public int bufferSize;
    public final boolean useCache;
    public boolean clipped;
    public boolean lockAspect;
    public String defaultFontName;
    public int defaultWidth;
    public int maxPixels;
    /** The workbook window is hidden (skipEmpty) or minimised (overwrite). */
    public boolean skipEmpty, overwrite;
    public int maxTextWidth;
    public int dpi;
    public int minHeight;
    public boolean showHeader;
    public boolean allowResize;
    public int renderQuality;
    public final boolean strictMode;
    public int renderCount;
    public final Workbook workbook;
    public final WebViewBridge host;
    public final DateValue dateValue;
    public CellBuffer cellBuffer;
    public String sheetName;
    public boolean loaded;
    public boolean exportPending;
    public boolean importPending;
    public boolean stale;
    public boolean readOnly;
    public ExtraState extraState;
    // Load options this instance was built from; null when built from a workbook alone.
    public TextStyle2 loadOptions;
    public final ValueDisplay renderer = new ValueDisplay();
    // set while the sheets' formula tables report removed formulas to a listener
    public boolean isCached;
    public theme.FontEntryHolder themeHolder;

    public final void setShowHeaders(boolean z) {
        this.showHeaders = z;
    }

    public final void setDisplayFlag(boolean z) {
        // Only bit value 2 changes; 253 is every other bit of the byte, so the rest are kept. For
        // example, flags 3 cleared gives 3 & 253 = 1, and flags 1 set gives 3.
        this.displayFlags = (byte) (z ? this.displayFlags | 2 : this.displayFlags & 253);
    }

    public final void setReadOnly(boolean z) {
        this.readOnly = z;
    }

    public final void setShowHeader(boolean z) {
        this.showHeader = z;
    }

    public final int getEffectiveLevel() {
        // A cached order of -1 means the load options gave none. It then falls back to 1 when the
        // workbook prefers low level, else 9. Any other value, including 0, is returned as it is.
        return this.cachedOrder == -1 ? this.workbook.prefersLowLevel() ? 1 : 9 : this.cachedOrder;
    }

    /**
     * Built from a workbook alone, so loadOptions stays null and no font provider is installed.
     */
    public SheetSettings(Workbook workbook) {
        this.compact = false;
        this.saveFormat = false;
        this.visible = false;
        this.rowCount = 0;
        this.columnWidth = 100;
        this.tolerance = 0.001D;
        this.offset = 0;
        this.maxRows = 200;
        this.autoFormat = false;
        this.showHeaders = true;
        this.showFormulas = true;
        this.maxIterations = 600;
        this.hasBorders = true;
        this.wrapText = true;
        this.precision = 0;
        this.colorMap = new Options();
        this.minDigits = 3;
        this.bufferSize = 128;
        this.useCache = true;
        this.clipped = true;
        this.lockAspect = true;
        this.defaultFontName = "Arial";
        this.defaultWidth = 200;
        this.maxPixels = 9225;
        this.maxTextWidth = 14940;
        this.dpi = 120;
        this.minHeight = 240;
        this.showHeader = true;
        this.allowResize = true;
        this.renderQuality = Constants.DEFAULT_QUALITY;
        this.strictMode = true;
        this.renderCount = 0;
        this.workbook = workbook;
        this.host = new WebViewBridge(2);
        this.dateValue = new DateValue();
        this.dateValue.callback = new MultiCallbackAdapter(2, this.host);
        // This copies the flag's current value, false here. Later changes to loaded do not reach
        // dateValue.
        this.dateValue.ready = this.loaded;
        this.dateValue.config.options = this.colorMap;
        this.bufferSize = 128;
        this.cellBuffer = null;
        this.sheetName = null;
        // The provider slot is cleared before init runs, in both constructors.
        FontCache.current.set(null);
        FontCache.init();
    }

    /**
     * The options must be non-null; their dateOptions are read before any option field.
     */
    public SheetSettings(Workbook workbook, TextStyle2 options, FontProvider fontProvider) {
        this.compact = false;
        this.saveFormat = false;
        this.visible = false;
        this.rowCount = 0;
        this.columnWidth = 100;
        this.tolerance = 0.001D;
        this.offset = 0;
        this.maxRows = 200;
        this.autoFormat = false;
        this.showHeaders = true;
        this.showFormulas = true;
        this.maxIterations = 600;
        this.hasBorders = true;
        this.wrapText = true;
        this.precision = 0;
        this.colorMap = new Options();
        this.minDigits = 3;
        this.bufferSize = 128;
        this.useCache = true;
        this.clipped = true;
        this.lockAspect = true;
        this.defaultFontName = "Arial";
        this.defaultWidth = 200;
        this.maxPixels = 9225;
        this.maxTextWidth = 14940;
        this.dpi = 120;
        this.minHeight = 240;
        this.showHeader = true;
        this.allowResize = true;
        this.renderQuality = Constants.DEFAULT_QUALITY;
        this.strictMode = true;
        this.renderCount = 0;
        this.workbook = workbook;
        this.loaded = false;
        this.host = new WebViewBridge(2);
        this.dateValue = new DateValue(options.dateOptions);
        this.dateValue.callback = new MultiCallbackAdapter(2, this.host);
        this.dateValue.ready = this.loaded;
        this.dateValue.config.options = this.colorMap;
        this.bufferSize = 128;
        this.cellBuffer = null;
        this.sheetName = null;
        FontCache.current.set(fontProvider);
        FontCache.init();
        this.showFormulas = true;
        this.maxIterations = 600;
        this.exportPending = false;
        this.importPending = false;
        this.hasBorders = true;
        this.wrapText = true;
        this.stale = false;
        this.maxPixels = 9225;
        this.maxTextWidth = 14940;
        this.dpi = 120;
        this.minHeight = 240;
        this.gridlines = false;
        this.cellBuffer = null;
        this.visible = false;
        this.rowCount = 0;
        this.displayFlags = 2;
        this.readOnly = false;
        this.tolerance = 0.001D;
        this.columnWidth = 100;
        this.offset = 0;
        this.extraState = null;
        this.loadOptions = options;
        this.style = options;
        this.renderQuality = options.renderQuality;
        int order = options.order;
        this.sheetName = options.sheetName;
        this.lockAspect = options.lockAspect;
        this.precision = options.precision;
        // A -1 order from the options keeps the workbook-based fallback in getEffectiveLevel.
        this.cachedOrder = order;
        if (options.hasFontName) {
            this.defaultFontName = options.fontName;
        }
        if (options.hasDefaultWidth) {
            // Stored in twentieths, rounded to the nearest whole value.
            this.defaultWidth = (int) ((options.defaultWidth & 0xffff) / 20.0F * 20.0 + 0.5);
        }
        this.compact = options.compact;
        this.saveFormat = options.saveFormat;
        this.allowResize = options.allowResize;
    }

    public final boolean isDisplayFlagSet() {
        // This is the bit that setDisplayFlag writes. It is true on a new instance, since
        // displayFlags starts at 2.
        return (this.displayFlags & 255 & 2) != 0;
    }

    /**
     * Both constructors leave this null, so the first call creates it and later calls return the
     * same object.
     */
    public final ExtraState getExtraData() {
        if (this.extraState == null) {
            this.extraState = new ExtraState();
        }

        return this.extraState;
    }

    public final void setMinDigits(int i) {
        this.minDigits = i;
    }

    public final void setAutoFormat(boolean z) {
        this.autoFormat = z;
    }

    public final void setBufferSize(int i) {
        this.bufferSize = i;
    }

    /**
     * This is created on first use and then reused.
     */
    public final CellBuffer getPageInfo() {
        if (this.cellBuffer == null) {
            this.cellBuffer = new CellBuffer();
        }

        return this.cellBuffer;
    }

    public final String getSheetName() {
        return this.sheetName;
    }

    /**
     * The alias table is built on the first call with two entries. Lookup is exact and
     * case-sensitive. Unknown names come back unchanged, and a null name returns null.
     */
    public final String resolveFont(String fontName) {
        String alias = null;
        if (this.fontAliases == null) {
            this.fontAliases = new HashMap<>();
            this.fontAliases.put("CG Times (W1)", "Times New Roman");
            this.fontAliases.put("CG Times", "Times New Roman");
        }

        alias = (String) this.fontAliases.get(fontName);
        return alias == null ? fontName : alias;
    }

    public final boolean hasPendingUpdates() {
        ItemList5 autoFilters = this.workbook.sheetList.autoFilterSheet;
        // A missing auto-filter list counts as empty. A non-empty list reports pending updates
        // whatever stale says.
        return autoFilters != null && autoFilters.size() != 0 ? true : this.stale;
    }

    public final boolean isTrackingChanges() {
        return hasPendingUpdates();
    }

    public final boolean isEnabled() {
        return hasPendingUpdates();
    }

    public final boolean isCompact() {
        return this.compact;
    }

    /** Formulas are kept in the binary (BIFF8) token form, with a two-byte length. */
    public final boolean isBiff8() {
        return !this.workbook.usesSecondaryDecoder();
    }

    /** The load options (loadOptions), as the xlsx writer reads them. */
    public TextStyle2 style;

    /** The built-in number format codes, by format id. */
    public final BuiltInFormats formats = new BuiltInFormats();

    /** The book window's sheet tabs are shown; the width of the tab area, in thousandths of the window (600: the default). */
    public boolean showSheetTabs = true;
    public int scrollbarWidth = 600;

    /** Set to drop computed data of charts once drawn (a low-memory load). */
    public boolean releaseData;

    /** The workbook's pivot table settings, made when the first pivot table is attached. */
    public DrawingHost drawingHost;

    /** The number formats, as the chart labels read them. */
    public final NumberFormats numberFormats = new NumberFormats(this);

    /** The names of days and months in the workbook's language, as the pivot layout sorts items. */
    public final java.text.DateFormatSymbols dateNames = java.text.DateFormatSymbols.getInstance(java.util.Locale.getDefault());
    /** The texts a pivot field's caption is given by number (labelIndex). */
    public final LabelTable sharedStrings = new LabelTable();

    /**
     * The default-value settings a sheet's value record keeps: its font (none: the default
     * font), whether it holds a number (numberIndex, number) and whether it is active, enabled
     * and highlighted.
     */
    public TextStyle3 font;
    public boolean hasNumber;
    public int numberIndex;
    public double number;
    public boolean active = true;
    public boolean enabled = true;
    public boolean highlighted;

    public final boolean usesDefaultFont() {
        return font == null;
    }

    /** The workbook's object display and update bits (0x20 and 0x40: how links are updated). */
    public short zoomLevel;
}
