/*
 * Writes rendered pages into an XPS package: page markers, paths, text labels, line segments and
 * image streams arrive as visitor calls and become fixed-page XML parts. visitRect opens a page
 * part and its PageContent entry, and the element visits write into that page's XML through
 * pageState.context. visitDone then closes and stores the page. Fonts and images that labels and
 * brushes use are gathered in the shared document state. They are written out, with relationships,
 * core properties and content types, only when finish calls visitEnd. Most visits return early
 * while the current page number is below startPage.
 */
package app.pdf.render;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

import androidx.datastore.preferences.protobuf.f_2;

import app.billing.ImageBufferReader;
import app.collections.Pair;
import app.collections.StringMap;
import app.drawing.GradientBrush;
import app.drawing.Matrix2;
import app.drawing.PatternBrush;
import app.formula.FunctionNameTable;
import app.graphics.BitmapShape;
import app.graphics.ChartPainter;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import ids.Guid;
import app.imaging.ImageBytes;
import app.io.AbstractWriter;
import app.io.ByteArrayBuffer;
import app.io.PathNames;
import app.io.SeekableStream;
import app.layout.CalendarSystem;
import app.layout.Color2;
import app.layout.FontCache;
import app.layout.ImageFormats;
import app.layout.RenderContext;
import app.layout.TextVisitable;
import app.layout.XmlBuilder;
import app.layout.XmlWriter;
import app.mime.ContentTypeMap;
import packaging.ContentTypes;
import app.opc.RelationshipWriter;
import app.text.FontTypes;
import app.text.StringUtil;
import app.ui.binding.LayoutHolder;
import app.util.ListUtil;
import app.text.ViewFinder;

public final class XpsPageWriter extends ElementVisitor {
    /**
     * Per-page writing state shared by every visit: the fixed document XML, the current
     * PageContext, the page number, the first page's size, print tickets and link targets. It is
     * built over documentState.
     */
    public final FrameInfo pageState;
    /**
     * The package output the constructor wraps around the stream; visitEnd flushes its pending
     * parts and finishes its content types.
     */
    public final DeflateFilter documentState;
    /**
     * Page number of the last page marker seen. Because it starts at Integer.MAX_VALUE, no visit
     * is skipped before the first visitRect, whatever startPage is. Example: with startPage 2, a
     * marker whose strokeWidth is 1 sets this to 1, and every visit up to the next marker returns
     * early.
     */
    public int currentPage = Integer.MAX_VALUE;
    /**
     * Lowest page number that is written; it stays 0 unless the three-argument constructor sets
     * it.
     */
    public int startPage;
    /** The render setting of the image options the package is written with. */
    public int renderSetting;

    /**
     * Ends a sheet's pages: the next sheet's pages get print tickets of their own, even where a
     * page size repeats.
     */
    public final void endSection() {
        // Only the size-to-ticket lookup is dropped; ticket parts already written stay in the
        // archive.
        pageState.printTickets.clear();
    }

    /** Writes the document parts and the package (visitEnd). */
    public final void finish() {
        visitEnd();
    }

    @Override
    public final void visitLine(PathOperation op) {
        if (currentPage < startPage) return;

        PageContext context = pageState.context;
        XmlWriter xml = context.xml;
        // The Canvas opened here stays open for the nested content, and visitPrefix writes its end
        // tag, so on every written page the two calls pair up.
        xml.writeStart("Canvas");

        // Hyperlink target of the canvas
        PdfName link = op.stroke;
        if (link != null) {
            String uri;
            // An escaped link is an internal target that points into the fixed document by
            // bookmark name, as ../FixedDocument.fdoc# followed by bookmarkName of the value. Any
            // other value is written as the URI unchanged.
            if (link.isEscaped) {
                String target = link.value;
                uri = "../FixedDocument.fdoc#" + context.pdfState.bookmarkName(target);
            } else {
                uri = link.value;
            }
            xml.writeAttribute("FixedPage.NavigateUri", uri);
        }

        Matrix2 transform = op.path;
        if (transform != null) {
            xml.writeAttribute("RenderTransform", ListUtil.formatTransform(transform));
        }

        PdfContainer clip = op.clip;
        if (clip != null) {
            if (clip != null && clip.children.size() > 0) {
                // Skip the clip if its coordinates are out of range
                MoveOperation figure = (MoveOperation) op.clip.children.get(0);
                // The return leaves the whole method, so no Clip is written. Example: a first
                // figure at x = 2e7 exceeds the 1e7 limit.
                if (Math.abs(figure.point.x) > 10000000f || Math.abs(figure.point.y) > 10000000f) {
                    return;
                }
            }
            xml.writeAttribute("Clip", new PathDataWriter(0).toPathData(op.clip, true));
        }
    }

