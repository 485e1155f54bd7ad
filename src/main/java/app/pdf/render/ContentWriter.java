/*
 * Turns paints, stroke styles and images into content-stream operators written to output. It keeps
 * the shared graphics-state stack in sync so that settings which have not changed are not written
 * again. Solid colors go straight to graphicsState. Pattern paints and images are registered in
 * the resource dictionary, cached by key where a key exists, and passed to
 * objectWriter.addResource before their name is written. When the document settings flatten
 * transparency, translucent colors are first blended over white, and every image placement is
 * wrapped in a save/restore pair so its matrix does not leak into later operators.
 */
package app.pdf.render;

import app.drawing.Matrix2;
import app.drawing.PatternBrush;
import app.graphics.Bitmap2;
import app.graphics.BitmapShape;
import app.graphics.ChartPainter;
import app.graphics.ImageWriter;
import app.graphics.IntPair;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.SizeF2;
import app.imaging.Cursor2;
import h5.NamedTable;
import app.io.ByteArrayBuffer;
import app.layout.Color2;
import app.util.ListUtil;
import com.google.android.gms.internal.measurement.oa_2;

import java.util.HashMap;

/** Writes content-stream operators for colors, strokes and images. */
public final class ContentWriter {

    /**
     * Preset dash sequences in line-width units, chosen by dashStyle 0 to 4 in dashArray;
     * dashArray clones them before scaling, so these shared arrays are never changed.
     */
    public static final float[] NO_DASH;
    public static final float[] DASH_3_1;
    public static final float[] DASH_1_1;
    public static final float[] DASH_3_1_1_1;
    public static final float[] DASH_3_1_1_1_1_1;

    /**
     * Source of the settings whose flattenTransparency flag decides whether translucent colors are
     * blended over white.
     */
    public final PdfObjectContext document;
    public final ResourceDictionary resources;
    /**
     * Receives each pattern (category 2) and each image or XObject (category 4) at the point where
     * a drawing uses it.
     */
    public final ResourceRegistry objectWriter;
    /**
     * Tracks the current color spaces, line join and miter limit; these are compared before
     * writing so that repeated operators are skipped.
     */
    public final GraphicsStateStack graphicsState;
    /**
     * Stream that every operator line from this class is written to.
     */
    public final ObjectBase output;

    // cs/CS color-space selection, then scn/SCN naming the pattern.
    public final void setColor(Paint2 paint, boolean stroking) {
        // A solid paint is handed to graphicsState, first blended over opaque white when
        // transparency is flattened and its alpha is below 255; no pattern is created for it.
        ChartPainter solid = (ChartPainter) (paint instanceof ChartPainter ? paint : null);
        if (solid != null) {
            Color2 color = solid.color;
            graphicsState.setColor(document.getSettings().flattenTransparency() && (color.getAlpha() & 0xff) < 255
                    ? adjustForWhiteout(color, Color2.fromArgb(255, 255, 255, 255))
                    : color, stroking, output);
            return;
        }
        BitmapShape shape = (BitmapShape) (paint instanceof BitmapShape ? paint : null);
        // A paint that is neither a ChartPainter, a PatternBrush nor a BitmapShape writes nothing.
        if (!(paint instanceof PatternBrush) && shape == null) {
            return;
        }
        ResourceDictionary resources = this.resources;
        PdfObject pattern;
        if (paint instanceof PatternBrush) {
            PatternBrush brush = (PatternBrush) paint;
            // Brushes with the same settings share one pattern resource.
            String key = ListUtil.asString(new StringBuilder().append(brush.mode).append("_").append(brush.endColor.argb).append("_").append(brush.startColor.argb));
            // The key joins mode, end ARGB and start ARGB with underscores, so brushes that differ
            // only in other fields reuse the pattern made for the first of them.
            HashMap cache = resources.patternCache;
            if (cache.containsKey(key)) {
                pattern = (PatternBase) cache.get(key);
            } else {
                pattern = PatternBase.createPattern(paint, resources.context);
                resources.getCategory(2).put(pattern.getResourceName(), pattern);
                cache.put(key, pattern);
            }
        } else {
            // BitmapShape paints are not cached: every call creates and registers a new pattern
            // resource.
            pattern = PatternBase.createPattern(paint, resources.context);
            resources.getCategory(2).put(pattern.getResourceName(), pattern);
        }
        // Runs on cache hits too, so each use of a cached pattern is still recorded with
        // objectWriter.
        objectWriter.addResource(pattern, 2);
        ColorSpace patternColorSpace = ColorSpace.PATTERN;
        GraphicsState state = graphicsState.current;
        ColorSpace active = stroking ? state.strokeColorSpace : state.fillColorSpace;
        // The color-space line is written only when that side is not already in the pattern space;
        // the tracked state is updated first so the next pattern paint on the same side skips it.
        if (patternColorSpace != active) {
            if (stroking) {
                state.strokeColorSpace = patternColorSpace;
            } else {
                state.fillColorSpace = patternColorSpace;
            }
            output.writeLine(ListUtil.asString(new StringBuilder(32).append("/Pattern").append(stroking ? " CS" : " cs")));
        }
        // Always written, naming the pattern resource followed by scn for fill or SCN for stroke.
        output.writeLine(ListUtil.asString(new StringBuilder(32).append("/").append(pattern.getResourceName()).append(' ').append(stroking ? "SCN" : "scn")));
    }

