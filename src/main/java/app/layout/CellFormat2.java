package app.layout;

/**
 * A cell format (style record) of a workbook: font, borders, fill, alignment, protection and number
 * format. Every property set on it is marked in a bit set read back with hasProperty/isSet:
 * 1 borders (2 left, 3 right, 4 top, 5 bottom, 6 inner horizontal, 7 inner vertical, 9 diagonal
 * down, 10 diagonal up), 11 font, 27 font colour, 31 alignment, 33 fill pattern, 34 pattern
 * colour, 35 background colour, 36 protection.
 */
public class CellFormat2 {
    static final String[] LINE_STYLES = {"none", "thin", "medium", "dashed", "dotted", "thick", "double",
        "hair", "mediumDashed", "dashDot", "mediumDashDot", "dashDotDot", "mediumDashDotDot", "slantDashDot"};
    // setBorder's side index to the border set's side code: 0 bottom, 1 diagonal down, 2 diagonal
    // up, 3 left, 4 right, 5 top, 7 inner vertical, 8 inner horizontal
    private static final int[] SIDE_CODES = {8, 16, 32, 1, 2, 4, 128, 64, 128};

    public Workbook2 workbook;
    public TextStyle3 font;
    public final BorderSet2 borders;
    // the pattern (foreground) and background colours of the fill, each one object under the
    // names its readers use; they are set in place
    public final Colour foreground = new Colour(false);
    public final Colour primaryColour = foreground, primaryColor = foreground, firstColour = foreground,
        foregroundColor = foreground;
    /** The pattern colour, as the .xls style writer names it. */
    public final Colour colour = foreground;
    public final Colour background = new Colour(false);
    public final Colour secondaryColour = background, secondaryColor = background, secondColour = background,
        backgroundColor = background;
    public long properties;
    public int styleFlags;
    public int flags;
    public int type;
    public int kind;
    public String name;
    public String styleName;
    public int position;
    public int styleId;
    public int parentId;
    public int styleKey;
    public int numberFormatId;
    public int formatIndex;
    public String formatCode;
    public int fillPattern;
    public int fillType;
    public int gradientType;
    public int gradientVariant;
    public boolean gradient;
    public int horizontalAlignment;
    public int verticalAlignment = 2;
    public int rotation;
    public int indent;
    public int readingOrder;
    public boolean wrapText;
    public boolean shrinkToFit;
    public boolean locked = true;
    public boolean hidden;
    public short index;
    public int stripe;
    public boolean custom;
    public int builtInId = -1;
    public String numberFormat;
    public int numberFormatIndex;

    public CellFormat2(Workbook2 workbook) {
        this.workbook = workbook;
        this.borders = new BorderSet2(this);
    }

    public CellFormat2() {
        this(null);
    }

    public final boolean hasProperty(int property) {
        return (this.properties & (1L << property)) != 0;
    }

    public final boolean isSet(int property) {
        return hasProperty(property);
    }

    public final boolean hasAttr(int property) {
        return hasProperty(property);
    }

    public final boolean hasFlag(int property) {
        return hasProperty(property);
    }

    /** Marks a property as set on this format; border sides also mark the border group. */
    public final void setFormatType(int property) {
        this.properties |= 1L << property;
        if (property >= 2 && property <= 10 && property != 8) {
            this.properties |= 1L << 1;
        }
        this.flagBits |= attributeBit(property);
    }

    /**
     * The .xls XF record's used-attribute bit of a property's group: 0x04 number format (24), 0x08 font (11-23, 27),
     * 0x10 alignment (25-31, 38), 0x20 borders (1-10), 0x40 fill (32-35), 0x80 protection (36, 37, 39).
     */
    static int attributeBit(int property) {
        if (property == 24) {
            return 0x04;
        }
        if (property >= 11 && property <= 23 || property == 27) {
            return 0x08;
        }
        if (property >= 25 && property <= 31 || property == 38) {
            return 0x10;
        }
        if (property >= 1 && property <= 10) {
            return 0x20;
        }
        if (property >= 32 && property <= 35) {
            return 0x40;
        }
        return property == 36 || property == 37 || property == 39 ? 0x80 : 0;
    }