    @Override
    public final void visitLabel(TextLabel label) {
        if (currentPage < startPage) return;

        PageContext context = pageState.context;

        String rawText = label.text;
        XmlWriter xml = context.xml;
        String text = xml.escape(rawText);

        FontManager fontManager = FontCache.get();
        Annotation style = label.style;
        String family = style.familyName;
        // The font entry is resolved from the style's flags and family. Its file name is the key
        // for the glyph mapper and is also written below as the FontUri.
        FontEntry fontEntry = fontManager.getEntry(style.styleFlags, family);

        PdfDocumentState docState = context.pdfState;
        String fontKey = docState.fontFileName(fontEntry);

        HashMap mappers = docState.xObjectNames;
        // One GlyphMapper per font file is kept in docState.xObjectNames for the whole document.
        // visitEnd reads these mappers to subset and embed each font and to mark restricted ones.
        GlyphMapper mapper = (GlyphMapper) mappers.get(fontKey);
        if (mapper == null) {
            mapper = new GlyphMapper(fontEntry);
            mappers.put(fontKey, mapper);
        }

        // Keep only the code points the font has glyphs for
        StringBuilder output = docState.output;
        // The shared docState.output buffer is reset before reuse, so it ends up holding only this
        // label's kept characters.
        output.setLength(0);

        // Each run's first value is a code point, so a character outside the basic plane is tested
        // and appended as one unit. A character whose glyph id is negative is dropped. Example:
        // with no glyph for the second of three characters, only the first and third are kept.
        IntPair[] runs = SurrogatePairs.INSTANCE.splitCodePoints(text);
        for (int index = 0; index < runs.length; index++) {
            if (mapper.getGlyphId(runs[index].first) >= 0) {
                int codePoint = runs[index].first;
                output.append(SurrogatePairs.codePointToString(codePoint));
            }
        }

        String glyphText = ListUtil.toStringValue(output);

        // A label left with no drawable characters writes no Glyphs element at all.
        if (ListUtil.isNotEmpty(glyphText)) {
            // A leading '{' has to be escaped in a UnicodeString
            String unicodeString = glyphText;
            if (glyphText.startsWith("{")) {
                // Example: {abc is written as {}{abc.
                unicodeString = "{}".concat(glyphText);
            }

            xml.writeStart("Glyphs");
            xml.writeAttribute("OriginX", FunctionNameTable.formatNumber(label.position.x));
            xml.writeAttribute("OriginY", FunctionNameTable.formatNumber(label.position.y));
            xml.writeAttribute("UnicodeString", unicodeString);

            // Fill color, falling back to the stroke color and then to black
            Color2 fill = label.fillColor;
            if (fill.empty) {
                fill = label.strokeColor;
                if (fill.empty) {
                    fill = Color2.black();
                }
            }
            xml.writeAttribute("Fill", ListUtil.formatColor(fill));

            xml.writeAttribute("FontRenderingEmSize", FunctionNameTable.formatNumber(label.style.size));

            FontManager uriFontManager = FontCache.get();
            Annotation uriStyle = label.style;
            String uriFamily = uriStyle.familyName;
            String fontUri = docState.fontFileName(uriFontManager.getEntry(uriStyle.styleFlags, uriFamily));

            // The relationship goes to docState.resources, which is the part visitRect created for
            // the current page, so labels must come after that page's marker.
            docState.resources.relationships.addRelationship(
                    "http://schemas.microsoft.com/xps/2005/06/required-resource",
                    fontUri);
            xml.writeAttribute("FontUri", fontUri);

            // Simulate bold/italic when the resolved font lacks the requested style
            Annotation simulationStyle = label.style;
            int resolvedFlags = simulationStyle.resolve(false).getId();
            int styleFlags = simulationStyle.styleFlags;

            String simulation;
            // A simulation is chosen only when the flags from resolve(false) differ from the
            // requested ones; bit 1 asks for bold and bit 2 for italic. Example: requested 3 and
            // resolved 0 gives BoldItalicSimulation, and requested 2 and resolved 0 gives
            // ItalicSimulation. Requested 0 and resolved 1 differ but set neither bit, so no
            // attribute is written.
            if (resolvedFlags != styleFlags) {
                boolean bold = (styleFlags & 1) != 0;
                boolean italic = (styleFlags & 2) != 0;
                simulation = bold && italic ? "BoldItalicSimulation" : bold ? "BoldSimulation" : italic ? "ItalicSimulation" : "";
            } else {
                simulation = "";
            }
            if (ListUtil.isNotEmpty(simulation)) {
                xml.writeAttribute("StyleSimulations", simulation);
            }

            Matrix2 transform = label.transform;
            if (transform != null) {
                xml.writeAttribute("RenderTransform", ListUtil.formatTransform(transform));
            }

            xml.writeEnd();
        }
    }

