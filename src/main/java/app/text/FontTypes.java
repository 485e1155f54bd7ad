package app.text;

import app.drawing.GraphicsPath;
import app.drawing.PathData;
import app.graphics.Point3;
import app.graphics.Rect2;

/** The box a path covers; whether a text runs right to left. */
public final class FontTypes {
    private FontTypes() {
    }

    /** The smallest box holding every point of the path, curve control points included; empty for no points. */
    public static Rect2 getBounds(GraphicsPath path) {
        PathData data = path.getPathData();
        if (data.count == 0) {
            return new Rect2();
        }
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (int i = 0; i < data.count; i++) {
            Point3 p = data.points[i];
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }
        return new Rect2(left, top, right - left, bottom - top);
    }

    public static Rect2 computeBounds(GraphicsPath path) {
        return getBounds(path);
    }

    /** Whether the text holds a right-to-left letter (Hebrew, Arabic and the like), so it is laid out from the right. */
    public static boolean isRightToLeft(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            byte direction = Character.getDirectionality(text.charAt(i));
            if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkRTLChar(String text) {
        return isRightToLeft(text);
    }

    /** The shapes' name for the same test, where their text takes the right-to-left layout. */
    public static boolean isSpecialText(String text) {
        return isRightToLeft(text);
    }

    /** The label code's name for the same test, where it picks the right-to-left layout. */
    public static boolean isComplex(String text) {
        return isRightToLeft(text);
    }

    /** The object, which must be there. */
    public static <T> T requireNonNull(T object) {
        return java.util.Objects.requireNonNull(object);
    }

    /** Whether the text is a number as written: digits, with a sign, decimal point, exponent or spaces. */
    public static boolean isNumeric(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        return text.trim().matches("[+-]?(\\d[\\d ,]*)?(\\.\\d*)?([eE][+-]?\\d+)?") && text.matches(".*\\d.*");
    }

    /** Whether shape text needs a font the theme's may lack (right-to-left letters): then Arial is tried first. */
    public static boolean needsFallbackFont(String text) {
        return isRightToLeft(text);
    }

    /** The registered font of a family and style, or null when there is none. */
    public static app.pdf.render.FontEntry findFont(String family, int style) {
        return app.layout.FontCache.get().lookupEntry(style, family);
    }

    /** The advance of a character in the font at the size (already scaled when scaled is set). */
    public static double glyphWidth(char c, app.pdf.render.FontEntry font, float size, boolean scaled) {
        return font.charWidth(size, c, font.style);
    }

    /** The advance of a text in the font at the size (already scaled when scaled is set). */
    public static double stringWidth(String text, app.pdf.render.FontEntry font, float size, boolean scaled) {
        return font.measureWidth(text, size);
    }

    /** A WMF picture played into path elements at the stream's place and size (XPS pages). */
    public static app.pdf.render.PathOperation wrapPath(app.pdf.render.ImageStream stream,
            androidx.datastore.preferences.protobuf.f_2 fonts) {
        return app.pdf.render.PathCallback.play(stream.toBytes(), stream.position, stream.bounds, fonts);
    }

    /**
     * A picture's size in pixels at dpi (width, height), from its own size and resolution (WmfImage
     * reads it for pictures without a metafile header; format64 marks its format 64, read alike).
     */
    public static int[] parseFont(int dpi, boolean format64, byte[] data) {
        app.pdf.render.PageSize size = app.layout.ImageFormats.getDimensions(data);
        return new int[] {(int) (Math.abs(size.widthPoints()) * dpi / 72.0 + 0.5),
                (int) (Math.abs(size.heightPoints()) * dpi / 72.0 + 0.5)};
    }
    /** The system's line separator, read once (LayoutBuilder). */
    public static String lineSeparatorProperty;

    /**
     * The width of a text in the font: by the registered font entry when there is one, else by the
     * paint set to the family, size and style flags.
     */
    public static float measure(android.graphics.Paint paint, app.pdf.render.FontEntry entry, String text,
            String family, float size, int flags) {
        if (entry != null) {
            return entry.measureWidth(text, size);
        }
        android.graphics.Paint measured = paint == null ? new android.graphics.Paint() : paint;
        typefaces.TypefaceCache.applyTo(measured, family, size, flags);
        return measured.measureText(text);
    }

    /** wrapPath under the name the form pictures are played by. */
    public static app.pdf.render.PathOperation parsePath(app.pdf.render.ImageStream stream,
            androidx.datastore.preferences.protobuf.f_2 fonts) {
        return wrapPath(stream, fonts);
    }

    /**
     * The text has characters whose place the bidirectional algorithm decides though no
     * right-to-left letter is among them: Arabic digits and the explicit embeddings and isolates.
     */
    public static boolean needsBidi(String text) {
        for (int i = 0; i < text.length(); i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_ARABIC_NUMBER:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ISOLATE:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_ISOLATE:
                case Character.DIRECTIONALITY_FIRST_STRONG_ISOLATE:
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_ISOLATE:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Shapes count letters of source from start (Arabic letters take their joined forms, lam-alef
     * becomes one ligature) into dest from destStart; returns how many characters it wrote.
     */
    public static int shape(char[] source, int start, int count, char[] dest, int destStart) {
        try {
            return new android.icu.text.ArabicShaping(android.icu.text.ArabicShaping.LETTERS_SHAPE
                    | android.icu.text.ArabicShaping.LENGTH_GROW_SHRINK).shape(source, start, count, dest, destStart,
                    dest.length - destStart);
        } catch (android.icu.text.ArabicShapingException e) {
            System.arraycopy(source, start, dest, destStart, count);
            return count;
        }
    }

    /** findFont, by the name the cell width measurer calls. */
    public static app.pdf.render.FontEntry resolveFont(String family, int style) {
        return findFont(family, style);
    }
}
