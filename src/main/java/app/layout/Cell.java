/*
 * Per-entry state kept in a GlyphList, holding a raw value, formulas and helper objects that are
 * made on first use. Each style property is read from the entry's own ObjectContext first, then
 * from the defaults of styleOptions. Readers such as getFill, getFont and getProtection never
 * create that context, but getTransform, getDrawing, getPattern and the setters go through
 * ensureOverride, which does. Many methods, ensureOverride included, dereference styleOptions, so
 * it must be set, for example by loadStyle, before they run.
 */
package app.layout;

import app.bytes.LittleEndian;

public final class Cell {
    public final GlyphList glyphs;
    /** the series list the series belongs to, as the label and data point code name it */
    public final GlyphList sheet;
    public boolean locked = false;
    public MultiTaskHandler taskHandler = null;
    public String textCache = null;
    public int spanCount = 0;
    public int orderIndex = -1;
    public boolean useDefaultWidth = true;
    public int defaultWidth;
    /**
     * getWidth uses this only while useDefaultWidth is false and the value is 0 or more, so -1
     * means unset.
     */
    public int widthOverride = -1;
    public AnchorSet anchorOverride = null;
    public boolean flagged = false;
    public AnchorSet anchors = null;
    public int styleIndex = -1;
    /**
     * Bit 0 of flagMask decides whether bit 0 of flagValues replaces styleOptions.hidden in
     * isHidden.
     */
    public int flagMask;
    public int flagValues;
    public ObjectContext context;
    public ShapeType defaultLabel;
    public Listener listener;
    /**
     * Holds null, a String, or the token bytes of a parsed formula, and getText handles each form.
     */
    public Object value;
    public ElementList2 elements;
    public ShapeType htmlWriter;
    public LocaleFlags localeFlags;
    public StylesXmlWriter stylesWriter;
    public HintInstructions condition;
    public HintInstructions note;
    public HintInstructions commentText;
    public FormulaToken3 styleOptions;
    public ShapeStyleSnapshot snapshot;
    public ShapeStyleSnapshot altSnapshot;
    public Listener textListener;
    public Listener dataListener;

    public Cell(GlyphList glyphs, int defaultWidth) {
        this.defaultWidth = defaultWidth;
        this.glyphs = glyphs;
        // sheet gets the same list as glyphs, and both are final, so they always name one object.
        this.sheet = glyphs;
        this.taskHandler = new MultiTaskHandler(2);
    }

    public BorderState getFill() {
        return this.context == null ? null : this.context.borderState;
    }

    /**
     * The override's border state wins only when the override and its border state both exist.
     * Otherwise the styleOptions defaults are read, giving null when they are absent, and unlike
     * getPattern no override is created.
     */
    public BorderState getFillOrDefault() {
        if (this.context != null && this.context.borderState != null) {
            return this.context.borderState;
        }
        return this.styleOptions.defaults != null ? this.styleOptions.defaults.borderState : null;
    }

    public Drawable2 getFont() {
        return this.context == null ? null : this.context.lineState;
    }

    public AnchorSet getProtection() {
        return this.context == null ? null : this.context.fillState;
    }

    /**
     * Returns null without a note. For a supported chart type, tokens 35, 67 and 99, and also 57,
     * 89 and 121 when they carry a one-sheet reference, resolve a defined name whose text is
     * returned. Every other case falls back to note.toText().
     */
    public String getFormulaResult() {
        HintInstructions note = this.note;
        NameDefinition name = null;
        if (note == null) {
            return null;
        }
        int chartType = this.styleOptions.type;
        if (ChartTypeCheck.isSupported(null, chartType)) {
            int position = note.getPosition();
            byte token = note.tokens[note.getPosition()];
            Chart chart = note.chart;
            // Some tokens hold the name index right after them, others first hold a sheet reference
            if (token == 35 || token == 67 || token == 99) {
                short index = LittleEndian.readShort(position + 1, note.tokens);
                // The stored index counts from 1, so a stored 3 reads table entry 2.
                name = chart.workbook.definedNameTable.getName(index - 1);
            } else if (token == 57 || token == 89 || token == 121) {
                short refIndex = LittleEndian.readShort(position + 1, note.tokens);
                RefRange ref = chart.workbook.refTable.getRef(refIndex);
                int sheet;
                // The sheet is kept only when the book index, masked to its low 16 bits, equals
                // firstSheetIndex and the range starts and ends on one sheet. Otherwise it is -1
                // and the lookup is skipped; for example, firstSheet 0 with lastSheet 2 skips it.
                if (chart.workbook.firstSheetIndex != (ref.bookIndex & 0xffff) || (sheet = ref.firstSheet) != ref.lastSheet) {
                    sheet = -1;
                }
                if (sheet != -1) {
                    // In this form the name index follows the two-byte reference index, three
                    // bytes past the token.
                    short index = LittleEndian.readShort(position + 3, note.tokens);
                    name = chart.workbook.definedNameTable.getName(index - 1);
                }
            }
            if (name != null) {
                return name.getName();
            }
        }
        return note.toText();
    }

