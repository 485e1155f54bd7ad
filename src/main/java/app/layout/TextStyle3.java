package app.layout;

/**
 * A font of a workbook: name, size in points, weight, italic, underline, strikeout, super- and
 * subscript, family, charset, scheme and colour. Properties set on it are marked in a bit set
 * (hasProperty/isSet): 12 size, 13 name, 14 weight, 15 italic, 16 underline, 17 strikeout,
 * 18 script, 19 colour, 20 family, 21 charset, 22 scheme.
 */
public class TextStyle3 {
    public Workbook2 owner;
    /** The workbook again, under the name the theme font (ThemedFont) reads. */
    public Workbook2 workbook;
    public int index;
    public int id;
    public long properties;
    public String fontName = "Calibri";
    public double size = 11.0d;
    public short weight = 400;
    public boolean italic;
    public boolean strike;
    public int underline;
    public int verticalAlign;
    public byte family;
    public byte charset;
    public String scheme;
    public Colour color = new Colour(false);

    public Object source;
    public boolean automatic;
    // the text part a chart font belongs to: 0 plain text, 1 title, 2 axis, 3 data label, 4 legend
    public int kind;
    // the chart text bounds of a chart font
    public CellBounds bounds;

    public TextStyle3(Workbook2 owner) {
        this.owner = owner;
        this.workbook = owner;
    }

    public TextStyle3() {
        this(null);
    }

    /** A font belonging to source (a chart part, shape or text run); automatic while nothing is set. */
    public TextStyle3(Workbook2 owner, Object source, boolean automatic) {
        this.owner = owner;
        this.workbook = owner;
        this.source = source;
        this.automatic = automatic;
    }