    @Override
    public final void visitPath(ImageStream stream) {
        if (currentPage < startPage) return;
        if (stream == null) return;

        // Streams of size 2 or 3 are not drawn as images: they are wrapped as a path operation and
        // sent back through this visitor. Its stroke field is what visitLine reads as the
        // hyperlink, so clearing it first keeps a NavigateUri off that canvas.
        if (stream.size() == 2 || stream.size() == 3) {
            PathOperation operation = FontTypes.wrapPath(stream, writer);
            operation.stroke = null;
            operation.accept(this);
            return;
        }

        // Image drawn as a rectangular path filled with an image brush
        PageContext context = pageState.context;
        XmlWriter xml = context.xml;
        xml.writeStart("Path");

        SizeF2 bounds = stream.bounds;
        Point3 position = stream.position;
        float left = position.x;
        float top = position.y;
        float width = bounds.width;
        float height = bounds.height;

        // Closed rectangle path
        SheetModel rectangle = new SheetModel();
        MoveOperation figure = new MoveOperation(new Point3(left, top));
        figure.closePath = true;
        rectangle.addChild(figure);
        // Example: left 10, top 20, width 100 and height 50 give a figure that starts at (10,20),
        // runs through (110,20), (110,70) and (10,70), and closes back to the start.
        float[] corners = { left + width, top, left + width, top + height, left, top + height };
        figure.addChild(new Options2(corners));

        PathDataWriter pathWriter = new PathDataWriter();
        String pathData = pathWriter.toPathData(rectangle, false);
        xml.writeAttribute("Data", pathData);

        xml.writeStart("Path.Fill");
        byte[] imageBytes = stream.toBytes();
        // The brush covers the stream's own position and bounds, which is the same rectangle as
        // the path, with the fixed value 4 and a null crop.
        ViewFinder.writeImageBrush(context.xml, context.pdfState, imageBytes, new Rect3(position, stream.bounds), 4, null);
        xml.writeEnd(); // </Path.Fill>

        xml.writeEnd(); // </Path>
    }

    @Override
    public final void visitShape(LineSegment2 segment) {
        if (currentPage < startPage) return;
        // The segment becomes a two-point SheetModel that carries the segment's style as its
        // stroke. accept sends it back through this visitor, so lines share the stroke writing of
        // other paths.
        SheetModel line = SheetModel.fromPoints(segment.start, segment.end);
        line.stroke = segment.style;
        line.accept(this);
    }

    @Override
    public final void visitRect(MarkerOperation marker) {
        // The page number is stored before the skip test. A skipped page therefore still updates
        // currentPage, and every later visit up to the next marker is tested against it.
        currentPage = marker.strokeWidth;
        if (currentPage < startPage) return;

        SizeF2 size = marker.point;
        float width = size.width;
        float height = size.height;
        // The PageContent element written next stays open in the document XML until visitDone,
        // which writes the page's link targets inside it and then closes it.
        FrameInfo frame = pageState;

        // Write PageContent element
        frame.xml.writeStart("PageContent");
        frame.xml.writeAttribute("Source", "Pages/" + frame.pageNumber + ".fpage");

        // Create the page part
        PdfDocumentState docState = frame.docState;
        int pageNumber = frame.pageNumber;
        // Replacing docState.resources makes this page part the target of every relationship added
        // until the next marker. The Source and the part name share frame.pageNumber: page 3 gives
        // Pages/3.fpage and /Documents/1/Pages/3.fpage.
        docState.resources = new PackagePart(androidx.activity.d0_2.concat("/Documents/1/Pages/", pageNumber, ".fpage"),
                "application/vnd.ms-package.xps-fixedpage+xml");

        PdfDocumentState pageDocState = frame.docState;
        XmlWriter xml = new XmlWriter(pageDocState.resources.content, true);
        // The new PageContext holds this page's XML writer. The element visits all write through
        // pageState.context, so they must follow this call.
        frame.context = new PageContext(pageDocState, xml);
        int pageIndex = frame.pageNumber;

        // Write fixed page attributes
        xml.startRoot("FixedPage");
        xml.writeAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06");
        xml.writeAttribute("xmlns:x", "http://schemas.microsoft.com/xps/2005/06/resourcedictionary-key");
        xml.writeAttribute("xml:lang", "en-us");
        xml.writeAttribute("Width", ListUtil.formatFloat(width));
        xml.writeAttribute("Height", ListUtil.formatFloat(height));
        xml.writeAttribute("Name", "Page" + pageIndex);

        // Emit an XML comment naming the generator if one is set
        LayoutHolder properties = pageDocState.idGenerator;
        // The generator text goes straight to the underlying writer after ensureOpen, inside an
        // XML comment, without passing through escape.
        String generator = (String) (Object) properties.progressContainer;
        if (ListUtil.isNotEmpty(generator)) {
            String comment = "Generated by " + generator;
            XmlBuilder builder = xml.builder;
            builder.ensureOpen();
            AbstractWriter out = builder.writer;
            out.write("<!--");
            out.write(comment);
            out.write("-->");
        }

        // Write canvas with render transform (points to XPS units)
        xml.writeStart("Canvas");
        Matrix2 scale = new Matrix2();
        // Every coordinate inside this canvas is multiplied by 1.3333334, so 72 becomes 96, while
        // the Width and Height above stay unscaled.
        scale.scale(1.3333334f, 1.3333334f);
        xml.writeAttribute("RenderTransform", ListUtil.formatTransform(scale));

        // Page size tracking (first page)
        if (frame.pageNumber == 1) {
            // Only page number 1 records its size, and visitEnd builds the job print ticket from
            // it.
            frame.pageSize = size;
        }

        // One print ticket per distinct page size
        String sizeKey = "" + size.width + size.height;
        // The key is the two floats joined as text: 612.0 by 792.0 gives 612.0792.0. The first
        // page with a given size names the ticket after itself, such as Page1_PT.xml, and later
        // pages of that size relate to the same part.
        HashMap printTickets = frame.printTickets;
        String ticketName = (String) printTickets.get(sizeKey);
        if (ticketName == null) {
            ticketName = "/Documents/1/Metadata/Page" + frame.pageNumber + "_PT.xml";
            printTickets.put(sizeKey, ticketName);
            PackagePart ticketPart = new PackagePart(ticketName, "application/vnd.ms-printing.printticket+xml");
            XmlWriter ticketXml = new XmlWriter(ticketPart.content, true);
            ViewFinder.writePrintTicket(ticketXml, size, true);
            frame.filter.archive.writeEntry(ticketPart);
        }

        // Register print ticket relationship
        PartUri pageRelationships = frame.docState.resources.relationships;
        // Every written page gets this relationship, whether its ticket was just created or
        // reused.
        pageRelationships.addRelationship("http://schemas.microsoft.com/xps/2005/06/printticket", ticketName);
    }