    public final int getType() {
        return this.type;
    }

    /** Whether the format's text is set in the wider, bold face. */
    public final boolean isExpanded() {
        return font != null && font.isBold();
    }

    /** True when this format sets anything of its own. */
    public final boolean hasSettings() {
        return this.properties != 0;
    }

    public final TextStyle3 getFont() {
        return getBaseStyle();
    }

    /** The format's font, as a rich text's runs take it for their unstyled parts. */
    public final TextStyle3 getTextStyle() {
        return getFont();
    }

    /** The format's font, made on first use. */
    public final BaseStyle getBaseStyle() {
        if (!(this.font instanceof BaseStyle)) {
            BaseStyle style = new BaseStyle(this.workbook, this, false);
            if (this.font != null) {
                style.copyFrom(this.font, null);
            }
            this.font = style;
        }
        return (BaseStyle) this.font;
    }

    /** Makes this the format at the index of the workbook's format table (15: the default cell format). */
    public final void init(int index, Workbook2 workbook) {
        this.workbook = workbook;
        this.index = (short) index;
        this.name = null;
        getFont();
    }

    public final BaseStyle getStyle() {
        return getBaseStyle();
    }

    public final int getFontIndex() {
        return this.font == null ? 0 : this.font.index;
    }

    public final BorderSet2 getBorders() {
        return this.borders;
    }

    public final BorderSet2 getStyleTable() {
        return this.borders;
    }

    /** The colour a solid fill paints: the pattern colour (black when none is set). */
    public final Color2 getFillColor() {
        return this.foreground.isNone() ? new Color2() : this.foreground.resolveColor(this.workbook == null ? null : this.workbook.workbook);
    }

    /** The style a cell format takes its unset properties from; a style has none. */
    public final CellFormat2 getFallback() {
        return this.workbook == null || !isCellFormat() ? null : this.workbook.getStyle(this.parentId);
    }

    public final boolean hasBorders() {
        // BorderSet2.isEmpty is true when some side has a line.
        return this.borders.isEmpty();
    }

    /** Whether the side with the given setBorder index has a line. */
    public final boolean hasSide(int side) {
        ViewState state = this.borders.sideAt(SIDE_CODES[side]);
        return state != null && state.level != 0;
    }

    /** Marks the side with the given setBorder index as set. */
    public final void markSide(int side) {
        this.borders.sideAt(SIDE_CODES[side]).applyFlags();
    }

    /**
     * Sets one border line: side by setBorder index, line style by name ("thin", "double"...),
     * colour by type and value with a tint from -1 to 1.
     */
    public final void setBorder(int side, String lineStyle, int colorType, int colorValue, double tint) {
        int level = 0;
        for (int i = 0; i < LINE_STYLES.length; i++) {
            if (LINE_STYLES[i].equals(lineStyle)) {
                level = i;
            }
        }
        setBorder(side, level, makeColour(colorType, colorValue, tint));
    }

    /** Sets one border line: side by setBorder index, line style by its LINE_STYLES index, and its colour. */
    public final void setBorder(int side, int level, Colour colour) {
        ViewState state = this.borders.sideAt(SIDE_CODES[side]);
        state.level = level;
        state.sink = colour;
        state.applyFlags();
    }

    /** Sets one border line by its side code (1 left, 2 right, 4 top, 8 bottom, 16/32 diagonals). */
    public final void setBorder(int sideCode, BorderLine line) {
        ViewState state = this.borders.sideAt(sideCode);
        state.level = line.style;
        if (line.automatic) {
            state.sink.clearType();
        } else {
            state.sink.setType(2, line.color);
        }
        state.applyFlags();
    }

    /** Sets a colour: slot 0 the font colour, 1 the pattern (foreground) colour, 2 the background. */
    public final void setColor(int slot, int colorType, int colorValue, double tint) {
        setColor(slot, makeColour(colorType, colorValue, tint));
    }

    public final void setColor(int slot, Colour colour) {
        if (slot == 0) {
            getFont().color = colour;
            setFormatType(27);
        } else if (slot == 1) {
            this.foreground.copyFrom(colour);
            setFormatType(34);
        } else {
            this.background.copyFrom(colour);
            setFormatType(35);
        }
    }