    public final void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }

    /** Style bits for drawing: 1 bold, 2 italic, 4 underline, 8 strikeout. */
    public final int getFontStyle() {
        return (isBold() ? 1 : 0) | (this.italic ? 2 : 0) | (this.underline != 0 ? 4 : 0) | (this.strike ? 8 : 0);
    }

    public final Colour getColor() {
        return this.color;
    }

    public final int getStyleFlags() {
        return getFontStyle();
    }

    public final int getStyle() {
        return getFontStyle();
    }

    public final int getFlags() {
        return getFontStyle();
    }

    /** Scheme 1 takes the theme's major font, 2 its minor one, 0 none. */
    public final void setStyle(int scheme) {
        setFontScheme(scheme == 1 ? "major" : scheme == 2 ? "minor" : null);
    }

    public final void setName(int scheme, String name, boolean keepScheme) {
        setFontName(scheme, name, keepScheme);
    }

    /** Takes every property this font leaves unset from the workbook's default font. */
    public final void resolve() {
        if (this.owner == null) {
            return;
        }
        TextStyle3 base = this.owner.getDefaultStyle().getFont();
        if (base == null || base == this) {
            return;
        }
        if (!hasProperty(12)) {
            this.size = base.size;
        }
        if (!hasProperty(13)) {
            this.fontName = base.fontName;
        }
        if (!hasProperty(14)) {
            this.weight = base.weight;
        }
        if (!hasProperty(15)) {
            this.italic = base.italic;
        }
        if (!hasProperty(16)) {
            this.underline = base.underline;
        }
        if (!hasProperty(17)) {
            this.strike = base.strike;
        }
        if (!hasProperty(18)) {
            this.verticalAlign = base.verticalAlign;
        }
        if (!hasProperty(19)) {
            this.color = new Colour(false);
            this.color.copyFrom(base.color);
        }
        if (!hasProperty(20)) {
            this.family = base.family;
        }
        if (!hasProperty(21)) {
            this.charset = base.charset;
        }
        if (!hasProperty(22)) {
            this.scheme = base.scheme;
        }
    }

    public final boolean hasProperty(int property) {
        return (this.properties & (1L << property)) != 0;
    }

    public final boolean isSet(int property) {
        return hasProperty(property);
    }

    /** Marks a property as set on this font (see the class comment for the numbers). */
    protected final void markChanged(int property) {
        mark(property);
    }

    private void mark(int property) {
        this.properties |= 1L << property;
        this.automatic = false;
    }

    public String getFontName() {
        return this.fontName;
    }

    public final String getName() {
        return this.fontName;
    }

    public final String getFace() {
        return this.fontName;
    }

    public final void setFontName(String name) {
        this.fontName = name;
        mark(13);
    }

    /** Sets the name; scheme 1 names a major theme font, 2 a minor one, 0 none. */
    public void setFontName(int scheme, String name, boolean keepScheme) {
        setFontName(name);
        if (!keepScheme) {
            applyScript(scheme);
        }
    }

    /** Scheme 1 names a major theme font, 2 a minor one, 0 none. */
    public final void applyScript(int scheme) {
        this.scheme = scheme == 1 ? "major" : scheme == 2 ? "minor" : null;
        mark(22);
    }

    /** The name without marking it set: the name a font takes when nothing else gives one. */
    public void setDefaultFontName(String name) {
        this.fontName = name;
    }

    /** Brings the stored name in line with the one getFontName resolves. */
    public final void refresh() {
        this.fontName = getFontName();
    }

    public final double getSize() {
        return this.size;
    }

    public final double getFontSize() {
        return this.size;
    }

    public final double getPointSize() {
        return this.size;
    }

    /** Size in twentieths of a point. */
    public final int getHeight() {
        return (int) Math.round(this.size * 20.0d);
    }

    public final void setSize(int size) {
        this.size = size;
        mark(12);
    }

    public final void setSize(double size) {
        this.size = size;
        mark(12);
    }

    public final void setFontSize(int size) {
        setSize(size);
    }

    public final void setFontSize(double size) {
        this.size = size;
        mark(12);
    }

    public final short getWeight() {
        return this.weight;
    }

    public final int getFontWeight() {
        return this.weight;
    }

    public final void setWeight(short weight) {
        this.weight = weight;
        mark(14);
    }

    public final boolean isBold() {
        return this.weight >= 700;
    }

    public final void setBold(boolean bold) {
        setWeight((short) (bold ? 700 : 400));
    }

    public final boolean isItalic() {
        return this.italic;
    }

    public final void setItalic(boolean italic) {
        this.italic = italic;
        mark(15);
    }

    public final boolean isStrikeout() {
        return this.strike;
    }

    public final void setStrikeout(boolean strikeout) {
        this.strike = strikeout;
        mark(17);
    }

    /** 0 none, 1 single, 2 double, 3 single accounting, 4 double accounting. */
    public final int getUnderline() {
        return this.underline;
    }

    public final int getUnderlineType() {
        return this.underline;
    }

    public final int getAlignment() {
        return this.underline;
    }

    public final boolean isUnderlined() {
        return this.underline != 0;
    }

    public final boolean isUnderline() {
        return isUnderlined();
    }

    public final void setUnderlineStyle(int underline) {
        setUnderline(underline);
    }

    public final boolean isStrikethrough() {
        return this.strike;
    }

    public final int getKind() {
        return this.kind;
    }

    public final void setType(int kind) {
        this.kind = kind;
    }

    public final int getScript() {
        return this.verticalAlign;
    }

    public final void setUnderline(int underline) {
        this.underline = underline;
        mark(16);
    }

    public final void setSingleUnderline(boolean on) {
        setUnderline(on ? 1 : 0);
    }

    public final void setDoubleUnderline(boolean on) {
        setUnderline(on ? 2 : 0);
    }

    /** 0 baseline, 1 superscript, 2 subscript. */
    public final void setVerticalAlign(int align) {
        this.verticalAlign = align;
        mark(18);
    }

    public final boolean isSuperscript() {
        return this.verticalAlign == 1;
    }

    public final void setSuperscript(boolean on) {
        setVerticalAlign(on ? 1 : 0);
    }

    public final boolean isSubscript() {
        return this.verticalAlign == 2;
    }

    public final void setSubscript(boolean on) {
        setVerticalAlign(on ? 2 : 0);
    }

    public final byte getFamily() {
        return this.family;
    }

    public final void setFamily(byte family) {
        this.family = family;
        mark(20);
    }

    public final byte getCharset() {
        return this.charset;
    }

    public final void setCharset(byte charset) {
        this.charset = charset;
        mark(21);
    }

    public final String getScheme() {
        return this.scheme;
    }

    public final void setFontScheme(String scheme) {
        this.scheme = scheme;
        mark(22);
    }

    public final Colour getFontColor() {
        return this.color;
    }

    /** The font colour; a theme font may take it from its fill or its shape. */
    public Colour getColour() {
        return this.color;
    }

    public void setColour(Colour colour) {
        setFontColor(colour);
    }

    public final void setFontColor(Colour colour) {
        this.color = new Colour(false);
        this.color.copyFrom(colour);
        mark(19);
    }

    public final void setFontColor(Color2 color) {
        setColor(color);
    }

    public final void setColor(Color2 color) {
        this.color = new Colour(2, color.argb, false);
        mark(19);
    }

    /** The palette index of the colour (32767 for automatic). */
    public final int getColorIndex(boolean[] found) {
        return this.color.resolveIndex(this.owner, 32767, true, found);
    }

    public final short getIndex() {
        return (short) this.index;
    }

    public final void setIndex(short index) {
        this.index = index;
    }

    public final int getLevel() {
        return this.index;
    }

    public final void setLevel(int level) {
        this.index = level;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public void copyFrom(TextStyle3 source, SheetCopier copier) {
        this.automatic = source.automatic;
        this.kind = source.kind;
        this.properties = source.properties;
        this.fontName = source.fontName;
        this.size = source.size;
        this.weight = source.weight;
        this.italic = source.italic;
        this.strike = source.strike;
        this.underline = source.underline;
        this.verticalAlign = source.verticalAlign;
        this.family = source.family;
        this.charset = source.charset;
        this.scheme = source.scheme;
        this.color = new Colour(false);
        this.color.copyFrom(source.color);
    }

    /** Takes over the properties the source sets (by its property bits); the others stay. */
    public final void apply(TextStyle3 source, SheetCopier copier) {
        applyProperties(source, source.properties);
    }

    /** Takes over the properties of the given bits from the source; the others stay. */
    public final void applyProperties(TextStyle3 source, long set) {
        if ((set & (1L << 12)) != 0) this.size = source.size;
        if ((set & (1L << 13)) != 0) this.fontName = source.fontName;
        if ((set & (1L << 14)) != 0) this.weight = source.weight;
        if ((set & (1L << 15)) != 0) this.italic = source.italic;
        if ((set & (1L << 16)) != 0) this.underline = source.underline;
        if ((set & (1L << 17)) != 0) this.strike = source.strike;
        if ((set & (1L << 18)) != 0) this.verticalAlign = source.verticalAlign;
        if ((set & (1L << 19)) != 0) {
            this.color = new Colour(false);
            this.color.copyFrom(source.color);
        }
        if ((set & (1L << 20)) != 0) this.family = source.family;
        if ((set & (1L << 21)) != 0) this.charset = source.charset;
        if ((set & (1L << 22)) != 0) this.scheme = source.scheme;
        this.properties |= set;
        if (set != 0) this.automatic = false;
    }

    /** The style a font inherits from: its set properties are taken over (apply). */
    public final void inheritFrom(TextStyle3 source, SheetCopier copier) {
        apply(source, copier);
    }

    /** Fills what the font leaves unset from the workbook's default font (resolve). */
    public final void normalize() {
        resolve();
    }

    public final void detach() {
        resolve();
    }

    /** The size in whole points, as a chart's font basis scales from it. */
    public final int getOverrideMask() {
        return (int) this.size;
    }

    public final boolean equalTo(TextStyle3 other) {
        return isSameAs(other);
    }

    public final boolean matches(TextStyle3 other) {
        return isSameAs(other);
    }

    public final boolean isSameAs(TextStyle3 other) {
        return (this.fontName == null ? other.fontName == null : this.fontName.equals(other.fontName))
            && this.size == other.size
            && this.weight == other.weight
            && this.italic == other.italic
            && this.strike == other.strike
            && this.underline == other.underline
            && this.verticalAlign == other.verticalAlign
            && this.family == other.family
            && this.charset == other.charset
            && this.color.equalsState(other.color);
    }

    /** The font itself, as a cell format's index compares two formats' fonts (equalsFont). */
    public final TextStyle3 getFont() {
        return this;
    }

    public final boolean equalsFont(TextStyle3 other) {
        return isSameAs(other);
    }

    /** The script (getScript) under the name a cell format's index compares it by. */
    public final int getSpacing() {
        return getScript();
    }

    /** The theme scheme (getScheme) under the name a cell format's index compares it by. */
    public final String getLabel() {
        return getScheme();
    }

    /** Takes a font name, and with it the other font's theme scheme unless keepScheme. */
    public final void setFont(TextStyle3 font, String name, boolean keepScheme) {
        setFontName(name);
        if (!keepScheme) {
            setFontScheme(font.scheme);
        }
    }

    /** The colour is the automatic one. */
    public final boolean hasAutoColor() {
        return this.color.isAutomatic();
    }

    /** Forgets which properties were set, so the font counts as the default one it now equals. */
    public final void reset() {
        this.properties = 0;
    }

    /** setBold under the name a slicer style's header part calls it by. */
    public final void setHeaderRow(boolean bold) {
        setBold(bold);
    }

    /** Starts the style from a whole font (copyFrom), as the header and footer parser does. */
    public final void setBaseFont(TextStyle3 font, SheetCopier copier) {
        copyFrom(font, copier);
    }

    /** The font colour as red, green and blue, resolved against the workbook's theme. */
    public final Color2 getRgbColor() {
        return getColor().resolveColor(this.workbook != null ? this.workbook.workbook : null);
    }

    /** Drawn as outlined letters (the font's outline style). */
    public boolean outline;

    public final boolean isOutline() {
        return this.outline;
    }

    /** The size in whole points, as a differential format stores it (times 20). */
    public final int getSizeValue() {
        return (int) Math.round(this.size);
    }

    /** Bold (weight 700 or more), as a differential format's weight is written. */
    public final boolean isWide() {
        return isBold();
    }

    /** The face a run is drawn in (1 bold, 2 italic), as the font cache picks it. */
    public final int getFontId() {
        return getFontStyle() & 3;
    }

    /** The theme font scheme (getScheme), as the workbook writer reads it. */
    public final String getFontFamily() {
        return getScheme();
    }

    /** Gives an automatic font colour its value, so it can be written; changed[0] tells whether it was automatic. */
    public final void resetFlags(boolean[] changed) {
        changed[0] = this.color.isNone() && this.workbook != null;
        if (changed[0]) {
            this.color.setType(2, this.color.getArgb(this.workbook.workbook));
        }
    }

    /** The size in points, as the .xls pivot table reader sets it from a height in twips. */
    public final void setHeight(short points) {
        setSize((int) points);
    }

    /** The weight, as the .xls pivot table reader reads it (an unsigned 16-bit value). */
    public final void setWeight(int weight) {
        setWeight((short) weight);
    }
}
