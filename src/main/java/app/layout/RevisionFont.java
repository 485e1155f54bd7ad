package app.layout;

/**
 * A font of a revision-log cell change (TextStyle3) under the names the .xls revision writer
 * (RecordWriter3) reads it by: its place in the change's font list (id), name, height in twips,
 * italic (isStyled) and strikeout (isMarked) flags, weight (styleCode), super- or subscript
 * (getKind: 1, 2), underline (getMode), family (level), character set (category) and colour.
 */
public final class RevisionFont {
    public final int id;
    public final int height;
    public final int styleCode;
    public final byte level;
    public final byte category;
    private final TextStyle3 style;

    public RevisionFont(int id, TextStyle3 style) {
        this.id = id;
        this.style = style;
        this.height = (int) Math.round(style.getSize() * 20);
        this.styleCode = style.getWeight();
        this.level = style.getFamily();
        this.category = style.getCharset();
    }

    public String getName() {
        return this.style.getFontName();
    }

    public boolean isStyled() {
        return this.style.isItalic();
    }

    public boolean isMarked() {
        return this.style.isStrikeout();
    }

    public byte getKind() {
        return (byte) (this.style.isSuperscript() ? 1 : this.style.isSubscript() ? 2 : 0);
    }

    public int getMode() {
        return this.style.getUnderline();
    }

    public Colour getColor() {
        return this.style.getColor();
    }
}
