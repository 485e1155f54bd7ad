/*
 * A path node of the drawing tree that carries a transform (path), a clip model and an optional
 * state node, with children added through several alias methods. On accept, the node compares its
 * state node with the one the visitor cached under the same key. It is drawn unless that cached
 * state exists, is not contained, and does not overlap. With an overlap and depth 0, it first
 * counts the cached-size tiles covering its bounds and stores the count in depth.
 */
package app.pdf.render;

import app.util.ListUtil;
import app.graphics.Rect3;
import app.drawing.Matrix2;
import java.util.ArrayList;

public class PathOperation extends PdfContainer implements Drawable2 {
    public BoundedNode graphicsState;
    public Matrix2 path;
    public SheetModel clip;
    public PdfName stroke;
    public boolean closed = false;

    @Override // app.pdf.render.ContentOperation
    public final void accept(ElementVisitor visitor) {
        BoundedNode bState = this.graphicsState;
        if (bState != null) {
            // Looks up the state node the visitor cached under this node's key, and a missing one
            // means the node is drawn as usual.
            BoundedNode style = (BoundedNode) visitor.cache.get(bState.state);
            // A cached state that these bounds contain also draws as usual. One that is neither
            // contained nor overlapping skips the node and all of its children.
            if (style != null && !this.graphicsState.contains(style)) {
                if (this.graphicsState.overlaps(style)) {
                    BoundedNode bState2 = this.graphicsState;
                    // Tiles are counted only once: depth 0 means the count is not yet computed,
                    // and it is set to at least 1 below.
                    if (bState2.depth == 0) {
                        bState2.getClass();
                        Rect3 rect3 = new Rect3();
                        int i = 0;
                        int count = 0;
                        // Counts the tiles that cover the bounds until one lies past the far edge;
                        // a scan that never reaches such a tile counts as a single tile.
                        columns:
                        while (true) {
                            Rect3 rect = bState2.bounds;
                            // Columns run while i is below the width ratio + 2. For example, a
                            // bounds width of 10 and a tile width of 4 allow i = 0..4.
                            if (!(i < (rect.width / style.bounds.width) + 2.0f)) {
                                count = 1;
                                break;
                            }
                            int i2 = 0;
                            while (true) {
                                if (!(i2 < (rect.height / style.bounds.height) + 2.0f)) {
                                    i++;
                                    continue columns;
                                }
                                boolean visible = bState2.visible;
                                // When visible is set, columns step leftward from the cached
                                // tile's x; otherwise they step rightward.
                                if (visible) {
                                    rect3.x = style.bounds.x - (style.bounds.width * i);
                                } else {
                                    rect3.x = (style.bounds.width * i) + style.bounds.x;
                                }
                                rect3.y = (i2 * style.bounds.height) + style.bounds.y;
                                rect3.width = style.bounds.width;
                                rect3.height = style.bounds.height;
                                Rect3 rect2 = new Rect3(rect3.getPosition(), rect3.getSize());
                                rect2.intersect(rect);
                                // A tile counts only when its overlap with the bounds exceeds half
                                // a unit in both width and height, so tiles that merely touch an
                                // edge are ignored.
                                if (rect2.getSize().height > 0.5d && rect2.getSize().width > 0.5d) {
                                    count++;
                                }
                                // Stops once a tile lies wholly past the bounds in the stepping
                                // direction and also below their far y edge.
                                if (visible
                                        ? rect3.x + rect3.width < rect.x && rect3.y > rect.y + rect.height
                                        : rect3.x > rect.x + rect.width && rect3.y > rect.y + rect.height) {
                                    break columns;
                                }
                                i2++;
                            }
                        }
                        // With more than one covering tile, the count is kept and this node joins
                        // the visitor's list for the key, if such a list exists; otherwise depth
                        // becomes 1.
                        if (count > 1) {
                            BoundedNode bState3 = this.graphicsState;
                            bState3.depth = count;
                            bState3.getClass();
                            ArrayList arrayList = (ArrayList) visitor.resourcesByType.get(this.graphicsState.state);
                            if (arrayList != null) {
                                ListUtil.addTo(this, arrayList);
                            }
                        } else {
                            BoundedNode bState4 = this.graphicsState;
                            bState4.depth = 1;
                            bState4.getClass();
                        }
                    }
                    // Drawing wraps the children between visitLine and visitPrefix. In
                    // RenderVisitor these save and restore the graphics state for stateful paths.
                    visitor.visitLine(this);
                    super.accept(visitor);
                    visitor.visitPrefix(this);
                    return;
                }
                // A cached state that neither is contained nor overlaps leaves this node and its
                // children unvisited.
                return;
            }
            visitor.visitLine(this);
            super.accept(visitor);
            visitor.visitPrefix(this);
            return;
        }
        visitor.visitLine(this);
        super.accept(visitor);
        visitor.visitPrefix(this);
    }

    @Override // app.pdf.render.PdfContainer
    public final boolean isComposite() {
        return false;
    }

    @Override // app.pdf.render.Drawable2
    public final Matrix2 getMatrix() {
        // The path's own transform, which FormXObject.process concatenates when the node is
        // stateful.
        return this.path;
    }

    @Override // app.pdf.render.Drawable2
    public final SheetModel getModel() {
        // The clip model, whose transform and state FormXObject.process applies for this node.
        return this.clip;
    }

    /** Adds a picture to the operation's children, drawn where it stands. */
    public final void drawImage(ImageStream image) {
        addChild(image);
    }

    /** Adds an element (a text label) to the operation's children. */
    public final void append(ContentOperation element) {
        addChild(element);
    }

    /** addChild under the name the conditional-format fills call it by. */
    public final void add(ContentOperation node) {
        addChild(node);
    }

    /** drawImage, as the icon-set cells call it. */
    public final void setImage(ImageStream image) {
        addChild(image);
    }

    /** Adds a nested operation (its own transform and clip) to the children. */
    public final void setChild(PathOperation child) {
        addChild(child);
    }
}
