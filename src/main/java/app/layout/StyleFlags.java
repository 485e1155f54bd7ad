/*
 * Holds alignment-style flags in three mutually exclusive pairs: top/bottom, left/right and
 * start/end. Turning one member of a pair on through its setter turns its partner off, while
 * turning one off leaves the partner alone. The signed spacing counts only when it points toward
 * the active side.
 */
package app.layout;

public final class StyleFlags {
    public boolean topOn;
    public boolean bottomOn;
    public boolean leftOn;
    public boolean rightOn;
    public double spacing;
    public boolean start;
    public boolean end;
    public boolean locked;

    public StyleFlags() {
        this.topOn = this.bottomOn = this.leftOn = this.rightOn = false;
        this.spacing = 0.0;
        this.start = this.end = false;
        this.locked = false;
    }

    /**
     * Copies through the setters, so if the source holds both flags of a pair (possible through
     * direct field writes), the second setter wins; for example, top and bottom both on copies as
     * bottom only.
     */
    public static void copyInto(StyleFlags source, StyleFlags dest) {
        dest.setTop(source.topOn);
        dest.setBottom(source.bottomOn);
        dest.setLeft(source.leftOn);
        dest.setRight(source.rightOn);
        dest.spacing = source.getSpacing();
        dest.setStart(source.start);
        dest.setEnd(source.end);
        dest.locked = source.locked;
    }

    /**
     * Negative spacing counts only with right on, and positive spacing only with left on; for
     * example, -2 with right gives -2, while -2 with left gives 0.
     */
    public final double getSpacing() {
        if (this.rightOn && this.spacing < 0.0) {
            return this.spacing;
        } else {
            return this.leftOn && this.spacing > 0.0 ? this.spacing : 0.0;
        }
    }

    public final void setTop(boolean value) {
        this.topOn = value;
        if (value) {
            this.bottomOn = false;
        }

    }

    public final void setBottom(boolean value) {
        this.bottomOn = value;
        if (value) {
            this.topOn = false;
        }

    }

    public final void setLeft(boolean value) {
        this.leftOn = value;
        if (value) {
            this.rightOn = false;
        }

    }

    public final void setRight(boolean value) {
        this.rightOn = value;
        if (value) {
            this.leftOn = false;
        }

    }

    public final void setStart(boolean value) {
        this.start = value;
        if (value) {
            this.end = false;
        }

    }

    public final void setEnd(boolean value) {
        this.end = value;
        if (value) {
            this.start = false;
        }

    }

    /**
     * Bottom being on makes the flags non-empty, but top alone does not. Nonzero spacing counts
     * only when left or right is on.
     */
    public final boolean isEmpty() {
        if (this.bottomOn) {
            return false;
        } else {
            return (!this.leftOn && !this.rightOn || this.spacing == 0.0) && !this.start && !this.end && !this.locked;
        }
    }
}
