/*
 * Holds the state of one chart on a worksheet and builds its parts. The constructors set up the
 * shape holder, the series list, the chart area and four axes. The typed constructor and
 * setChartType run init, which rebuilds the chart groups (renderer) for chartType and loads style
 * parts for types 73 to 80. Many public fields are bound to one shared object so that other
 * readers find it under their own names. Before a save, registerFonts (through collectStyles or
 * applyFonts) and resolveStringIndexes (through update or prepare) give fonts and label texts
 * their indexes; registerFont and registerSharedFont depend on the pendingRefs and seriesPoints
 * that registerFonts sets up. render writes either a path image or a RenderSession's output, and
 * calculate refreshes the data.
 */
package app.layout;

import app.io.ByteArrayBuffer;
import app.io.SeekableStream;
import app.io.ZipEntryStream;
import app.render.ChartImage;
import app.formula.PathCursorBase;
import app.resources.ResourceHolder;
import app.util.ListUtil;
import archive.ArchiveEntry;
import archive.ZipArchive;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Fields are public and read directly by writers and layout code; the final ones are fixed in each
 * constructor, and lazily made parts are reached through the get methods that create them.
 */
public final class Chart {
    public ChartSourceData sourceData = null;

    public ArrayList pendingList = null;

    /**
     * Filled by loadStyles; while it stays null, init's styled-type block runs again on the next
     * init call, so a failed load is retried then.
     */
    public byte[] styleXml = null;

    /**
     * Second part read by loadStyles; null when its entry is absent or reading failed.
     */
    public byte[] paletteXml = null;

    public String caption = null;

    public String altName = null;

    public FontSizer title;

    public ChartAxis depthAxis;

    public ParserState2 legend;

    public SeriesContext dataTable;

    public int groupIndex = -1;

    public final Workbook2 workbook;
    /** The same workbook, under the names the chart's text styles and element states read it by. */
    public final Workbook2 document;
    public final Workbook2 model;
    public final Workbook2 styleTable;

    public boolean hasDataLabels;

    public ChartFloor floor;

    public PlotArea plotArea;

    public int counter = 0;

    public int depthLevel = 0;

    public boolean hidden = false;

    public boolean locked = false;

    public String rawName = null;

    public ShapeListPanel secondaryPlotArea;

    public final Worksheet sheet;

    public int axisId = -1;

    /**
     * Font bases (CellBounds) that registerSharedFont has given an index; registerFont refuses to
     * reuse those indexes for plain fonts, and getSeriesPoint looks them up by index.
     */
    public ArrayList seriesPoints;

    public TextFormat textFormat;

    /**
     * Fonts registered during the current registerFonts pass; non-null only inside that pass, so
     * equal fonts share an index only within one pass.
     */
    public ArrayList pendingRefs;

    public int unitIndex;

    /**
     * Chart groups, replaced by a new list on every init call; chartGroups is kept pointing at the
     * same list.
     */
    public TermList renderer;

    public boolean hasValidData;

    /**
     * Bit flags: the default 2 is what hasDefaultFlag reads, init adds 4 for a sheet of type 2,
     * and setFlagBit5 sets or clears 16.
     */
    public byte flags = ((byte) (2));

    public int phase = 0;

    public ChartItemList items = new ChartItemList(this);

    public boolean autoScale = false;

    public TableDirectory tableDirectory;

    public String name;

    public boolean visibleFlag = true;

    public int valueCount = 0;

    /**
     * Default type; the first two constructors keep it and, since only init fills renderer, leave
     * the group list empty.
     */
    public int chartType = 14;

    public boolean seriesLabelsEnabled = true;

    /**
     * Kept within 0 to 500 by setGapWidth.
     */
    public int gapWidth = 150;

    public SharedChartData sharedChartData;

    public DrawingList drawingList;

    public final boolean editable;

    public boolean autoFormat = true;

    public final ChartViewHolder viewHolder;
    /** The sheet and the drawing shape of the chart as the formula context reads them. */
    public final Worksheet worksheet;
    public final ChartViewHolder drawing;
    /** The chart's shape, as the fills read the sheet through it. */
    public final ChartViewHolder view;
    /** The chart's shape, as the position records read its width and height (getExtent). */
    public final ChartViewHolder extents;
    /** The chart's shape, as the drawing part writers find a chart's anchor by it. */
    public final ChartViewHolder shape;

    public final GlyphList glyphList;
    /** The series (glyphList), as the chart's record writer reads them. */
    public final GlyphList seriesList;
    /** The series (glyphList), as the chart's series writer reads them. */
    public final GlyphList cellList;

    public final NumberedParagraph textListPanel;
    /** the chart area (textListPanel), as the legend, the axes' labels and their number formats read its text settings */
    public final NumberedParagraph widgetState, baseState, formatting, defaults;

    public final PointStore dataPoints;

    public final SizedLayoutParams layoutParams;

    public ChartAxis seriesAxis;

    public ChartAxis secondSeriesAxis;

    public ChartAxis thirdSeriesAxis;

    public ChartAxis fourthSeriesAxis;

    /**
     * Set by calculate after its first non-viewer refresh, so later calls without isSilverlight
     * skip the refresh.
     */
    public boolean renderedOnce = false;

    /**
     * Defaults to 20; init sets 0 for types 45, 48, 71 and 72, and setHoleSize bounds what callers
     * set.
     */
    public int holeSize = 20;

    /**
     * Defaults to 15; init sets 90 for types 71 and 72.
     */
    public int rotationAngle = 15;

    public boolean autoLayout = true;

    public boolean gridEnabled = true;

    public int scalePercent = 100;

    public short perspective = ((short) (15));

    public int depthScale = 100;

    public boolean updating = false;

    public boolean dirty = false;

    public double widthScale = 1.0;

    public double heightScale = 1.0;

    public int renderMode = 0;

    public boolean forceRecalc = false;

    public ChartStyle styleOverride = null;

    public SeekExtractor seekExtractor = null;

    public double maxValue = 0.0;

    public double minValue = 0.0;

    /**
     * Builds a chart bound to the sheet's cell table without calling init, so chartType stays 14,
     * renderer holds no groups and the axes keep ChartAxis defaults; a later setChartType with
     * another type runs init and fills them.
     */
    public Chart(Worksheet sheet) {
        workbook = sheet.workbook;
        // All three names receive the same workbook, so readers under any name see one object.
        document = model = styleTable = workbook;
        this.sheet = sheet;
        // editable is fixed at construction, so a later change to the settings does not reach it.
        this.editable = !workbook.settings.isDisabled();
        this.viewHolder = new ChartViewHolder(sheet.getCellTable(), this);
        this.worksheet = this.sheet;
        // All the shape names share one ChartViewHolder, so a change made through any of them is
        // seen through the others.
        this.drawing = this.view = this.extents = this.shape = this.viewHolder;
        // The series names share one GlyphList, which starts empty.
        seriesList = glyphList = cellList = new GlyphList(0, this);
        textListPanel = new NumberedParagraph(this);
        widgetState = baseState = formatting = defaults = textListPanel;
        dataPoints = new PointStore();
        layoutParams = new SizedLayoutParams(this);
        // Axes are made as kind 0 and 1 primary (true), then 1 and 0 secondary (false), the same
        // slots setAxis fills by kind and group.
        seriesAxis = new ChartAxis(0, this, true);
        secondSeriesAxis = new ChartAxis(1, this, true);
        thirdSeriesAxis = new ChartAxis(1, this, false);
        fourthSeriesAxis = new ChartAxis(0, this, false);
        // renderer starts empty here, and chartGroups must be set alongside it because the record
        // writer reads that name.
        renderer = new TermList(this);
        chartGroups = renderer;
    }

