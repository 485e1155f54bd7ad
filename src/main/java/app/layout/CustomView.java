package app.layout;

import ids.Guid;

/**
 * A custom workbook view: its name and id, the window rectangle, the active sheet, the interval
 * of its automatic update, the share of the sheet tabs, how comments and objects are shown, and
 * its display and print settings as flag bits: 1 and 2 and 0x10, 0x20 the window parts shown,
 * 0x100 to 0x4000 the print and update settings, 0x8000 minimized, 0x10000 the horizontal scroll
 * bar shown, 0x20000 maximized.
 */
public final class CustomView {
    public String name;
    public Guid guid;
    public int left;
    public int top;
    public int width;
    public int height;
    public int activeTab;
    public int autoUpdateInterval;
    public int tabRatio;
    public int flags;
    /** Comments: 0 none, 1 indicator only, 2 shown. */
    public int commentDisplay;
    /** Objects: 0 shown, 1 placeholders, 2 hidden. */
    public int objectDisplay;

    private void setFlag(int bit, boolean on) {
        this.flags = on ? this.flags | bit : this.flags & ~bit;
    }

    public void setIconic(boolean iconic) {
        setFlag(0x8000, iconic);
    }

    public void setShowHorizontalScroll(boolean shown) {
        setFlag(0x10000, shown);
    }

    public void setMaximized(boolean maximized) {
        setFlag(0x20000, maximized);
    }

    public void setCommentDisplay(int display) {
        this.commentDisplay = display;
    }

    public void setObjectDisplay(int display) {
        this.objectDisplay = display;
    }

    /** The comment display, as the view record's writer reads it. */
    public int getAnchorType() {
        return this.commentDisplay;
    }

    /** The object display, as the view record's writer reads it. */
    public int getWrapMode() {
        return this.objectDisplay;
    }
}
