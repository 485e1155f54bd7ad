package app.pdf.render;

import app.graphics.Point3;
import app.layout.Color2;
import app.util.ListUtil;
import h5.NamedTable;
import java.util.ArrayList;

/**
 * One page of the document being written: its content stream in a y-down space of points, the
 * graphics state and resources it uses, and, when it ends, its page object.
 */
public final class PageWriter extends PdfObject {
    public final float width;
    public final float height;
    /** The page's content stream. */
    public final ObjectBase content;
    /** The resources the page's content names. */
    public final ResourceRegistry resourceUsage = new ResourceRegistry();
    public final GraphicsStateStack stateStack;
    /** Writes colours, strokes and images into the content. */
    public final ContentWriter graphicsState;
    /** Writes text into the content. */
    public final PathPainter text;
    /** Writes path segments into the content. */
    public final PathContentWriter path;
    /** The text drawn on the page. */
    public final ArrayList labels = new ArrayList();
    /** The subpath being written, while a path is. */
    public MoveOperation lastMove;
    /** The path being painted, from its start to its paint operator. */
    public SheetModel shape;

    public PageWriter(PdfObjectContext context, float width, float height) {
        super(context);
        this.width = width;
        this.height = height;
        content = new ObjectBase(context, true) {
        };
        stateStack = new GraphicsStateStack(context, resourceUsage);
        context.stateStack = stateStack;
        graphicsState = new ContentWriter(context, context.getResourceTable(), resourceUsage, stateStack, content);
        path = new PathContentWriter(content);
        text = new PathPainter(context, context.getResourceTable(), resourceUsage, stateStack, content);
        // the content is drawn top-down: y grows downwards from the page's top edge
        content.writeLine("1 0 0 -1 0 " + PdfOutputWriter.formatNumber(height) + " cm");
    }

    /** Starts a path element: its transform and clip, if any, apply inside a saved state. */
    public final void prepare(PathOperation operation) {
        applyTransformAndClip(operation);
    }

    /** Starts a path to paint: its transform, if any, applies inside a saved state. */
    public final void prepare(SheetModel model) {
        if (model.transform != null) {
            stateStack.saveState(content);
            stateStack.concatMatrix(model.transform, content);
        }
    }

    /** Writes a run of text at its position, in its font, size and colour. */
    public final void prepare(TextLabel label) {
        applyTransformAndClip(label);
        text.paint(label);
    }

    private void applyTransformAndClip(Drawable2 drawable) {
        if (!styles.BuiltInTableStyles.isStateful(drawable)) {
            return;
        }
        stateStack.saveState(content);
        if (drawable.getMatrix() != null) {
            stateStack.concatMatrix(drawable.getMatrix(), content);
        }
        if (drawable.getModel() != null) {
            stateStack.applyState(drawable.getModel(), content);
        }
    }

    /** The path is filled when it has a fill that shows. */
    public final boolean hasFill(SheetModel model) {
        if (model == null || model.fill == null) {
            return false;
        }
        if (model.fill instanceof app.graphics.ChartPainter) {
            Color2 color = ((app.graphics.ChartPainter) model.fill).color;
            return color != null && (color.getAlpha() & 0xff) != 0;
        }
        return true;
    }

    /** A named destination on this page: its name points at the element's top-left corner. */
    public final void draw(PdfName name) {
        PdfDocument document = (PdfDocument) context.document;
        NameTree tree = document.nameTree;
        int pageNumber = document.pageTree.pageList.size() - 1;
        if (tree.destinations.get(name.value) == null) {
            tree.destinations.put(name.value, new DestinationObject(pageNumber,
                    new Point3(name.owner.x, height - name.owner.y), context));
        }
    }

    /** Draws an image in its box; a metafile (EMF, WMF) is drawn into a bitmap of two pixels a point first. */
    public final void drawImage(ImageStream image) {
        byte[] bytes = image.encoder.toByteArray();
        int format = image.size();
        if (format == 2 || format == 3) {
            bytes = PathCallback.toPng(bytes, Math.round(image.bounds.width * 2.0F), Math.round(image.bounds.height * 2.0F));
        }
        graphicsState.drawImageBytes(bytes, image.position, image.bounds, image.checksum);
    }

    /** Ends the page: writes its content stream and its page object. */
    public final void finish(PdfObjectWriter writer) {
        while (!stateStack.saved.isEmpty()) {
            stateStack.restoreState(content);
        }
        content.writeTo(writer);
        writeTo(writer);
    }