    /**
     * Same steps as the sheet constructor, except the shape holder is built on the given drawing
     * list.
     */
    public Chart(Worksheet sheet, DrawingList list) {
        workbook = sheet.workbook;
        document = model = styleTable = workbook;
        this.sheet = sheet;
        this.editable = !workbook.settings.isDisabled();
        this.viewHolder = new ChartViewHolder(list, this);
        this.worksheet = this.sheet;
        this.drawing = this.view = this.extents = this.shape = this.viewHolder;
        seriesList = glyphList = cellList = new GlyphList(0, this);
        textListPanel = new NumberedParagraph(this);
        widgetState = baseState = formatting = defaults = textListPanel;
        dataPoints = new PointStore();
        layoutParams = new SizedLayoutParams(this);
        seriesAxis = new ChartAxis(0, this, true);
        secondSeriesAxis = new ChartAxis(1, this, true);
        thirdSeriesAxis = new ChartAxis(1, this, false);
        fourthSeriesAxis = new ChartAxis(0, this, false);
        renderer = new TermList(this);
        chartGroups = renderer;
    }

    /**
     * Builds a chart of the given type: formats the chart area, shows the primary value axis's
     * format, puts both secondary axes in axis group 1, then stores the type and runs init to
     * build the groups.
     */
    public Chart(int type, Worksheet sheet) {
        workbook = sheet.workbook;
        document = model = styleTable = workbook;
        this.sheet = sheet;
        this.editable = !workbook.settings.isDisabled();
        this.viewHolder = new ChartViewHolder(sheet.getCellTable(), this);
        this.worksheet = this.sheet;
        this.drawing = this.view = this.extents = this.shape = this.viewHolder;
        seriesList = glyphList = cellList = new GlyphList(0, this);
        textListPanel = new NumberedParagraph(this);
        widgetState = baseState = formatting = defaults = textListPanel;
        dataPoints = new PointStore();
        layoutParams = new SizedLayoutParams(this);
        // chartType still holds its default here
        if (ItemList.isRadarType(chartType)) {
            layoutParams.lineFormat().setVisible(false);
            layoutParams.fillFormat().setStyle(1);
        } else {
            // Non-radar default look: a grey border (128, 128, 128) of weight 0 and a light grey
            // fill (192, 192, 192).
            layoutParams.lineFormat().setColor(Color2.fromRgb(128, 128, 128));
            layoutParams.lineFormat().setWeight(0);
            layoutParams.fillFormat().setColor(Color2.fromRgb(192, 192, 192));
        }
        seriesAxis = new ChartAxis(0, this, true);
        secondSeriesAxis = new ChartAxis(1, this, true);
        secondSeriesAxis.getFormat().setVisible(true);
        thirdSeriesAxis = new ChartAxis(1, this, false);
        fourthSeriesAxis = new ChartAxis(0, this, false);
        thirdSeriesAxis.axisGroup = 1;
        fourthSeriesAxis.axisGroup = 1;
        // The type must be stored before init, because init reads chartType for every choice it
        // makes.
        chartType = type;
        init();
    }

    /**
     * Applies the settings that follow from chartType: the sheet flag, the chart area or 3-D plot
     * area, layout defaults, a fresh set of groups, and for styled types the style parts and their
     * defaults.
     */
    public final void init() {
        // A sheet of type 2 marks the chart with flag 4; init only sets this bit and never clears
        // it.
        if (sheet.sheetType == 2) {
            flags |= 4;
        }
        if (ItemList.isRadarType(chartType)) {
            SizedLayoutParams formatting = layoutParams;
            formatting.lineFormat().setVisible(false);
            formatting.fillFormat().setStyle(1);
        } else if (ItemList.isThreeDType(chartType) && (!ItemList.isStockType(chartType))) {
            plotArea = new PlotArea(this);
        }
        // Types 3, 43, 69 and 70 turn autoLayout off; 71 and 72 also set rotation to 90 and
        // holeSize and perspective to 0; 45 and 48 set holeSize 0. Other types keep the values the
        // fields already hold, so changing type does not restore defaults.
        if ((chartType == 3) || (chartType == 43) || (chartType == 69) || (chartType == 70)) {
            autoLayout = false;
        } else if ((chartType == 71) || (chartType == 72)) {
            autoLayout = false;
            rotationAngle = 90;
            holeSize = 0;
            perspective = 0;
        } else if ((chartType == 45) || (chartType == 48)) {
            holeSize = 0;
            autoLayout = false;
        }
        // A new group list replaces the old one on every call, so series still point at old terms
        // until setChartType re-points them.
        renderer = new TermList(this);
        chartGroups = renderer;
        switch (chartType) {
            // Type 65: a single group of type 37.
            case 65 : {
                FormulaToken3 item = new FormulaToken3(renderer, 37, false);
                item.finish();
                renderer.insertSorted(item);
                break;
            }
            // Type 66: one group of type 37; upDownBars is set when its resulting type is an
            // up/down type, and the group is inserted either way.
            case 66 : {
                FormulaToken3 item9 = new FormulaToken3(renderer, 37, false);
                item9.finish();
                if (!ItemList.isUpDownType(item9.type)) {
                    renderer.insertSorted(item9);
                } else {
                    item9.upDownBars = true;
                    renderer.insertSorted(item9);
                }
                break;
            }
            // Types 67 and 68 use two groups, one of type 14 and one of type 37 built with true,
            // and the secondary value axis gets a fixed range; setChartType then puts the first
            // series on term 0 and the rest on term 1.
            case 67 : {
                thirdSeriesAxis.fixedRange = true;
                renderer.insertSorted(new FormulaToken3(renderer, 14, false));
                FormulaToken3 item10 = new FormulaToken3(renderer, 37, true);
                item10.finish();
                renderer.insertSorted(item10);
                break;
            }
            case 68 : {
                thirdSeriesAxis.fixedRange = true;
                renderer.insertSorted(new FormulaToken3(renderer, 14, false));
                FormulaToken3 item11 = new FormulaToken3(renderer, 37, true);
                item11.finish();
                // Type 68 also sets spacing 100 on its second group and marks up/down bars the
                // same way as type 66.
                item11.setSpacing(100);
                if (!ItemList.isUpDownType(item11.type)) {
                    renderer.insertSorted(item11);
                } else {
                    item11.upDownBars = true;
                    renderer.insertSorted(item11);
                }
                break;
            }
            // Any other type: one group of chartType itself.
            default :
                renderer.insertSorted(new FormulaToken3(renderer, chartType, false));
                break;
        }
        // Built-in styled chart types load their style parts and defaults once.
        if (styleXml == null) {
            switch (chartType) {
                // These types set spacing 50 on group 0, level 2 on both primary axes, no value
                // axis title text and an enabled title; 74 turns series labels off, the others set
                // the legend to state 2 and mode 1.
                case 74 :
                case 76 :
                case 77 :
                case 78 :
                    loadStyles();
                    renderer.getTerm(0).setSpacing(50);
                    seriesAxis.setLevel(2);
                    secondSeriesAxis.titleText = null;
                    secondSeriesAxis.setLevel(2);
                    getTitle().setEnabled(true);
                    if (chartType == 74) {
                        seriesLabelsEnabled = false;
                    } else {
                        getLegend().setState(2);
                        getLegend().mode = 1;
                    }
                    break;
                // 75 and 79 use spacing 0 on group 0; 75 also fixes the secondary value axis's
                // range with level 2, count 10 and no reversal.
                case 75 :
                case 79 :
                    loadStyles();
                    renderer.getTerm(0).setSpacing(0);
                    seriesAxis.setLevel(2);
                    secondSeriesAxis.titleText = null;
                    secondSeriesAxis.setLevel(2);
                    getTitle().setEnabled(true);
                    if (chartType == 75) {
                        thirdSeriesAxis.fixedRange = true;
                        thirdSeriesAxis.setLevel(2);
                        thirdSeriesAxis.setCount(10);
                        thirdSeriesAxis.reversed = false;
                    }
                    break;
                case 73 :
                    loadStyles();
                    renderer.getTerm(0).setSpacing(100);
                    seriesAxis.setLevel(2);
                    secondSeriesAxis.titleText = null;
                    secondSeriesAxis.setLevel(2);
                    getTitle().setEnabled(true);
                    break;
                // Type 80 only loads the style parts and changes no defaults.
                case 80 :
                    loadStyles();
                    break;
                default :
                    break;
            }
        }
    }