    public StylesXmlWriter getFormat() {
        if (this.stylesWriter == null) {
            this.stylesWriter = new StylesXmlWriter(this);
        }
        return this.stylesWriter;
    }

    /**
     * The override is built once. Seeding it from styleOptions.defaults happens only at that
     * moment, and when defaults is null the copy is skipped.
     */
    public ObjectContext ensureOverride() {
        if (this.context == null) {
            this.context = new ObjectContext(this);
            if (this.styleOptions.defaults != null) {
                this.context.copyFrom(this.styleOptions.defaults, null);
            }
        }
        return this.context;
    }

    /**
     * Trims, drops a single leading '=', and maps a null or empty result to null. For example, "
     * =A1 " gives "A1", " = " gives null and "==A1" gives "=A1".
     */
    public static String normalizeFormula(String formula) {
        if (formula == null) {
            return null;
        }
        formula = formula.trim();
        if (formula == null || "".equals(formula)) {
            return null;
        }
        if (formula.charAt(0) == '=') {
            formula = formula.substring(1);
        }
        if (formula == null || "".equals(formula)) {
            return null;
        }
        return formula;
    }

    /**
     * Blank input clears the condition. Otherwise the new HintInstructions receives the previous
     * condition, and automatic styles are rewritten only if the styles writer already exists,
     * never creating it; setNote follows the same pattern without that refresh.
     */
    public void setCondition(String formula) {
        formula = Cell.normalizeFormula(formula);
        if (formula == null || "".equals(formula)) {
            this.condition = null;
        } else {
            this.condition = new HintInstructions((Chart) this.glyphs.chart, formula, this.condition);
            if (this.stylesWriter != null) {
                this.stylesWriter.writeAutomaticStyles();
            }
        }
    }

    public void setNote(String formula) {
        formula = Cell.normalizeFormula(formula);
        if (formula == null || "".equals(formula)) {
            this.note = null;
        } else {
            this.note = new HintInstructions((Chart) this.glyphs.chart, formula, this.note);
        }
    }

    /**
     * With useDefaultWidth false and widthOverride 120 this returns 120. With widthOverride -1, or
     * with useDefaultWidth true, it returns defaultWidth.
     */
    public int getWidth() {
        if (!this.useDefaultWidth && this.widthOverride >= 0) {
            return this.widthOverride;
        }
        return this.defaultWidth;
    }

    /**
     * Compares by identity. An entry missing from the list also yields 0, the same as the first
     * entry.
     */
    public int indexInSheet() {
        for (int i = 0; i < this.glyphs.size(); ++i) {
            if (this.glyphs.get(i) != this) continue;
            return i;
        }
        return 0;
    }

    /**
     * Takes renderer entry 0 of the chart that owns glyphs.
     */
    public void loadStyle() {
        this.styleOptions = ((Chart) this.glyphs.chart).renderer.get(0);
    }

    /**
     * Unlike getFont, this creates the override if needed and has it ensure its line state before
     * returning it. getDrawing and getPattern do the same for fill and border state.
     */
    public Drawable2 getTransform() {
        ObjectContext override = this.ensureOverride();
        override.ensureLineState();
        return override.lineState;
    }

