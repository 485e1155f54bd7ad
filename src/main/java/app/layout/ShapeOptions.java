/*
 * Text style whose constructor turns visible, enabled and selected on, sets its own mode to 2 and
 * the inherited mode, hidden by that field, to 12, and gives it a fresh palette and result
 * listener.
 */
package app.layout;

public final class ShapeOptions extends TextStyle2 {
    public boolean selected;
    public final int mode;
    public ResultListener model;
    public ByteEncoder palette;
    public final boolean visible;
    public final boolean enabled;
    public String label2;

    @Override
    public final boolean isShown() {
        return super.shown;
    }

    public ShapeOptions() {
        super();
        this.visible = true;
        this.palette = ByteEncoder.create();
        this.enabled = true;
        this.selected = true;
        this.mode = 2;
        this.model = new results.DefaultResultListener();
        super.mode = 12;
    }
}