    /**
     * Changes the chart type and re-fits the series to the new groups; an unchanged type returns
     * at once without rebuilding anything.
     */
    public final void setChartType(int type) {
        if (chartType == type) {
            return;
        }
        chartType = type;
        ParserState2 current = legend;
        // Legend entries (sub) are dropped, so per-entry legend settings do not survive a type
        // change.
        if (current != null && current.sub != null) {
            current.sub = null;
        }
        // init runs before the series count is checked, so when a check below throws, the chart
        // already has the new type and groups.
        init();
        GlyphList series = glyphList;
        Cell closeSeries;
        // Stock charts expect their series in a fixed order.
        switch (chartType) {
            case 65:
                // Type 65 needs exactly 3 series (2 or 4 throw with code 0); every line is hidden
                // and every series uses group 0.
                if (series.size() != 3) {
                    throw new ErrorCodeException("To creat this stock chart,arrange the data on the your in this order:high price,low price,closing price",
                            0);
                }
                for (int i = 0; i < 3; i++) {
                    series.getCell(i).getLine().setVisible(false);
                    series.getCell(i).styleOptions = renderer.getTerm(0);
                }
                // The last series gets marker style 4 and new Color2 colours; its background
                // colour is set after the switch.
                series.getCell(2).getMarker().setMarkerStyle(4);
                series.getCell(2).getMarker().setForegroundColor(new Color2());
                closeSeries = series.getCell(2);
                break;
            case 66:
                // Type 66 needs exactly 4 series; lines are hidden and the method returns with no
                // marker change.
                if (series.size() != 4) {
                    throw new ErrorCodeException("To creat this stock chart,arrange the data on the your in this order:opening price,high price,low price,closing price",
                            0);
                }
                for (int i = 0; i < 4; i++) {
                    series.getCell(i).getLine().setVisible(false);
                    series.getCell(i).styleOptions = renderer.getTerm(0);
                }
                return;
            case 67:
                // Type 67 needs exactly 4: the first series stays on group 0 with its line, the
                // other three go to group 1 with lines hidden, and the fourth gets the marker.
                if (series.size() != 4) {
                    throw new ErrorCodeException("To creat this stock chart,arrange the data on the your in this order:volumn traded,high price,low price,closing price",
                            0);
                }
                series.getCell(0).styleOptions = renderer.getTerm(0);
                for (int i = 1; i < 4; i++) {
                    series.getCell(i).getLine().setVisible(false);
                    series.getCell(i).styleOptions = renderer.getTerm(1);
                }
                series.getCell(3).getMarker().setMarkerStyle(4);
                series.getCell(3).getMarker().setForegroundColor(new Color2());
                closeSeries = series.getCell(3);
                break;
            case 68:
                // Type 68 needs exactly 5, split between the groups as in 67 but with no marker
                // change.
                if (series.size() != 5) {
                    throw new ErrorCodeException("To creat this stock chart,arrange the data on the your in this order:volumn traded,opening price,high price,low price,closing price",
                            0);
                }
                series.getCell(0).styleOptions = renderer.getTerm(0);
                for (int i = 1; i < 5; i++) {
                    series.getCell(i).getLine().setVisible(false);
                    series.getCell(i).styleOptions = renderer.getTerm(1);
                }
                return;
            default:
                // Every other type: each series goes to group 0 and its stylesWriter is cleared.
                for (Cell cell : (Iterable<Cell>) series) {
                    cell.styleOptions = renderer.getTerm(0);
                    cell.stylesWriter = null;
                }
                return;
        }
        // Reached only for types 65 and 67, the two cases that set closeSeries.
        closeSeries.getMarker().setBackgroundColor(new Color2());
    }

    /** The flips of the group the chart is drawn in, set before its picture is taken. */
    public boolean mirrorHorizontal, mirrorVertical;

    /**
     * printTo and toImage both turn the image format into RenderParams and hand them to render.
     */
    public final void printTo(ByteArrayBuffer stream, ImageFormat style) {
        toImage(stream, style);
    }

    public final void toImage(ByteArrayBuffer stream, ImageFormat style) {
        RenderParams params = new RenderParams();
        params.applyFormat(style);
        render(stream, params);
    }

