/*
 * Turns a visited element tree into PDF output through one shared PdfDocument. visitRect opens a
 * PageWriter and adds it to the page tree. The drawing visits then write operators into that
 * page's content, and visitDone writes the page and clears it. visitEnd writes the remaining
 * objects, the xref table and the trailer. Some visits leave page state for later ones:
 * visitSpacer stores the shape that visitSegment paints, and visitMove records the last move.
 * Every visit except visitText does nothing while currentPage exceeds fromPage, and drawing visits
 * need a page opened by visitRect and not yet ended.
 */
package app.pdf.render;

import com.google.android.gms.internal.ads.zi;

import java.util.ArrayList;
import java.util.HashMap;

import app.layout.ContentBuffer;
import app.layout.OutputSink;
import app.layout.TextVisitable;
import app.graphics.SizeF2;
import numbers.DigitTable;
import app.io.SeekableStream;
import styles.BuiltInTableStyles;
import app.util.ListUtil;
import xref.ReferenceTable;

public final class ContentStreamWriter extends ElementVisitor {
    /**
     * The page limit checked by every visit; starting at Integer.MAX_VALUE means nothing is
     * skipped until visitRect replaces it.
     */
    public int fromPage = Integer.MAX_VALUE;

    public int currentPage = 0;
    /** The image format of the save options' default style, as the writer is set up with it. */
    public app.layout.ImageFormat layoutMode;
    public final PdfDocument writerState;

    public ContentStreamWriter(OutputSink document, ContentBuffer flowSource, PdfSettings config) {
        super(document);
        // All output state lives here and is shared by every visit: the open page, the catalog,
        // the references and the writer.
        writerState = new PdfDocument(flowSource, config);
        currentPage = 0;
    }

    @Override
    public final void visitBox(ArcShape rect) {
        if (fromPage < currentPage) {
            return;
        }
        writerState.page.path.visitBox(rect);
    }

    @Override
    public final void visitLine(PathOperation line) {
        if (fromPage < currentPage) {
            return;
        }

        PageWriter page = writerState.page;
        if (page.context.getSettings().isValidating()) {
            line.getClass();
        }
        page.prepare(line);
    }

    @Override
    public final void visitLabel(TextLabel text) {
        if (fromPage < currentPage) {
            return;
        }

        PageWriter page = writerState.page;
        page.prepare(text);

        page.labels.add(text);

        // The label stays collected on the page, and a graphics state saved earlier is restored
        // afterward only when BuiltInTableStyles says this label requires it.
        if (BuiltInTableStyles.restoresState(text)) {
            ObjectBase stream = page.content;
            GraphicsStateStack context = page.stateStack;
            context.restoreState(stream);
        }
    }

    @Override
    public final void visitGlyph(PdfName glyph) {
        if (fromPage < currentPage) {
            return;
        }
        writerState.page.draw(glyph);
    }

