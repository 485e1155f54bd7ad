/*
 * Measures text widths for cell layout and builds fill paints, with one of four constructors
 * choosing what the untyped holder, data, extra and measureCache fields hold and setting kind to
 * match. The Workbook constructor prepares measuring: a default Font from the workbook style, a
 * 10x10 raster context and two HashMaps, one caching fitTextLength answers and one consulted by
 * measureText. toRenderable instead reads fontSize as the fill kind set through init, and uses the
 * layout, pattern brush or gradient kept in the same fields. Lazy getters create each field's
 * object on first use.
 */
package app.layout;

import java.util.ArrayList;
import java.util.HashMap;

import graphics.compat.AbstractGraphics2D;
import app.drawing.GraphicsPath;
import app.drawing.PatternBrush;
import app.graphics.Bitmap2;
import app.graphics.ChartPainter;
import graphics.compat.Font;
import app.graphics.ImageWriter;
import app.graphics.RasterContext;
import app.graphics.Rect3;
import graphics.RenderableShape;
import app.graphics.ImageBuffer;
import app.pdf.render.DisplayInfo;
import app.pdf.render.FontManager;
import app.pdf.render.FontShape;
import app.text.FontTypes;
import app.io.ByteSink;

public final class TextMeasurer {
    /**
     * Set by each constructor: 0 Workbook, 1 no arguments, 2 Workbook2, 3 CalcState.
     */
    public final int kind;
    public Object holder;
    public Object data;
    public Object extra;
    public Object measureCache;
    /**
     * Serves as a font size, as the display DPI after the Workbook constructor, or as the fill
     * kind that toRenderable reads.
     */
    public int fontSize;
    /** The workbook whose palette colours the drawings measured here use (null for a bare measurer). */
    public Workbook2 book;

    public TextMeasurer() {
        this.kind = 1;
        this.fontSize = 14;
    }

    public TextMeasurer(int size, Workbook2 workbook) {
        this.kind = 2;
        this.holder = workbook;
        this.book = workbook;
        this.extra = new MeasureHandler(this);
        this.fontSize = size;
    }

    /**
     * fontSize is set to 96 first and then replaced by the display DPI, which measureText uses.
     */
    public TextMeasurer(Workbook workbook) {
        this.kind = 0;
        this.holder = null;
        this.book = workbook.sheetList;
        this.data = null;
        this.fontSize = 96;
        this.extra = new HashMap<>();
        this.measureCache = new HashMap<>();
        int size = 10;
        this.holder = RasterContext.create(new Bitmap2(10, 10));
        TextStyle3 style = workbook.sheetList.getDefaultStyle().getFont();
        String fontName;
        int flags;
        // Style flags combine as bold 1, italic 2, underline 4 and strikeout 8, so a bold
        // underlined default font gets 5; without a style the font is 10-point Arial with no
        // flags.
        if (style != null) {
            fontName = style.getFontName();
            size = (int) style.getFontSize();
            int styleFlags = style.isBold() ? 1 : 0;
            if (style.isItalic())
                styleFlags |= 2;
            if (style.isStrikeout())
                styleFlags |= 8;
            flags = style.getUnderline() != 0 ? styleFlags | 4 : styleFlags;
        } else {
            fontName = "Arial";
            flags = 0;
        }
        this.data = new Font(fontName, size, flags);
        this.fontSize = (int) DisplayInfo.getDpi();
    }

    /**
     * Keeps the CalcState in measureCache and starts with a new PlotLayout in holder.
     */
    public TextMeasurer(CalcState state) {
        kind = 3;
        data = null;
        measureCache = state;
        holder = new PlotLayout();
    }

    // Number of leading characters of the text that fit into the given width, or -1 when all fit.
    public final int fitTextLength(int maxWidth, TextStyle3 style, String text) {
        // Answers are cached per width, style and text, so fitting the same cell again costs one
        // lookup.
        CompositeKey key = new CompositeKey(maxWidth, style, text);
        Object cached = ((HashMap)this.measureCache).get(key);
        if (cached != null) {
            return (Integer)cached;
        } else {
            int length = -1;
            int width = this.measureText(style, text);
            if (width > maxWidth) {
                int textLength = text.length();
                // The first guess assumes equal character widths; for texts wider than 1600 the
                // width of "A" is used instead. Example: maxWidth 100 and a 20-character text 200
                // wide give charWidth 10 and a guess of 10 characters.
                float charWidth = (float)width / textLength;
                if (width > 1600) {
                    charWidth = this.measureText(style, "A");
                }

                length = (int)(maxWidth / charWidth);
                if (length > textLength) {
                    length = textLength;
                }

                // The margin keeps 4 units of slack. If the 10-character prefix measures 90,
                // remaining is 6, within one character width, so the guess stands; otherwise
                // characters are added or removed one at a time.
                int remaining = maxWidth - this.measureText(style, text.substring(0, length)) - 4;
                if (Math.abs(remaining) > charWidth) {
                    if (remaining > 0) {
                        while (remaining > 0) {
                            length++;
                            remaining = maxWidth - this.measureText(style, text.substring(0, length)) - 4;
                        }

                        // The growing loop stops only once remaining is not positive, so this
                        // steps back to the last prefix that still left room.
                        if (remaining <= 0) {
                            length += -1;
                        }
                    } else {
                        while (remaining < 0) {
                            length--;
                            remaining = maxWidth - this.measureText(style, text.substring(0, length)) - 4;
                        }
                    }
                }
            } else if (width == maxWidth) {
                length = -1;
            }

            ((HashMap)this.measureCache).put(new CompositeKey(maxWidth, style, text), length);
            return length;
        }
    }