    /**
     * Format codes 20 and 22 take the path branch; any other code uses a RenderSession, which is
     * finished even when rendering throws.
     */
    public final void render(SeekableStream stream, RenderParams arg) {
        if ((arg.format == 22) || (arg.format == 20)) {
            ChartImage path = buildPath();
            NumberedParagraph panel = textListPanel;
            double format;
            // Border width in points: 0 when the line is hidden; 0.75 for a non-auto line of
            // weight 0; otherwise the line width, raised to at least 0.25. For example, an auto
            // line of width 0.1 counts as 0.25.
            if (panel.lineFormat().isVisible()) {
                format = panel.lineFormat().getWidth();
                if ((!panel.lineFormat().isAuto()) && (panel.lineFormat().getWeight() == 0)) {
                    format = 0.75;
                } else if (format < 0.25) {
                    format = 0.25;
                }
            } else {
                format = 0.0;
            }
            // The width is rounded up to whole pixels and used as the image offset on both axes,
            // plus the holder's own offsets; if 0.25 points convert to 0.33 pixels, ceil makes the
            // offset 1.
            int pixelExt = ((int) (Math.ceil(PixelUtil.pointsToPixels(format))));
            ChartViewHolder holder = viewHolder;
            int refX = pixelExt;
            int refY = pixelExt;
            refX += holder.getOffset(true);
            refY += holder.getOffset(false);
            PixelUtil.writeImage(refX, refY, arg, path, stream);
        } else {
            RenderSession session = new RenderSession(arg);
            try {
                // The session draws only when isPathRequired says so; otherwise nothing is
                // written, but finish still runs.
                if (RenderSession.isPathRequired(this)) {
                    session.render(this, stream, session.options.getDefaults()).flush();
                }
            } finally {
                session.finish(true);
            }
        }
    }

    /**
     * Types 9, 10 and 11 accept 0 to 44, all others -90 to 90; a value outside the range throws
     * and leaves the field unchanged.
     */
    public final void setRotationAngle(int value) {
        if ((chartType == 11) || (chartType == 9) || (chartType == 10)) {
            if ((value < 0) || (value > 44)) {
                throw new IllegalArgumentException();
            }
        } else if ((value < -90) || (value > 90)) {
            throw new IllegalArgumentException();
        }
        rotationAngle = value;
    }

    /**
     * Both ends, 0 and 500, are accepted.
     */
    public final void setGapWidth(int value) {
        if ((value < 0) || (value > 500)) {
            throw new IllegalArgumentException("The GapWidth should be degree 0 to 500.");
        }
        gapWidth = value;
    }

    /**
     * Same split as setRotationAngle: 0 to 44 for types 9 to 11, otherwise 0 to 360.
     */
    public final void setHoleSize(int value) {
        if ((chartType == 11) || (chartType == 9) || (chartType == 10)) {
            if ((value < 0) || (value > 44)) {
                throw new IllegalArgumentException();
            }
        } else if ((value < 0) || (value > 360)) {
            throw new IllegalArgumentException();
        }
        holeSize = value;
    }

    /**
     * Applies the cursor to every part that can carry picture or formula data: the drawings first,
     * then the title, the two primary axis titles, and each series with its labels and snapshots.
     */
    public final void collectImages(PathCursorBase cursor) {
        DrawingList drawings = this.drawingList;
        // The drawings are processed only when switchMode(4) succeeds, and mode 3 is restored only
        // on that path.
        if ((drawings != null) && (drawings.size() > 0) && cursor.switchMode(4)) {
            this.drawingList.processImages(cursor);
            cursor.switchMode(3);
        }
        if (title != null) {
            if (title.source != null) {
                title.source.apply(cursor);
            }
        }
        if (seriesAxis.titleFormat != null) {
            if (seriesAxis.titleFormat.source != null) {
                seriesAxis.titleFormat.source.apply(cursor);
            }
        }
        if (secondSeriesAxis.titleFormat != null) {
            if (secondSeriesAxis.titleFormat.source != null) {
                secondSeriesAxis.titleFormat.source.apply(cursor);
            }
        }
        for (int idx = 0; idx < glyphList.size(); idx++) {
            Cell item = glyphList.getCell(idx);
            Object payload = item.value;
            // A series value held as raw bytes is replaced by the cursor's detached result only
            // when readInto accepts it; other values are left as they are.
            if (payload != null && payload instanceof byte[] && cursor.readInto(null, (byte[]) payload, -1)) {
                item.value = cursor.detach();
            }
            if (item.condition != null) {
                item.condition.apply(cursor);
            }
            if (item.note != null) {
                item.note.apply(cursor);
            }
            if (item.commentText != null) {
                item.commentText.apply(cursor);
            }
            if (item.snapshot != null) {
                if (item.snapshot.lineStyle != null) {
                    item.snapshot.lineStyle.apply(cursor);
                }
                if (item.snapshot.fillStyle != null) {
                    item.snapshot.fillStyle.apply(cursor);
                }
            }
            if (item.altSnapshot != null) {
                if (item.altSnapshot.lineStyle != null) {
                    item.altSnapshot.lineStyle.apply(cursor);
                }
                if (item.altSnapshot.fillStyle != null) {
                    item.altSnapshot.fillStyle.apply(cursor);
                }
            }
            if (item.htmlWriter != null) {
                if (item.htmlWriter.source != null) {
                    item.htmlWriter.source.apply(cursor);
                }
            }
            StylesXmlWriter writer = item.stylesWriter;
            if (writer != null && ((ArrayList) writer.target).size() > 0) {
                // Data label entries are visited from last to first.
                for (int idx2 = (((ArrayList) writer.target).size() - 1); idx2 > -1; idx2--) {
                    CellRef refInfo = ((CellRef) ((ArrayList) writer.target).get(idx2));
                    if (refInfo.target != null) {
                        if (refInfo.target.source != null) {
                            refInfo.target.source.apply(cursor);
                        }
                    }
                }
            }
        }
    }

    /**
     * The session has no params; finish(true) runs even when buildPath throws.
     */
    public final ChartImage buildPath() {
        RenderSession session = new RenderSession(null);
        try {
            return session.buildPath(this);
        } finally {
            session.finish(true);
        }
    }