    @Override
    public final void visitPath(ImageStream image) {
        if (fromPage < currentPage) {
            return;
        }

        // The format code is detected from the image bytes. Codes 0, 5, 6, 7, 66, 67, 2 and 3 are
        // drawn, and any other code returns with no output; for example, a format of 4 draws
        // nothing.
        int format = image.size();
        PdfDocument state = this.writerState;
        switch (format) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 66:
            case 67:
                state.settings.getClass();
                break;
            case 2:
            case 3:
                break;
            default:
                return;
        }
        state.page.drawImage(image);
    }

    @Override
    public final void visitShape(LineSegment2 line) {
        if (fromPage < currentPage) {
            return;
        }

        PageWriter stream = writerState.page;
        ObjectBase output = stream.content;
        GraphicsStateStack context = stream.stateStack;
        // Saving the state first keeps this line's stroke style from carrying into later drawing;
        // the matching restore closes the method.
        context.saveState(output);

        StrokeStyle fmt = line.style;

        stream.graphicsState.applyStrokeStyle(fmt);

        // One builder is reused to write "x y m" for the start and "x y l" for the end, then S
        // strokes the segment.
        StringBuilder pt = new StringBuilder(16);
        PdfOutputWriter.appendPoint(line.start, pt);
        pt.append(" m");
        output.writeLine(ListUtil.asString(pt));
        pt.setLength(0);
        PdfOutputWriter.appendPoint(line.end, pt);
        output.writeLine(ListUtil.asString(pt.append(" l")));
        output.writeLine("S");

        context.restoreState(output);
    }

    @Override
    public final void visitRect(MarkerOperation rect) {
        // The marker's strokeWidth is stored as the new fromPage before the comparison, so this
        // visit both sets the page limit and tests it.
        if ((fromPage = rect.strokeWidth) < currentPage) {
            return;
        }

        PdfDocument state = this.writerState;
        state.getClass();

        SizeF2 size = rect.point;

        float width = size.width;
        float height = size.height;

        // Pages do not nest: visitDone must clear the previous page before another can start.
        if (state.page != null) {
            throw new IllegalStateException("Cannot start a new page while another page is not finished.");
        }

        PageWriter page = state.page = new PageWriter(
            state.context, width, height);

        PdfPageTree pages = state.catalog.pages;
        String pageReference = page.getReference();

        // The new page's reference is appended to the catalog's page list, so pages appear in the
        // order visitRect is called.
        pages.pageList.add(pageReference);
    }

    @Override
    public final void visitSpacer(SheetModel cell) {
        if (fromPage < currentPage) {
            return;
        }

        PageWriter page = writerState.page;
        page.prepare(cell);

        // The fill color is set only when the cell has a fill, and the stroke style only when it
        // has one.
        boolean changed = page.hasFill(cell);

        ContentWriter content = page.graphicsState;
        if (changed) {
            content.setColor(cell.fill, false);
        }

        StrokeStyle input = cell.stroke;

        if (input != null) {
            content.applyStrokeStyle(input);
        }
        // Kept as page.shape so that visitSegment can pick its paint operator from this cell.
        page.shape = cell;
    }

    @Override
    public final void visitMove(MoveOperation pt) {
        if (this.fromPage < this.currentPage) {
            return;
        }

        PageWriter page = this.writerState.page;
        MoveOperation prev = page.lastMove;
        // A previous subpath flagged closePath is closed with h before the new move starts
        // another.
        if (prev != null && prev.closePath) {
            page.content.writeLine("h");
        }

        PathContentWriter output = page.path;

        output.getClass();

        output.writeMove(pt.point);
        output.needsMove = true;

        // Remembered so the next move, or visitSegment, knows whether the current subpath is
        // closed.
        page.lastMove = pt;
    }

    @Override
    public final void visitGroup(ElementGroup stream) {
        if (fromPage < currentPage) {
            return;
        }
        writerState.page.path.visitGroup(stream);
    }

    @Override
    public final void visitTransform(Options2 value) {
        if (fromPage < currentPage) {
            return;
        }
        writerState.page.path.visitTransform(value);
    }

    @Override
    public final void visitSegment(SheetModel segment) {
        if (this.fromPage < this.currentPage) {
            return;
        }

        PageWriter page = this.writerState.page;
        ObjectBase output = page.content;
        StringBuilder text = new StringBuilder();

        // The paint operator comes from page.shape. Fill with stroke gives B (b if closed), stroke
        // alone gives S (s if closed), and neither gives n. A shading fill clips with W n, then
        // paints with sh; any other fill gives f. A fillRule of 0 adds * to B, b and f. Example:
        // filled, stroke null, fillRule 0 and a non-shading fill gives f*.
        boolean filled = page.hasFill(page.shape);
        if (filled && page.shape.stroke != null) {
            text.append(page.lastMove != null && page.lastMove.closePath ? "b" : "B");
            if (page.shape.fillRule == 0) {
                text.append("*");
            }
        }
        else if (!filled) {
            if (page.shape.stroke != null) {
                text.append(page.lastMove != null && page.lastMove.closePath ? "s" : "S");
            }
            else {
                text.append("n");
            }
        }
        else if (page.shape.fill instanceof LineSegment) {
            // clip to the path and paint the shading
            text.append(" W  n ");
            // The shading is registered as a page resource so its resource name can be written
            // before sh.
            PdfObject shading = page.context.getResources().register(page.shape.fill);
            page.resourceUsage.use(shading, 5);
            text.append("/" + shading.getResourceName() + " sh ");
        }
        else {
            text.append("f");
            if (page.shape.fillRule == 0) {
                text.append("*");
            }
        }

        output.writeLine(ListUtil.asString(text));
        // The last move is cleared so the next path starts without a pending close.
        page.lastMove = null;

        if (BuiltInTableStyles.restoresState(segment)) {
            page.stateStack.restoreState(page.content);
        }
    }

    @Override
    public final void visitTail(MoveOperation line) {
        if (fromPage < currentPage) {
            return;
        }
        writerState.page.path.getClass();
    }

    @Override
    public final void visitDone() {
        if (fromPage < currentPage) {
            return;
        }
        PdfDocument state = this.writerState;
        PageWriter page = state.page;
        if (page == null) {
            throw new IllegalStateException("No page to end.");
        }

        // The page is written through the shared writer and then cleared, which lets the next
        // visitRect open a new page.
        page.finish(state.writer);
        state.page = null;
    }

    @Override
    public final void visitText(TextVisitable fur) {
        // Lets the element dispatch back to the matching visit method on this same writer.
        fur.accept(this);
    }

    @Override
    public final void visitPrefix(PathOperation shade) {
        if (fromPage < currentPage) {
            return;
        }

        PageWriter page = writerState.page;
        page.getClass();

        // As in visitLabel, saved graphics state may be restored first; the stroke glyph is drawn
        // only if one is set.
        if (BuiltInTableStyles.restoresState(shade)) {
            ObjectBase output = page.content;
            GraphicsStateStack context = page.stateStack;
            context.restoreState(output);
        }

        PdfName text = shade.stroke;
        if (text != null) {
            page.draw(text);
        }

        if (page.context.getSettings().isValidating()) {
            shade.getClass();
        }
    }

    /**
     * Writes the remaining objects, the cross-reference table and the trailer.
     */
    @Override
    public final void visitEnd() {
        if (this.fromPage < this.currentPage) {
            return;
        }

        PdfDocument state = this.writerState;
        ReferenceTable references = state.references;
        PdfObjectWriter writer = state.writer;
        // A reference marked deferred has its target looked up by key in the objects map just
        // before it is written.
        for (int i = 0; i < references.entries.size(); i++) {
            IndirectReference reference = (IndirectReference) references.entries.get(i);
            if (reference.deferred) {
                reference.target = (PdfObject) references.objects.get(reference.key);
            }
            reference.writeTo(writer);
        }
        // Next, each value in the objects map that is a PdfValue is written; other entries are
        // skipped.
        for (Object valueSource : references.objects.keySet()) {
            PdfValue pdfDooble = PdfValue.class.isInstance(
                references.objects.get(valueSource)) ? (PdfValue) references.objects.get(valueSource) : null;
            if (pdfDooble != null) {
                pdfDooble.writeTo(writer);
            }
        }

        state.info.writeTo(state.writer);
        state.catalog.writeTo(state.writer);

        PdfObject mappings = state.mappings;
        if (mappings != null) {
            mappings.writeTo(state.writer);
        }

        // Offset of the cross-reference table, needed for startxref
        PdfObjectWriter writer2 = state.writer;
        // The stream position just before "xref" is the byte offset that startxref must point to
        // at the end.
        int xref = (int) ((SeekableStream) writer2.stream).getPosition();
        writer2.write("xref");
        writer2.newLine();

        writer2.write("0 ");
        SparseObjectArray instanceOrder = writer2.offsets;
        // The subsection covers objects 0 to size-1, and object 0 is the fixed free entry heading
        // the table.
        writer2.write(Integer.toString(instanceOrder.size));
        writer2.newLine();
        writer2.write("0000000000 65535 f");
        writer2.newLine();

        StringBuilder position = new StringBuilder(20);
        // Each object from 1 upward gets its offset zero-padded to 10 digits plus generation 00000
        // and n; offset 1234 becomes "0000001234 00000 n".
        for (int i = 1; i < instanceOrder.size; i++) {
            position.setLength(0);
            int value = (Integer) instanceOrder.valueAt(i);
            String[] digits = DigitTable.DIGITS;
            zi.appendZeroPadded(value, 10, position);
            position.append(" 00000 n");
            writer2.write(ListUtil.asString(position));
            writer2.newLine();
        }

        PdfOutputWriter writer3 = state.writer;

        // write trailer dictionary
        writer3.write("trailer");
        writer3.newLine();

        state.writer.beginDictionary();

        PdfObjectWriter w5 = state.writer;
        // /Size equals the number of xref entries, counting entry 0.
        w5.writeIntEntry("/Size", w5.offsets.size);
        state.writer.writeReferenceEntry("/Info", state.info.getReference());
        state.writer.writeReferenceEntry("/Root", state.catalog.getReference());

        byte[] idBase = state.fileId;
        // The /ID pair is written only when both the file id and the instance id are set, each as
        // hex.
        if (idBase != null && state.instanceId != null) {
            String idHex = PdfDocument.toHex(idBase);
            String idNew = PdfDocument.toHex(state.instanceId);
            PdfOutputWriter writer4 = state.writer;
            writer4.write(" /ID [<" + idHex + "><" + idNew + ">]");
            writer4.newLine();
        }

        // /Encrypt is added only when standard security settings are present.
        if (state.context.getSettings().standardSecurity != null) {
            state.writer.writeReferenceEntry("/Encrypt", state.context.getEncryptDictionary().getReference());
        }
        state.writer.endDictionary();

        state.writer.newLine();

        PdfOutputWriter writer5 = state.writer;
        writer5.write("startxref");
        writer5.newLine();
        PdfOutputWriter w6 = state.writer;
        w6.write(Integer.toString(xref));
        w6.newLine();

        state.writer.write("%%EOF");
        // The underlying stream is closed only when the document was set up to close its output.
        if (state.closeOutput) {
            ((SeekableStream) state.writer.stream).close();
        }
    }
}