    @Override
    public final void visitSpacer(SheetModel shape) {
        if (currentPage < startPage) return;

        PageContext context = pageState.context;
        PdfDocumentState docState = context.pdfState;

        // Generate path data string
        PathDataWriter pathWriter = new PathDataWriter();
        String pathData = pathWriter.toPathData(shape, false);

        // Skip empty paths
        if (!ListUtil.isNotEmpty(pathData)) {
            // An empty path writes nothing and clears hasContent, which tells visitSegment not to
            // write an end tag for this shape.
            context.hasContent = false;
            return;
        }
        // Begin path element
        XmlWriter xml = context.xml;
        xml.writeStart("Path");

        // Write stroke properties if stroke exists
        StrokeStyle stroke = shape.stroke;
        if (stroke != null) {
            String lineJoin;

            xml.writeAttribute("StrokeThickness", FunctionNameTable.formatNumber(stroke.width));

            // Join codes 0 and 3 map to Miter and 2 maps to Round; 1 or any other value maps to
            // Bevel.
            int joinStyle = shape.stroke.lineJoin;
            switch (joinStyle) {
                case 0:
                    lineJoin = "Miter";
                    break;
                case 1:
                    lineJoin = "Bevel";
                    break;
                case 2:
                    lineJoin = "Round";
                    break;
                case 3:
                    lineJoin = "Miter";
                    break;
                default:
                    lineJoin = "Bevel";
                    break;
            }
            xml.writeAttribute("StrokeLineJoin", lineJoin);

            // Miter limit (only for Miter join)
            StrokeStyle miterStroke = shape.stroke;
            int miterJoin = miterStroke.lineJoin;
            // The limit is written for exactly the two codes that map to Miter above.
            if (miterJoin == 0 || miterJoin == 3) {
                xml.writeAttribute("StrokeMiterLimit", FunctionNameTable.formatNumber(miterStroke.miterLimit));
            }

            // Line caps (start + end)
            String startCap = ListUtil.lineCapName(shape.stroke.startCap);
            xml.writeAttribute("StrokeStartLineCap", startCap);
            String endCap = ListUtil.lineCapName(shape.stroke.endCap);
            xml.writeAttribute("StrokeEndLineCap", endCap);

            // Dash properties
            StrokeStyle dashStroke = shape.stroke;
            // Dash attributes are written only for a nonzero dash style, so a solid stroke gets
            // none of them.
            if (dashStroke.dashStyle != 0) {
                xml.writeAttribute("StrokeDashOffset", FunctionNameTable.formatNumber(dashStroke.dashOffset));

                String dashCap;
                int dashCapStyle = shape.stroke.dashCap;
                // Dash cap codes: 0 is Flat, 2 is Round and 3 is Triangle; 1 or any other value is
                // Square.
                switch (dashCapStyle) {
                    case 0:
                        dashCap = "Flat";
                        break;
                    case 1:
                    default:
                        dashCap = "Square";
                        break;
                    case 2:
                        dashCap = "Round";
                        break;
                    case 3:
                        dashCap = "Triangle";
                        break;
                }
                xml.writeAttribute("StrokeDashCap", dashCap);

                String dashArray = ListUtil.joinValues(ListUtil.getDashArray(shape.stroke));
                xml.writeAttribute("StrokeDashArray", dashArray);
            }
        }

        // Render transform
        Matrix2 transform = shape.transform;
        if (transform != null) {
            xml.writeAttribute("RenderTransform", ListUtil.formatTransform(transform));
        }

        // Path data
        xml.writeAttribute("Data", pathData);

        // Fill handling (brush switch)
        Paint2 fill = shape.fill;
        // All of the Path's attributes are already written at this point, because an element's
        // attributes cannot follow its first child element.
        if (fill != null) {
            xml.writeStart("Path.Fill");

            if (fill instanceof ChartPainter) {
                // SolidColorBrush
                ChartPainter solid = (ChartPainter) fill;
                xml.writeStart("SolidColorBrush");
                xml.writeAttribute("Color", ListUtil.formatColor(solid.color));
                xml.writeEnd();

            } else if (fill instanceof BitmapShape) {
                // ImageBrush sized to the image
                BitmapShape bitmap = fill instanceof BitmapShape ? (BitmapShape) fill : null;
                // The reader is closed in the finally block whether reading, sizing and writing
                // the brush succeed or not.
                ImageBufferReader reader = new ImageBufferReader(bitmap);
                try {
                    byte[] imageBytes = ImageBytes.read(reader);
                    try {
                        PageSize imageSize = ImageFormats.getDimensions(imageBytes);
                        float imageWidth = imageSize.width;
                        float imageHeight = imageSize.height;
                        // The brush rectangle is the image's own size at the origin, so a 200 by
                        // 100 image gives (0, 0, 200, 100). The brush keeps the bitmap's tile mode
                        // and crop.
                        ViewFinder.writeImageBrush(xml, docState, imageBytes, new Rect3(0.0f, 0.0f, imageWidth, imageHeight),
                                bitmap.tileMode, bitmap.crop);
                    } catch (Exception e) {
                        // An unreadable image leaves the fill empty
                    }
                } finally {
                    reader.close();
                }
            } else if (fill instanceof PatternBrush) {
                // PatternBrush → rasterize and embed as image
                byte[] patternBytes = PatternRenderer.render((PatternBrush) fill);
                // Unlike the bitmap case, no size is read from the rendered bytes, and an empty
                // rectangle is passed instead.
                ViewFinder.writeImageBrush(xml, docState, patternBytes, Rect3.zero(), 0, null);

            } else if (fill instanceof LineSegment) {
                // LinearGradientBrush
                LineSegment gradient = (LineSegment) fill;
                Color2 startColor = gradient.startState;
                Color2 endColor = gradient.endState;
                Point3 start = gradient.start;
                float startX = start.x;
                float startY = start.y;
                Point3 end = gradient.end;
                float endX = end.x;
                float endY = end.y;

                // GradientBrush turns the two end points into a rect and a matrix. StartPoint is
                // the rect's origin and EndPoint is its right edge at the same y, so the axis is
                // horizontal in brush space, and the brush matrix is written as the Transform.
                GradientBrush brush = new GradientBrush(startX, startY, startColor, endX, endY, endColor);
                xml.writeStart("LinearGradientBrush");
                xml.writeAttribute("MappingMode", "Absolute");
                // StartPoint at rect origin
                StringBuilder startPoint = new StringBuilder();
                startPoint.append(FunctionNameTable.formatNumber(brush.rect.x)).append(',');
                startPoint.append(FunctionNameTable.formatNumber(brush.rect.y));
                xml.writeAttribute("StartPoint", ListUtil.toStringValue(startPoint));
                // EndPoint at rect right edge
                StringBuilder endPoint = new StringBuilder();
                Rect3 rect = brush.rect;
                endPoint.append(FunctionNameTable.formatNumber(rect.x + rect.width)).append(',');
                endPoint.append(FunctionNameTable.formatNumber(brush.rect.y));
                xml.writeAttribute("EndPoint", ListUtil.toStringValue(endPoint));
                // With Repeat, the two-color ramp repeats beyond the end points instead of padding
                // with the end colors.
                xml.writeAttribute("SpreadMethod", "Repeat");
                // Transform matrix copy
                Matrix2 matrix = brush.matrix;
                matrix.copy();
                xml.writeAttribute("Transform", ListUtil.formatTransform(matrix.copy()));
                // Gradient stops
                xml.writeStart("LinearGradientBrush.GradientStops");
                brush.getColors();
                int stop = 0;
                // Exactly two stops are written: color 0 at offset 0 and color 1 at offset 1,
                // taken from the first two entries of getColors.
                while (true) {
                    brush.getColors();
                    if (stop >= 2) {
                        break;
                    }
                    Color2 stopColor = brush.getColors()[stop];
                    xml.writeStart("GradientStop");
                    xml.writeAttribute("Color", ListUtil.formatColor(stopColor));
                    xml.writeAttribute("Offset", FunctionNameTable.formatNumber(stop));
                    xml.writeEnd();
                    stop++;
                }
                xml.writeEnd(); // </GradientStops>
                xml.writeEnd(); // </LinearGradientBrush>
            }

            xml.writeEnd(); // </Path.Fill>
        }

        // Stroke handling (fill type 0 = solid color)
        StrokeStyle strokeFill = shape.stroke;
        // Only paint kind 0 gets a stroke brush. Other kinds keep the thickness, join, cap and
        // dash attributes but get no Path.Stroke element.
        if (strokeFill != null && strokeFill.paintKind == 0) {
            xml.writeStart("Path.Stroke");
            xml.writeStart("SolidColorBrush");
            xml.writeAttribute("Color", ListUtil.formatColor(strokeFill.color));
            xml.writeEnd(); // </SolidColorBrush>
            xml.writeEnd(); // </Path.Stroke>
        }

        // A true hasContent tells visitSegment to close this Path element.
        context.hasContent = true;
    }