    // Blends a color over a background by the color's alpha; the result is opaque.
    public static Color2 adjustForWhiteout(Color2 color, Color2 background) {
        // For example, alpha 128 over a white background gives a blended red of 0 * 128/255 + 255
        // * 127/255 = 127 before oa_2.withoutFloatNoise is applied.
        double alpha = color.getAlpha() & 0xff;
        double shade = alpha / 255.0;
        // Weight of the background; shade and half always sum to 1, so each blended channel stays
        // within 0 to 255.
        double half = 1.0 - shade;
        double red = (color.getRed() & 0xff) * shade;
        int adjusted = (int) oa_2.withoutFloatNoise((background.getRed() & 0xff) * half + red);
        double green = (color.getGreen() & 0xff) * shade;
        int adjustedGreen = (int) oa_2.withoutFloatNoise((background.getGreen() & 0xff) * half + green);
        // Blue is read from the low byte of argb for both colors rather than through a getter.
        double blue = ((byte) (color.argb & 0xff) & 0xff) * shade;
        int adjustedBlue = (int) oa_2.withoutFloatNoise(((byte) (background.argb & 0xff) & 0xff) * half + blue);
        // Alpha is forced to 255, so flattening a color a second time leaves it unchanged.
        Color2 result = Color2.fromArgb(255, adjusted, adjustedGreen, adjustedBlue);
        return result;
    }

    // Dash lengths scaled by the line width (at least 1). With cap
    // compensation, dashes shrink and gaps grow by one unit.
    public static float[] dashArray(StrokeStyle stroke, boolean penLifted) {
        float[] dash;
        switch (stroke.dashStyle) {
            case 0:
                dash = NO_DASH;
                break;
            case 1:
                dash = DASH_3_1;
                break;
            case 2:
                dash = DASH_1_1;
                break;
            case 3:
                dash = DASH_3_1_1_1;
                break;
            case 4:
                dash = DASH_3_1_1_1_1_1;
                break;
            case 5:
                dash = stroke.dashPattern;
                break;
            default:
                // Any dashStyle outside 0 to 5 ends here, throwing an undeclared checked Exception
                // through sneakyThrow.
                throw sneakyThrow(new Exception("Unknown dash style."));
        }
        // Cloned so that scaling never writes into the shared presets or into the stroke's own
        // dashPattern.
        float[] exclude = dash.clone();
        float[] commands = (float[].class.isInstance(exclude) ? exclude : null);

        // For example, width 2 with DASH_3_1 gives {6, 2}, or {4, 4} when penLifted; width 0.5 is
        // raised to a factor of 1, giving {3, 1}.
        float normCurrentFillAlpha = Math.max(stroke.width, 1.0f);
        for (int index = 0; index < commands.length; index++) {
            // Even indexes hold dashes and odd indexes hold gaps; with penLifted, a preset dash of
            // 1 becomes 0.
            boolean modeSwitch = (index & 1L) != 0L;
            if (modeSwitch != false) {
                // Gap segments
                float value = commands[index];
                value = penLifted ? value + 1 : value;
                commands[index] = value * normCurrentFillAlpha;
            } else {
                // Dash segments
                float value = commands[index];
                value = penLifted ? value - 1 : value;
                commands[index] = value * normCurrentFillAlpha;
            }
        }
        return commands;
    }

