/*
 * Holds one worksheet column's width, style index and packed flag byte, fills them from a binary
 * record in parse, and answers queries about visibility, pixel width and whether the column
 * differs from the sheet default. parse stores the outline level in the low three bits of the
 * flags, with collapsed, hidden and custom-width markers in bits 16, 32 and 64. The setters change
 * single bits, while setWidth and applyHidden also keep the hidden bit and the width consistent
 * with each other.
 */
package app.layout;

import app.bytes.LittleEndian;

public final class ColumnInfo3
{
    public final Worksheet sheet;
    public double width; // in characters
    /**
     * A styleIndex of -1 means the column has no style of its own, and getStyle and
     * hasExplicitStyle treat 15 the same way.
     */
    public int styleIndex = -1; public short firstColumn;
    public byte flags = (byte)128;
    
    public ColumnInfo3(int index, Worksheet ws, double width) { firstColumn = (short)index; sheet = ws; this.width = width; }
    public ColumnInfo3(int index, Worksheet ws, double width, ColumnInfo3 template)
    {
        firstColumn = (short)index;
        sheet = ws;
        this.width = width;
        // A missing template, or one starting after this column, copies nothing and keeps the
        // width passed in.
        if(template == null || template.firstColumn > index) return;
        this.width = template.width;
        styleIndex = template.styleIndex;
        flags = template.flags;
        final Workbook2 book1 = template.sheet.workbook, book2 = sheet.workbook;
        // Across workbooks the index is found again through the style itself, because the same
        // number may name a different style there.
        if(book1 != book2) styleIndex = book2.indexOfStyle(template.getStyle());
    }
    
    public final void parse(byte[] data)
    {
        // The raw width at offset 4 is read unsigned, reduced by the workbook value, divided by
        // 2.56 and rounded to hundredths; a difference of 2304 gives floor(900.5) / 100 = 9.0.
        width = (LittleEndian.readUnsignedShort(4, data) & 0xffff) - Utils.getWidth(sheet.workbook);
        width = Math.floor(width / 2.56 + 0.5) / (double)100;
        final Workbook2 workbook = sheet.workbook;
        // A result under one character is recomputed from the raw value against the workbook value
        // plus 256, again rounded to hundredths.
        if(width < 1)
            width = (int) ((LittleEndian.readUnsignedShort(4, data) & 0xffff) * (double)100
                  / (Utils.getWidth(workbook) + 256) + 0.5) / (double)100;
        // 65535 means no style, and an index past the end of sheetOrder falls back to 15, which
        // getStyle maps to the default style.
        if((styleIndex = LittleEndian.readUnsignedShort(6, data) & 0xffff) == 65535)
            styleIndex = -1;
        else if(styleIndex >= workbook.sheetOrder.size()) styleIndex = 15;
        // The upper four bits of the current flags survive and bits 0 to 2 take byte 9's low bits;
        // the marker bits below are only ever set here, never cleared.
        flags = (byte)((flags & 0xf0) | ((byte)(data[9] & 0xff) & 7));
        if(((data[8] & 0xff) & 1) != 0) setHidden(true);
        if(((data[8] & 0xff) & 2) == 0) flags |= 0x80;
        if(((data[8] & 0xff) & 4) != 0) setCustomWidth(true);
        if(((data[9] & 0xff) & 16) != 0) setCollapsed(true);
    }
    public final boolean isModified()
    {
        if(hasExplicitStyle() || (flags & 255) != 128
         || this.width != sheet.context.columnStore.defaultValue) return true;
        return false;
    }
    public final boolean isHidden() { return ((flags & 255) & 32) != 0; }
    public final boolean hasExplicitStyle() { return styleIndex != -1 && styleIndex != 15; }
    public final void setHidden(boolean f)
    {
        if(f == true) flags |= 32;
        else flags &= -33;
    }
    public final void setCollapsed(boolean f)
    {
        if(f) flags |= 16;
        else flags &= -17;
    }
    /** True while the width was set by hand rather than fitted (setCustomWidth). */
    public final boolean hasCustomWidth() { return ((flags & 255) & 64) != 0; }
    public final void setCustomWidth(boolean w)
    {
        if(w) flags |= 64;
        else flags &= -65;
    }
    public final void setWidth(double minColumnWidth)
    {
        this.width = minColumnWidth;
        // Double.MIN_VALUE is the smallest positive double, so a zero or negative width hides the
        // column and any positive width shows it.
        if(minColumnWidth < Double.MIN_VALUE) setHidden(true);
        else setHidden(false);
        setCustomWidth(false);
    }
    public final void applyHidden(boolean hidden)
    {
        setHidden(hidden);
        setCustomWidth(false);
        // A column shown again at zero width gets the sheet default width.
        if(!hidden && width == (double)0)
            width = sheet.context.columnStore.defaultValue;
    }
    public final boolean sameFormat(ColumnInfo3 info) {
        if(styleIndex != info.styleIndex || flags != info.flags
          || !(Math.abs(width - info.width) <= Double.MIN_VALUE)
         ) return false;
        return true;
    }
    public final byte getOutlineLevel() { return (byte)(((flags & 255) & 0xf)); }
    public final byte getLevel() { return getOutlineLevel(); }
    public final CellFormat2 getStyle() {
        if(styleIndex == -1 || styleIndex == 15) return sheet.workbook.getDefaultStyleSheet();
        return sheet.workbook.sheetOrder.get(styleIndex);
    }
    public final int getPixelWidth() {
        final int width = Utils.toPixelWidth(this.width, sheet.workbook);
        return width;
    }
    public final int getVisibleWidth()
    {
        if(isHidden()) return 0;
        return getPixelWidth();
    }

    /** The column's outline level, the low three bits of its flags. */
    public final int outlineLevel() {
        return flags & 7;
    }

    /** The record differs from the sheet's default column (isModified), so the columns it governs are written. */
    public final boolean isWide() {
        return isModified();
    }
}
