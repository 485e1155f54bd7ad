/*
 * Base visitor for content operations in which every visit method is empty, so a subclass
 * overrides only the element kinds it handles. The constructor stores the same f_2 instance in f,
 * writer and fontResolver, and creates one resource list under each of the keys 1, 2 and 4. reset
 * empties those three lists and leaves cache, primaryList, secondaryList and e as they are.
 */
package app.pdf.render;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.datastore.preferences.protobuf.f_2;
import app.layout.LayoutState;
import app.layout.TextVisitable;

public class ElementVisitor {
    public final HashMap cache = new HashMap<>();
    public final ArrayList primaryList = new ArrayList<>();
    public final ArrayList secondaryList = new ArrayList<>();
    public LayoutState e = new LayoutState();
    public final f_2 f;
    /** The font substitution, as the metafile playback takes it (f). */
    public final f_2 writer;
    /** The same font substitution, as the header/footer layout asks it. */
    public final f_2 fontResolver;
    // Resource lists keyed by resource type 1, 2 and 4
    public final HashMap resourcesByType;

    public ElementVisitor(f_2 dc) {
        f = dc;
        writer = dc;
        fontResolver = dc;
        // Keys are boxed Integers; a lookup elsewhere must use the same 1, 2 or 4 values to find
        // these lists.
        resourcesByType = new HashMap<>();
        resourcesByType.put(1, new ArrayList<>());
        resourcesByType.put(2, new ArrayList<>());
        resourcesByType.put(4, new ArrayList<>());
    }

    public void visitText(TextVisitable text) {

    }

    public void visitShape(LineSegment2 shape) {

    }

    public void visitPrefix(PathOperation line) {

    }

    public void visitLabel(TextLabel pdfLabel) {

    }

    public void visitPath(ImageStream path) {

    }

    public void visitBox(ArcShape box) {

    }

    public void visitGlyph(PdfName glyphInfo) {

    }

    public void visitRect(MarkerOperation rect) {

    }

    public void visitSpacer(SheetModel svgPath) {

    }

    public void visitMove(MoveOperation move) {

    }

    public void visitGroup(ElementGroup group) {

    }

    public void visitTransform(Options2 f1) {

    }

    public void visitDone() {

    }

    public void visitLine(PathOperation line) {

    }

    public void visitSegment(SheetModel svgPath) {

    }

    public void visitTail(MoveOperation move) {

    }

    public void visitEnd() {

    }

    /**
     * Clears the per-type resource lists.
     */
    public final void reset() {
        // Relies on the three lists made in the constructor; clear keeps the same list objects, so
        // any code holding a reference to a list sees it emptied.
        HashMap hashedMapBackPixel = resourcesByType;
        ((ArrayList) hashedMapBackPixel.get(1)).clear();
        ((ArrayList) hashedMapBackPixel.get(2)).clear();
        ((ArrayList) hashedMapBackPixel.get(4)).clear();
    }
}