    /** The page object: its size, content and resources. */
    @Override
    public final void writeTo(PdfObjectWriter writer) {
        writer.writeObjectHeader(this);
        writer.beginDictionary();
        writer.writeKeyValue("/Type", "/Page");
        writer.writeReferenceEntry("/Parent", context.getPageTree().getReference());
        writer.writeKeyValue("/MediaBox", "[0 0 " + PdfOutputWriter.formatNumber(width) + " "
                + PdfOutputWriter.formatNumber(height) + "]");
        writer.writeReferenceEntry("/Contents", content.getReference());
        writer.writeKey("/Resources");
        writer.beginDictionary();
        resourceUsage.writeAllResources(writer);
        writer.endDictionary();
        writer.endDictionary();
        writer.writeObjectFooter();
    }

    /**
     * A font of the standard fourteen every reader has, chosen by the face's family and style, in
     * WinAnsi encoding; one object per face in a document.
     */
    public static final class StandardFont extends PdfObject {
        public final String baseFont;

        StandardFont(PdfObjectContext context, String baseFont) {
            super(context);
            this.baseFont = baseFont;
        }

        static PdfObject get(PdfObjectContext context, Annotation style) {
            String base = baseFontFor(style.familyName, style.styleFlags);
            NamedTable fonts = context.getResourceTable().getCategory(1);
            for (Object entry : fonts) {
                Object font = ((h5.NamedEntry) entry).value;
                if (font instanceof StandardFont && ((StandardFont) font).baseFont.equals(base)) {
                    return (PdfObject) font;
                }
            }
            StandardFont font = new StandardFont(context, base);
            fonts.put(font.getResourceName(), font);
            return font;
        }

        static String baseFontFor(String family, int style) {
            String name = family == null ? "" : family.toLowerCase();
            boolean bold = (style & 1) != 0;
            boolean italic = (style & 2) != 0;
            if (name.contains("courier") || name.contains("mono") || name.contains("consol")) {
                return "Courier" + (bold || italic ? "-" + (bold ? "Bold" : "") + (italic ? "Oblique" : "") : "");
            }
            if (name.contains("times") || name.contains("serif") && !name.contains("sans")
                    || name.contains("cambria") || name.contains("georgia") || name.contains("garamond")) {
                return bold ? (italic ? "Times-BoldItalic" : "Times-Bold") : (italic ? "Times-Italic" : "Times-Roman");
            }
            return "Helvetica" + (bold || italic ? "-" + (bold ? "Bold" : "") + (italic ? "Oblique" : "") : "");
        }

        /** What WinAnsi codes 128 to 159 show (the euro, quotes, dashes, the ellipsis, ...); 0 where none. */
        static final String WIN_ANSI = "\u20ac\0\u201a\u0192\u201e\u2026\u2020\u2021\u02c6\u2030\u0160\u2039\u0152\0\u017d\0"
                + "\0\u2018\u2019\u201c\u201d\u2022\u2013\u2014\u02dc\u2122\u0161\u203a\u0153\0\u017e\u0178";

        /** A PDF string in WinAnsi: characters outside it become '?'. */
        static void appendString(String text, StringBuilder sb) {
            sb.append('(');
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '(' || c == ')' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 32) {
                    sb.append(' ');
                } else if (c < 127 || c >= 160 && c <= 255) {
                    sb.append(c < 127 ? String.valueOf(c) : String.format("\\%03o", (int) c));
                } else if (c > 255 && WIN_ANSI.indexOf(c) >= 0) {
                    sb.append(String.format("\\%03o", 128 + WIN_ANSI.indexOf(c)));
                } else {
                    sb.append('?');
                }
            }
            sb.append(')');
        }

        @Override
        public final int getResourceKind() {
            return 1;
        }

        @Override
        public final void writeTo(PdfObjectWriter writer) {
            writer.writeObjectHeader(this);
            writer.beginDictionary();
            writer.writeKeyValue("/Type", "/Font");
            writer.writeKeyValue("/Subtype", "/Type1");
            writer.writeKeyValue("/BaseFont", "/" + baseFont);
            if (!baseFont.startsWith("Symbol")) {
                writer.writeKeyValue("/Encoding", "/WinAnsiEncoding");
            }
            writer.endDictionary();
            writer.writeObjectFooter();
        }
    }
}
