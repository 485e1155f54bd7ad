package app.layout;

import app.state.BaseState;

/**
 * A gradient fill's state: its stops (TimerState entries, the colour in data and the position in
 * timeMs), the linear (Extent2) or path (PositionKey) spec, the export options and preset index a
 * drawing's fill record gives, and the cell-format style (type and variant) the binary formats keep.
 */
public final class GradientState extends BaseState {

    /** The cell-format gradient: type 0 diagonal down, 1 diagonal up, 3 from the centre, 4 vertical, 5 horizontal; variant 1 to 4. */
    public static final class Style {
        public int type;
        public int variant = 1;
    }

    public Workbook workbook;
    public final Object owner;
    public final ItemList3 stops = new ItemList3(0, this);
    public final Style style = new Style();
    public Object spec;
    public ExportOptions options;
    public int fillIndex = 24;
    public boolean rotate;
    public int tileMode;

    public GradientState(Workbook workbook, Object owner) {
        super(3);
        this.workbook = workbook;
        this.owner = owner;
    }

    /**
     * Two stops from a cell format's colours. Variants 2 and 4 (but not type 3) put the first colour
     * last, so reading them back by variant gives the format's colours again.
     */
    public final void configure(Colour first, Colour second, int type, int variant) {
        this.stops.clear();
        boolean reversed = type != 3 && (variant == 2 || variant == 4);
        addStop(reversed ? second : first, 0);
        addStop(reversed ? first : second, 100);
        this.style.type = type;
        this.style.variant = variant;
    }

    private void addStop(Colour colour, double position) {
        TimerState stop = new TimerState(this.stops);
        if (colour != null) stop.data.copyFrom(colour);
        stop.setSeconds(position);
        this.stops.addEntry(stop);
    }

    /**
     * Binds the gradient to a workbook and, for a drawing's gradient, derives the cell-format style:
     * a path gives type 3; an angle gives the nearest of the diagonal, vertical and horizontal types,
     * variant 3 for three stops, else 1 below 180 degrees and 2 from there on.
     */
    public final void update(Workbook workbook) {
        this.workbook = workbook;
        if (this.spec instanceof PositionKey) {
            this.style.type = 3;
            this.style.variant = 1;
        } else if (this.spec instanceof Extent2) {
            int angle = (((int) Math.round(getAngle()) % 360) + 360) % 360;
            int base = Math.round((angle % 180) / 45.0F) * 45 % 180;
            this.style.type = base == 135 ? 0 : base == 45 ? 1 : base == 90 ? 4 : 5;
            this.style.variant = this.stops.size() == 3 ? 3 : angle < 180 ? 1 : 2;
        }
    }

    public final int getType() {
        return this.style.type;
    }

    /** The linear angle in degrees (stored in 60000ths); 0 for a path. */
    public final double getAngle() {
        return this.spec instanceof Extent2 ? ((Extent2) this.spec).xFactor / 60000.0d : 0.0d;
    }

    /** 0 for a linear gradient, else the path's kind. */
    public final int getShadeType() {
        return this.spec instanceof PositionKey ? ((PositionKey) this.spec).type : 0;
    }

    public final int getTileMode() {
        return this.tileMode;
    }

    public final Object getSource() {
        return this.owner;
    }

    @Override
    public final int getKind() {
        return 3;
    }

    @Override
    public final Object getHost() {
        return this.owner;
    }

    @Override
    public final void copyFrom(BaseState state, SheetCopier copier) {
        GradientState source = (GradientState) state;
        this.stops.clear();
        for (int i = 0; i < source.stops.size(); i++) {
            TimerState stop = new TimerState(this.stops);
            stop.copyFrom(source.stops.getEntry(i), copier);
            this.stops.addEntry(stop);
        }
        if (source.spec instanceof Extent2) {
            Extent2 from = (Extent2) source.spec, to = new Extent2();
            to.xFactor = from.xFactor;
            to.enabled = from.enabled;
            this.spec = to;
        } else if (source.spec instanceof PositionKey) {
            PositionKey from = (PositionKey) source.spec, to = new PositionKey();
            to.type = from.type;
            to.left = from.left;
            to.top = from.top;
            to.right = from.right;
            to.bottom = from.bottom;
            this.spec = to;
        } else {
            this.spec = null;
        }
        if (source.options != null) {
            this.options = new ExportOptions();
            this.options.alignment = source.options.alignment;
            this.options.direction = source.options.direction;
            this.options.precision = source.options.precision;
            this.options.scale = source.options.scale;
        } else {
            this.options = null;
        }
        this.style.type = source.style.type;
        this.style.variant = source.style.variant;
        this.fillIndex = source.fillIndex;
        this.rotate = source.rotate;
        this.tileMode = source.tileMode;
    }

    /** Same stops (colour and position), spec, style, preset, rotation and tiling. */
    public final boolean equalsState(GradientState other) {
        if (other == null || other.stops.size() != this.stops.size()) return false;
        for (int i = 0; i < this.stops.size(); i++) {
            TimerState a = this.stops.getEntry(i), b = other.stops.getEntry(i);
            if (a.timeMs != b.timeMs || !a.data.equalsState(b.data)) return false;
        }
        if (this.spec instanceof Extent2) {
            if (!(other.spec instanceof Extent2) || ((Extent2) this.spec).xFactor != ((Extent2) other.spec).xFactor
                    || ((Extent2) this.spec).enabled != ((Extent2) other.spec).enabled) return false;
        } else if (this.spec instanceof PositionKey) {
            if (!(other.spec instanceof PositionKey) || !((PositionKey) this.spec).matches((PositionKey) other.spec)) return false;
        } else if (other.spec != null) {
            return false;
        }
        return this.style.type == other.style.type && this.style.variant == other.style.variant
                && this.fillIndex == other.fillIndex && this.rotate == other.rotate && this.tileMode == other.tileMode;
    }

    public final boolean isSameAs(GradientState other) {
        return equalsState(other);
    }

    /** The rectangle a path gradient fills to (in 100000ths of the shape), or null for a linear one. */
    public final PositionKey getFillRect() {
        return this.spec instanceof PositionKey ? (PositionKey) this.spec : null;
    }

    /** The path gradient's rectangle; a path without one fills to the centre. */
    public final PositionKey getPathRect() {
        PositionKey rect = getFillRect();
        if (rect == null) {
            rect = new PositionKey();
            rect.left = rect.top = rect.right = rect.bottom = 50000;
        }
        return rect;
    }

    /** Binds the gradient to the workbook and derives its cell-format style (update), as the .xls drawing writer does before reading it. */
    public final void prepare(Workbook workbook) {
        update(workbook);
    }
}