    public AnchorSet getDrawing() {
        ObjectContext override = this.ensureOverride();
        override.ensureFillState();
        return override.fillState;
    }

    public BorderState getPattern() {
        ObjectContext override = this.ensureOverride();
        override.ensureBorderState();
        return override.borderState;
    }

    /** The series' own data label settings, which its points' labels fall back to. */
    public ShapeType getHyperlinks() {
        return this.defaultLabel;
    }

    public ShapeType getHtmlWriter() {
        if (this.htmlWriter == null) {
            this.htmlWriter = new ShapeType((Chart) this.glyphs.chart, this);
        }
        return this.htmlWriter;
    }

    public ShapeStyleSnapshot getRowBreak() {
        if (this.snapshot == null) {
            this.snapshot = new ShapeStyleSnapshot(this, false);
        }
        return this.snapshot;
    }

    public ShapeStyleSnapshot getColBreak() {
        if (this.altSnapshot == null) {
            this.altSnapshot = new ShapeStyleSnapshot(this, true);
        }
        return this.altSnapshot;
    }

    public LocaleFlags getLocaleFlags() {
        if (this.localeFlags == null) {
            this.localeFlags = new LocaleFlags();
        }
        return this.localeFlags;
    }

    /**
     * Returns "" for null and for any type other than String or byte[]. Token bytes are formatted
     * by the workbook's drawing manager on every call rather than cached.
     */
    public String getText() {
        if (this.value == null) {
            return "";
        }
        if (this.value instanceof String) {
            return (String) this.value;
        }
        if (this.value instanceof byte[]) {
            byte[] b = (byte[]) this.value;
            return this.glyphs.getWorkbook().getDrawingManager().formatTokens(-1, 0, 0, false, false, b);
        }
        return "";
    }

    /**
     * Trimmed text starting with '=' is parsed without the '=' and stored as token bytes; any
     * other text is stored trimmed. For example, " =SUM(A1) " stores tokens for "SUM(A1)", and "
     * abc " stores "abc".
     */
    public void setValueText(String value) {
        this.textCache = null;
        if (value == null) {
            this.value = null;
            return;
        }
        value = value.trim();
        if ("".equals(value)) {
            this.value = "";
            this.textCache = "";
            return;
        }
        if (value.charAt(0) == '=') {
            value = value.substring(1);
            this.value = new HintInstructions((Chart) this.glyphs.chart, value, null).tokens;
            return;
        }
        this.value = value;
    }

    /**
     * Returns false without creating an override when none exists, and otherwise reads the
     * override's wrap flag.
     */
    public boolean isDirty() {
        if (this.context == null) {
            return false;
        }
        return this.ensureOverride().wrap;
    }

    /**
     * The value goes into the override's bold field. Alignment bit 1 (value 2) marks it as set so
     * that isWrapped prefers it over the defaults, and visible is cleared.
     */
    public void setWrapped(boolean val) {
        ObjectContext override = this.ensureOverride();
        override.bold = val;
        override.alignment |= 2;
        override.visible = false;
    }

    /**
     * The Short.MAX_VALUE mask keeps bit 1. For example, alignment 3 reads the override's bold,
     * while alignment 1 falls back to the defaults, or to false when there are none.
     */
    public boolean isWrapped() {
        if (this.context != null && (this.context.alignment & Short.MAX_VALUE & 2) != 0) {
            return this.ensureOverride().bold;
        }
        return this.styleOptions.defaults != null ? this.styleOptions.defaults.bold : false;
    }

    /**
     * For example, styleOptions.hidden true with flagMask 1 and flagValues 0 gives false, while
     * with flagMask 0 the style's value stands.
     */
    public boolean isHidden() {
        boolean hidden = this.styleOptions.hidden;
        boolean bHidden = (this.flagMask & 1) != 0;
        if (bHidden) {
            hidden = (this.flagValues & 1) != 0;
        }
        return hidden;
    }

    public ElementList2 getStyleInfo() {
        if (this.elements == null) {
            this.elements = new ElementList2(3, this);
        }
        return this.elements;
    }