    /**
     * A text style with index 0 counts as no style, so measuring falls back to the default Font.
     */
    public final int fitTextLengthFor(int maxWidth, StyleRecord record, String text) {
        TextStyle3 style;
        if (record != null) {
            style = record.textStyle;
            if (style != null && style.index == 0) {
                style = null;
            }
        } else {
            style = null;
        }

        return this.fitTextLength(maxWidth, style, text);
    }

    /**
     * Null or empty text measures 0. With a style the width comes from
     * TextMetrics.measureRotatedHeight with 0 as its third argument; otherwise the default Font's
     * width from the font cache is combined with fontSize, 72.0 and 0.5 through productOverPlus.
     */
    public final int measureText(TextStyle3 style, String text) {
        if (text != null && text.length() != 0) {
            CompositeKey key = new CompositeKey(style, text);
            Object cached = ((HashMap)this.extra).get(key);
            if (cached != null) {
                return (Integer)cached;
            } else {
                int result;
                if (style != null) {
                    result = TextMetrics.measureRotatedHeight(text, style, 0);
                } else {
                    Font font = (Font)this.data;
                    FontManager manager = FontCache.get();
                    String familyName = font.family;
                    float width = manager.getEntry(font.getStyle(), familyName).measureWidth(text, font.getSize());
                    int size = this.fontSize;
                    result = (int)androidx.fragment.app.y0_2.productOverPlus(width, size, 72.0, 0.5);
                }

                return result;
            }
        } else {
            return 0;
        }
    }

    public final int measureTextFor(StyleRecord record, String text) {
        TextStyle3 style;
        if (record != null) {
            style = record.textStyle;
            if (style != null && style.index == 0) {
                style = null;
            }
        } else {
            style = null;
        }

        return this.measureText(style, text);
    }

    /**
     * Switches on fontSize, which init sets as the fill kind: 0 gives the gradient paint, 1 a
     * picture shape from the layout, 2 a pattern brush with rebuilt colours, and any other value a
     * painter in the default colour.
     */
    public final RenderableShape toRenderable(GraphicsPath path) {
        switch(this.fontSize) {
            case 0:
                return this.gradientPaint(path);
            case 1: {
                PlotLayout layout = this.getLayout();
                Rect3 bounds = FontTypes.getBounds(path);
                // A path with no area gets a painter with a new Color2 instead of a picture; sides
                // under 1 are raised to 1 so the bitmap has at least one pixel each way.
                if (!(bounds.width <= 0.0F) && !(bounds.height <= 0.0F)) {
                    if (bounds.width < 1.0F) {
                        bounds.width = 1.0F;
                    }

                    if (bounds.height < 1.0F) {
                        bounds.height = 1.0F;
                    }

                    ImageWriter image = LayoutUtil.render(layout.data, bounds.toRectangle());
                    // A stretched layout covers the whole bounds with the image; otherwise the
                    // image is drawn into a bitmap the size of the bounds.
                    if (layout.stretched) {
                        return new FontShape(image, bounds.x, bounds.y, bounds.width, bounds.height);
                    }

                    // draw the image into the area left after the percentage insets
                    Bitmap2 bitmap = new Bitmap2((int)bounds.width, (int)bounds.height);
                    RasterContext context = RasterContext.create(bitmap);
                    // Insets are percentages of the bitmap size. For a 200-pixel-wide bitmap with
                    // left 10 and right 20, the image spans x from 20 to 200 - 40 = 160, scaled
                    // from its full source size.
                    float left = (float)(bitmap.getWidth() * layout.left / 100.0);
                    float top = (float)(bitmap.getHeight() * layout.top / 100.0);
                    float right = (float)bitmap.getWidth() - (float)(bitmap.getWidth() * layout.right / 100.0);
                    float bottom = (float)bitmap.getHeight() - (float)(bitmap.getHeight() * layout.bottom / 100.0);
                    float imageWidth = image.getWidth();
                    float imageHeight = image.getHeight();
                    AbstractGraphics2D graphics2d = context.graphics;
                    ImageBuffer source = image.getImage();
                    int origin = (int)0.0F;
                    graphics2d.drawImage(source, (int)left, (int)top, (int)(left + (right - left)), (int)(top + (bottom - top)),
                            origin, origin, (int)(imageWidth + 0.0F), (int)(imageHeight + 0.0F));
                    return new FontShape(bitmap, bounds);
                } else {
                    return new ChartPainter(new Color2());
                }
            }
            case 2: {
                // Each channel of the stored foreground and background is masked to 0 to 255 and
                // passed to Color2.of to build the brush's colours.
                Color2 foreground = Color2.of(((PatternBrush)this.data).foreground.getAlpha() & 255,
                        (int)((((PatternBrush)this.data).foreground.getRed() & 255) * 1.0F),
                        (int)((((PatternBrush)this.data).foreground.getGreen() & 255) * 1.0F),
                        (int)(((byte)(((PatternBrush)this.data).foreground.blue & 255) & 255) * 1.0F));
                Color2 background = Color2.of(((PatternBrush)this.data).background.getAlpha() & 255,
                        (int)((((PatternBrush)this.data).background.getRed() & 255) * 1.0F),
                        (int)((((PatternBrush)this.data).background.getGreen() & 255) * 1.0F),
                        (int)(((byte)(((PatternBrush)this.data).background.blue & 255) & 255) * 1.0F));
                return new PatternBrush(((PatternBrush)this.data).style, foreground, background);
            }
            default:
                return new ChartPainter(Color2.defaultColor());
        }
    }

