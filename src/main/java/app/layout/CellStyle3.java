/*
 * Holds one styled run's settings (margins, padding, border set, size and rotation) next to the
 * text, font and colour that shape-text drawing reads. The constructor fixes name, font and colour
 * and builds its own flags object. copyFrom then pulls layout settings from another style, and the
 * static and size helpers turn stored values into display units through the screen dpi.
 */
package app.layout;

import graphics.compat.Font;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.pdf.render.DisplayInfo;

public final class CellStyle3 {

    public String name;

    public Font fontColor;
    public Font fillColor;
    public final Color2 context;
    public int kind;

    public Rect2 padding;

    public final StyleFlags baseStyle;

    public Length leftMargin;
    public Length rightMargin;
    public Length topMargin;

    public LinkedPiece numberFormat;
    public ProtoSettings borderSet;

    public int alignFlags;

    public boolean hidden = false;
    public int formatId = -1;

    public int widthEmu;
    public int heightEmu;

    public double rotation = 0d;

    public OpenGmsgHandler extension = null;

    /**
     * The run as the shapes' text drawing reads it: its text, font and colour as constructed, its
     * box once laid out, an equation piece in place of text, its text fill, outline and style.
     */
    public String text;
    public Font font;
    public Color2 color;
    public Rect3 bounds = new Rect3();
    public LinkedPiece mathPiece;
    public TextFill textFill;
    public OpenGmsgHandler outline;
    public app.shapetext.TextStyle style;

    public CellStyle3(String name, Font font, Color2 context, StyleFlags flags, int kind, int alignFlags) {
        this.name = name;
        this.padding = new Rect2(0.0F, 0.0F, 0.0F, 0.0F);
        this.alignFlags = 7;
        this.fontColor = font;
        this.text = name;
        this.font = font;
        this.color = context;
        this.context = context;
        this.kind = kind;
        // A kind of 2 needs a name; with a null or empty name it falls back to kind 1.
        if (kind == 2) {
            if (name == null || "".equals(name)) {
                this.kind = 1;
            }
        }
        this.alignFlags = alignFlags;
        // baseStyle is a new StyleFlags filled from the argument's values, so this style never
        // shares the caller's flags object.
        this.baseStyle = new StyleFlags();
        baseStyle.setTop(flags.topOn);
        baseStyle.setBottom(flags.bottomOn);
        baseStyle.setLeft(flags.leftOn);
        baseStyle.setRight(flags.rightOn);
        baseStyle.spacing = flags.getSpacing();
        baseStyle.setEnd(flags.end);
        baseStyle.setStart(flags.start);
        baseStyle.locked = flags.locked;
    }

    /**
     * Unit 1 is scaled as value/100 times dpi/72, e.g. value 1200 at 96 dpi gives 12 * 96 / 72 =
     * 16. Any other unit is a fraction of size in hundred-thousandths, e.g. 50000 of size 20 gives
     * 10; only this branch clamps negatives to 0.
     */
    public static float resolveLength(Length length, float size) {
        if (length.unit == 1) {
            return length.value / 100 * (int) DisplayInfo.getDpi() / 72;
        } else {
            float resolved = length.value / 100000.0F * size;
            if (resolved < 0.0F) {
                resolved = 0.0F;
            }
            return resolved;
        }
    }

    public final void copyFrom(CellStyle3 style) {
        hidden = style.hidden;
        formatId = style.formatId;
        // A margin is copied only when the source has one, and then by value into this style's own
        // Length (created if absent), so the two styles never share a margin object.
        if (style.topMargin != null) {
            Length margin = getTopMargin();
            Length source = style.getTopMargin();
            margin.unit = source.unit;
            margin.value = source.value;
        }
        if (style.leftMargin != null) {
            Length margin = getLeftMargin();
            Length source = style.getLeftMargin();
            margin.unit = source.unit;
            margin.value = source.value;
        }
        if (style.rightMargin != null) {
            Length margin = getRightMargin();
            Length source = style.getRightMargin();
            margin.unit = source.unit;
            margin.value = source.value;
        }
        // Borders are likewise copied into this style's own set, while extension below is shared
        // by reference; name, fonts, padding and alignment are left as they are.
        if (style.borderSet != null) {
            if (borderSet == null) {
                borderSet = new ProtoSettings();
            }
            borderSet.copyFrom(style.borderSet);
        }
        widthEmu = style.widthEmu;
        heightEmu = style.heightEmu;
        rotation = style.rotation;
        extension = style.extension;
    }

    /**
     * Divides by 12700, then scales by the dpi truncated to an int over 72: 127000 at 96 dpi gives
     * 10 * 96 / 72 ≈ 13.33.
     */
    public final float getWidthPoints() {
        return (float) (widthEmu / 12700.0 * (int) DisplayInfo.getDpi() / 72.0);
    }

    public final float getHeightPoints() {
        return (float) (heightEmu / 12700.0 * (int) DisplayInfo.getDpi() / 72.0);
    }

    /**
     * Created on first access so callers, copyFrom included, never get null; the right and top
     * margins work the same way.
     */
    public final Length getLeftMargin() {
        if (leftMargin == null) {
            leftMargin = new Length();
        }
        return leftMargin;
    }

    public final Length getRightMargin() {
        if (rightMargin == null) {
            rightMargin = new Length();
        }
        return rightMargin;
    }

    public final Length getTopMargin() {
        if (topMargin == null) {
            topMargin = new Length();
        }
        return topMargin;
    }
}