    /**
     * Gives each axis's custom (non-auto) format text a shared string index in labels.skipCount,
     * the depth axis only when it exists; then gives sharedIndex to each series' data labels and
     * series label that have a border or decoration and non-auto display text.
     */
    public final void resolveStringIndexes() {
        if (seriesAxis.labels != null) {
            if ((seriesAxis.labels.formatText != null) && (!seriesAxis.labels.textAuto)) {
                seriesAxis.labels.skipCount = workbook.getSharedStringIndex(seriesAxis.labels.formatText);
            }
        }
        if (secondSeriesAxis.labels != null) {
            if ((secondSeriesAxis.labels.formatText != null) && (!secondSeriesAxis.labels.textAuto)) {
                secondSeriesAxis.labels.skipCount = workbook.getSharedStringIndex(secondSeriesAxis.labels.formatText);
            }
        }
        if (thirdSeriesAxis.labels != null) {
            if ((thirdSeriesAxis.labels.formatText != null) && (!thirdSeriesAxis.labels.textAuto)) {
                thirdSeriesAxis.labels.skipCount = workbook.getSharedStringIndex(thirdSeriesAxis.labels.formatText);
            }
        }
        if (depthAxis != null) {
            if (depthAxis.labels != null) {
                if ((depthAxis.labels.formatText != null) && (!depthAxis.labels.textAuto)) {
                    depthAxis.labels.skipCount = workbook.getSharedStringIndex(depthAxis.labels.formatText);
                }
            }
        }
        if (fourthSeriesAxis.labels != null) {
            if ((fourthSeriesAxis.labels.formatText != null) && (!fourthSeriesAxis.labels.textAuto)) {
                fourthSeriesAxis.labels.skipCount = workbook.getSharedStringIndex(fourthSeriesAxis.labels.formatText);
            }
        }
        for (Cell item : (Iterable<Cell>) glyphList) {
            StylesXmlWriter writer = item.stylesWriter;
            if (writer != null) {
                for (CellRef refInfo : (ArrayList<CellRef>) writer.target) {
                    if ((refInfo.target != null) && refInfo.target.hasBorderOrDecoration()) {
                        ShapeType label = refInfo.target;
                        if (!label.isAutoFormat() && label.getDisplayText() != null) {
                            label.sharedIndex = workbook.getSharedStringIndex(label.getDisplayText());
                        }
                    }
                }
            }
            ShapeType image = item.htmlWriter;
            if (image != null && image.hasBorderOrDecoration() && !image.isAutoFormat() && image.getDisplayText() != null) {
                image.sharedIndex = workbook.getSharedStringIndex(image.getDisplayText());
            }
        }
    }

    /**
     * With isSilverlight the data is refreshed on every call; without it, only on the first call,
     * after which renderedOnce blocks the refresh.
     */
    public final void calculate(boolean isSilverlight) {
        if (isSilverlight) {
            int jr_renderMode = renderMode;
            // renderMode 1 forces refreshChartDataAllCells and 2 forces refreshChartData. Any other
            // value picks refreshChartDataAllCells only when the settings are disabled.
            if ((jr_renderMode == 1) || ((jr_renderMode != 2) && (workbook.settings.isDisabled()))) {
                com.google.android.gms.internal.measurement.y0_2.refreshChartDataAllCells(this);
            } else {
                com.google.android.gms.internal.measurement.y0_2.refreshChartData(this);
            }
        } else if (!renderedOnce) {
            int jr_renderMode = renderMode;
            if ((jr_renderMode == 1) || ((jr_renderMode != 2) && (workbook.settings.isDisabled()))) {
                com.google.android.gms.internal.measurement.y0_2.refreshChartDataAllCells(this);
            } else {
                com.google.android.gms.internal.measurement.y0_2.refreshChartData(this);
            }
            renderedOnce = true;
        }
    }

    /**
     * Made on first use with rotation 0 and autoText off; later calls return the same object.
     */
    public final TextFormat getTextFormat() {
        if (textFormat == null) {
            TextFormat format = new TextFormat(sheet, this);
            textFormat = format;
            format.rotation = 0;
            format.autoText = false;
        }
        return textFormat;
    }

    /**
     * True while bit 2 of flags is set, as it is by default.
     */
    public final boolean hasDefaultFlag() {
        return (((flags & 255) & 2) != 0);
    }

    /**
     * True exactly for types 73 to 80, the types for which init loads style parts.
     */
    public final boolean isStyledChartType() {
        switch (chartType) {
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
                return true;
            default:
                return false;
        }
    }

    /**
     * Reads two entries of the style archive on the class path into styleXml and paletteXml. Any
     * exception inside the outer try leaves the parts not yet read null; both fields are assigned
     * after the catch either way.
     */
    public final void loadStyles() {
        byte[][] styles = new byte[2][];
        try {
            ZipEntryStream zipStream;
            try {
                // An exception while opening the resource sets zipStream to null instead of
                // leaving the method.
                InputStream chartstylesStream = ResourceHolder.class.getResourceAsStream((ResourceHolder.basePath + ("Aspose.Cells.chartstyles.zip")));
                if (chartstylesStream != null) {
                    zipStream = new ZipEntryStream(chartstylesStream);
                } else {
                    zipStream = null;
                }
            } catch (Exception exception3) {
                zipStream = null;
            }
            ZipArchive zip = archive.ZipArchives.open(new ByteArrayBuffer(ZipEntryStream.readAll(zipStream)));
            ArchiveEntry zipEntry = zip.findEntry("395.xml");
            if (zipEntry == null) {
                styles[0] = null;
            } else {
                ZipEntryStream zipStream2 = zip.openEntry(zipEntry);
                // Each entry is read whole, with one read call, into an array of its recorded
                // size.
                int size = (int) zipEntry.size;
                byte[] psc = new byte[size];
                zipStream2.read(psc, 0, size);
                zipStream2.close();
                styles[0] = psc;
            }
            zipEntry = zip.findEntry("c_10.xml");
            if (zipEntry != null) {
                ZipEntryStream zipStream3 = zip.openEntry(zipEntry);
                int size = (int) zipEntry.size;
                byte[] contents = new byte[size];
                zipStream3.read(contents, 0, size);
                zipStream3.close();
                styles[1] = contents;
            } else {
                styles[1] = null;
            }
        } catch (Exception exception4) {
            // Unreadable style parts leave the fields null.
        }
        styleXml = styles[0];
        paletteXml = styles[1];
    }

    /**
     * styleOverride wins; without it, the workbook settings' buffer is returned.
     */
    public final ChartStyle getChartStyle() {
        ChartStyle style = styleOverride;
        if (style == null) {
            return sheet.workbook.settings.buffer;
        }
        return style;
    }