    public final void toValue(int slot, int colorType, int colorValue, double tint) {
        setColor(slot, colorType, colorValue, tint);
    }

    /** The band size of a table style element (rows or columns per stripe). */
    public final void setStripe(int stripe) {
        this.stripe = stripe;
    }

    static Colour makeColour(int colorType, int colorValue, double tint) {
        Colour colour = new Colour(colorType, colorValue, false);
        if (tint != 0.0d) {
            colour.effects = new PageBreakList(2);
            colour.effects.addLocation(0, (int) Math.round(tint * 100000.0d));
        }
        return colour;
    }

    public final void setFillPattern(int pattern) {
        this.fillPattern = pattern;
        setFormatType(33);
    }

    public final void setPattern(int pattern) {
        setFillPattern(pattern);
    }

    public final boolean hasFill() {
        return this.fillPattern != 0 || this.gradient;
    }

    public final void setFillType(int fillType) {
        this.fillType = fillType;
        setFormatType(33);
    }

    public final void setPatternColor(Color2 color) {
        this.foreground.setType(2, color.argb);
        this.foreground.effects = null;
        setFormatType(34);
    }

    public final void setFillColor(Color2 color) {
        this.background.setType(2, color.argb);
        this.background.effects = null;
        setFormatType(35);
    }

    public final boolean isGradient() {
        return this.gradient;
    }

    public final boolean hasGradient() {
        return this.gradient;
    }

    public final boolean hasGradientFill() {
        return this.gradient;
    }

    public final boolean hasNestedBlock() {
        return this.gradient;
    }

    public final void setGradient(boolean gradient) {
        this.gradient = gradient;
        setFormatType(33);
    }

    public final int getGradientType() {
        return this.gradientType;
    }

    public final void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    public final int getGradientVariant() {
        return this.gradientVariant;
    }

    public final void setGradientVariant(int gradientVariant) {
        this.gradientVariant = gradientVariant;
    }

    public final int getHorizontalAlignment() {
        return this.horizontalAlignment;
    }

    public final int getVerticalAlignment() {
        return this.verticalAlignment;
    }

    /** The vertical alignment in the binary writers' code (ALIGN_NAMES order): top 9, centre 1, bottom 0, justify 6, distributed 3. */
    public final int getVerticalAlign() {
        return alignCode(VERTICAL_CODES, this.verticalAlignment);
    }

    /** The horizontal alignment in the binary writers' code (ALIGN_NAMES order): general 5, left 7, centre 1, right 8, ... */
    public final int getHorizontalAlign() {
        return alignCode(HORIZONTAL_CODES, this.horizontalAlignment);
    }

    public final int getIndentLevel() {
        return this.indent;
    }

    public final int getUnderline() {
        return this.font == null ? 0 : this.font.underline;
    }

    public final int getIndent() {
        return this.indent;
    }

    public final int getReadingOrder() {
        return this.readingOrder;
    }

    public final boolean isWrapText() {
        return this.wrapText;
    }

    public final boolean isWrapped() {
        return this.wrapText;
    }

