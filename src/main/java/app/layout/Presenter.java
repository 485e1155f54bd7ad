/*
 * Chart-bound cell properties for a host Cell. Each constructor sizes the width from the host
 * sheet's chart type before recording the host. Level and label come from the overloads, and the
 * labelled constructor leaves attached false.
 */
package app.layout;

public final class Presenter extends CellProperties {
    public Listener listener;
    public boolean visible;
    public boolean attached;
    public String label;
    public ShapeType helper;
    public Cell host;
    public int level;
    public boolean mirrored;
    public boolean snapToGrid;
    public int rowIndex;
    public ObjectContext dataSource;
    public double offsetX;
    public double offsetY;
    public double scale;
    public int minLines = 2;
    public int maxLines = 2;

    public final void configureLayout(Cell cell) {
        // Chart type 2 gets width category 1, and any other type gets a width of 0.75 points. The
        // sheet's chart must be a Chart, or the cast throws.
        if (((Chart) cell.sheet.chart).chartType == 2) {
            this.setWidthCategory(1);
        } else {
            this.setWidthPoints(0.75);
        }
    }

    public final ShapeType getHelper() {
        // Built on the first call from the host's chart. host must already be set, which every
        // constructor does as its last step.
        if (this.helper == null) {
            this.helper = new ShapeType((Chart) this.host.sheet.chart, this);
        }
        return this.helper;
    }

    public Presenter(Cell cell) {
        super((Chart) cell.sheet.chart, cell);
        this.attached = true;
        this.configureLayout(cell);
        this.host = cell;
    }

    public Presenter(Cell host, int categoryIndex) {
        super((Chart) host.sheet.chart, host);
        this.level = categoryIndex;
        this.attached = true;
        this.configureLayout(host);
        this.host = host;
    }

    public Presenter(Cell host, int categoryIndex, String label) {
        super((Chart) host.sheet.chart, host);
        this.level = categoryIndex;
        this.label = label;
        this.configureLayout(host);
        this.host = host;
    }
}