    /**
     * Gives every font the chart uses an index in the list, in this order: chart area, data table,
     * title, legend, axes, display-unit labels, series labels, then the drawings' styles. Nothing
     * is done while workbook settings are disabled.
     */
    public final void registerFonts(ReferenceList list) {
        if (workbook.settings.isDisabled()) {
            return;
        }
        // pendingRefs lives only for this pass and is cleared at the end; seriesPoints persists
        // across passes, so shared font indexes are kept.
        pendingRefs = new ArrayList();
        if (seriesPoints == null) {
            seriesPoints = new ArrayList();
        }
        int chartMode = workbook.settings.currentMode;
        // The chart area's font is handled when the mode is not 1, or when the chart area has
        // cached bounds.
        if (chartMode != 1 || textListPanel.getCachedBounds() != null) {
            TextStyle3 series = textListPanel.getCachedBounds();
            if ((series != null) || ((textListPanel.cacheIndex == -1) || (textListPanel.secondFontIndex == -1))) {
                // A default-based chart area registers two shared fonts from its style: one with
                // bounds state 0 (cacheIndex) and a copy with state 1 (secondFontIndex). Each is
                // registered only while its index is -1, so a later pass keeps the first indexes.
                if (textListPanel.usesDefault) {
                    if (textListPanel.cacheIndex == -1) {
                        TextStyle3 font = textListPanel.getStyle();
                        font.bounds.state = 0;
                        registerSharedFont(font, list);
                        textListPanel.cacheIndex = font.index;
                    }
                    if (textListPanel.secondFontIndex == -1) {
                        TextStyle3 font = textListPanel.getStyle();
                        // The copy gets its own CellBounds, so setting state 1 leaves the original
                        // font's bounds untouched.
                        CellBounds s2 = new CellBounds(0, this, false);
                        s2.copyFrom(font.bounds);
                        s2.state = 1;
                        TextStyle3 series2 = new TextStyle3(workbook, s2, true);
                        series2.copyFrom(font, null);
                        series2.bounds = s2;
                        registerSharedFont(series2, list);
                        textListPanel.secondFontIndex = series2.index;
                    }
                } else if (series != null) {
                    registerFont(series, list);
                    textListPanel.cacheIndex = series.index;
                }
            }
        }
        if (hasDataLabels) {
            if (dataTable != null) {
                if (dataTable.getFont() != null) {
                    registerFont(dataTable.getFont(), list);
                }
            }
        }
        registerTitleFonts(title, list);
        if (legend != null) {
            TextStyle3 legendFont = legend.getCachedBounds();
            if (legendFont != null) {
                registerFont(legendFont, list);
                legend.cacheIndex = legendFont.index;
            }
            if (seriesLabelsEnabled) {
                if (legend.sub != null) {
                    KeyedTable entries = legend.getSub();
                    for (int idx = 0; idx < entries.size(); idx++) {
                        HintRecord entry = (HintRecord) entries.items.get(idx);
                        if (entry != null && entry.getFont() != null) {
                            registerFont(entry.getFont(), list);
                        }
                    }
                }
            }
        }
        registerAxisFonts(seriesAxis, list);
        registerAxisFonts(secondSeriesAxis, list);
        registerAxisFonts(thirdSeriesAxis, list);
        registerAxisFonts(fourthSeriesAxis, list);
        ChartAxis vAxis1 = secondSeriesAxis;
        ChartAxis cAxis = thirdSeriesAxis;
        // A value axis (kind 1) that shows a display unit registers its unit label font; with
        // usesDefault, the bounds also take that index.
        if (vAxis1.axisKind == 1 && (vAxis1.displayUnit != 0) && vAxis1.displayUnits) {
            TextStyle3 v2 = vAxis1.valueRef().resolveBounds();
            registerFont(v2, list);
            if (vAxis1.valueRef().usesDefault) {
                v2.bounds.index = v2.index;
            }
            vAxis1.valueRef().cacheIndex = v2.index;
        }
        if (cAxis.axisKind == 1 && (cAxis.displayUnit != 0) && cAxis.displayUnits) {
            TextStyle3 v3 = cAxis.valueRef().resolveBounds();
            registerFont(v3, list);
            if (cAxis.valueRef().usesDefault) {
                v3.bounds.index = v3.index;
            }
            cAxis.valueRef().cacheIndex = v3.index;
        }
        if (depthAxis != null) {
            registerAxisFonts(depthAxis, list);
        }
        // For each series: its label, each data label entry, and each element style value.
        for (int idx = 0; idx < glyphList.size(); idx++) {
            Cell cell = glyphList.getCell(idx);
            registerLabelFonts(cell.htmlWriter, list);
            if (cell.stylesWriter != null) {
                StylesXmlWriter writer = cell.getFormat();
                for (int i = 0; i < writer.size(); i++) {
                    registerLabelFonts(writer.getEntryAt(i).target, list);
                }
            }
            if (cell.elements != null && cell.getStyleInfo().size() != 0) {
                for (int i = 0; i < cell.getStyleInfo().size(); i++) {
                    registerLabelFonts(cell.getStyleInfo().get(i).value, list);
                }
            }
        }
        // Cleared before the drawings' styles are applied.
        pendingRefs = null;
        if (drawingList != null) {
            drawingList.applyStyles();
        }
    }

    /**
     * Registers an axis's tick label font (when labels exist and seriesRef has a source), its
     * number format font (when cached bounds exist) and its title fonts, storing each index back
     * on its ref.
     */
    public final void registerAxisFonts(ChartAxis axis, ReferenceList list) {
        if (axis == null) {
            return;
        }
        if (axis.labels != null) {
            if (axis.seriesRef().getSource() != null) {
                registerFont(axis.seriesRef().getTarget(), list);
                axis.seriesRef().seriesIndex = axis.seriesRef().getTarget().index;
            }
        }
        if (axis.numberFormat != null) {
            if (axis.numberFormat.getCachedBounds() != null) {
                registerFont(axis.valueRef().resolveBounds(), list);
                axis.valueRef().cacheIndex = axis.valueRef().resolveBounds().index;
            }
        }
        registerTitleFonts(axis.titleFormat, list);
    }

    /**
     * Places an axis by kind: secondary kinds 0 and 1 become fourthSeriesAxis and thirdSeriesAxis;
     * primary kinds 0, 1 and 2 become seriesAxis, secondSeriesAxis and depthAxis. Other kinds, and
     * kind 2 as secondary, are ignored.
     */
    public final void setAxis(ChartAxis axis, boolean secondary) {
        if (secondary) {
            if (axis.axisKind == 0) {
                fourthSeriesAxis = axis;
            } else if (axis.axisKind == 1) {
                thirdSeriesAxis = axis;
            }
        } else {
            if (axis.axisKind == 0) {
                seriesAxis = axis;
            } else if (axis.axisKind == 1) {
                secondSeriesAxis = axis;
            } else if (axis.axisKind == 2) {
                depthAxis = axis;
            }
        }
    }

    /**
     * Registers the title's own font, then the font of each text run that has a style; runs
     * without a style are skipped.
     */
    public final void registerTitleFonts(ImageInfo title, ReferenceList list) {
        if (title != null) {
            TextStyle3 font = title.getCachedBounds();
            if (font != null) {
                registerFont(font, list);
                title.cacheIndex = font.index;
            }
            Iterable runs = title.items;
            if (runs != null) {
                for (CellBase h : (Iterable<CellBase>) runs) {
                    if (h.style == null) {
                        continue;
                    }
                    registerFont(h.style, list);
                }
            }
        }
    }

