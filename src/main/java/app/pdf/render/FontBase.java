package app.pdf.render;

import app.util.ListUtil;
import app.layout.FontCache;
import app.io.ByteArrayBuffer;

/**
 * An abstract font object
 */
public abstract class FontBase extends PdfObject {
    public String fontName = null;
    public final FontEntry descriptor;
    public final int flags;

    /**
     * Create a new font object for the given face name and styles.
     * @param name Face name
     * @param styles Bitwise-OR of style flags
     */
    public FontBase(PdfObjectContext context, String name, int styles) {
        super(context);
        flags = styles;
        // Looks up the face by style and name. With no match, construction fails with an
        // exception.
        descriptor = FontCache.get().lookupEntry(styles, name);
        if (descriptor == null) {
            throw new IllegalStateException(android.support.v4.media.a_2.newBuilder(name).append(ListUtil.format(Integer.valueOf(styles))).toString());
        }
    }

    public void writeTo(ByteArrayBuffer w) {
    }

    public abstract boolean isValid();

    public abstract void layout();

    @Override
    public final int getResourceKind() {
        return 1;
    }

    /**
     * Scales a length in font units to a length at 1000 units per em, rounded.
     */
    public final int scale(int length) {
        // For example, length 1024 at 2048 units per em gives 500.5, truncated to 500. The added
        // 0.5 rounds half up for non-negative lengths.
        return (int) (((float) length * 1000.0F / descriptor.unitsPerEm) + 0.5F);
    }

    public final boolean needsItalicStyle() {
        // This is true only when italic is requested but the face itself lacks it.
        return ((flags & 2) != 0) && ((descriptor.styleFlags & 2) == 0);
    }

    public final boolean needsBoldStyle() {
        return ((flags & 1) != 0) && ((descriptor.styleFlags & 1) == 0);
    }
}