    /**
     * When the chart option is not set this is always true. When it is set, a missing condition
     * gives false and an existing one is evaluated.
     */
    public boolean hasCondition() {
        if (((Chart) this.glyphs.chart).isOptionSet()) {
            return this.condition == null ? false : this.condition.evaluate();
        }
        return true;
    }

    public AnchorSet getComment() {
        if (this.anchors == null) {
            this.anchors = new AnchorSet((Chart) this.glyphs.chart, this);
            return this.anchors;
        }
        return this.anchors;
    }

    public Listener getCommentBox() {
        if (this.dataListener == null) {
            this.dataListener = new Listener((Chart) this.glyphs.chart, this, 8);
        }
        return this.dataListener;
    }

    /**
     * Types rejected by ItemList.isThreeDType give 0. Without an override the defaults supply the
     * indent, or 0 when there are no defaults.
     */
    public int getIndent() {
        if (!ItemList.isThreeDType(styleOptions.type)) {
            return 0;
        }
        if (this.context == null) {
            return this.styleOptions.defaults != null ? this.styleOptions.defaults.getIndent() : 0;
        }
        return this.ensureOverride().getIndent();
    }

    /**
     * Looks first at the override's frame tag, then at the defaults' frame tag when that frame
     * exists, and otherwise returns 0.
     */
    public int getRotation() {
        if (this.context != null && this.context.frame != null) {
            return this.context.frame.tag;
        }
        if (this.styleOptions.defaults != null && this.styleOptions.defaults.frame != null) {
            return this.styleOptions.defaults.ensureFrame().tag;
        }
        return 0;
    }

    /**
     * Only types accepted by ItemList.isPieType can be true. Alignment bit 0 marks an override
     * value stored in italic; otherwise the defaults' italic is used, and without defaults the
     * result is false.
     */
    public boolean isShrink() {
        if (ItemList.isPieType(styleOptions.type)) {
            if (this.context != null && (this.context.alignment & Short.MAX_VALUE & 1) != 0) {
                return this.ensureOverride().italic;
            }
            if (this.styleOptions.defaults != null) {
                return this.styleOptions.defaults.italic;
            }
        }
        return false;
    }

    /**
     * Same as setValueText, but a formula that fails to parse leaves the
     * value unchanged.
     *
     * @param value the text to parse.
     */
    public void setValueTextSafe(String value) {
        // textCache is cleared before parsing, so a failed parse leaves it null while the old
        // value stays.
        this.textCache = null;
        if (value == null) {
            this.value = null;
            return;
        }
        value = value.trim();
        if ("".equals(value)) {
            this.value = "";
            this.textCache = "";
            return;
        }
        if (value.charAt(0) == '=') {
            value = value.substring(1);
            try {
                this.value = new HintInstructions((Chart) this.glyphs.chart, value, null).tokens;
                return;
            } catch (Exception e) {
                return;
            }
        }
        this.value = value;
    }

    /** The series' line (getDrawing, made on first use). */
    public AnchorSet getLine() {
        return this.getDrawing();
    }

    /** The series' marker (getPattern, made on first use). */
    public BorderState getMarker() {
        return this.getPattern();
    }

    /** The series' data points (getFormat), as the chart text records read them. */
    public StylesXmlWriter getChildren() {
        return getFormat();
    }

    /** The series' own data label settings (defaultLabel), made on first use. */
    public ShapeType getStyle() {
        if (this.defaultLabel == null) {
            this.defaultLabel = new ShapeType((Chart) this.glyphs.chart, this);
        }
        return this.defaultLabel;
    }

    /** The column of a run key (Cell2.key), as the data tables read their input cells. */
    public static int columnOf(long key) {
        return Cell2.columnOf(key);
    }

    /** The number format of the series' values, as their link record carries it (0 general). */
    public int categoryOption;

    /** The series' format flags as its series format record writes them: smoothed line (isWrapped), shadow (isShrink), 3-D bubbles (isDirty). */
    public boolean isSmooth() {
        return isWrapped();
    }

    public boolean hasShadow() {
        return isShrink();
    }

    public boolean is3D() {
        return isDirty();
    }

    /** The series' own data label (defaultLabel, null without one), as a point's label inherits it. */
    public ShapeType getShape() {
        return this.defaultLabel;
    }
}