    /** The paint the fill gives for the path, as the shapes call it. */
    public final app.graphics.Paint2 createBrush(GraphicsPath path) {
        return (app.graphics.Paint2) toRenderable(path);
    }

    /** The fill's gradient settings (its angle, and whether it turns with the shape). */
    public GradientFill2 gradient;

    public final GradientFill2 getGradient() {
        if (this.gradient == null) {
            this.gradient = new GradientFill2();
        }
        return this.gradient;
    }

    public final PlotLayout getLayout() {
        if ((PlotLayout)this.holder == null) {
            this.holder = new PlotLayout();
        }

        return (PlotLayout)this.holder;
    }

    /**
     * getEntries and getRecordTable both create into data, which the Workbook constructor fills
     * with a Font; each casts it, so an instance can use only one of them.
     */
    public final ArrayList getEntries() {
        if ((ArrayList)this.data == null) {
            this.data = new ArrayList();
        }

        return (ArrayList)this.data;
    }

    public final RecordTable getRecordTable() {
        if ((RecordTable)this.data == null) {
            this.data = new RecordTable(2);
        }

        return (RecordTable)this.data;
    }

    public final GeProvider getFallback() {
        if ((GeProvider)this.extra == null) {
            this.extra = new GeProvider();
        }

        return (GeProvider)this.extra;
    }

    /**
     * Each byte-array entry is written as type 2148, a short length and the bytes; the cast keeps
     * only the low 16 bits, so lengths above 32767 come out negative or wrapped.
     */
    public final void writeEntries(ByteSink sink) {
        if (this.data != null && ((ArrayList)this.data).size() > 0) {
            for(int i = 0; i < ((ArrayList)this.data).size(); ++i) {
                sink.writeType(2148);
                byte[] entry = (byte[])((ArrayList)this.data).get(i);
                sink.writeShort((short)entry.length);
                sink.writeBytes(entry);
            }
        }

    }

    /**
     * Every kind sets fontSize the same way.
     */
    public final void setSize(int size) {
        switch(this.kind){
        case 1:
        default:
            this.fontSize = size;
            break;
        case 0:
            this.fontSize = size;
            break;
        }
    }

    /** The pictures the record table holds, as the fills and shapes read and add them. */
    public final ImageStore getImageStore() {
        return new ImageStore(getRecordTable());
    }

    /** Sets the fill kind the format paints (setSize: 0 gradient, 1 picture, 2 pattern). */
    public final void init(int kind) {
        setSize(kind);
    }

    /** The picture fill's layout (getLayout). */
    public final PlotLayout getImageData() {
        return getLayout();
    }

    /** The gradient fill's paint for the path (its stops, made empty when none were set). */
    public final app.graphics.Paint2 gradientPaint(GraphicsPath path) {
        GradientFill2 fill = getGradient();
        fill.getStops();
        return fill.createPaint(path, 1.0F);
    }

    /** A text's size in a font as the canvas measures it (the line layout measures each piece so, breaking words or not). */
    public static app.graphics.SizeF2 measureText(graphics.compat.Font font, AbstractCanvas canvas, String text, boolean hyphenate) {
        return canvas.measureString(text, font);
    }
}