    public final boolean isShrinkToFit() {
        return this.shrinkToFit;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
        setFormatType(36);
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    /** The locked bit of the protection attributes (bit 0 of the record's protection field). */
    public final boolean isShown() {
        return this.locked;
    }

    /** The hidden bit of the protection attributes (bit 1 of the record's protection field). */
    public final boolean isBordered() {
        return this.hidden;
    }

    public final boolean isCustom() {
        return this.custom;
    }

    public final void setCustom(boolean custom) {
        this.custom = custom;
    }

    public final short getIndex() {
        return this.index;
    }

    public final void setIndex(short index) {
        this.index = index;
    }

    /** Whether this is a cell format (as opposed to a named style). */
    public final boolean isCellFormat() {
        return this.name == null;
    }

    public final boolean isFlagged() {
        return isCellFormat();
    }

    public final Colour resolveForegroundColor() {
        if (this.foreground.isNone() && this.workbook != null) {
            this.foreground.setType(2, this.foreground.getArgb(this.workbook.workbook));
        }
        return this.foreground;
    }

    public final Colour resolveBackgroundColor() {
        if (this.background.isNone() && this.workbook != null) {
            this.background.setType(2, this.background.getArgb(this.workbook.workbook));
        }
        return this.background;
    }

    public final Colour resetPrimary() {
        return resolveForegroundColor();
    }

    public final Colour resetSecondary() {
        return resolveBackgroundColor();
    }

    /** Copies every setting of the source; the source's workbook stays with the source. */
    public void copyFrom(CellFormat2 source, SheetCopier copier) {
        if (source.font != null) {
            getFont().copyFrom(source.font, copier);
        }
        this.borders.copyFrom(source.borders);
        this.foreground.copyFrom(source.foreground);
        this.background.copyFrom(source.background);
        this.properties = source.properties;
        this.flagBits = source.flagBits;
        this.styleFlags = source.styleFlags;
        this.flags = source.flags;
        this.type = source.type;
        this.kind = source.kind;
        this.name = source.name;
        this.styleName = source.styleName;
        this.parentId = source.parentId;
        this.styleKey = source.styleKey;
        this.numberFormatId = source.numberFormatId;
        this.formatIndex = source.formatIndex;
        this.formatCode = source.formatCode;
        this.fillPattern = source.fillPattern;
        this.fillType = source.fillType;
        this.gradientType = source.gradientType;
        this.gradientVariant = source.gradientVariant;
        this.gradient = source.gradient;
        this.horizontalAlignment = source.horizontalAlignment;
        this.verticalAlignment = source.verticalAlignment;
        this.rotation = source.rotation;
        this.indent = source.indent;
        this.readingOrder = source.readingOrder;
        this.wrapText = source.wrapText;
        this.shrinkToFit = source.shrinkToFit;
        this.locked = source.locked;
        this.hidden = source.hidden;
        this.index = source.index;
        this.stripe = source.stripe;
        this.custom = source.custom;
        this.builtInId = source.builtInId;
        this.numberFormat = source.numberFormat;
        this.numberFormatIndex = source.numberFormatIndex;
        this.rawFlags = source.rawFlags;
        this.quotePrefix = source.quotePrefix;
    }

    /** Applies the properties the source sets over this format's own. */
    public final void apply(CellFormat2 source, SheetCopier copier) {
        if (source == null) {
            return;
        }
        long own = this.properties;
        CellFormat2 merged = new CellFormat2(this.workbook);
        merged.copyFrom(source, copier);
        if ((source.properties & (1L << 11)) != 0 || this.font == null) {
            if (merged.font != null) {
                getFont().copyFrom(merged.font, copier);
            }
        }
        if ((source.properties & (1L << 1)) != 0) {
            this.borders.copyFrom(merged.borders);
        }
        if ((source.properties & (1L << 33)) != 0) {
            this.fillPattern = merged.fillPattern;
            this.fillType = merged.fillType;
            this.gradient = merged.gradient;
            this.gradientType = merged.gradientType;
            this.gradientVariant = merged.gradientVariant;
        }
        if ((source.properties & (1L << 34)) != 0) {
            this.foreground.copyFrom(merged.foreground);
        }
        if ((source.properties & (1L << 35)) != 0) {
            this.background.copyFrom(merged.background);
        }
        if ((source.properties & (1L << 31)) != 0) {
            this.horizontalAlignment = merged.horizontalAlignment;
            this.verticalAlignment = merged.verticalAlignment;
            this.rotation = merged.rotation;
            this.indent = merged.indent;
            this.readingOrder = merged.readingOrder;
            this.wrapText = merged.wrapText;
            this.shrinkToFit = merged.shrinkToFit;
        }
        if ((source.properties & (1L << 36)) != 0) {
            this.locked = merged.locked;
            this.hidden = merged.hidden;
        }
        this.properties = own | source.properties;
        this.flagBits |= source.flagBits & 0xff;
    }

    /** Same settings (font, fill, alignment, protection and number format; borders are compared apart). */
    public final boolean isSameAs(CellFormat2 other) {
        boolean sameFont = this.font == null ? other.font == null
            : other.font != null && this.font.isSameAs(other.font);
        return sameFont
            && this.fillPattern == other.fillPattern
            && this.gradient == other.gradient
            && this.foreground.equalsState(other.foreground)
            && this.background.equalsState(other.background)
            && this.horizontalAlignment == other.horizontalAlignment
            && this.verticalAlignment == other.verticalAlignment
            && this.rotation == other.rotation
            && this.indent == other.indent
            && this.readingOrder == other.readingOrder
            && this.wrapText == other.wrapText
            && this.shrinkToFit == other.shrinkToFit
            && this.locked == other.locked
            && this.hidden == other.hidden
            && this.numberFormatId == other.numberFormatId
            && (this.formatCode == null ? other.formatCode == null : this.formatCode.equals(other.formatCode));
    }

    /** isSameAs with the borders too. */
    public final boolean sameAs(CellFormat2 other) {
        return isSameAs(other) && this.borders.sameAs(other.borders, null, null);
    }

    /** Whether the format shows values as text: built-in number format 49 ("@"). */
    public final boolean isText() {
        return this.numberFormatId == 49;
    }

    public final BorderSet2 borders() {
        return getBorders();
    }

    /** The fill pattern (0 none, 1 solid, 2 and up the hatches). */
    public final int getPatternType() {
        return this.fillPattern;
    }

    /** The number format shows a date or a time (built-in formats 14-22 and 45-47, or a code with date parts). */
    public final boolean isTruthy() {
        int id = this.numberFormatId;
        if (id >= 14 && id <= 22 || id >= 45 && id <= 47) {
            return true;
        }
        return this.formatCode != null && app.text.StringUtil.isDateCode(this.formatCode);
    }

    /** The format's font, as a slicer style's header part is made bold through it. */
    public final TextStyle3 getProperties() {
        return getFont();
    }

    /** The palette index of the pattern colour; 64 (the system foreground) while it is automatic. */
    public final int getFirstIndex() {
        return paletteIndex(this.foreground, 64);
    }

    /** The palette index of the background colour; 65 (the system background) while it is automatic. */
    public final int getSecondIndex() {
        return paletteIndex(this.background, 65);
    }

    private int paletteIndex(Colour colour, int automatic) {
        int type = colour.getType();
        if (this.workbook == null && type != 1 && type != 3) {
            return automatic;
        }
        return colour.resolveIndex(this.workbook, automatic, true, new boolean[1]);
    }

    /** The gradient's direction (getGradientVariant). */
    public final int getGradientDirection() {
        return getGradientVariant();
    }

    /** getBaseStyle under the name the text state calls it by. */
    public final BaseStyle toBaseStyle() {
        return getBaseStyle();
    }

    /** The format is bound to a workbook (a format made without one must be registered first). */
    public final boolean isRegistered() {
        return this.workbook != null;
    }

    /** A text frame's run in this format (FrameProps.run): its text and how many pieces it has. */
    public String text;
    public int count;

    // The names the .xls conditional-format writer reads a format by (its DXFN sections).

    /**
     * Alignment bits a differential format keeps beside the properties: 0x200 justify the last line, 0x800 merge the
     * cells; the low byte holds the .xls XF record's used-attribute bits of the groups set (setFormatType).
     */
    public int flagBits;

    public final TextStyle3 getDetail() {
        return getFont();
    }

    /** The alignment section's wrap bit. */
    public final boolean isMerged() {
        return this.wrapText;
    }

    /** The reading order (1 left to right, 2 right to left). */
    public final int getWrapMode() {
        return this.readingOrder;
    }

    /** The protection section's first bit: the cell is locked. */
    public final boolean hasLeftBorder() {
        return this.locked;
    }

    /** The protection section's second bit: the formula is hidden. */
    public final boolean hasRightBorder() {
        return this.hidden;
    }

    /** The colour's palette index in this format's workbook, the fallback for an automatic colour. */
    public final int clampValue(int fallback, Colour colour) {
        return colour.resolveIndex(this.workbook, fallback, true, new boolean[1]);
    }

    /** Whether any side has a line (hasBorders), as the styles part builder asks it. */
    public final boolean hasBorder() {
        return hasBorders();
    }

    /** The format's option bits, which the styles part keeps with its entry. */
    public final int getExtraFlags() {
        return this.flags;
    }

    // The binary sheet writers switch on one alignment code for both directions, the names in order:
    // 0 bottom, 1 center, 2 centerContinuous, 3 distributed, 4 fill, 5 general, 6 justify, 7 left, 8 right, 9 top.
    // The tables give it by the records' code this format keeps.
    static final int[] HORIZONTAL_CODES = {5, 7, 1, 8, 4, 6, 2, 3};
    static final int[] VERTICAL_CODES = {9, 1, 0, 6, 3};

    private static int alignCode(int[] codes, int recordCode) {
        return recordCode >= 0 && recordCode < codes.length ? codes[recordCode] : codes[0];
    }

    /** The records' code (index in {@code codes}) of a writer's alignment code; {@code fallback} when it has none. */
    static int recordCode(int[] codes, int alignCode, int fallback) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == alignCode) {
                return i;
            }
        }
        return fallback;
    }

    /** The horizontal alignment (getHorizontalAlign), as the workbook writer asks it. */
    public final int getAlignment() {
        return getHorizontalAlign();
    }

    /** The gradient's variant, which the workbook writer passes with the fill pattern. */
    public final int getScale() {
        return getGradientVariant();
    }

    /** The alignments in the layouts' code (getHorizontalAlign, getVerticalAlign), as the vertical text layout tests them. */
    public final int horizontalAlignment() {
        return getHorizontalAlign();
    }

    public final int verticalAlignment() {
        return getVerticalAlign();
    }

    /** The format's font, which runs without a style of their own take. */
    public final TextStyle3 defaultStyle() {
        return getBaseStyle();
    }

    /** The number format code (a differential format's own code), as the .xls pivot table reader sets it. */
    public final void setFormat(String code) {
        this.numberFormat = code;
        this.formatCode = code;
        setFormatType(24);
    }

    /** The number format id, as the .xls pivot table reader sets it. */
    public final void setFormatIndex(int id) {
        this.numberFormatId = id;
        this.formatIndex = id;
        setFormatType(24);
    }

    public final int getFormatIndex() {
        return this.numberFormatId;
    }

    /** The alignment settings a differential format sets (each marks the alignment part). */
    public final void setHorizontalAlignment(int alignment) {
        this.horizontalAlignment = alignment;
        setFormatType(31);
    }

    public final void setVerticalAlignment(int alignment) {
        this.verticalAlignment = alignment;
        setFormatType(31);
    }

    public final void setWrapText(boolean wrap) {
        this.wrapText = wrap;
        setFormatType(31);
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation & 0xFF;
        setFormatType(31);
    }

    public final void setIndent(int indent) {
        this.indent = indent;
        setFormatType(31);
    }

    public final void setShrinkToFit(boolean shrink) {
        this.shrinkToFit = shrink;
        setFormatType(31);
    }

    public final void setReadingOrder(int order) {
        this.readingOrder = order;
        setFormatType(31);
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
        setFormatType(36);
    }

    /** The fill's pattern and background colours, as RGB colours. */
    public final void setForegroundColor(Color2 color) {
        setColor(1, new Colour(2, color.argb, false));
    }

    public final void setBackgroundColor(Color2 color) {
        setColor(2, new Colour(2, color.argb, false));
    }

    /** The borders (getBorders), as the .xls pivot table reader sets a differential format's lines. */
    public final BorderSet2 getBorder() {
        return getBorders();
    }

    /** The XF record's option bits the .xls workbook writer reads: 0x40 the cell carries a pivot table button. */
    public int rawFlags;

    /** The cell's text is shown as typed (a leading apostrophe): the XF record's f123Prefix bit. */
    public boolean quotePrefix;

    public final boolean isPrintable() {
        return this.quotePrefix;
    }

    /** The fill's background colour, resolved (an empty colour while it is automatic), as getFillColor gives the pattern colour. */
    public final Color2 getValueObject() {
        return this.background.isNone() ? new Color2() : this.background.resolveColor(this.workbook == null ? null : this.workbook.workbook);
    }

    /** The horizontal alignment as the text layouts test it (8 right, 1 centre, ...; LayoutUtil2). */
    public final int getAlign() {
        return LayoutUtil2.layoutAlignment(this.horizontalAlignment);
    }
}
