/*
 * Keeps per-shape view state for a ShapeNode host: visibility, enabled, focusable and selected
 * flags, a style color, a lazily created font, a LineFormat cursor and a Timeline painter. The
 * sizing methods derive pixel sizes from the font's line height by scaling, rounding and applying
 * minimums. setLaidOut is a one-shot teardown reached from finalize, dispose and onResume.
 * getColumnCount asks the host's event handler for a media or a plain column count, depending on
 * the children.
 */
package app.layout;

import graphics.compat.Font;
import app.graphics.IntPair;
import app.graphics.Rect2;
import java.util.ArrayList;
import java.util.Iterator;

public final class ViewController implements ViewControllerApi {
    public boolean enabled;
    public Font renderData;
    public final ShapeNode host;
    public final LineFormat cursor;
    public boolean laidOut;
    public IntPair layoutMode;
    public int scrollOffset = 0;
    public int lastOffset = 0;
    public final Timeline painter;
    public boolean visible;
    public boolean focusable;
    public boolean selected;
    public Color2 style;
    public final Rect2 metrics;

    /**
     * All four flags start true and the style starts black; the style is overwritten when
     * getRenderData first creates the font.
     */
    public ViewController(final ShapeNode host) {
        this.layoutMode = IntPair.create();
        this.laidOut = false;
        this.host = host;
        this.style = Color2.black();
        this.cursor = new LineFormat(host);
        this.visible = true;
        this.enabled = true;
        this.focusable = true;
        this.selected = true;
        this.metrics = Rect2.create();
        this.painter = new Timeline(1, host);
    }

    @Override
    public final void finalize() {
        this.setLaidOut(false);
    }

    /** The name the shape releases this with. */
    public final void dispose(final boolean all) {
        setLaidOut(all);
    }

    // Runs only once; the timeline items are detached only when called with true.
    public final void setLaidOut(final boolean laidOut) {
        if (!this.laidOut) {
            if (laidOut) {
                final ItemList5 list = this.painter;
                if (list != null) {
                    for (final TimelineItem item : (ItemList5<TimelineItem>)list) {
                        item.setDetached(true);
                    }
                }
            }
            this.laidOut = true;
        }
    }

    /**
     * Rounds the canvas height for the current font up to a whole pixel, so 13.2 gives 14.0, even
     * though the return type is float.
     */
    public final float getLineHeight() {
        return (int)Math.ceil(this.host.canvas.getHeight(this.getRenderData()));
    }

    /**
     * Uses the media column count when at least one child reports isMediaType, and the plain count
     * when no child does or the child list is null.
     */
    public final int getColumnCount() {
        final ArrayList<Element> items = (ArrayList<Element>)this.host.children.items;
        final int n = 0;
        boolean b;
        if (items != null) {
            final Iterator<Element> iterator = items.iterator();
            while (true) {
                b = (n != 0);
                if (!iterator.hasNext()) {
                    break;
                }
                if (!iterator.next().isMediaType()) {
                    continue;
                }
                b = true;
                break;
            }
        }
        else {
            b = false;
        }
        ShapeNode node;
        if (b) {
            node = this.host;
            return node.eventHandler.getMediaColumnCount();
        }
        node = this.host;
        return node.eventHandler.getColumnCount();
    }

    /**
     * Scales line height by 0.6 for fonts of size 6 or less and by 0.465 otherwise, rounds half
     * up, and raises the result to at least 3. Line height 14 at size 10 gives 6.51, which rounds
     * to 7.
     */
    public final int getItemHeight() {
        int n = 0;
        float n2;
        if (this.getRenderData().getSize() <= 6.0f) {
            n2 = 0.6f;
        }
        else {
            n2 = 0.465f;
        }
        if (this.getRenderData() != null) {
            n = (int)(this.getLineHeight() * n2 + 0.5);
            if (n < 3) {
                return 3;
            }
        }
        return n;
    }

    /**
     * Twenty percent of line height rounded half up, with no minimum, so line height 14 gives 3.
     */
    public final int getPaddingSmall() {
        int a;
        if (this.getRenderData() != null) {
            a = (int)(this.getLineHeight() * 0.2f + 0.5);
        }
        else {
            a = 0;
        }
        return a;
    }

    /**
     * A quarter of line height rounded half up and raised to at least 4, so line height 20 gives
     * 5.
     */
    public final int getPaddingMedium() {
        int n = 0;
        if (this.getRenderData() != null) {
            n = (int)(this.getLineHeight() * 0.25f + 0.5);
            if (n < 4) {
                return 4;
            }
        }
        return n;
    }

    /**
     * Uses the same 0.2 factor as getPaddingSmall but is floored at 4, so line height 14 gives 4
     * here and 3 there.
     */
    public final int getPaddingLarge() {
        int n = 0;
        if (this.getRenderData() != null) {
            n = (int)(this.getLineHeight() * 0.2f + 0.5);
            if (n < 4) {
                return 4;
            }
        }
        return n;
    }

    /**
     * Creates the font from the host's page size on first use and at the same moment sets style to
     * the host main view's format, discarding any earlier setStyle value. Setting a non-null font
     * through setRenderData first skips both steps.
     */
    public final Font getRenderData() {
        if (this.renderData == null) {
            final ShapeNode host = this.host;
            this.renderData = ChartConstants.createFont(host.getPageSize());
            this.style = host.mainView.format;
        }
        return this.renderData;
    }

    @Override
    public final void setRenderData(final Font renderData) {
        this.renderData = renderData;
    }

    public final void setLayoutMode(final IntPair layoutMode) {
        this.layoutMode = layoutMode;
    }

    public final int getScrollOffset() {
        return this.scrollOffset;
    }

    public final void setScrollOffset(final int n) {
        this.scrollOffset = n;
    }

    @Override
    public final void setStyle(final Color2 style) {
        this.style = style;
    }

    @Override
    public final void setVisible(final boolean visible) {
        this.visible = visible;
    }

    @Override
    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void setFocusable(final boolean focusable) {
        this.focusable = focusable;
    }

    @Override
    public final void onResume() {
        this.setLaidOut(true);
    }

    @Override
    public final ChartElementApi getCursor() {
        return this.cursor;
    }

    @Override
    public final void setSelected(final boolean selected) {
        this.selected = selected;
    }
}