    // Color, line width, cap, join, miter limit and dash pattern.
    public final void applyStrokeStyle(StrokeStyle stroke) {
        // STROKE
        if (stroke.paintKind == 0) {
            // paintKind 0 is a plain color stroke; any other kind is routed through setColor with
            // stroking true, which can emit a pattern.
            boolean adjust = document.getSettings().flattenTransparency();
            Color2 fillColor = stroke.color;
            Color2 color2 = adjust && (fillColor.getAlpha() & 0xff) < 255
                    ? adjustForWhiteout(fillColor, Color2.fromArgb(255, 255, 255, 255))
                    : fillColor;
            graphicsState.setColor(color2, true, output);
        }
        else
            setColor(stroke.paint, true);

        // LINE WIDTH
        float lw = stroke.width;

        // Clamp negative values to zero
        lw = lw < 0 ? 0 : lw;

        // Negative widths are clamped to 0 before they reach the state stack.
        graphicsState.setLineWidth(lw, output);

        // LINE CAP
        int lcp;
        // startCap is checked before endCap, so a non-zero mapped start cap wins; cap 1 becomes
        // PDF cap 2, cap 2 becomes 1, and anything else falls back to 0.
        if (stroke.startCap == 1)
            lcp = 2;
        else if (stroke.startCap == 2)
            lcp = 1;
        else if (stroke.endCap == 1)
            lcp = 2;
        else if (stroke.endCap == 2)
            lcp = 1;
        else
            lcp = 0;
        graphicsState.setLineCap(lcp, output);

        // LINE JOIN
        int mlj = 0;
        // Join 1 becomes PDF join 2 and join 2 becomes 1; every other value, including 3, writes
        // join 0, the miter join.
        if (stroke.lineJoin == 1)
            mlj = 2;
        else if (stroke.lineJoin == 2)
            mlj = 1;

        GraphicsState state = graphicsState.current;
        // The j operator is written only when the join differs from the tracked state.
        if (mlj != state.lineJoin) {
            state.lineJoin = mlj;
            output.writeLine(mlj + " j");
        }

        // M (Miter limit)
        if (stroke.lineJoin == 3) {
            // The miter limit is written only for lineJoin 3, which maps to the miter join, and
            // only when it differs from the tracked value.
            float m = stroke.miterLimit;
            GraphicsState current = graphicsState.current;
            if (m != current.miterLimit) {
                current.miterLimit = m;
                StringBuilder sb = new StringBuilder(16);
                PdfNumbers.appendNumber(m, sb);
                output.writeLine(ListUtil.asString(sb.append(" M")));
            }
        }

        // DASHES
        if (stroke.dashStyle != 0) {
            int dashCap;
            // Under the butt cap (0), a dashCap of 2 switches the cap to 1, overriding the cap
            // written just above; other dashCap values set it to 0.
            if (lcp == 0) {
                dashCap = stroke.dashCap != 2 ? 0 : 1;
                graphicsState.setLineCap(dashCap, output);
            } else {
                dashCap = 0;
            }

            float[] dashes = stroke.dashPattern;
            // Preset styles 1 to 4 always write the d operator. For other styles, a null or empty
            // dashPattern suppresses it.
            if ((stroke.dashStyle > 0 && stroke.dashStyle < 5) || (dashes != null && dashes.length > 0)) {
                // penLifted is true whenever the effective cap is not butt, so each dash shrinks
                // and each gap grows by one unit before scaling.
                float[] commands = dashArray(stroke, lcp != 0 || dashCap != 0);
                // The offset is written unscaled, after the scaled array and before the d
                // operator.
                float dashStart = stroke.dashOffset;
                StringBuilder sb = new StringBuilder(64);
                PdfNumbers.appendArray(commands, sb);
                sb.append(" ");
                PdfNumbers.appendNumber(dashStart, sb);
                output.writeLine(ListUtil.asString(sb.append(" d")));
            }
        }
    }