    @Override
    public final void visitEnd() {
        // This test also uses the last marker's page number, so when that page was below
        // startPage, no package parts are written at all.
        if (currentPage < startPage) return;

        FrameInfo frame = pageState;
        DeflateFilter filter = frame.filter;

        // Mark restricted fonts
        PackagePart fixedDocument = (PackagePart) filter.archive.entriesByName.get("/Documents/1/FixedDocument.fdoc");
        // Each font a label used is added to the fixed document part as a restricted font when its
        // entry is marked restricted. The part is looked up by name among the archive's entries.
        for (Object key : frame.docState.xObjectNames.keySet()) {
            if (((GlyphMapper) frame.docState.xObjectNames.get(key)).fontEntry.restricted) {
                fixedDocument.relationships.addRelationship(
                        "http://schemas.microsoft.com/xps/2005/06/restricted-font",
                        (String) key);
            }
        }

        // Close the document, then write the fixed document sequence
        frame.xml.close();
        // Closing frame.xml ends the fixed document that every page's PageContent went into. Only
        // after that is the sequence part referencing it written.
        PackagePart sequencePart = new PackagePart("/FixedDocumentSequence.fdseq",
                "application/vnd.ms-package.xps-fixeddocumentsequence+xml");
        XmlWriter sequenceXml = new XmlWriter(sequencePart.content, false);
        sequenceXml.startRoot("FixedDocumentSequence");
        sequenceXml.writeAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06");
        sequenceXml.writeStart("DocumentReference");
        sequenceXml.writeAttribute("Source", "Documents/1/FixedDocument.fdoc");
        sequenceXml.writeEnd();
        sequenceXml.close();

        PartUri rootRelationships = filter.separator;
        // The package root relates to the sequence part, which in turn references the one fixed
        // document.
        rootRelationships.addRelationship("http://schemas.microsoft.com/xps/2005/06/fixedrepresentation", "/FixedDocumentSequence.fdseq");

        // Job print ticket
        PackagePart jobTicket = new PackagePart("/Metadata/Job_PT.xml", "application/vnd.ms-printing.printticket+xml");
        // The job ticket uses the size of page number 1 as recorded by visitRect.
        ViewFinder.writePrintTicket(new XmlWriter(jobTicket.content, true), frame.pageSize, false);
        String jobTicketName = jobTicket.partName;
        // The relationship is only recorded here; relationship parts are written later from each
        // part's entries.
        sequencePart.relationships.addRelationship("http://schemas.microsoft.com/xps/2005/06/printticket", jobTicketName);
        filter.archive.writeEntry(jobTicket);
        filter.archive.writeEntry(sequencePart);

        // Core properties part
        PackagePart corePart = new PackagePart("/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml");
        XmlWriter coreXml = new XmlWriter(corePart.content, false);

        LayoutHolder properties = frame.docState.idGenerator;
        String title = (String) properties.adContainer;
        String subject = (String) properties.overlayContainer;
        String creator = (String) properties.frameContainer;
        String keywords = (String) properties.topBar;
        String description = (String) properties.bottomBar;
        String lastModifiedBy = (String) (Object) properties.contentBar;
        String revision = (String) (Object) properties.actionButton;
        CalendarSystem lastPrinted = (CalendarSystem) properties.progressBar;
        CalendarSystem created = (CalendarSystem) properties.listView;
        CalendarSystem modified = (CalendarSystem) properties.titleText;
        String category = (String) (Object) properties.iconImage;

        coreXml.startRoot("cp:coreProperties");
        coreXml.writeAttribute("xmlns:cp", "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
        coreXml.writeAttribute("xmlns:dc", "http://purl.org/dc/elements/1.1/");
        coreXml.writeAttribute("xmlns:dcterms", "http://purl.org/dc/terms/");
        coreXml.writeAttribute("xmlns:dcmitype", "http://purl.org/dc/dcmitype/");
        coreXml.writeAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        coreXml.writeElement("dc:title", title);
        coreXml.writeElement("dc:subject", subject);
        coreXml.writeElement("dc:creator", creator);
        coreXml.writeElement("cp:keywords", keywords);
        coreXml.writeElement("dc:description", description);
        coreXml.writeElement("cp:lastModifiedBy", lastModifiedBy);

        // Revision (escaped)
        coreXml.writeStart("cp:revision");
        String escapedRevision = coreXml.escape(revision);
        XmlBuilder coreBuilder = coreXml.builder;
        coreBuilder.appendRaw(escapedRevision);
        coreXml.writeEnd();

        // Conditional last printed date
        if (lastPrinted.countOf(0) > 1) {
            String printedDate = FunctionNameTable.formatDate(lastPrinted);
            coreXml.writeStart("cp:lastPrinted");
            coreBuilder.appendRaw(coreXml.escape(printedDate));
            coreXml.writeEnd();
        }

        ViewFinder.writeDateProperty(coreXml, "created", created);
        ViewFinder.writeDateProperty(coreXml, "modified", modified);
        coreXml.writeElement("cp:category", category);
        coreXml.close();

        rootRelationships.addRelationship("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties",
                "/docProps/core.xml");

        filter.archive.writeEntry(corePart);

        // Embedded fonts loop
        PdfDocumentState docState = frame.docState;
        HashMap fontMappers = docState.xObjectNames;
        Iterator iterator = fontMappers.keySet().iterator();
        PackageConstants packageWriter = docState.writer;
        // Each glyph mapper yields one embedded font part, named by its key. That key is the same
        // font file name the pages use as FontUri.
        while (iterator.hasNext()) {
            Object key = iterator.next();
            ResourceArchive fontArchive = packageWriter.archive;
            GlyphMapper mapper = (GlyphMapper) fontMappers.get(key);
            String fontName = (String) key;
            ByteArrayBuffer fontBuffer = new ByteArrayBuffer();
            byte[] fontBytes;
            try {
                FontSubsetter subsetter = new FontSubsetter();
                // Retry in the alternate mode if the first subset attempt fails
                try {
                    // The second attempt writes into a fresh buffer. If it also throws, the
                    // exception propagates, and the buffer is still closed.
                    subsetter.subset(mapper.fontEntry, mapper.charToGlyph, mapper.glyphRemap, fontBuffer, false);
                } catch (Exception e) {
                    fontBuffer.close();
                    fontBuffer = new ByteArrayBuffer();
                    subsetter.subset(mapper.fontEntry, mapper.charToGlyph, mapper.glyphRemap, fontBuffer, true);
                }
                // finishBytes reads whichever buffer holds the successful subset, and the finally
                // block closes that buffer as well.
                fontBytes = ViewFinder.finishBytes(fontBuffer, false);
            } finally {
                fontBuffer.close();
            }

            // The obfuscation key is the GUID in the font's part name
            String normalizedName = PathNames.normalizeName(fontName);
            // The loop reads the formatted GUID as 32 hex characters and parses each pair as one
            // byte, so index 3 parses characters 6 and 7.
            String guidText = new Guid(normalizedName).format("N");
            byte[] guidBytes = new byte[16];
            for (int index = 0; index < 16; index++) {
                int offset = index * 2;
                String hex = guidText.substring(offset, offset + 2);
                String[] digitTable = FunctionNameTable.digits;
                guidBytes[index] = (byte) Integer.parseInt(hex.trim(), 16);
            }
            // XOR the first 32 font bytes with the GUID bytes in reverse order
            for (int index = 0; index < 32; index++) {
                // Key byte 15 pairs with font byte 0 and key byte 0 with font byte 15; the pattern
                // restarts at font byte 16 with key byte 15 again. A font shorter than 32 bytes
                // throws ArrayIndexOutOfBoundsException here.
                int keyIndex = 16 - index % 16 - 1;
                byte original = fontBytes[index];
                fontBytes[index] = (byte) (guidBytes[keyIndex] ^ original);
            }

            // The part receives the altered bytes rather than the subset exactly as produced.
            PackagePart fontPart = new PackagePart(fontName, "application/vnd.ms-package.obfuscated-opentype");
            fontPart.content.write(fontBytes, 0, fontBytes.length);

            fontArchive.writeEntry(fontPart);
        }

        // Embedded images loop
        HashMap images = docState.resourceNames;
        for (Object name : images.keySet()) {
            ImageResource image = (ImageResource) images.get(name);
            // Only three detected formats are accepted. Any other value throws
            // IllegalStateException and ends visitEnd before relationships, content types and
            // pending parts are written.
            int format = ImageFormats.detectFormat(image.data);
            String mimeType;
            switch (format) {
                case 5:
                    mimeType = "image/jpeg";
                    break;
                case 6:
                    mimeType = "image/png";
                    break;
                case 67:
                    mimeType = "image/tiff";
                    break;
                default:
                    throw new IllegalStateException("Unexpected image type.");
            }
            // Each image part takes the resource's name and holds its bytes unchanged.
            PackagePart imagePart = new PackagePart(image.name, mimeType);
            ByteArrayBuffer imageContent = imagePart.content;
            byte[] data = image.data;
            imageContent.write(data, 0, data.length);
            packageWriter.archive.writeEntry(imagePart);
        }

        // Relationship parts: the package root first, then every part that has relationships
        RelationshipWriter.write(filter, rootRelationships, "");
        // The root relationships are written first under an empty source name. Parts that have
        // relationships are then collected into a list, so their relationship parts are written
        // only after the archive has been fully iterated.
        ArrayList partsWithRelationships = new ArrayList<>();
        for (PackagePart part : (Iterable<PackagePart>) filter.archive) {
            if (part.relationships.entries.size > 0) {
                ListUtil.addPart(part, partsWithRelationships);
            }
        }
        for (PackagePart part : (ArrayList<PackagePart>) partsWithRelationships) {
            RelationshipWriter.write(filter, part.relationships, part.partName);
        }

        // Content types: defaults by extension, overrides by part name
        ContentTypeMap typeMap = ContentTypes.typeMap;
        // Two maps are filled: defaults keyed by file extension and overrides keyed by part name.
        StringMap defaults = new ShapeStyle(true);
        StringMap overrides = new ShapeStyle(true);

        for (PackagePart part : (Iterable<PackagePart>) filter.archive) {
            String contentType = part.contentType;
            int kind = typeMap.lookup(contentType);
            String partName = part.partName;

            // Kind 0 is left out of the content types entirely. Kinds 1 to 7 are registered once
            // per extension, and the first part's type wins. Every other kind gets an Override for
            // its exact part name. Example: two kind-1 parts with the same extension yield one
            // Default entry.
            switch (kind) {
                case 0:
                    continue;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    // containsKey returns a negative value when the key is absent.
                    if (defaults.containsKey(StringUtil.prefixWith('.', PathNames.getExtension(partName))) < 0) {
                        defaults.put(StringUtil.prefixWith('.', PathNames.getExtension(partName)), contentType);
                    }
                    continue;
                default:
                    overrides.put(partName, contentType);
                    continue;
            }
        }

        // This part is built after both loops, so it appears in neither map.
        PackagePart typesPart = new PackagePart("/[Content_Types].xml", "");
        XmlWriter typesXml = new XmlWriter(typesPart.content, false);
        typesXml.startRoot("Types");
        typesXml.writeAttribute("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");
        int defaultIndex = -1;
        // Defaults are written in the map's index order, followed by the fixed rels and xml
        // defaults, and then one Override per entry.
        while (defaultIndex + 1 < defaults.size) {
            defaultIndex++;
            if (defaultIndex >= defaults.size) {
                throw new NoSuchElementException("Iteration has no more elements.");
            }
            Pair entry = new Pair<>(defaults.keyAt(defaultIndex), defaults.valueAt(defaultIndex));
            ContentTypes.writeDefault(typesXml, (String) entry.key, (String) entry.value);
        }
        ContentTypes.writeDefault(typesXml, "rels", "application/vnd.openxmlformats-package.relationships+xml");
        ContentTypes.writeDefault(typesXml, "xml", "application/xml");

        int overrideIndex = -1;
        while (overrideIndex + 1 < overrides.size) {
            overrideIndex++;
            if (overrideIndex >= overrides.size) {
                throw new NoSuchElementException("Iteration has no more elements.");
            }
            Pair entry = new Pair<>(overrides.keyAt(overrideIndex), overrides.valueAt(overrideIndex));
            String overridePartName = (String) entry.key;
            String overrideContentType = (String) entry.value;
            typesXml.writeStart("Override");
            typesXml.writeAttribute("PartName", overridePartName);
            typesXml.writeAttribute("ContentType", overrideContentType);
            typesXml.writeEnd();
        }
        typesXml.close();
        filter.archive.writeEntry(typesPart);

        // Write all pending parts into the archive
        PackageConstants output = documentState;
        // Each pending part is rewound to its start, written under its name with a leading slash,
        // then closed, and its content is set to null so that it no longer holds a buffer.
        ResourceArchive archive = output.archive;
        for (PackagePart part : (ArrayList<PackagePart>) archive.pending) {
            part.content.seek(0L);
            String entryName = StringUtil.prefixWith('/', part.partName);
            ByteArrayBuffer content = part.content;
            archive.writer.writeFile(content, entryName);
            part.content.close();
            part.content = null;
        }
        // Content types are finished last, after every part has been written.
        output.contentTypes.finish();
    }

    @Override
    public final void visitPrefix(PathOperation op) {
        if (currentPage < startPage) return;
        // This closes the Canvas that visitLine opened; a skipped page skips both calls.
        pageState.context.xml.writeEnd(); // "Canvas"
    }

    @Override
    public final void visitSegment(SheetModel shape) {
        if (currentPage < startPage) return;

        PageContext context = pageState.context;
        // Only a shape that visitSpacer actually wrote as a Path gets an end tag here.
        if (context.hasContent) {
            context.xml.writeEnd();
        }
    }

    @Override
    public final void visitDone() {
        if (currentPage < startPage) return;

        FrameInfo frame = pageState;

        ArrayList linkTargets = frame.linkTargets;
        // The page's link targets go inside its PageContent, and the list is cleared so the next
        // page starts with none.
        if (linkTargets != null && linkTargets.size() > 0) {
            frame.xml.writeStart("PageContent.LinkTargets");
            for (String name : (ArrayList<String>) linkTargets) {
                frame.xml.writeStart("LinkTarget");
                frame.xml.writeAttribute("Name", name);
                frame.xml.writeEnd();
            }
            linkTargets.clear();
            frame.xml.writeEnd();
        }

        frame.xml.writeEnd(); // PageContent

        XmlWriter pageXml = frame.context.xml;
        // Ending the FixedPage root and closing the writer completes the page XML before the part
        // is stored.
        pageXml.writeEnd(); // FixedPage
        pageXml.close();

        // Write the page part and advance the page number
        PdfDocumentState docState = frame.docState;
        docState.writer.archive.writeEntry(docState.resources);
        // Advancing pageNumber after the part is stored gives the next visitRect a new part name
        // and Source.
        frame.pageNumber++;
    }

    public XpsPageWriter(f_2 context, SeekableStream stream) {
        super(context);
        // With startPage at 0 and currentPage starting at Integer.MAX_VALUE, no page with a
        // nonnegative number is skipped.
        startPage = 0;
        // One DeflateFilter over the stream backs both states, so page parts and package parts go
        // to the same output.
        documentState = new DeflateFilter(stream);
        pageState = new FrameInfo(documentState);
    }

    public XpsPageWriter(f_2 context, SeekableStream stream, int start) {
        this(context, stream);
        // Pages numbered below start are skipped. Skipped pages never reach visitDone, so
        // pageNumber counts only written pages.
        startPage = start;
    }

    @Override
    public final void visitText(TextVisitable textElement) {
        // The element dispatches itself to the matching visit method of this writer.
        textElement.accept(this);
    }
}