    /**
     * Fonts with bounds go to registerSharedFont. Otherwise an equal font registered earlier in
     * this pass lends its index; else the list is searched for an equal font whose index no series
     * point holds; failing that, the font is appended and its index becomes list.size().
     */
    public final void registerFont(TextStyle3 style, ReferenceList list) {
        if (style.bounds != null) {
            registerSharedFont(style, list);
            return;
        }
        for (Object pending : pendingRefs) {
            TextStyle3 series = (TextStyle3) pending;
            if (series.matches(style)) {
                style.index = series.index;
                return;
            }
        }
        // Reuse an equal font from the list unless a series point already claims its index.
        boolean added = false;
        boolean used;
        int i = -1;
        // Example: in a list of 3 entries the style equals the one with index 2, but a series
        // point holds 2; the do loop resumes after that entry, finds no other equal font and
        // appends, giving index 4.
        do {
            i++;
            for (; ; i++) {
                if (i >= list.size()) {
                    list.add(style);
                    style.index = list.size();
                    added = true;
                    break;
                }
                TextStyle3 candidate = list.get(i);
                if ((style.bounds != null) && (candidate.bounds != null)) {
                    if (style.bounds == candidate.bounds) {
                        continue;
                    }
                }
                if (style.matches(candidate)) {
                    style.index = candidate.index;
                    break;
                }
            }
            if (added) {
                break;
            }
            // A match is rejected when a series point holds its index, and scanning restarts at
            // the next entry.
            used = false;
            for (Object point : seriesPoints) {
                if (((CellBounds) point).index == style.index) {
                    used = true;
                    break;
                }
            }
        } while (used);
        // Recorded so that later equal fonts in this pass skip the search.
        ListUtil.add(style, pendingRefs);
    }

    /**
     * Registers a font that has a basis (bounds). A series point with the same left, top and state
     * whose registered style matches lends its index to the font and its bounds; otherwise the
     * font is appended, its bounds join seriesPoints, and both take index list.size(). A font
     * without bounds is ignored.
     */
    public final void registerSharedFont(TextStyle3 style, ReferenceList list) {
        CellBounds bounds = style.bounds;
        if (bounds == null) {
            return;
        }
        for (CellBounds s : (ArrayList<CellBounds>) seriesPoints) {
            if (s.index == -1) {
                continue;
            }
            if ((s.left == bounds.left) && (s.top == bounds.top) && (s.state == bounds.state)) {
                TextStyle3 style2;
                if (s.index != -1) {
                    ReferenceList series2 = s.owner.workbook.cellStyles;
                    int jr_i = s.index;
                    // An index above 4 is looked up one entry earlier in the workbook's
                    // cellStyles: index 5 reads entry 4, and index 4 also reads entry 4.
                    if (jr_i > 4) {
                        jr_i--;
                    }
                    style2 = series2.get(jr_i);
                } else {
                    style2 = null;
                }
                if (style2.matches(style)) {
                    style.index = s.index;
                    bounds.index = style.index;
                    return;
                }
            }
        }
        list.add(style);
        style.index = list.size();
        CellBounds effects = style.bounds;
        ListUtil.add(effects, seriesPoints);
        effects.index = style.index;
    }

    /** The font basis of the chart's font with that index (getSeriesPoint). */
    public final CellBounds findPoint(int index) {
        return getSeriesPoint(index);
    }

    public final CellBounds getCellBounds(int index) {
        return getSeriesPoint(index);
    }

    /**
     * Linear search; the first point with the index wins, and null is returned when there is no
     * list yet or no match.
     */
    public final CellBounds getSeriesPoint(int index) {
        if (seriesPoints == null) {
            return null;
        }
        for (CellBounds point : (Iterable<CellBounds>) seriesPoints) {
            if (point.index == index) {
                return point;
            }
        }
        return null;
    }

    public final ArrayList getSeriesPoints() {
        if (seriesPoints == null) {
            seriesPoints = new ArrayList<>();
        }
        return seriesPoints;
    }

    public final SeriesContext getDataTable() {
        if (dataTable == null) {
            dataTable = new SeriesContext(this);
        }
        return dataTable;
    }

    /* The chart's parts under the names the OpenDocument chart export reads them by. */
    public final ParserState2 legend() {
        return getLegend();
    }

    public final FontSizer title() {
        return getTitle();
    }

    /** The walls of a 3-D chart (its 3-D plot area); null for a flat chart without one. */
    public final ShapeListPanel walls() {
        return getThreeDPlotArea();
    }

    public final ChartFloor floor() {
        return getFloor();
    }

    public final ParserState2 getLegend() {
        if (legend == null) {
            legend = new ParserState2(this);
        }
        return legend;
    }

    /**
     * Made on first use with a hidden border and fill style 1; an existing title is returned
     * unchanged.
     */
    public final FontSizer getTitle() {
        if (title == null) {
            title = new FontSizer(this);
            title.lineFormat().setVisible(false);
            title.fillFormat().setStyle(1);
        }
        return title;
    }

    /**
     * Always makes a plot area when none exists, while getThreeDPlotArea makes one only for 3-D
     * types.
     */
    public final ShapeListPanel getPlotArea() {
        if (plotArea == null) {
            plotArea = new PlotArea(this);
        }
        return plotArea;
    }

    /**
     * Returns null for a non-3-D type until some other call has made a plot area.
     */
    public final ShapeListPanel getThreeDPlotArea() {
        if ((ItemList.isThreeDType(chartType)) && (plotArea == null)) {
            plotArea = new PlotArea(this);
        }
        return plotArea;
    }

    public final SeekExtractor getSeekExtractor() {
        if (seekExtractor == null) {
            seekExtractor = new SeekExtractor();
        }
        return seekExtractor;
    }

    /** The scene contexts of the axes' texts, each made on first use. */
    public SceneSet scenes;

    public final SceneSet getScenes() {
        if (scenes == null) {
            scenes = new SceneSet(this);
        }
        return scenes;
    }

    /** The chart layout code's name for getSharedChartData. */
    public final SharedChartData getSharedData() {
        return getSharedChartData();
    }

    public final SharedChartData getSharedChartData() {
        if (sharedChartData == null) {
            sharedChartData = new SharedChartData(this);
        }
        return sharedChartData;
    }

    /**
     * Made only for 3-D types; for other types the field is returned as it is, possibly null.
     */
    public final ChartFloor getFloor() {
        if ((ItemList.isThreeDType(chartType)) && (floor == null)) {
            floor = new ChartFloor(this);
        }
        return floor;
    }

    /**
     * Made on first use as a primary axis of kind 2, the same slot setAxis uses for that kind.
     */
    public final ChartAxis getDepthAxis() {
        if (depthAxis == null) {
            depthAxis = new ChartAxis(2, this, true);
        }
        return depthAxis;
    }

    public final DrawingList getDrawingList() {
        if (drawingList == null) {
            drawingList = new DrawingList(workbook, sheet, workbook.getSheetNameMap(), this, -1);
        }
        return drawingList;
    }

    /**
     * Same steps as registerTitleFonts for a label: its own font (index kept in cacheIndex), then
     * each run that has a style.
     */
    public final void registerLabelFonts(ShapeType q, ReferenceList list) {
        if (q == null) {
            return;
        }
        TextStyle3 font = q.getCachedBounds();
        if (font != null) {
            registerFont(font, list);
            q.cacheIndex = font.index;
        }
        Iterable runs = q.items;
        if (runs != null) {
            for (CellBase run : (Iterable<CellBase>) runs) {
                if (run.style == null) {
                    continue;
                }
                registerFont(run.style, list);
            }
        }
    }

