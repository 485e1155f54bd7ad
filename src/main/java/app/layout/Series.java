package app.layout;

/**
 * One series of a chart: the group it is drawn in, its formulas (name, categories, values), its
 * format and fills, error bars, formatted points, data labels and plot options.
 */
public final class Series {
    public final SeriesList parent;
    public final int position;
    public ChartItem item;
    public ShapeFormat format;
    public Drawable2 primaryFill;
    public Drawable2 secondaryFill;
    /** Literal values (a String) or formula code (byte[]); valueType says which. */
    public Object values;
    public int valueType;
    public FormulaRef nameRef;
    public FormulaRef categoryRef;
    public FormulaRef valueRef;
    public ErrorBars errorBars;
    public PointList points;
    public LabelList labelList;
    public int order;
    public ExtensionBlock extensions;
    public int explosion;
    public ExtensionBlock dataExtensions;
    public IndexSet shapeData;
    /** null while the series takes the setting of its group. */
    public Boolean varyColors;
    public boolean dirty;
    public boolean smooth;
    public boolean bubble3d;
    public ExtensionBlock extraExtensions;

    public Series(SeriesList parent, int position) {
        this.parent = parent;
        this.position = position;
        this.order = position;
    }

    private Chart chart() {
        return (Chart) parent.owner;
    }

    public Drawable2 getPrimaryFill() {
        if (primaryFill == null) {
            primaryFill = new Drawable2(chart(), this);
        }
        return primaryFill;
    }

    public Drawable2 getSecondaryFill() {
        if (secondaryFill == null) {
            secondaryFill = new Drawable2(chart(), this);
        }
        return secondaryFill;
    }

    public PointList getPoints() {
        if (points == null) {
            points = new PointList(this);
        }
        return points;
    }

    public LabelList getLabels() {
        if (labelList == null) {
            labelList = new LabelList(this);
        }
        return labelList;
    }

    public IndexSet getShapeData() {
        if (shapeData == null) {
            shapeData = new IndexSet();
        }
        return shapeData;
    }

    /** The series' own setting, else its group's. */
    public boolean resolveVaryColors() {
        if (varyColors != null) {
            return varyColors;
        }
        return item != null && item.varyColors;
    }

    /** The fill whose picture the series may use. */
    public Drawable2 getRangeRef() {
        return primaryFill;
    }

    /** The distance a pie slice is pulled out, in percent of the radius (explosion). */
    public final int explosion() {
        return explosion;
    }

    /** The shape of the series' 3-D bars: 0 box, 1-2 pyramid, 3 cylinder, 4-5 cone. */
    public int barShape;

    public final int shape() {
        return barShape;
    }

    /** The series' marker (its symbol type and size), made on first use. */
    public SeriesMarker markerFormat;

    public final SeriesMarker marker() {
        if (markerFormat == null) {
            markerFormat = new SeriesMarker();
        }
        return markerFormat;
    }

    public final boolean hasMarker() {
        return markerFormat != null && markerFormat.type != 0;
    }

    /** The data labels of the series as a whole (the label of point -1), made on first use. */
    public final DataLabel labels() {
        LabelList list = getLabels();
        for (Object item : list.items) {
            if (((DataLabel) item).pointIndex == -1) {
                return (DataLabel) item;
            }
        }
        DataLabel label = new DataLabel(this, -1, null);
        list.items.add(label);
        return label;
    }

    /** The series' line (its format's border) and fill (its format). */
    public CellProperties lineFormat;

    public final ElementFrame frame() {
        Drawable2 look = area();
        if (lineFormat == null) {
            lineFormat = new CellProperties(chart(), look);
        }
        return new ElementFrame(lineFormat, look);
    }

    public final Drawable2 area() {
        return format != null ? format : (format = new ShapeFormat(this));
    }

    /** The points with a format of their own (points); null while there are none. */
    public final PointList dataPoints() {
        return points;
    }
}