    public final void drawImage(Cursor2 cursor, Point3 origin, SizeF2 size, long contentKey) {
        // Saved first so that the placement matrix concatenated next is undone by restoreState.
        graphicsState.saveState(output);
        // Maps the unit square onto the box with y flipped; for example, size 100×50 at origin
        // (10, 20) gives [100 0 0 -50 10 70], so the image's top row lands at y 70.
        graphicsState.concatMatrix(new Matrix2(size.width, 0f, 0f,
                -size.height,
                origin.x, origin.y + size.height), output);

        // Indexed images are never inlined: they always become XObject resources.
        boolean canInline = cursor.isInlineable() && cursor.getEncoding() != ColorSpace.INDEXED;
        if (canInline) {
            DataRef.writeInline(output, cursor);
        } else {
            PdfObject reference;
            ResourceDictionary resources = this.resources;
            NamedTable registry = resources.getCategory(4);
            HashMap known = resources.imageCache;
            // contentKey decides reuse: a second image with the same key draws the first DataRef,
            // even if its cursor differs.
            if (!known.containsKey(contentKey)) {
                reference = new DataRef(resources.context, cursor);
                known.put(contentKey, reference);
                registry.put(reference.getResourceName(), reference);
            } else {
                reference = (DataRef) known.get(contentKey);
            }
            // Called on every draw, including cache hits, so each use is recorded.
            objectWriter.addResource(reference, 4);
            output.writeLine("/" + reference.getResourceName() + " Do");
        }
        graphicsState.restoreState(output);
    }

    // Form XObjects are placed with the identity matrix.
    public final void drawXObject(ResourceObject xobject, Point3 origin, SizeF2 size) {
        graphicsState.saveState(output);
        Matrix2 placement = xobject instanceof FormXObject
                ? new Matrix2(1f, 0f, 0f, 1f, 0f, 0f)
                : new Matrix2(size.width, 0f, 0f, -size.height, origin.x, origin.y + size.height);
        graphicsState.concatMatrix(placement, output);
        objectWriter.addResource(xobject, 4);
        output.writeLine("/" + xobject.getResourceName() + " Do");
        graphicsState.restoreState(output);
    }

    public final void drawPdfPage(Bitmap2 bitmap, Point3 origin, SizeF2 size, long contentKey) {
        boolean pdfA = document.getSettings().flattenTransparency();
        // The flattenTransparency flag is handed to BitmapCursor together with the bitmap.
        BitmapCursor cursor = new BitmapCursor(bitmap, pdfA);
        drawImage(cursor, origin, size, contentKey);
    }

    public final void drawImageBytes(byte[] data, Point3 origin, SizeF2 size, long contentKey) {
        IntPair dimensions;
        // The image is decoded only to learn its width and height; the buffer is closed in finally
        // even when reading throws, and the original bytes go to ByteImage unchanged.
        ByteArrayBuffer buffer = new ByteArrayBuffer(data);
        try {
            ImageWriter imageWriter = ImageWriter.read(buffer);
            dimensions = new IntPair(imageWriter.getWidth(), imageWriter.getHeight());
            imageWriter.finish();
        } finally {
            buffer.close();
        }
        drawImage(new ByteImage(data, dimensions), origin, size, contentKey);
    }

    public ContentWriter(PdfObjectContext document, ResourceDictionary resources, ResourceRegistry objectWriter,
                         GraphicsStateStack graphicsState, ObjectBase output) {
        this.document = document;
        this.resources = resources;
        this.objectWriter = objectWriter;
        this.graphicsState = graphicsState;
        this.output = output;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        NO_DASH = new float[0];
        DASH_3_1 = new float[]{3, 1};
        DASH_1_1 = new float[]{1, 1};
        DASH_3_1_1_1 = new float[]{3, 1, 1, 1};
        DASH_3_1_1_1_1_1 = new float[]{3, 1, 1, 1, 1, 1};
    }

    /** A decoded image drawn in its box: its pixels as a bitmap (drawPdfPage). */
    public final void drawImage(ImageWriter image, Point3 origin, SizeF2 size, long contentKey) {
        // A Bitmap2 is passed on as it is; any other image is wrapped in a new Bitmap2.
        drawPdfPage(image instanceof Bitmap2 ? (Bitmap2) image : new Bitmap2(image), origin, size, contentKey);
    }
}