    /**
     * blockIndex counts from 0 and index from 1, so blockIndex 2 matches index 3. Returns false
     * when the drawable or its current state is missing, or when the state type is not 4.
     */
    public static boolean refersToIndex(int index, Drawable2 drawable) {
        if (drawable == null) {
            return false;
        }
        EffectHolder node = drawable.getCurrent();
        if (node == null) {
            return false;
        }
        return node.getStateType() == 4 && node.getImageState().blockIndex + 1 == index;
    }

    /**
     * Moves a type-4 reference down by one when its one-based position is at or past index: with
     * index 3, blockIndex 4 becomes 3 and blockIndex 2 becomes 1; blockIndex -1 is left alone.
     */
    public static void shiftReference(int index, Drawable2 drawable) {
        if (drawable == null) {
            return;
        }
        EffectHolder node = drawable.getCurrent();
        if (node == null) {
            return;
        }
        if (node.getStateType() == 4) {
            ImageState target = node.getImageState();
            int current = target.blockIndex;
            if ((current != -1) && ((current + 1) >= index)) {
                target.blockIndex = current - 1;
            }
        }
    }

    /** Registers the chart's fonts with the book's font table before a save (registerFonts). */
    public final void collectStyles(SharedStringTable fonts) {
        registerFonts(fonts);
    }

    /** Gives custom label texts their shared string ids before a save (resolveStringIndexes). */
    public final void update() {
        resolveStringIndexes();
    }

    /** The shapes drawn on the chart (getDrawingList). */
    public final DrawingList getShapes() {
        return getDrawingList();
    }

    // The chart part as the drawing list copies a chart: its data bounds, title, frame, series,
    // page, view and 3D settings, external data and protection.
    public CellBounds dataBounds = new CellBounds(0, this, false);
    public int displayFlags;
    public ChartTitle chartTitle;
    public final ChartFrame frame = new ChartFrame(this);
    public final SeriesList series = new SeriesList(this);
    public int cornerStyle;
    public int blankMode;
    public boolean titleDeleted;
    public int styleId;
    public int dateSystem;
    public String locale;
    public ExternalData externalData;
    public ProtectionInfo protectionInfo;
    public int viewMode;
    public PageSetup pageSetup;
    public int chartFormat;
    public final PageMargins margins = new PageMargins();
    /**
     * Starting view and 3-D settings: zoom 100, perspective angle 30, right-angle axes on, height
     * and depth 100 percent.
     */
    public int zoom = 100;
    public int rotationX;
    public int rotationY;
    public int perspectiveAngle = 30;
    public boolean rightAngleAxes = true;
    public int heightPercent = 100;
    public int depthPercent = 100;

    /**
     * Sets or clears only bit 16 of flags; -17 masks out that bit and keeps all the others.
     */
    public final void setFlagBit5(boolean value) {
        flags = (byte) (value ? flags | 16 : flags & -17);
    }

    /** The page setup, made on first use. */
    public final PageSetup getPageSetup() {
        if (pageSetup == null) {
            pageSetup = new PageSetup(workbook.workbook.getHelper());
        }
        return pageSetup;
    }

    /** Rewrites the code of the series' formulas through the parser (a sheet moved, renamed or copied). */
    public final void rewriteFormulas(PathCursorBase parser) {
        // The name, category and value refs of each series are rewritten only when they have code
        // and the parser accepts it; the code array is then replaced by the parser's result.
        for (Series s : series) {
            for (FormulaRef ref : new FormulaRef[] {s.nameRef, s.categoryRef, s.valueRef}) {
                if (ref != null && ref.code != null && parser.rewriteRecord(0, ref.code, ref.code.length)) {
                    ref.code = parser.takeResult();
                }
            }
        }
    }

    /** refersToIndex and shiftReference under the names the drawing list calls. */
    public static boolean refersTo(int index, Drawable2 drawable) {
        return refersToIndex(index, drawable);
    }

    public static void shiftRef(int index, Drawable2 drawable) {
        shiftReference(index, drawable);
    }

    /** registerFonts, as the drawing list hands a chart shape's fonts to the workbook's font table. */
    public final void applyFonts(SharedStringTable fonts) {
        registerFonts(fonts);
    }

    /** Computes the chart's data once before its page is drawn (calculate, outside the viewer's mode). */
    public final void refresh() {
        calculate(false);
    }

    /** The chart's header record (its name), as the sheet's chart selection reads it: the chart itself. */
    public final Chart header = this;

    /** The chart's built-in style (1 to 48; 41 to 48 draw on a dark background). */
    public int styleVersion;

    /** The depth (series) axis of a 3-D chart (depthAxis). */
    public final ChartAxis zAxis() {
        return depthAxis;
    }

    /** Readies the chart for a save (update: custom label texts get their string ids); the flag is unused by this model. */
    public final void prepare(boolean forDisplay) {
        update();
    }

    /** The up and down bars and high-low lines of a stock chart's groups; empty while the chart has none. */
    public final StockSeries stockGroups = new StockSeries();

    /** Only visible cells are plotted (the default flag): a point then shows only when its condition holds. */
    public final boolean isOptionSet() {
        return hasDefaultFlag();
    }

    /**
     * The chart area's place as an .xls chart record gives it: its position is written when the
     * placement type is 2 (a position of its own), its width and height in points unless 0 (then
     * the shape's extent gives them).
     */
    public final Placement layoutInfo = new Placement();
    public double widthPoints;
    public double heightPoints;

    public static final class Placement {
        public int type;
    }

    /** The chart area, as the position records read its size (state). */
    public final WidgetState state = frame;

    /** calculate, as a title whose size is not yet known asks the chart to lay itself out. */
    public final void recalculate(boolean isSilverlight) {
        calculate(isSilverlight);
    }

    /** The chart area's frame (frame), as the chart's record writer reads it. */
    public final ChartFrame chartFrame = frame;

    /** The sheet properties record the series writer wrote (tableDirectory), until it is written again in place (TableContext). */
    public TableDirectory pendingHeader;

    /** The chart area's width and height in points, as the .xls chart writer places the legend: widthPoints and heightPoints, else the shape's extent. */
    public final double getWidthUnits() {
        // Example: with widthPoints 0, an extent of 480 at resolution 96 gives 480 * 72 / 96 = 360
        // points; the resolution is cut to an int first.
        return widthPoints != 0.0 ? widthPoints : viewHolder.getExtent(true) * 72.0 / (int) app.pdf.render.DisplayInfo.getResolution();
    }

    public final double getHeightUnits() {
        // Same rule for the height; a nonzero heightPoints is returned as it is.
        return heightPoints != 0.0 ? heightPoints : viewHolder.getExtent(false) * 72.0 / (int) app.pdf.render.DisplayInfo.getResolution();
    }

    /** The chart groups (renderer), as the .xls chart writer reads them; set wherever renderer is. */
    public TermList chartGroups;
}
