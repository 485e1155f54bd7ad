package app.pdf.render;

import app.drawing.Matrix2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.layout.Color2;

/**
 * The drawing state of a metafile being played: the window its logical coordinates lie in, the map
 * mode that fixes how they reach the viewport, the selected font, pen and brush, and the text and
 * fill settings. saveState pushes a copy; restoring pops it back.
 */
public final class Context2 {
    public final FontResolver resolver;
    /** Window origin and extent in logical units. */
    public Rect3 window = new Rect3(0.0F, 0.0F, 1024.0F, 1024.0F);
    public boolean windowExtentSet;
    /** 1 text (one unit a pixel), 2 to 6 the fixed metric and English modes, 7 isotropic, 8 anisotropic. */
    public int mapMode = 1;
    /** The window extent the fixed map modes use. */
    public SizeF2 mapScale = new SizeF2(1024.0F, -1024.0F);
    /** 1 transparent, 2 opaque text background. */
    public int backgroundMode = 2;
    public Color2 textColor = Color2.black();
    public Color2 bkColor = Color2.white();
    /** The background text is drawn on: the background colour when opaque, else none. */
    public Color2 textBackground = Color2.white();
    /** 1 alternate, 2 winding. */
    public int polyFillMode = 1;
    /** Extra space after each character of a text, in logical units. */
    public int charSpacing;
    public int textAlign;
    public FontRecord fontContext = new FontRecord();
    public PenRecord pen = new PenRecord();
    public BrushRecord brush = new BrushRecord();
    private Matrix2 transform = new Matrix2();

    public Context2(FontResolver resolver) {
        this.resolver = resolver;
    }

    public Context2 copy() {
        Context2 copy = new Context2(resolver);
        copy.window = new Rect3(window.x, window.y, window.width, window.height);
        copy.windowExtentSet = windowExtentSet;
        copy.mapMode = mapMode;
        copy.mapScale = new SizeF2(mapScale.width, mapScale.height);
        copy.backgroundMode = backgroundMode;
        copy.textColor = textColor;
        copy.bkColor = bkColor;
        copy.textBackground = textBackground;
        copy.polyFillMode = polyFillMode;
        copy.charSpacing = charSpacing;
        copy.textAlign = textAlign;
        copy.fontContext = fontContext;
        copy.pen = pen;
        copy.brush = brush;
        copy.transform = transform.copy();
        return copy;
    }

    /** Takes over the text colours after the background colour or background mode changed. */
    public void updateFont() {
        textBackground = backgroundMode == 2 ? bkColor : new Color2();
    }

    public void setWindowExtent(SizeF2 extent) {
        window.width = extent.width;
        window.height = extent.height;
        windowExtentSet = true;
    }

    /** Makes the selected object of the table, by index, the current font, pen or brush. */
    public void selectObject(long index) {
        Reference table = (Reference) resolver.objects;
        if (index < 0 || index >= table.objects.size()) {
            return;
        }
        Object object = table.objects.get((int) index);
        if (object instanceof FontRecord) {
            fontContext = (FontRecord) object;
        } else if (object instanceof PenRecord) {
            pen = (PenRecord) object;
        } else if (object instanceof BrushRecord) {
            brush = (BrushRecord) object;
        }
    }

    /** Maps the window onto the viewport as the map mode says. */
    public void recalc() {
        Rect3 viewport = (Rect3) resolver.bounds;
        float width;
        float height;
        if (mapMode == 7 || mapMode == 8) {
            width = window.width;
            height = window.height;
        } else if (mapMode == 1) {
            width = viewport.width;
            height = viewport.height;
        } else {
            width = mapScale.width;
            height = mapScale.height;
        }
        float scaleX = width == 0 ? 1.0F : viewport.width / width;
        float scaleY = height == 0 ? 1.0F : viewport.height / height;
        if (mapMode == 7) {
            float scale = Math.min(Math.abs(scaleX), Math.abs(scaleY));
            scaleX = Math.copySign(scale, scaleX);
            scaleY = Math.copySign(scale, scaleY);
        }
        transform = new Matrix2(scaleX, 0.0F, 0.0F, scaleY, viewport.x - window.x * scaleX, viewport.y - window.y * scaleY);
    }

    /** The mapping from logical coordinates to the viewport. */
    public Matrix2 getTransform() {
        return transform;
    }

    /** The selected pen, or null when it draws nothing (style 5). */
    public PenRecord pen() {
        return pen.stroke != null ? pen : null;
    }

    /** The selected font as a text is measured in it. */
    public TextState textState() {
        return new TextState(fontContext);
    }

    /**
     * Places a text box of the given size (logical units) at a reference point as the text
     * alignment says: origin[0] becomes the box's top-left corner (left, right or centred on the
     * point; its top, baseline or bottom on it), and the transform returned takes the box to the
     * viewport.
     */
    public Matrix2 textTransform(Point3[] origin, SizeF2 size, TextState text) {
        float x = origin[0].x;
        float y = origin[0].y;
        int horizontal = textAlign & 6;
        if (horizontal == 6) {
            x -= size.width / 2.0F;
        } else if (horizontal == 2) {
            x -= size.width;
        }
        int vertical = textAlign & 24;
        if (vertical == 24) {
            y -= text.getAscent();
        } else if (vertical == 8) {
            y -= size.height;
        }
        origin[0] = new Point3(x, y);
        return getTransform().copy();
    }
}
