/*
 * Describes a text font by family, integer size, exact point size, bold and italic bits and a
 * glyph transform, and turns it into an anti-aliased android Paint through FontCache for
 * measuring. A HashMap of TextAttribute keys mirrors the fields: updateAttributes rewrites family,
 * size, weight and posture from them, and deriveFont reads a caller's attribute map into a copy of
 * this font before refreshing that mirror. The paint is made once per Font by getPaint, and the
 * height, width, ascent and descent metrics all read it. Equality compares family, style, size and
 * point size.
 */
package graphics.compat;

import android.graphics.Paint;

import androidx.datastore.preferences.protobuf.t0_2;


import app.geometry.Transform2D;

import java.awt.font.TextAttribute;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class Font implements Serializable 
{
    /**
     * Exact point size; size holds it rounded half up, so 10.5 gives 11.
     */
    public float pointSize;
    public int size;
    /**
     * Bit set of BOLD (1) and ITALIC (2); the constructors and deriveFont turn any value with
     * other bits into plain.
     */
    public int style;
    public String family;
    /**
     * Applied by AndroidGraphics2D.drawString3 about the text origin; deriveFont adds superscript
     * and caller transforms to it.
     */
    public Transform2D transform;
    public HashMap attributes = null;
    /**
     * Built on the first getPaint call and not rebuilt when fields change later; copies start
     * without it.
     */
    public Paint cachedPaint;
    public final transient drawing.FontMetrics metrics = new drawing.FontMetrics(this);
    
    public final Font deriveFont(final Map attributes0)
    {
        // Works on a copy, so this font is unchanged, and keys absent from the map keep the copied
        // values.
        final Font derived = new Font(this);
        if(attributes0.containsKey(TextAttribute.FAMILY))
        {
            String family = (String) attributes0.get(TextAttribute.FAMILY);
            // A null family value falls back to "Default", as the constructors do.
            derived.family = family == null ? "Default" : family;
        }
        if(attributes0.containsKey(TextAttribute.SIZE))
        {
            float size = (Float) attributes0.get(TextAttribute.SIZE);
            // Size rounds half up: 9.6 gives 10 while pointSize keeps 9.6.
            derived.size = (int) (size + 0.5);
            derived.pointSize = size;
        }
        boolean t = false;
        int style = this.style;
        if(attributes0.containsKey(TextAttribute.WEIGHT))
        {
            Float obj = (Float) attributes0.get(TextAttribute.WEIGHT);
            if(obj!=null)
            {
                // Only the exact bold and regular weights change the bold bit; any other non-null
                // weight leaves it but still marks the style for update.
                if(obj.equals(TextAttribute.WEIGHT_BOLD))
                    style |= Font.BOLD;
                else
                if(obj.equals(TextAttribute.WEIGHT_REGULAR))
                    style &= ~Font.BOLD;
                t = true;
            }
        }
        if(attributes0.containsKey(TextAttribute.POSTURE))
        {
            Float obj = (Float) attributes0.get(TextAttribute.POSTURE);
            if(obj!=null)
            {
                if(obj.equals(TextAttribute.POSTURE_OBLIQUE))
                    style |= Font.ITALIC;
                else if (obj.equals(TextAttribute.POSTURE_REGULAR))
                    style &= ~Font.ITALIC;
                t = true;
            }
        }
        
        if(t)
        {
            // A style with bits beyond bold and italic becomes plain (0), the same rule the
            // constructor applies.
            derived.style = (style & ~(Font.BOLD | Font.ITALIC) ) != 0 ? 0 : style;
        }
        if(attributes0.containsKey(TextAttribute.SUPERSCRIPT))
        {
            Integer obj = (Integer)attributes0.get(TextAttribute.SUPERSCRIPT);
            if(obj != null)
            {
                // A superscript of 0 is only recorded; super (1) and sub (-1) shrink glyphs to
                // 0.67 and shift them by a fraction of the point size times the value, up for
                // super and down for sub, so at 12 points super moves the text by about -4.5.
                if (obj.equals(0))
                {
                    derived.attributes.put(TextAttribute.SUPERSCRIPT, obj);
                }
                else if (obj.equals(TextAttribute.SUPERSCRIPT_SUPER) 
                        || obj.equals(TextAttribute.SUPERSCRIPT_SUB))
                {
                    Transform2D osm = new Transform2D(
                            .67, 0,
                            0, .67,
                            0, -1 * (derived.pointSize * 0.3751039823145f)*obj.intValue() 
                    );
                    derived.transform.matrix.preConcat(osm.matrix);
                    // Once the shift is folded into the transform, the stored superscript is reset
                    // to 0 and the transform itself is recorded.
                    derived.attributes.put(TextAttribute.SUPERSCRIPT, 0);
                    derived.attributes.put(TextAttribute.TRANSFORM, derived.transform);
                }
            }
        }
        
        if(attributes0.containsKey(TextAttribute.TRANSFORM))
        {
            Transform2D atx = (Transform2D)attributes0.get(TextAttribute.TRANSFORM);
            // A transform is skipped when it is the very object this font holds under TRANSFORM,
            // compared by identity and not by equals.
            if(atx != null && atx != attributes.get(TextAttribute.TRANSFORM))
            {
                derived.transform.matrix.preConcat(atx.matrix);
            }
        }
        // Refreshes family, size, weight and posture from the derived fields before the
        // decorations are added; any other keys copied from this font stay.
        derived.updateAttributes();
        // Decorations are read with get, so a key present with a null value is ignored.
        final Object strikethrough = attributes0.get(TextAttribute.STRIKETHROUGH);
        if(strikethrough != null)
        {
            derived.attributes.put(TextAttribute.STRIKETHROUGH, 
                (Boolean)strikethrough);
        }
        final Object underline = attributes0.get(TextAttribute.UNDERLINE);
        if(underline != null)
        {
            derived.attributes.put(TextAttribute.UNDERLINE, (Integer)underline);
        }
        return derived;
    }
    
    public final Paint getPaint()
    {
        if(cachedPaint == null)
        {
            cachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            FontCache.applyFont(cachedPaint, family, pointSize, style);
        }
        return cachedPaint;
    }
    
    /** The line spacing of the font, rounded up to whole units, as the widgets size their text boxes by. */
    public final int getHeight()
    {
        // Rounds up: a spacing of 13.2 gives 14.
        return (int) Math.ceil(getPaint().getFontSpacing());
    }

    public final int getLineHeight()
    {
        return getHeight();
    }

    /** The width of a lower-case x, the font's character width. */
    public final float getCharWidth()
    {
        return getPaint().measureText("x");
    }

    public final String toString()
    {
        // Both bits give "bolditalic", one gives "bold" or "italic", and none gives "plain".
        String name = ((style & BOLD) != 0) ?
                (((style & ITALIC) != 0) ? "bolditalic" : "bold") :
                (((style & ITALIC) != 0) ? "italic" : "plain");
        StringBuilder builder = new StringBuilder();
        t0_2.g(Font.class, builder, "[family=");
        builder.append(family);
        builder.append(",name=");
        android.support.v4.media.a_2.appendAll(builder, family, ",style=", name, ",size=");
        return androidx.datastore.preferences.protobuf.i_2.appendAndGet(builder, size, "]");
    }

    public Font(final String family, final int style, final int size)
    {
        this.pointSize = this.style = this.size = 0;
        this.transform = new Transform2D();
        this.cachedPaint = null;
        this.family = family == null ? "Default" : family;
        // Any style with bits outside BOLD | ITALIC is stored as plain: 4 gives 0, while 3 stays
        // bold italic.
        this.style = (style & ~(Font.BOLD | Font.ITALIC)) != 0 ? 0 : style;
        this.size = size;
        this.pointSize = (float) size;
        this.attributes = new HashMap();
        updateAttributes();
    }
    
    /** A plain font of the given point size. */
    public Font(final String family, final float size)
    {
        // The literal 0 selects the float-size constructor, so pointSize keeps the fractional
        // size.
        this(family, size, 0);
    }

    /** A font of the family of the font the metrics are of. */
    public Font(final drawing.FontMetrics metrics, final float size, final int style)
    {
        this(metrics.getFont().family, size, style);
    }

    public Font(final app.graphics.FontFamily family, final float size, final int style)
    {
        this(family.name, size, style);
    }

    /** The unit the size is given in (GraphicsUnit: 3 point); sizes here are points. */
    public int unit = 3;

    public Font(final app.graphics.FontFamily family, final float size, final int style, final int unit)
    {
        this(family.name, size, style);
        this.unit = unit;
    }

    /** The height above the baseline, in points. */
    public final float getAscent()
    {
        return -getPaint().ascent();
    }

    /** The depth below the baseline, in points. */
    public final float getDescent()
    {
        return getPaint().descent();
    }

    /** A font whose characters are symbols (its text is glyph codes U+F020-U+F0FF). */
    public final boolean isSymbolFont()
    {
        // Locale.ROOT keeps the lower-casing the same under every default locale.
        String name = family.toLowerCase(java.util.Locale.ROOT);
        return name.equals("symbol") || name.startsWith("wingdings") || name.startsWith("webdings");
    }

    /** A font of the given point size; size keeps it rounded half up. */
    public Font(final String family, final float size, final int style)
    {
        // The int constructor rounds the size and stores it as pointSize; pointSize is then set to
        // the exact value and the SIZE attribute is rewritten.
        this(family, style, (int) (size + 0.5f));
        this.pointSize = size;
        updateAttributes();
    }

    public Font(final Font font)
    {
        // Copies the fields, the transform and a shallow copy of the attribute map, so adding keys
        // to one font doesn't reach the other; the paint is rebuilt on first use.
        this.pointSize = this.style = this.size = 0;
        this.transform = new Transform2D();
        this.cachedPaint = null;
        this.family = new String(font.family);
        this.style = font.style;
        this.size = font.size;
        this.pointSize = font.pointSize;
        this.transform = new Transform2D(font.transform);
        this.attributes = new HashMap(font.attributes);
    }

    public final void updateAttributes()
    {
        attributes.put(TextAttribute.FAMILY, family);
        attributes.put(TextAttribute.SIZE, new Float(pointSize));
        attributes.put(TextAttribute.WEIGHT, ((style & Font.BOLD ) != 0) ?
            TextAttribute.WEIGHT_BOLD : TextAttribute.WEIGHT_REGULAR);
        attributes.put(TextAttribute.POSTURE, ((style & Font.ITALIC) != 0) ?
            TextAttribute.POSTURE_OBLIQUE : TextAttribute.POSTURE_REGULAR);
    }

    public final int getStyle()
    {
        return style;
    }

    /** The size in points, as given. */
    public final float getSize()
    {
        return pointSize;
    }

    public final float getPointSize()
    {
        return pointSize;
    }

    public final float getEmSize()
    {
        return pointSize;
    }

    public final boolean isBold()
    {
        return (style & BOLD) != 0;
    }

    public static final int BOLD = 1;
    
    public static final int ITALIC = 2;

    public final Map getAttributes()
    {
        // A missing map gives a new empty one that is not stored, so writes to it are lost.
        return (attributes == null)  ? new HashMap() : attributes;
    }
    
    public final boolean equals(final Object font)
    {
        // The transform and attributes are ignored, so a superscript derivation equals its base
        // font.
        if(this == font)
        {
            return true;
        }
        else
        if(font instanceof Font)
        {
            Font f = (Font) font;
            if(family.equals(f.family) && style == f.style && 
                    size == f.size  && pointSize == f.pointSize)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Uses a subset of the fields equals compares, so equal fonts hash alike.
        int final_hash = family.hashCode() ^ size ^ style;
        // Attributes are left out, as equals ignores them.
        return final_hash;
    }
    /** The font the drawing layer sets text in (graphicsFont) and measures (typeface): this font itself. */
    public final Font graphicsFont = this;
    public final Font typeface = this;

    /** The style bits with the text decorations: 1 bold, 2 italic, 4 underline, 8 strikeout. */
    public final int getFlags()
    {
        Map attrs = getAttributes();
        int flags = style;
        // Only UNDERLINE_ON counts as underlined and only Boolean.TRUE as struck out; bold with
        // both gives 1 | 4 | 8 = 13.
        if (TextAttribute.UNDERLINE_ON.equals(attrs.get(TextAttribute.UNDERLINE)))
        {
            flags |= 4;
        }
        if (Boolean.TRUE.equals(attrs.get(TextAttribute.STRIKETHROUGH)))
        {
            flags |= 8;
        }
        return flags;
    }

    /** The style the metrics are read in (getStyle). */
    public final int key()
    {
        return getStyle();
    }
}
