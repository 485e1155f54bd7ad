/*
 * Base for cursors that view a Context2 with its size() and getCount() assigned to major and minor
 * by a flag, and report depth as unitSize times minor.
 */
package app.layout;

public abstract class ViewWrapper extends Cursor2 {
    public final int major;
    public final int minor;
    public final int unitSize;

    @Override
    public final int getDepth() {
        return this.unitSize * this.minor;
    }

    public ViewWrapper(Context2 context, int i, boolean z) {
        super(context);
        int i2;
        this.unitSize = i;
        // true takes size() as major and getCount() as minor, and false swaps them. With unitSize
        // 8 and minor 3, getDepth returns 24.
        if (z) {
            this.major = context.size();
            i2 = context.getCount();
        } else {
            this.major = context.getCount();
            i2 = context.size();
        }
        this.minor = i2;
    }

    @Override
    public final void reset() {
        this.cursor.reset();
        this.row = 0;
        this.column = -1;
        this.started = true;
        this.active = true;
    }
}
