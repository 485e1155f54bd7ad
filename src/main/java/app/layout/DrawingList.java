/*
 * Keeps the ordered shapes drawn on one worksheet or chart, and keeps the sheet's side lists, the
 * workbook's record table and the shape ids in step with them. New and copied shapes get their ids
 * through addElement or assignId. copyElement rebuilds each shape by its type, including a whole
 * chart with its nested drawing list. removeElement undoes group, connector and sheet-list links,
 * and removeItem releases a picture record and shifts higher references on every sheet. Before a
 * save, writeElements hands stored formulas to a rewriting visitor and applyStyles registers
 * styles.
 */
package app.layout;

import app.chart2.AxisRenderer;
import app.bytes.LittleEndian;
import app.formula.PathCursorBase;
import app.text.ViewFinder;
import app.io.SeekableStream;
import app.billing.AttributeStore;
import app.util.ListUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * The inherited items list holds the shapes in the order they were added; getAt and removeAt index
 * it directly.
 */
public final class DrawingList extends ItemList5 {

    /**
     * Raw bytes carried with the list; a chart copy hands the source list's array to the
     * destination as is rather than duplicating it.
     */
    public byte[] data = null;
    /**
     * Shared by reference with a source list when a chart copy finds the destination empty and
     * drawn from the same sheet and owner kind, or when the copier is in base mode, so changes
     * through one list show in the other.
     */
    public ArrayList children = null;
    /**
     * The chart or worksheet holding the list. The add and remove paths test whether it is a Chart
     * (removeElement tests for a Worksheet) to decide whether the sheet-level lists of charts,
     * controls, images, comments, objects and layers must be updated too.
     */
    public final Object owner;
    /**
     * The constructor sets this and every other Workbook2 field to the same object; sheetAt,
     * objectCounter, getStore and styleRegistry are all reached through it.
     */
    public final Workbook2 sheet;
    /** The workbook (sheet) under the names the shapes' writers and readers give it. */
    public final Workbook2 workbook;
    public final Workbook2 parent;
    public final Workbook2 document;
    public final Workbook2 r_document;
    /** The chart whose drawings these are, or null for a sheet's list. */
    public final Object chart;
    /**
     * The worksheet this list draws on. Its index picks the sheet in sheet.sheetAt, and its
     * charts, images, objects and layers receive the shapes added here.
     */
    public final Worksheet sheetContext;
    /**
     * Hands out shape ids. addElement and assignId update its slot counter from its store and
     * write the counter's limit as the new shape's record shapeId; removing a type-20 shape lowers
     * that counter's count.
     */
    public final HeaderWriter2 idAllocator;
    /**
     * Last id handed to a shape of this list. Each new shape with id 0 gets ++idCounter, and a
     * base-mode copy from another sheet raises it to the source id it keeps, so later ids start
     * above the copied ones. setCounter loads it masked to 16 bits.
     */
    public int idCounter;

    /**
     * Takes the workbook, the worksheet, the measurer whose store the allocator uses, the owner
     * and a flags value; chart is set only when the owner is a Chart.
     */
    public DrawingList(Workbook2 sheet, Worksheet ws, TextMeasurer mf, Object owner, int flags) {
        this.owner = owner;
        this.sheet = sheet;
        this.workbook = sheet;
        this.parent = sheet;
        this.document = sheet;
        this.r_document = sheet;
        this.chart = owner instanceof Chart ? owner : null;
        this.sheetContext = ws;
        // A flags value of -1 starts a new cluster in the IdCounterState kept in mf.extra. The
        // count is bumped, a cluster entry holding the count's low 16 bits and kind 1 is appended,
        // and the shared range is reset with first from nextValue and second and third set to 1.
        // The allocator starts from that cluster number and one below the range's first value.
        // Example: a count of 4 becomes 5, so both the cluster id and the allocator's number are
        // 5.
        if (flags == -1) {
            IdCounterState state = (IdCounterState) mf.extra;
            state.count++;
            IdCounterState.Cluster entry = new IdCounterState.Cluster();
            entry.id = state.count & 0xffff;
            entry.kind = 1;
            ListUtil.append(entry, state.list);
            state.range.first = state.nextValue();
            IntTriple tri = state.range;
            tri.third = 1;
            tri.second = 1;
            idAllocator = new HeaderWriter2(this, mf, state.count & 0xffff, tri.first - 1);
        } else {
            // Any other flags value goes straight to the allocator.
            idAllocator = new HeaderWriter2(this, mf, flags);
        }
        // Ids start at 0 for each list, so the first shape added gets id 1.
        idCounter = 0;
    }

    /**
     * Makes a copy of src in this list and returns it, or returns null for types 31 and 32. The
     * switch picks the concrete class from src.getType(); each case creates the shape with this
     * list as parent, registers it through addElement and copies state with copyFrom and the
     * copier. After the switch, cross-sheet copies lose their formula records or, in base mode,
     * keep the source id, and a non-null parentGroup receives the copy as a child. src.parentList
     * must be set, since its sheet is compared at the end.
     */
    public final DrawingShape2 copyElement(DrawingShape2 src, CompositeGlyph parentGroup, SheetCopier copier) {
        DrawingShape2 dst;
        DrawingShape2 child;
        switch (src.getType()) {
            // Type 0 is a group. It is added before its children so it comes earlier in the list,
            // and its frame's four values go into a new Frame. Each child is copied recursively
            // with grpDst as parentGroup, which attaches it through addChild.
            case 0: {
                CompositeGlyph grpSrc = (CompositeGlyph) src;
                CompositeGlyph grpDst = new CompositeGlyph(this);
                dst = grpDst;
                addElement(grpDst);
                grpDst.copyFrom(grpSrc, copier);
                if (grpSrc.geometry != null) {
                    grpDst.geometry = new CompositeGlyph.Frame();
                    grpDst.geometry.first = grpSrc.geometry.first;
                    grpDst.geometry.second = grpSrc.geometry.second;
                    grpDst.geometry.third = grpSrc.geometry.third;
                    grpDst.geometry.fourth = grpSrc.geometry.fourth;
                }
                DrawingShape2[] children = grpSrc.getChildren();
                if (children != null && children.length != 0) {
                    for (int i = 0, len = children.length; i < len; i++) {
                        copyElement(children[i], grpDst, copier);
                    }
                } else {
                    grpDst.children = null;
                }
                break;
            }

            // Types 1 to 4 run copyFrom before addElement, so their state is copied while the copy
            // is not yet in the list.
            case 1: {
                TextBoxElement srcElem = (TextBoxElement) src;
                dst = new TextBoxElement(this);
                dst.copyFrom(srcElem, copier);
                addElement(dst);
                break;
            }
            case 2: {
                PictureElement srcElem = (PictureElement) src;
                dst = new PictureElement(this);
                dst.copyFrom(srcElem, copier);
                addElement(dst);
                break;
            }
            case 3:
                child = (ConnectorElement) src;
                dst = new ConnectorElement(this);
                dst.copyFrom(child, copier);
                addElement(dst);
                break;

            case 4:
                child = (FreeformElement) src;
                dst = new FreeformElement(this);
                dst.copyFrom(child, copier);
                addElement(dst);
                break;


            // Type 5 holds a chart. A new Chart is built on this list's worksheet and its
            // viewHolder is the shape returned. The rest of the case copies the chart part by
            // part: a destination part is created when the source has one and set to null when it
            // does not.
            case 5: {
                Chart newChart = new Chart(this.sheetContext);
                ViewHolder srcHolder = (ViewHolder) src;
                ViewHolder holder = newChart.viewHolder;
                holder.copyFrom(srcHolder, copier);
                Chart dstChart = holder.chart;
                Workbook sourceBook = copier.sourceContext;
                int sourceFormat = sourceBook.fileFormat;
                Workbook targetBook = copier.targetContext;
                int targetFormat = targetBook.fileFormat;
                Chart srcChart = srcHolder.chart;
                // When the source and target workbooks have different file formats, flag bit 5 is
                // set on the source chart before copying.
                if (sourceFormat != targetFormat) {
                    srcChart.setFlagBit5(true);
                }
                dstChart.chartType = srcChart.chartType;
                dstChart.title = srcChart.title;
                dstChart.unitIndex = srcChart.unitIndex;
                dstChart.perspective = srcChart.perspective;
                dstChart.textFormat = srcChart.textFormat;
                dstChart.seriesAxis.copyFrom(srcChart.seriesAxis, copier);
                dstChart.secondSeriesAxis.copyFrom(srcChart.secondSeriesAxis, copier);
                dstChart.fourthSeriesAxis.copyFrom(srcChart.fourthSeriesAxis, copier);
                dstChart.thirdSeriesAxis.copyFrom(srcChart.thirdSeriesAxis, copier);
                dstChart.renderer = srcChart.renderer;
                dstChart.chartGroups = srcChart.renderer;
                if (srcChart.styleOverride != null) {
                    ChartStyle style = new ChartStyle();
                    dstChart.styleOverride = style;
                    ChartStyle srcStyle = srcChart.styleOverride;
                    String styleName = srcStyle.styleName;
                    if (styleName != null) {
                        style.styleName = styleName;
                    }
                    style.styleId = srcStyle.styleId;
                }
                // Chart items are copied before the series, so each series copied below can find
                // its matching item by key in dstChart.items.
                if (srcChart.items != null) {
                    // Items already in the new chart are cleared first, so only the source's items
                    // remain, in source order.
                    dstChart.items.clear();
                    for (ChartItem srcItem : (Iterable<ChartItem>) srcChart.items) {
                        ChartItemList itemList = dstChart.items;
                        ChartItem item = new ChartItem(itemList);
                        item.copyFrom(srcItem, copier);
                        ItemList5 list = dstChart.items;
                        ListUtil.append(item, list.items);
                        list.size();
                    }
                }
                if (srcChart.depthAxis != null) {
                    dstChart.getDepthAxis().copyFrom(srcChart.depthAxis, copier);
                } else {
                    dstChart.depthAxis = null;
                }
                dstChart.dataBounds.copyFrom(srcChart.dataBounds, copier);
                dstChart.hasDataLabels = srcChart.hasDataLabels;
                dstChart.name = srcChart.name;
                // A legend is created on the copy only when the source has one. When the source
                // workbook has file format 1, the target has another, and the source legend was
                // not autoPositioned, the copy gets state 7 with visible, enabled and canMeasure
                // all off.
                if (srcChart.legend != null) {
                    if (dstChart.legend == null) {
                        dstChart.legend = new ParserState2(dstChart);
                    }
                    ParserState2 legend = dstChart.legend;
                    ParserState2 srcLegend = srcChart.legend;
                    legend.copyFrom(srcLegend, copier);
                    legend.state = srcLegend.state;
                    int legendFormat = sourceBook.fileFormat;
                    if (legendFormat != targetBook.fileFormat && !srcLegend.autoPositioned && legendFormat == 1) {
                        legend.state = 7;
                        legend.visible = false;
                        legend.enabled = false;
                        legend.canMeasure = false;
                    }
                    legend.mode = srcLegend.mode;
                    ItemList5 srcEntries = srcLegend.sub;
                    // Legend entries are rebuilt into a new KeyedTable owned by the legend's
                    // chart. Each new HintRecord keeps the source id and flags but starts with
                    // styleRef -1.
                    if (srcEntries != null && srcEntries.size() != 0) {
                        Chart legendChart = legend.context;
                        KeyedTable table = new KeyedTable(0, legendChart);
                        legend.sub = table;
                        ItemList5 sourceEntries = srcLegend.sub;
                        ArrayList entries = table.items;
                        entries.clear();
                        for (int i = 0; i < sourceEntries.items.size(); i++) {
                            HintRecord srcEntry = (HintRecord) sourceEntries.items.get(i);
                            ParserState2 owningLegend = ((Chart) table.owner).getLegend();
                            HintRecord entry = new HintRecord(owningLegend, srcEntry.id);
                            entry.customized = srcEntry.customized;
                            entry.deleted = srcEntry.deleted;
                            entry.flags = srcEntry.flags;
                            entry.styleRef = -1;
                            // An entry with neither a style object nor a style reference stays
                            // unstyled. Any other entry gets its own BaseStyle copied from the
                            // source's resolved style, and its connection range is duplicated only
                            // for customized entries.
                            if (srcEntry.style == null && srcEntry.styleRef == -1) {
                                entry.style = null;
                            } else {
                                entry.style = new BaseStyle(owningLegend.context.workbook, null, true);
                                entry.style.copyFrom(srcEntry.getStyle(), null);
                                if (srcEntry.getStyle().connection != null && srcEntry.customized) {
                                    CellBounds srcConnection = srcEntry.getStyle().connection;
                                    Chart entryChart = owningLegend.context;
                                    CellBounds connection = new CellBounds(0, entryChart, false);
                                    connection.copyFrom(srcConnection);
                                    entry.style.connection = connection;
                                }
                            }
                            ListUtil.append(entry, entries);
                        }
                    }
                    dst = holder;
                    // The legend's position and size are copied after its entries. Both branches
                    // set dst to the holder.
                    legend.autoPositioned = srcLegend.autoPositioned;
                    legend.left = srcLegend.left;
                    legend.top = srcLegend.top;
                    legend.width = srcLegend.width;
                    legend.height = srcLegend.height;
                } else {
                    dst = holder;
                }
                dstChart.displayFlags = srcChart.displayFlags;
                // The title follows the legend-entry pattern: styleRef -1, a new BaseStyle only
                // when the source has a style or style reference, and a copied connection only
                // when customized. Its text and extension blocks become new objects tied to the
                // new chart.
                if (srcChart.chartTitle != null) {
                    ChartTitle chartTitle = new ChartTitle(dstChart);
                    dstChart.chartTitle = chartTitle;
                    ChartTitle srcTitle = srcChart.chartTitle;
                    chartTitle.customized = srcTitle.customized;
                    chartTitle.styleRef = -1;
                    chartTitle.overlay = srcTitle.overlay;
                    if (srcTitle.style == null && srcTitle.styleRef == -1) {
                        chartTitle.style = null;
                    } else {
                        chartTitle.style = new BaseStyle(dstChart.workbook, null, true);
                        chartTitle.style.copyFrom(srcTitle.getStyle(), null);
                        if (srcTitle.getStyle().connection != null && srcTitle.customized) {
                            CellBounds srcConnection = srcTitle.getStyle().connection;
                            CellBounds connection = new CellBounds(0, dstChart, false);
                            connection.copyFrom(srcConnection);
                            chartTitle.style.connection = connection;
                        }
                    }
                    chartTitle.anchor = srcTitle.anchor;
                    chartTitle.rotation = srcTitle.rotation;
                    chartTitle.alignment = srcTitle.alignment;
                    chartTitle.wrap = srcTitle.wrap;
                    if (srcTitle.text != null) {
                        chartTitle.text = new TitleText(dstChart, chartTitle);
                        chartTitle.text.copyFrom(srcTitle.text);
                    } else {
                        chartTitle.text = null;
                    }
                    if (srcTitle.extensions != null) {
                        chartTitle.extensions = new ExtensionBlock(dstChart, chartTitle, 3);
                        chartTitle.extensions.copyFrom(srcTitle.extensions, copier);
                    }
                } else {
                    dstChart.chartTitle = null;
                }
                // The plot area is created when missing and then copied; its inner and outer
                // layouts are taken over by reference.
                if (srcChart.plotArea != null) {
                    if (dstChart.plotArea == null) {
                        dstChart.plotArea = new PlotArea(dstChart);
                    }
                    PlotArea plot = dstChart.plotArea;
                    PlotArea srcPlot = srcChart.plotArea;
                    plot.copyFrom(srcPlot, copier);
                    plot.innerLayout = srcPlot.innerLayout;
                    plot.outerLayout = srcPlot.outerLayout;
                } else {
                    dstChart.plotArea = null;
                }
                ChartFrame frame = dstChart.frame;
                ChartFrame srcFrame = srcChart.frame;
                frame.copyFrom(srcFrame, copier);
                // As with the legend, a copy from file format 1 into another format turns shown,
                // framed and overlaid off on the frame. The border and fill settings below are
                // copied in every case.
                int frameFormat = sourceBook.fileFormat;
                if (frameFormat != targetBook.fileFormat && frameFormat == 1) {
                    frame.shown = false;
                    frame.framed = false;
                    frame.overlaid = false;
                }
                frame.borderStyle = srcFrame.borderStyle;
                frame.borderWidth = srcFrame.borderWidth;
                frame.fillColour = srcFrame.fillColour;
                frame.shadow = srcFrame.shadow;
                frame.roundCorners = srcFrame.roundCorners;
                frame.pattern = srcFrame.pattern;
                frame.transparency = srcFrame.transparency;
                // Each source series becomes a new Series at the list's current size, so positions
                // follow source order: starting from an empty list, the first copy gets position 0
                // and the second 1. The series is appended to the list only at the end of its loop
                // pass.
                SeriesList seriesList = dstChart.series;
                for (int i = 0; i < srcChart.series.items.size(); i++) {
                    Series srcSeries = srcChart.series.items.get(i);
                    seriesList.prepare();
                    int position = seriesList.size();
                    Series series = new Series(seriesList, position);
                    Object listOwner = seriesList.owner;
                    Chart ownerChart = (Chart) listOwner;
                    // The series is linked to the destination chart's item that has the same key
                    // as the source series' item, using the items copied earlier.
                    series.item = ownerChart.items.findItem(srcSeries.item.getKey());
                    if (srcSeries.format != null) {
                        series.format = new ShapeFormat(series);
                        series.format.copyFrom(srcSeries.format, copier);
                    }
                    if (srcSeries.primaryFill != null) {
                        series.getPrimaryFill().copyFrom(srcSeries.getPrimaryFill(), copier);
                    }
                    if (srcSeries.secondaryFill != null) {
                        series.getSecondaryFill().copyFrom(srcSeries.getSecondaryFill(), copier);
                    }
                    // String values are shared as they are. Byte-array values go through
                    // CodeRewriter2.rewriteCode with the copier and the result is stored. Values
                    // of any other type stay unset on the copy, though valueType is still copied.
                    Object values = srcSeries.values;
                    if (values != null) {
                        series.valueType = srcSeries.valueType;
                        if (values instanceof String) {
                            series.values = values;
                        } else if (values instanceof byte[]) {
                            Object sourceOwner = srcSeries.parent.owner;
                            int sheetIndex = ((Chart) sourceOwner).sheet.index;
                            series.values = CodeRewriter2.rewriteCode((byte[]) values, -1, 0, 0, copier);
                        }
                    }
                    // Name, category and value references each get a new FormulaRef on the
                    // destination chart, built over any reference the series already had, then
                    // copied from the source.
                    if (srcSeries.nameRef != null) {
                        FormulaRef previous = series.nameRef;
                        FormulaRef ref = series.nameRef = new FormulaRef(ownerChart, null, previous);
                        int sheetIndex = ((Chart) listOwner).sheet.index;
                        ref.copyFrom(srcSeries.nameRef, copier);
                    }
                    if (srcSeries.categoryRef != null) {
                        FormulaRef previous = series.categoryRef;
                        FormulaRef ref = series.categoryRef = new FormulaRef(ownerChart, null, previous);
                        int sheetIndex = ((Chart) listOwner).sheet.index;
                        ref.copyFrom(srcSeries.categoryRef, copier);
                    }
                    if (srcSeries.valueRef != null) {
                        FormulaRef previous = series.valueRef;
                        FormulaRef ref = series.valueRef = new FormulaRef(ownerChart, null, previous);
                        int sheetIndex = ((Chart) listOwner).sheet.index;
                        ref.copyFrom(srcSeries.valueRef, copier);
                    }
                    // Error bars reuse an object the copy already has, and are cleared when the
                    // source has none.
                    if (srcSeries.errorBars != null) {
                        if (series.errorBars == null) {
                            series.errorBars = new ErrorBars(ownerChart, series);
                        }
                        series.errorBars.copyFrom(srcSeries.errorBars, copier);
                    } else {
                        series.errorBars = null;
                    }
                    // Data points are rebuilt one per source point and keep the point index.
                    // Format, error bars and extensions are duplicated only when the source point
                    // has them.
                    PointList srcPointList = srcSeries.points;
                    if (srcPointList != null && srcPointList.count() != 0) {
                        PointList points = series.getPoints();
                        PointList sourcePoints = srcSeries.points;
                        for (int p = 0; p < sourcePoints.count(); p++) {
                            StylesXmlEntry srcPoint = (StylesXmlEntry) ((ArrayList) sourcePoints.items).get(p);
                            Series pointSeries = points.series;
                            int pointIndex = srcPoint.index;
                            StylesXmlEntry point = new StylesXmlEntry(pointSeries, pointIndex);
                            ListUtil.append(point, (ArrayList) points.items);
                            point.index = srcPoint.index;
                            if (srcPoint.format != null) {
                                point.format = new ShapeFormat(point);
                                point.format.copyFrom(srcPoint.format, copier);
                            }
                            if (srcPoint.errorBars != null) {
                                point.errorBars = new ErrorBars((Chart) pointSeries.parent.owner, point);
                                point.errorBars.copyFrom(srcPoint.errorBars, copier);
                            }
                            if (srcPoint.extensions != null) {
                                Chart pointChart = pointSeries.item.list.chart;
                                point.extensions = new ExtensionBlock(pointChart, point, 5);
                                point.extensions.copyFrom(srcPoint.extensions, copier);
                            }
                        }
                    }
                    // Data labels are rebuilt from each source label's point index and text. After
                    // copyFrom, the display flags, separator, position, number format, index and
                    // deleted flag are assigned again from the source label, and its series is set
                    // to the destination series.
                    ItemList5 srcLabelList = srcSeries.labelList;
                    if (srcLabelList != null && srcLabelList.size() != 0) {
                        LabelList labels = series.getLabels();
                        LabelList srcLabels = srcSeries.getLabels();
                        for (int l = 0; l < srcLabels.size(); l++) {
                            Series labelSeries = labels.series;
                            int pointIndex = srcLabels.labelAt(l).pointIndex;
                            String text = srcLabels.labelAt(l).text;
                            DataLabel label = new DataLabel(labelSeries, pointIndex, text);
                            ListUtil.append(label, labels.items);
                            DataLabel srcLabel = srcLabels.labelAt(l);
                            label.copyFrom(srcLabel);
                            if (srcLabel.extensions != null) {
                                Chart labelChart = label.series.item.list.chart;
                                label.extensions = new ExtensionBlock(labelChart, label, 6);
                                label.extensions.copyFrom(srcLabel.extensions, copier);
                            }
                            label.series = labelSeries;
                            if (srcLabel.bars != null) {
                                label.getBars().copyFrom(srcLabel.bars, copier);
                            }
                            label.showValue = srcLabel.showValue;
                            label.showCategory = srcLabel.showCategory;
                            label.showSeriesName = srcLabel.showSeriesName;
                            label.showPercent = srcLabel.showPercent;
                            label.showLegendKey = srcLabel.showLegendKey;
                            label.showBubbleSize = srcLabel.showBubbleSize;
                            label.separator = srcLabel.separator;
                            label.position = srcLabel.position;
                            label.text = srcLabel.text;
                            label.numberFormat = srcLabel.numberFormat;
                            label.sourceLinked = srcLabel.sourceLinked;
                            label.pointIndex = srcLabel.pointIndex;
                            label.deleted = srcLabel.deleted;
                        }
                    }
                    series.order = srcSeries.order;
                    if (srcSeries.extensions != null) {
                        series.extensions = new ExtensionBlock(ownerChart, series, 8);
                        series.extensions.copyFrom(srcSeries.extensions, copier);
                    }
                    series.explosion = srcSeries.explosion;
                    if (srcSeries.dataExtensions != null) {
                        Chart itemChart = series.item.list.chart;
                        series.dataExtensions = new ExtensionBlock(itemChart, series, 15);
                        series.dataExtensions.copyFrom(srcSeries.dataExtensions, copier);
                    }
                    // Shape-data indices are copied into a new array of the same length, so the
                    // two series do not share it; count and kind are copied even when indices is
                    // null.
                    if (srcSeries.shapeData != null) {
                        IndexSet shapeData = series.getShapeData();
                        IndexSet srcShapeData = srcSeries.shapeData;
                        int[] indices = srcShapeData.indices;
                        if (indices != null) {
                            int length = indices.length;
                            shapeData.indices = new int[length];
                            System.arraycopy(srcShapeData.indices, 0, shapeData.indices, 0, length);
                        }
                        shapeData.count = srcShapeData.count;
                        shapeData.kind = srcShapeData.kind;
                    }
                    // varyColors takes the source's resolved value, not its raw field, and the
                    // copy starts with dirty set to false.
                    series.varyColors = srcSeries.resolveVaryColors();
                    series.dirty = false;
                    series.smooth = srcSeries.smooth;
                    series.bubble3d = srcSeries.bubble3d;
                    if (srcSeries.extraExtensions != null) {
                        series.extraExtensions = new ExtensionBlock(ownerChart, series, 19);
                        series.extraExtensions.copyFrom(srcSeries.extraExtensions, copier);
                    }
                    ListUtil.append(series, seriesList.items);
                }
                dstChart.cornerStyle = srcChart.cornerStyle;
                dstChart.blankMode = srcChart.blankMode;
                dstChart.titleDeleted = srcChart.titleDeleted;
                dstChart.styleId = srcChart.styleId;
                dstChart.locked = srcChart.locked;
                dstChart.dateSystem = srcChart.dateSystem;
                dstChart.locale = srcChart.locale;
                if (srcChart.externalData != null) {
                    dstChart.externalData = new ExternalData(dstChart);
                    dstChart.externalData.copyFrom(srcChart.externalData, copier);
                } else {
                    dstChart.externalData = null;
                }
                if (srcChart.protectionInfo != null) {
                    dstChart.protectionInfo = new ProtectionInfo(dstChart);
                    dstChart.protectionInfo.copyFrom(srcChart.protectionInfo, copier);
                } else {
                    dstChart.protectionInfo = null;
                }
                dstChart.viewMode = srcChart.viewMode;
                // A nested drawing list on the source is copied shape by shape into the list
                // getDrawingList returns after the old one is dropped. When that list is empty and
                // comes from the same sheet with the same owner kind, or the copier is in base
                // mode, it shares the source's children list; a non-empty list never does.
                DrawingList srcDrawings = srcChart.drawingList;
                if (srcDrawings != null && srcDrawings.size() != 0) {
                    dstChart.drawingList = null;
                    DrawingList drawings = dstChart.getDrawingList();
                    DrawingList sourceDrawings = srcChart.getDrawingList();
                    boolean sameSource;
                    if (drawings.size() == 0) {
                        if (!copier.isBaseMode()) {
                            Workbook2 sourceSheet = sourceDrawings.sheet;
                            sameSource = drawings.sheet == sourceSheet
                                    && (drawings.owner instanceof Chart) == (sourceDrawings.owner instanceof Chart);
                        } else {
                            sameSource = true;
                        }
                        if (sameSource) {
                            drawings.children = sourceDrawings.children;
                        }
                    } else {
                        sameSource = false;
                    }
                    drawings.data = sourceDrawings.data;
                    // Shapes inside a group are skipped here because copying their group copies
                    // them too.
                    for (DrawingShape2 shape : (Iterable<DrawingShape2>) sourceDrawings) {
                        if (shape.isGrouped()) {
                            continue;
                        }
                        if (shape.getType() == 29) {
                            // type 29 shapes only get an empty placeholder carrying their info value
                            if (sameSource && shape.info != null) {
                                // Client-anchored placeholders are plain type-29 shapes anchored
                                // with setAnchor(1, 0, 0, 0, 0) after being added. All others are
                                // BasicElements given an all-zero placement before being added.
                                DrawingShape2 placeholder;
                                if (shape.usesClientAnchor()) {
                                    placeholder = new DrawingShape2(drawings, 29, drawings);
                                    drawings.addElement(placeholder);
                                    placeholder.setAnchor(1, 0, 0, 0, 0);
                                } else {
                                    placeholder = new BasicElement(drawings);
                                    placeholder.setPlacement(0, 0, 0, 0, 0, 0);
                                    drawings.addElement(placeholder);
                                }
                                ShapeInfo info = placeholder.info = new ShapeInfo();
                                ShapeInfo srcInfo = shape.info;
                                info.value = srcInfo.value;
                            }
                            continue;
                        }
                        // Every other top-level shape is copied by the nested list's own
                        // copyElement, so its id comes from that list's counter and that list's
                        // owner decides sheet registration.
                        drawings.copyElement(shape, null, copier);
                    }
                } else {
                    dstChart.drawingList = null;
                }
                // The copy's page setup is cleared first and rebuilt through getPageSetup only
                // when the source has one.
                dstChart.pageSetup = null;
                if (srcChart.pageSetup != null) {
                    PageSetup setup = dstChart.getPageSetup();
                    PageSetup srcSetup = srcChart.pageSetup;
                    setup.paperSize = srcSetup.paperSize;
                    setup.scale = srcSetup.scale;
                    setup.firstPageNumber = srcSetup.firstPageNumber;
                    setup.fitToWidth = srcSetup.fitToWidth;
                    setup.fitToHeight = srcSetup.fitToHeight;
                    setup.leftToRight = srcSetup.leftToRight;
                    setup.usePageNumber = srcSetup.usePageNumber;
                    setup.noColor = srcSetup.noColor;
                    setup.draftQuality = srcSetup.draftQuality;
                    setup.notes = srcSetup.notes;
                    setup.landscape = srcSetup.landscape;
                    setup.copies = srcSetup.copies;
                    setup.resolution = srcSetup.resolution;
                    setup.verticalResolution = srcSetup.verticalResolution;
                    setup.horizontalResolution = srcSetup.horizontalResolution;
                    setup.errorMode = srcSetup.errorMode;
                    // Printer data is duplicated into a new array only when non-empty; an empty or
                    // null source leaves the field as getPageSetup produced it.
                    byte[] printerData = srcSetup.printerData;
                    if (printerData != null && printerData.length > 0) {
                        setup.printerData = new byte[printerData.length];
                        byte[] sourceData = srcSetup.printerData;
                        System.arraycopy(sourceData, 0, setup.printerData, 0, sourceData.length);
                    }
                    setup.differentOddEven = srcSetup.differentOddEven;
                    setup.differentFirst = srcSetup.differentFirst;
                    setup.scaleWithDocument = srcSetup.scaleWithDocument;
                    setup.alignWithMargins = srcSetup.alignWithMargins;
                    setup.oddHeaderId = srcSetup.oddHeaderId;
                    setup.oddFooterId = srcSetup.oddFooterId;
                    setup.printerName = srcSetup.printerName;
                    setup.useFirstPageNumber = srcSetup.useFirstPageNumber;
                    // Headers and footers are copied as exactly three strings each, so a non-null
                    // source array must hold at least three.
                    if (srcSetup.headers != null) {
                        setup.headers = new String[3];
                        for (int i = 0; i < 3; i++) {
                            setup.headers[i] = srcSetup.headers[i];
                        }
                    }
                    if (srcSetup.footers != null) {
                        setup.footers = new String[3];
                        for (int i = 0; i < 3; i++) {
                            setup.footers[i] = srcSetup.footers[i];
                        }
                    }
                    // Header and footer pictures are rebuilt as new ImageElements in the setup's
                    // picture list, each filled with copyImageFrom.
                    setup.pictures = null;
                    ItemList5 srcPictures = srcSetup.pictures;
                    if (srcPictures != null && srcPictures.size() != 0) {
                        Iterator iterator = srcSetup.pictures.iterator();
                        while (iterator.hasNext()) {
                            ImageElement srcImage = (ImageElement) (DrawingShape2) iterator.next();
                            DrawingList pictureList = setup.getPictureList();
                            ImageElement image = new ImageElement(pictureList);
                            image.copyImageFrom(srcImage, copier);
                            setup.getPictureList().addElement(image);
                        }
                    }
                    setup.blackAndWhite = srcSetup.blackAndWhite;
                    setup.validSettings = srcSetup.validSettings;
                    setup.printQuality = srcSetup.printQuality;
                }
                dstChart.chartFormat = srcChart.chartFormat;
                PageMargins margins = dstChart.margins;
                PageMargins srcMargins = srcChart.margins;
                margins.left = srcMargins.left;
                margins.right = srcMargins.right;
                margins.top = srcMargins.top;
                margins.bottom = srcMargins.bottom;
                margins.header = srcMargins.header;
                margins.footer = srcMargins.footer;
                dstChart.zoom = srcChart.zoom;
                dstChart.rotationX = srcChart.rotationX;
                dstChart.rotationY = srcChart.rotationY;
                dstChart.perspectiveAngle = srcChart.perspectiveAngle;
                dstChart.rightAngleAxes = srcChart.rightAngleAxes;
                dstChart.heightPercent = srcChart.heightPercent;
                dstChart.depthPercent = srcChart.depthPercent;
                // The holder is added only after the whole chart is copied. For a list not owned
                // by a chart, the new chart is also registered in the chart collection of the
                // sheet at this list's sheet index.
                addElement(dst);
                if (!(this.owner instanceof Chart)) {
                    sheet.sheetAt(this.sheetContext.index).getCharts().addChart(newChart);
                }
                break;
            }
            // Type 6 shapes are added before copying and, for lists not owned by a chart, appended
            // to the sheet's controls.
            case 6:
                child = (ChildLayer) src;
                dst = new ChildLayer(this);
                addElement(dst);
                dst.copyFrom(child, copier);
                if (!(this.owner instanceof Chart)) {
                    ItemList5 list = sheet.sheetAt(this.sheetContext.index).getControls();
                    ListUtil.append(dst, list.items);
                    list.size();
                }
                break;
            case 7:
                child = (CellStreamReader) src;
                dst = new CellStreamReader(this);
                addElement(dst);
                dst.copyFrom(child, copier);
                break;
            // Type 8 pictures also join the sheet's image list for lists not owned by a chart;
            // removeElement later takes them out again and releases their image record.
            case 8: {
                ImageElement imgSrc = (ImageElement) src;
                ImageElement imgDst = new ImageElement(this);
                dst = imgDst;
                addElement(imgDst);
                imgDst.copyImageFrom(imgSrc, copier);
                if (!(this.owner instanceof Chart)) {
                    ItemList5 list = sheet.sheetAt(this.sheetContext.index).getImages();
                    ListUtil.append(dst, list.items);
                    list.size();
                }
                break;
            }
            case 9: {
                TextElement textSrc = (TextElement) src;
                TextElement textDst = new TextElement(this);
                dst = textDst;
                textDst.copyFrom(textSrc, copier);
                addElement(dst);
                break;
            }
            // Type 11 shapes take the source's resultValue before copyFrom and, outside charts,
            // join the sheet's comments list.
            case 11: {
                CellFormulaResolver resolverSrc = (CellFormulaResolver) src;
                CellFormulaResolver resolverDst = new CellFormulaResolver(this);
                dst = resolverDst;
                addElement(resolverDst);
                resolverDst.resultValue = resolverSrc.resultValue;
                dst.copyFrom(resolverSrc, copier);
                if (!(this.owner instanceof Chart)) {
                    ListUtil.append(dst, sheet.sheetAt(this.sheetContext.index).getComments().items);
                }
                break;
            }
            // Type 12 shares the source's clientData array and copies the changed flag before
            // copyFrom.
            case 12: {
                BinaryDataRecord recordSrc = (BinaryDataRecord) src;
                BinaryDataRecord recordDst = new BinaryDataRecord(this);
                dst = recordDst;
                addElement(recordDst);
                dst.clientData = recordSrc.clientData;
                recordDst.changed = recordSrc.changed;
                dst.copyFrom(recordSrc, copier);
                break;
            }
            case 14: {
                ShapeTextElement txSrc = (ShapeTextElement) src;
                dst = new ShapeTextElement(this);
                addElement(dst);
                dst.copyFrom(txSrc, copier);
                break;
            }
            // Types 16 and 17 copy their range, step and linked-cell settings field by field
            // before copyFrom.
            case 16: {
                OutlineElement olSrc = (OutlineElement) src;
                OutlineElement olDst = new OutlineElement(this);
                dst = olDst;
                addElement(olDst);
                olDst.horizontal = olSrc.horizontal;
                olDst.pageStep = olSrc.pageStep;
                olDst.value = olSrc.value;
                olDst.minimum = olSrc.minimum;
                olDst.step = olSrc.step;
                olDst.maximum = olSrc.maximum;
                olDst.linkedCell = olSrc.linkedCell;
                dst.copyFrom(olSrc, copier);
                break;
            }
            case 17: {
                ScrollSettings scrollSrc = (ScrollSettings) src;
                ScrollSettings scrollDst = new ScrollSettings(this);
                dst = scrollDst;
                addElement(scrollDst);
                scrollDst.pageStep = scrollSrc.pageStep;
                scrollDst.position = scrollSrc.position;
                scrollDst.minimum = scrollSrc.minimum;
                scrollDst.step = scrollSrc.step;
                scrollDst.maximum = scrollSrc.maximum;
                scrollDst.linkedCell = scrollSrc.linkedCell;
                scrollDst.horizontal = scrollSrc.horizontal;
                dst.copyFrom(scrollSrc, copier);
                break;
            }
            // Type 18 rewrites its formula bytes through CodeRewriter2 with the copier and
            // rebuilds the selected indices as a new ArrayList, so edits to one list do not show
            // in the other; a null source list stays null.
            case 18: {
                ListSelection lstSrc = (ListSelection) src;
                ListSelection lstDst = new ListSelection(this);
                dst = lstDst;
                addElement(lstDst);
                dst.copyFrom(lstSrc, copier);
                lstDst.selectionMode = lstSrc.selectionMode;
                lstDst.visibleCount = lstSrc.visibleCount;
                lstDst.maxSelection = lstSrc.maxSelection;
                lstDst.minSelection = lstSrc.minSelection;
                lstDst.selectionLimit = lstSrc.selectionLimit;
                lstDst.anchorIndex = lstSrc.anchorIndex;
                dst.formula = CodeRewriter2.rewriteCode(lstSrc.formula, 0, 0, 0, copier);
                if (lstSrc.selectedIndices != null) {
                    lstDst.selectedIndices = new ArrayList<>();
                    for (Iterator iterator = lstSrc.selectedIndices.iterator(); iterator.hasNext(); ) {
                        int v = (Integer) iterator.next();
                        ListUtil.append(v, lstDst.selectedIndices);
                    }
                } else {
                    lstDst.selectedIndices = null;
                }
                break;
            }
            case 19:
                child = (ConnectionElement) src;
                dst = new ConnectionElement(this);
                addElement(dst);
                dst.copyFrom(child, copier);
                break;

            // Type 20 rewrites its formula the same way but shares the source's string array.
            case 20: {
                LazyStringEntry lsSrc = (LazyStringEntry) src;
                LazyStringEntry lsDst = new LazyStringEntry(this);
                dst = lsDst;
                addElement(lsDst);
                dst.copyFrom(lsSrc, copier);
                lsDst.stringIndex = lsSrc.stringIndex;
                dst.formula = CodeRewriter2.rewriteCode(lsSrc.formula, 0, 0, 0, copier);
                lsDst.kind = lsSrc.kind;
                lsDst.resolved = lsSrc.resolved;
                String[] labels = lsSrc.strings;
                if (labels != null) {
                    lsDst.strings = labels;
                }
                break;
            }

            // Type 24 takes a new object number from the workbook's objectCounter rather than the
            // source's. Its storage is shared only in base mode or for linked, data-less or iconic
            // objects. Its picture is imported into this workbook's record table, which is told
            // whether the source belongs to the same workbook, and its data bytes are duplicated.
            case 24: {
                EmbeddedObject ohSrc = (EmbeddedObject) src;
                EmbeddedObject ohDst = new EmbeddedObject(this);
                dst = ohDst;
                ohDst.copyFrom(ohSrc, copier);
                boolean sameWorkbook = ohSrc.parentList.sheet == sheet;
                ohDst.clipboardFormat = ohSrc.clipboardFormat;
                ohDst.aspect = ohSrc.aspect;
                ohDst.containerClass = ohSrc.containerClass;
                ohDst.linked = ohSrc.linked;
                ohDst.autoUpdate = ohSrc.autoUpdate;
                ohDst.objectId = ++sheet.objectCounter;
                ohDst.progId = ohSrc.progId;
                if (copier.isBaseMode() || ohSrc.isLinked() || ohSrc.data == null || ohSrc.iconic) {
                    ohDst.storage = ohSrc.storage;
                }
                ohDst.iconic = ohSrc.iconic;
                ohDst.statusBits = ohSrc.statusBits;
                ohDst.setPictureRef(sheet.getStore().getRecordTable().importPicture(ohSrc.getPictureIndex(), ohSrc.getPictureSource(), sameWorkbook));
                if (ohSrc.data != null) {
                    int length = ohSrc.data.length;
                    ohDst.data = new byte[length];
                    System.arraycopy(ohSrc.data, 0, ohDst.data, 0, length);
                }
                addElement(dst);
                if (!(owner instanceof Chart)) {
                    ListUtil.append(dst, sheet.sheetAt(sheetContext.index).getObjects().items);
                }
                break;
            }
            // Type 25 builds a new LayerRef on the worksheet's layer host at the source layer's
            // index and level, uses that layer's frame as the copy, and copies range, height and
            // flags. For lists not owned by a chart, the layer goes into the sheet's sorted layer
            // list at its binary-search insertion point unless an equal one is there; a result of
            // -3 inserts at position 2.
            case 25: {
                DetailPanel panelSrc = (DetailPanel) src;
                SheetHost layers = sheetContext.layers;
                LayerRef srcLayer = panelSrc.layer;
                int row = srcLayer.index;
                short column = srcLayer.level;
                LayerRef layerUnit = new LayerRef(layers, row, column);
                DetailPanel panel = layerUnit.frame;
                dst = panel;
                dst.copyFrom(panelSrc, copier);
                LayerRef copiedLayer = panel.layer;
                copiedLayer.getRange().copyFrom(srcLayer.getRange(), copier);
                copiedLayer.height = srcLayer.height;
                copiedLayer.flags = srcLayer.flags;
                addElement(dst);
                if (!(owner instanceof Chart)) {
                    ArrayList sheetLayers = sheet.sheetAt(sheetContext.index).layers.items;
                    // The shared comparator is created on first use and then reused by later
                    // copies.
                    if (LayoutSupport.layerOrder == null) {
                        LayoutSupport.layerOrder = new LayerRefComparator();
                    }
                    int idx = Collections.binarySearch(sheetLayers, layerUnit, LayoutSupport.layerOrder);
                    if (idx < 0) {
                        sheetLayers.add(-idx - 1, layerUnit);
                    }
                }
                break;
            }
            case 30: {
                BasicElement biSrc = (BasicElement) src;
                BasicElement biDst = new BasicElement(this);
                dst = biDst;
                dst.copyFrom(biSrc, copier);
                addElement(dst);
                break;
            }
            // Types 31 and 32 produce no copy; copyRows skips the null result.
            case 31:
            case 32:
                return null;

            // Type 33 is added first and then filled by copyDiagramFrom instead of copyFrom.
            case 33: {
                DiagramElement dgSrc = (DiagramElement) src;
                DiagramElement dgDst = new DiagramElement(this);
                dst = dgDst;
                addElement(dgDst);
                dgDst.copyDiagramFrom(dgSrc, copier);
                break;
            }
            // Type 34 shares content and format. Between different contexts outside base mode, its
            // 1-based picture reference is resolved in the source workbook's table. The bytes from
            // that entry's getChecksum are inserted into this workbook's table, and the new
            // 1-based position is written to property 0x4104. Example: source reference 3 reads
            // entry 2, and an insertEntry result of 7 stores 8.
            case 34: {
                CustomXmlPart cxSrc = (CustomXmlPart) src;
                CustomXmlPart cxDst = new CustomXmlPart(this);
                dst = cxDst;
                addElement(cxDst);
                dst.copyFrom(cxSrc, copier);
                cxDst.content = cxSrc.content;
                cxDst.format = cxSrc.format;
                if (!copier.isBaseMode() && !copier.isSameContext()) {
                    int i = cxSrc.getImageRef() - 1;
                    if (i >= 0) {
                        TextMeasurer store = sheet.getStore();
                        byte[] bytes = cxSrc.parentList.sheet.getStore().getRecordTable().getEntry(i).getChecksum();
                        int binRef = store.getRecordTable().insertEntry(null, bytes) + 1;
                        dst.buffer.properties().set(0x4104, 0, binRef);
                    }
                }
                break;
            }
            // Any other type is copied as a plain DrawingShape2 of the same type.
            default: {
                int type = src.getType();
                dst = new DrawingShape2(this, type, this);
                dst.copyFrom(src, copier);
                addElement(dst);
                break;
            }
        }

        // A copy into another sheet outside base mode has its formula records dropped.
        DrawingList srcList = src.parentList;
        if (sheet != srcList.sheet && dst.formulas != null && !copier.isBaseMode()) {
            dst.formulas.records = null;
        }

        // In base mode, a copy into another sheet keeps the source's id, and idCounter is raised
        // to at least that id. Example: source id 40 with idCounter 12 gives the copy id 40 and
        // the next new shape id 41.
        if (sheet != srcList.sheet && copier.isBaseMode()) {
            int srcId = src.id;
            if (srcId != dst.id) {
                dst.id = srcId;
                if (idCounter < srcId) {
                    idCounter = srcId;
                }
            }
        }

        // The copy joins its group only after it is complete and in the list.
        if (parentGroup != null) {
            parentGroup.addChild(dst);
        }

        return dst;
    }

    /** Hands every formula the drawings hold to the visitor (writeElements). */
    public final void applyVisitor(PathCursorBase visitor) {
        writeElements(visitor);
    }

    /**
     * Hands the formulas stored in each shape to parser and stores the parser's results where it
     * reports a change; an empty list returns at once. A chart shape is handed over as a whole,
     * bracketed by enter(3) and enter(4). If enter(3) returns false, the chart shape goes through
     * the same path as any other shape.
     */
    public final void writeElements(PathCursorBase parser) {
        int size = size();
        if (size < 1) return;
        for (DrawingShape2 elem : (Iterable<DrawingShape2>) this) {
            int type = elem.getType();
            if (type == 5 && parser.enter(3)) {
                ViewHolder holder = (ViewHolder) elem;
                holder.chart.rewriteFormulas(parser);
                parser.enter(4);
            } else {
                FormulaRecords formulas = elem.formulas;
                if (formulas != null) {
                    byte[] mainFormula = formulas.mainFormula;
                    if (mainFormula != null) {
                        // The low four bits of byte 10 pick the code type given to the parser: 3
                        // gives 15, anything else 17. For example a byte of 0x23 gives 15 and 0x21
                        // gives 17. The result of this call is not taken back.
                        int flags = mainFormula[10] & 0xFF;
                        int codeType = (flags & 0x00F) != 3 ? 17 : 15;
                        parser.rewriteRecord(10, mainFormula, codeType);
                    }
                    ArrayList records = formulas.records;
                    if (records != null && records.size() >= 1) {
                        // Records are walked from last to first, and a replaced record is set back
                        // at the same position.
                        for (int i = formulas.records.size() - 1; i > -1; i--) {
                            byte[] b = (byte[]) formulas.records.get(i);
                            // Records tagged 4 are handed over the same way as the main formula,
                            // from offset 10.
                            if (b[0] == 4) {
                                int flags2 = b[10] & 0xFF;
                                int codeType = (flags2 & 0x00F) != 3 ? 17 : 15;
                                parser.rewriteRecord(10, b, codeType);
                            } else if (b[0] == 9) {
                                int len = LittleEndian.readUnsignedShort(4, b) & 0xFFFF;
                                if (len < 1) continue;
                                int wordLen = LittleEndian.readUnsignedShort(6, b) & 0xFFFF;
                                int dataStart = 12;
                                int totalLen = dataStart + wordLen;
                                // The parser returns true when it has new code, which takeResult
                                // then delivers; otherwise the record is left as it is.
                                boolean keep = parser.rewriteRecord(12, b, totalLen);
                                if (!keep) continue;
                                byte[] raw = parser.takeResult();
                                // The replacement keeps the 12-byte header and whatever follows
                                // the old formula, with the new formula between them. Example: a
                                // 30-byte record with a 10-byte formula and a 14-byte result
                                // becomes 34 bytes, with the header at 0–11, the new code at
                                // 12–25, and the old bytes 22–29 at 26–33.
                                byte[] merged = new byte[b.length + raw.length - wordLen];
                                System.arraycopy(b, 0, merged, 0, dataStart);
                                // the new formula length goes into the header of the replacement record
                                ListUtil.putShort(6, (short) raw.length, merged);
                                System.arraycopy(raw, 0, merged, dataStart, raw.length);
                                if (b.length > totalLen) {
                                    System.arraycopy(b, totalLen, merged, dataStart + raw.length, b.length - dataStart - wordLen);
                                }
                                formulas.records.set(i, merged);
                            }
                        }
                    }
                }
                // Client data, the shape's formula and its text data are each offered to the
                // parser in full and replaced only when it reports a change.
                byte[] someData = elem.clientData;
                if (someData != null) {
                    boolean changed = parser.rewriteShapeData(elem, someData, someData.length);
                    if (changed) {
                        elem.clientData = parser.takeResult();
                    }
                }
                someData = elem.formula;
                if (someData != null) {
                    boolean changed = parser.rewriteShapeData(elem, someData, someData.length);
                    if (changed) {
                        elem.formula = parser.takeResult();
                    }
                }
                someData = elem.textData;
                if (someData != null) {
                    boolean changed = parser.rewriteShapeData(elem, someData, someData.length);
                    if (changed) {
                        elem.textData = parser.takeResult();
                    }
                }
            }
        }
    }

    /**
     * Adds an embedded object at a cell position, or returns null with no change when the list
     * belongs to a chart. With image bytes, the bytes go into the record table and their 1-based
     * reference becomes the picture; the anchor is put in mode 1 and placed from the offsets and
     * size. Without bytes the object only gets an id and no placement. In both cases it takes the
     * next workbook object number and joins the sheet's objects.
     */
    public final EmbeddedObject addPicture(int col, int colOffset, int row, int rowOffset, int height, int width, byte[] imageData) {
        if (owner instanceof Chart) return null;
        LayoutSupport.checkPosition(col, row);
        EmbeddedObject obj = new EmbeddedObject(this);
        if (imageData != null) {
            obj.setPictureRef(assignId(obj, imageData));
            obj.buffer.getAnchor().setMode(1);
            obj.setPlacement(col, colOffset, row, rowOffset, height, width);
        } else {
            assignId(obj, null);
        }
        obj.objectId = ++sheet.objectCounter;
        ListUtil.append(obj, sheetContext.getObjects().items);
        return obj;
    }

    /**
     * Removes a shape and what refers to it. A group's children go first, recursively. Then the
     * shape leaves its parent group, connector links are renumbered, and it leaves this list and,
     * for worksheet-owned lists, the matching sheet list. Finally a parent group left empty is
     * removed too.
     */
    public final void removeElement(DrawingShape2 elem) {
        boolean hasChildren = elem.isGroup();
        if (hasChildren) {
            CompositeGlyph grp = (CompositeGlyph) elem;
            DrawingShape2[] children = grp.getChildren();
            if (children != null && children.length != 0) {
                for (int i = 0, len = children.length; i < len; i++) {
                    DrawingShape2 child = children[i];
                    removeElement(child);
                }
                // Removing the last child already removed this now-empty group.
                if (!items.contains(elem)) {
                    return;
                }
            }
        }
        // The shape is unlinked from its parent group by identity, and only the first match is
        // removed.
        if (elem.isGrouped()) {
            CompositeGlyph parent = elem.getGroup();
            if (parent.children != null) {
                for (int i = 0; i < parent.children.size(); i++) {
                    if (parent.children.get(i) == elem) {
                        parent.children.remove(i);
                        break;
                    }
                }
            }
        }

        // Connector ends stored as indices are updated while the shape is still in the list. An
        // end at the removed shape's index becomes -1, and ends after it move down by one.
        // Removing index 2 turns a from-index of 2 into -1 and a to-index of 5 into 4, and leaves
        // 1 as it is.
        int orderIdx = elem.getIndex();
        for (DrawingShape2 otherElem : (Iterable<DrawingShape2>) this) {
            ChartLink cl = otherElem.link;
            if (cl == null) continue;
            int a = cl.fromIndex;
            if (a == orderIdx) {
                cl.fromIndex = -1;
            } else if (a > orderIdx) {
                cl.fromIndex = a - 1;
            }
            a = cl.toIndex;
            if (a == orderIdx) {
                cl.toIndex = -1;
            } else if (a > orderIdx) {
                cl.toIndex = a - 1;
            }
        }
        items.remove(elem);

        // Sheet-list cleanup runs only when the owner is a Worksheet.
        if (owner instanceof Worksheet) {
            int type = elem.getType();
            Worksheet ws = sheetContext;
            switch (type) {
                case 5: {
                    ItemList5 charts = ws.charts;
                    charts.items.remove(((ViewHolder) elem).chart);
                    break;
                }
                case 6: {
                    ItemList5 controls = ws.getControls();
                    controls.items.remove((ChildLayer) elem);
                    break;
                }
                // A picture also gives up its image record through removeItem. That runs after the
                // shape has left this list, so the shape's own reference no longer counts as a
                // use.
                case 8: {
                    ImageElement picElem = (ImageElement) elem;
                    ws.getImages().items.remove(picElem);
                    removeItem(picElem.getImageRef());
                    break;
                }
                case 11: {
                    ItemList5 comments = ws.getComments();
                    comments.items.remove((CellFormulaResolver) elem);
                    break;
                }
                // Removing a type-20 shape lowers the allocator's slot count by one.
                case 20:
                    idAllocator.slots.count--;
                    break;
                case 24: {
                    ItemList5 objects = ws.getObjects();
                    objects.items.remove((EmbeddedObject) elem);
                    break;
                }
                case 25: {
                    ItemList5 layers = ws.layers;
                    layers.items.remove(((DetailPanel) elem).layer);
                    break;
                }
            }
        }

        // Checked again after the removal: once the last child is gone, the group itself is
        // removed, which is why the group branch above may find it already gone.
        if (elem.isGrouped()) {
            CompositeGlyph parent = elem.getGroup();
            ArrayList children = parent.children;
            if (children == null || children.size() == 0) {
                removeElement(parent);
            }
        }
    }

    /**
     * Copies the shapes of srcList that lie in the single row startRow into this list at row
     * endRow, moving their anchors by endRow - startRow; equal rows within the same list do
     * nothing. Example: startRow 3 and endRow 7 give an offset of 4, so a shape anchored on row 3
     * gets top 7.
     */
    public final void copyRows(DrawingList srcList, int startRow, int endRow, SheetCopier copier) {
        if (startRow == endRow && srcList == this) return;
        int srcEnd = startRow + 1;
        int lastRow = srcEnd - 1;
        int offset = endRow - startRow;
        int totalSize = srcList.size();
        // The size is read once before the loop. When srcList is this list, the copies appended
        // past totalSize are therefore not visited again.
        for (int j = 0; j < totalSize; j++) {
            DrawingShape2 elem = srcList.getAt(j);
            // getOffset returns an int, so comparing it with Double.MIN_VALUE skips shapes whose
            // offset in either direction is zero or negative.
            if (elem.getOffset(true) < Double.MIN_VALUE) continue;
            if (elem.getOffset(false) < Double.MIN_VALUE) continue;
            // Grouped shapes are skipped; their group brings them along.
            if (elem.isGrouped()) continue;
            // Type 25 layers are not copied as shapes. A layer on startRow is found or created on
            // this worksheet at the shifted row and the same level, given the source range, height
            // and flags, and its frame takes the source offsets.
            if (elem.getType() == 25) {
                DetailPanel lw = (DetailPanel) elem;
                LayerRef ref = lw.layer;
                int row = ref.index;
                if (row < startRow || row >= srcEnd) continue;
                Worksheet ws = sheetContext;
                int newIdx = ws.layers.findOrCreate(row + endRow - startRow, ref.level);
                LayerRef dst = ws.layers.layerAt(newIdx);
                dst.getRange().copyFrom(ref.getRange(), copier);
                dst.height = ref.height;
                dst.flags = ref.flags;
                int toY = lw.getOffset(true);
                DrawingShape2 shape = dst.frame;
                shape.setOffset(toY, true);
                shape.setOffset(lw.getOffset(false), false);
            } else if (elem.getAnchorType() != 0) {
                int firstRow = elem.getFirstRow();
                int lastElemRow = elem.getLastRow();
                double[] fromPos = elem.getStartPosition();
                // A start whose anchorOffset is 256.0 counts as beginning on the next row, and an
                // end whose offset is 0 counts as ending on the row before. So a shape with
                // firstRow 2 and that start offset, and with lastRow 3, counts as covering row 3
                // only.
                int fromRow = ListUtil.anchorOffset(elem, (int) fromPos[0], fromPos[1]) == 256.0 ? firstRow + 1 : firstRow;
                double[] toPos = elem.getEndPosition();
                int toRow = ListUtil.anchorOffset(elem, (int) toPos[0], toPos[1]) == 0 ? lastElemRow - 1 : lastElemRow;
                // only shapes lying entirely within the copied row are duplicated
                if (fromRow < startRow || toRow > lastRow) continue;
                DrawingShape2 dstElem = copyElement(elem, null, copier);
                // copyElement returns null for types 31 and 32.
                if (dstElem == null) continue;
                int anchorType = dstElem.getAnchorType();
                ChunkBuffer buf = dstElem.buffer;
                // Anchor type 1 moves only the top row; type 2 moves top and bottom by the same
                // offset; other anchor types keep the copied anchor.
                switch (anchorType) {
                    case 1:
                        buf.getAnchor().top = firstRow + offset;
                        break;
                    case 2:
                        buf.getAnchor().top = firstRow + offset;
                        buf.getAnchor().bottom = lastElemRow + offset;
                        break;
                }
            }
        }
    }

    /**
     * Registers every shape's styles with the workbook before a save. A shape with a style list
     * registers its style reference. If it also carries extraFormat and more than one style entry
     * of kind 1, its theme style is built on first use and registered too. Chart shapes also have
     * their fonts applied from the style registry.
     */
    public final void applyStyles() {
        for (DrawingShape2 elem : (Iterable<DrawingShape2>) this) {
            ItemList5 styles = elem.styles;
            Workbook2 workbook = this.sheet;
            if (styles != null) {
                if (elem.extraFormat != null) {
                    int count = 0;
                    for (Object o : styles) {
                        StyleEntry s = (StyleEntry) o;
                        if (s.getKind() == 1) count++;
                    }
                    if (count > 1) {
                        SharedStringTable ar = workbook.styleRegistry;
                        VersionSpec theme = elem.extraFormat;
                        BaseStyle bs = theme.style;
                        // The theme style is built once and kept in theme.style, so later calls
                        // reuse it.
                        if (bs == null) {
                            DrawingShape2 shape = theme.source;
                            BaseStyle created = theme.style = new BaseStyle(shape.parentList.sheet, shape, true);
                            AdCallback fontRef = theme.label;
                            if (fontRef != null) {
                                Workbook wb = shape.parentList.sheet.workbook;
                                String scheme = (String) fontRef.target;
                                int schemeType;
                                if (scheme != null) {
                                    // The scheme's position in VERSION_KEY_PAIR picks the font scheme
                                    // type: index 0 gives 1, index 1 gives 2, and anything else or
                                    // no scheme gives 0.
                                    int index = VersionSpec.VERSION_KEY_PAIR.indexOf(scheme);
                                    if (index == 0) {
                                        schemeType = 1;
                                    } else if (index == 1) {
                                        schemeType = 2;
                                    } else {
                                        schemeType = 0;
                                    }
                                } else {
                                    schemeType = 0;
                                }
                                // The theme font comes from the workbook's script fonts, major or
                                // minor by the label's target, and "Calibri" is used when none is
                                // found. The last argument records whether the label named a
                                // scheme at all.
                                boolean isMajor = "major".equals((String) theme.label.target);
                                String themeFont = wb.buffer.fonts.getScriptFont(0, isMajor);
                                theme.style.setFont(schemeType, themeFont != null ? themeFont : "Calibri", theme.label.target != null);
                                // The label's payload colour is applied only when one is set.
                                Colour colour = (Colour) theme.label.payload;
                                if (colour != null) theme.style.setColour(colour);
                            } else {
                                // A theme without a label gets scheme type 0 and "Calibri".
                                created.setFont(0, "Calibri", false);
                            }
                            bs = theme.style;
                        }
                        ar.registerStyle(bs);
                    }
                }
                SharedStringTable.registerStyles(workbook, elem.getStyleRef(), 0);
            }
            if (elem.getType() == 5) {
                ViewHolder gh = (ViewHolder) elem;
                gh.chart.applyFonts(workbook.styleRegistry);
            }
        }
    }

    /**
     * Appends a shape to the list, first giving it an id if it has none (id 0). The id comes from
     * ++idCounter, and the record's shapeId is the allocator's slot-counter limit after it is
     * updated from the store. A shape that already has an id keeps both its id and its shapeId.
     */
    public final void addElement(DrawingShape2 elem) {
        if (elem.id == 0) {
            elem.id = ++idCounter;
            HeaderWriter2 allocator = idAllocator;
            SlotCounter ce = allocator.slots;
            ce.update(allocator.store);
            elem.buffer.record.shapeId = ce.limit;
        }
        ListUtil.append(elem, items);
    }

    /**
     * Releases the image record with the given 1-based reference; 0 means no record and returns at
     * once. If drawings on any sheet with a dataTable still refer to it, the record stays and gets
     * setReferenceCount(-1). Otherwise the entry at idx-1 is removed, and every such sheet's
     * drawings move references above idx down by one.
     */
    public final void removeItem(int idx) {
        if (idx == 0) return;
        Workbook2 wb = sheet;
        boolean found = false;
        for (int i = 0; i < wb.size(); i++) {
            Worksheet ws = wb.sheetAt(i);
            // Sheets without a dataTable or without drawings are not searched.
            if (ws.dataTable != null && ws.getDrawings().size() > 0 && ws.getDrawings().hasReference(idx)) {
                found = true;
                break;
            }
        }

        HeaderWriter2 helper = idAllocator;
        if (found) {
            // still referenced elsewhere: keep the record but drop its reference count
            RecordTable table = helper.store.getRecordTable();
            // The lookup is bounds-checked, so a reference outside the table leaves it untouched.
            int lookup = idx - 1;
            if (lookup >= 0) {
                if (lookup < table.size()) {
                    table.getEntry(lookup).setReferenceCount(-1);
                }
            }
            return;
        }
        // Example: removing reference 3 deletes table entry 2, and references 4 and above then
        // become 3 and above.
        helper.store.getRecordTable().removeAt(idx - 1);
        for (int i = 0; i < wb.size(); i++) {
            Worksheet ws = wb.sheetAt(i);
            if (ws.dataTable != null && ws.getDrawings().size() > 0) {
                ws.getDrawings().shiftIds(idx);
            }
        }
    }

    /**
     * Reports whether any shape refers to record reference id. Chart shapes are searched through
     * their nested drawing list, data bounds, and each series' range, error bars and points. Types
     * 8, 24 and 30 compare property 0x4104 and then fall through to the fill check used for every
     * other type.
     */
    public final boolean hasReference(int id) {
        for (DrawingShape2 elem : (Iterable<DrawingShape2>) this) {
            int type = elem.getType();
            switch (type) {
                case 5: {
                    Chart chart = ((ViewHolder) elem).chart;
                    DrawingList drawings = chart.drawingList;
                    if (drawings != null && drawings.hasReference(id)) {
                        return true;
                    }
                    CellBounds db = chart.dataBounds;
                    if (db != null && Chart.refersTo(id, db.ref)) {
                        return true;
                    }
                    SeriesList seriesList = chart.series;
                    for (int i = 0; i < seriesList.size(); i++) {
                        Series series = seriesList.seriesAt(i);
                        if (Chart.refersTo(id, series.getRangeRef())) {
                            return true;
                        }
                        CellBounds cb = series.errorBars;
                        if (cb != null && Chart.refersTo(id, cb.ref)) {
                            return true;
                        }
                        if (series.points != null) {
                            for (StylesXmlEntry e : series.getPoints().items) {
                                if (Chart.refersTo(id, e.getRef())) {
                                    return true;
                                }
                                CellBounds db2 = e.errorBars;
                                if (db2 != null && Chart.refersTo(id, db2.ref)) {
                                    return true;
                                }
                            }
                        }
                    }
                    break;
                }
                case 8:
                case 24:
                case 30: {
                    ChunkBuffer buf = elem.buffer;
                    int ref = buf.properties().get(0x4104, 0);
                    // A zero property means no reference, so id 0 never matches here.
                    if (ref != 0 && ref == id) {
                        return true;
                    }
                }
                default:
                    if (matchesId(id, elem)) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * After the record at threshold was removed, lowers by one the references held in the places
     * hasReference searches. Types 8, 24 and 30 adjust property 0x4104 when it is above threshold,
     * then fall through to the fill-image adjustment done for every shape. Example: threshold 3
     * turns a property of 5 into 4 and leaves 2 alone.
     */
    public final void shiftIds(int threshold) {
        for (DrawingShape2 elem : (Iterable<DrawingShape2>) this) {
            int type = elem.getType();
            switch (type) {
                case 5: {
                    Chart chart = ((ViewHolder) elem).chart;
                    DrawingList drawings = chart.drawingList;
                    if (drawings != null) {
                        drawings.shiftIds(threshold);
                    }
                    CellBounds db = chart.dataBounds;
                    if (db != null) Chart.shiftRef(threshold, db.ref);
                    SeriesList seriesList = chart.series;
                    for (int i = 0; i < seriesList.size(); i++) {
                        Series series = seriesList.seriesAt(i);
                        Chart.shiftRef(threshold, series.getRangeRef());
                        CellBounds cb = series.errorBars;
                        if (cb != null) Chart.shiftRef(threshold, cb.ref);
                        if (series.points != null) {
                            for (StylesXmlEntry c : series.getPoints().items) {
                                Chart.shiftRef(threshold, c.getRef());
                                CellBounds db2 = c.errorBars;
                                if (db2 != null) Chart.shiftRef(threshold, db2.ref);
                            }
                        }
                    }
                    break;
                }
                case 8:
                case 24:
                case 30: {
                    ChunkBuffer buf = elem.buffer;
                    int idVal = buf.properties().get(0x4104, 0);
                    if (idVal != 0 && idVal > threshold) {
                        AttributeStore as = buf.properties();
                        idVal = idVal - 1;
                        as.set(0x4104, 0, idVal);
                    }
                }
                default:
                    decrementId(threshold, elem);
                    break;
            }
        }
    }

    /**
     * Works like addElement, but when the shape has no id yet and data is given, also inserts the
     * bytes into the record table and returns their 1-based reference, so insertion at position 4
     * returns 5. Returns 0 when there is no data or the shape already had an id, and appends the
     * shape in every case.
     */
    public final int assignId(DrawingShape2 elem, byte[] data) {
        int binRef = 0;
        if (elem.id == 0) {
            elem.id = ++idCounter;
            HeaderWriter2 allocator = idAllocator;
            SlotCounter ce = allocator.slots;
            TextMeasurer store = allocator.store;
            ce.update(store);
            elem.buffer.record.shapeId = ce.limit;
            if (data != null) {
                binRef = store.getRecordTable().insertEntry(null, data) + 1;
            }
        }
        ListUtil.append(elem, items);
        return binRef;
    }

    /**
     * Reads the whole stream into a new picture at a cell, at offset 0 inside it, sized from
     * getImageSize or 0 by 0 when no size is known. The picture is also appended to the sheet's
     * images.
     */
    public final ImageElement addImageAt(int col, int row, SeekableStream bmIn) {
        LayoutSupport.checkPosition(col, row);
        ImageElement img = new ImageElement(this);
        img.setImageRef(assignId(img, ViewFinder.readAll(bmIn, false)));

        PageData ps = img.getImageSize();
        int imgHeight;
        int imgWidth;
        if (ps != null) {
            // Multiplying by 100 and dividing by 100.0F gives the size at full scale as a float,
            // and adding 0.5 before the int cast rounds it half up for non-negative sizes.
            imgWidth = (int) (ps.width * 100 / 100.0F + 0.5);
            imgHeight = (int) (ps.height * 100 / 100.0F + 0.5);
        } else {
            imgHeight = 0;
            imgWidth = 0;
        }

        img.setPlacement(col, 0, row, 0, imgHeight, imgWidth);
        ItemList5 images = sheetContext.getImages();
        ListUtil.append(img, images.items);
        images.size();
        return img;
    }

    /**
     * Creates an empty shape of the given type, puts it in the sheet lists its type needs, clears
     * its fill, styles and extraFormat, and adds it through addElement. For type 5 the new chart's
     * viewHolder is the shape, and the chart joins the sheet's charts unless the owner is a chart.
     * Type 24 objects take the next workbook object number and join the sheet's objects whatever
     * the owner.
     */
    public final DrawingShape2 createElement(int type, int anchor) {
        DrawingShape2 elem;
        Object oh = owner;
        Worksheet ws = sheetContext;
        switch (type) {
            case 0:
                elem = new CompositeGlyph(this);
                break;
            case 1:
                elem = new TextBoxElement(this);
                break;
            case 2:
                elem = new PictureElement(this);
                break;
            case 3:
                elem = new ConnectorElement(this);
                break;
            case 4:
                elem = new FreeformElement(this);
                break;
            case 5: {
                Chart chart = new Chart(ws);
                if (!(oh instanceof Chart)) {
                    ws.charts.addChart(chart);
                }
                elem = chart.viewHolder;
                break;
            }
            case 6:
                elem = new ChildLayer(this);
                if (!(oh instanceof Chart)) {
                    ItemList5 layers = ws.getControls();
                    ListUtil.append(elem, layers.items);
                    layers.size();
                }
                break;
            case 7:
                elem = new CellStreamReader(this);
                break;
            case 8:
                elem = new ImageElement(this);
                if (!(oh instanceof Chart)) {
                    ItemList5 pages = ws.getImages();
                    ListUtil.append(elem, pages.items);
                    pages.size();
                }
                break;
            case 11:
                elem = new CellFormulaResolver(this);
                if (!(oh instanceof Chart)) {
                    ListUtil.append(elem, ws.getComments().items);
                }
                break;
            case 12:
                elem = new BinaryDataRecord(this);
                break;
            case 14:
                elem = new ShapeTextElement(this);
                break;
            case 15:
                elem = new ExtraElement(this);
                break;
            case 16:
                elem = new OutlineElement(this);
                break;
            case 17:
                elem = new ScrollSettings(this);
                break;
            case 18:
                elem = new ListSelection(this);
                break;
            case 19:
                elem = new ConnectionElement(this);
                break;
            case 20:
                elem = new LazyStringEntry(this);
                break;
            case 24: {
                EmbeddedObject obj = new EmbeddedObject(this);
                elem = obj;
                obj.objectId = ++sheet.objectCounter;
                ListUtil.append(elem, ws.getObjects().items);
                break;
            }
            // Types without their own case pick a class from anchor: 1, 3, 19 and 20 give picture,
            // connector, freeform and text-box shapes, while 0xFFF or any other value gives a
            // BasicElement built with that anchor.
            default:
                if (anchor == 0xFFF) {
                    elem = new BasicElement(this, anchor);
                } else if (anchor == 1) {
                    elem = new PictureElement(this);
                } else if (anchor == 3) {
                    elem = new ConnectorElement(this);
                } else if (anchor == 19) {
                    elem = new FreeformElement(this);
                } else if (anchor == 20) {
                    elem = new TextBoxElement(this);
                } else {
                    elem = new BasicElement(this, anchor);
                }
                break;
        }
        elem.fill = null;
        elem.styles = null;
        elem.extraFormat = null;
        addElement(elem);
        return elem;
    }

    /**
     * True when the shape's fill format has kind 4 and its resolved fill state's blockIndex plus
     * one equals id; blockIndex counts from 0, so blockIndex 0 matches id 1. A shape without a
     * fill or fill format never matches.
     */
    public static boolean matchesId(int id, DrawingShape2 elem) {
        Owner fill = elem.fill;
        if (fill != null) {
            EffectHolder eh = fill.format;
            if (eh != null && eh.getKind() == 4 && elem.getFillStyle().resolveState().blockIndex + 1 == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves a kind-4 fill's image index down by one when its 1-based reference, blockIndex + 1, is
     * at or above removedId. A blockIndex of -1 is left alone. Example: removedId 3 turns
     * blockIndex 5 into 4 and leaves blockIndex 0 unchanged.
     */
    public static void decrementId(int removedId, DrawingShape2 elem) {
        Owner fill = elem.fill;
        if (fill != null) {
            EffectHolder eh = fill.format;
            if (eh != null && eh.getKind() == 4) {
                ImageState is = elem.getFillStyle().resolveState();
                int imgId = is.blockIndex;
                if (imgId != -1 && imgId + 1 >= removedId) {
                    is.blockIndex = imgId - 1;
                }
            }
        }
    }

    public final void removeAt(int idx) {
        items.remove(idx);
    }

    /**
     * Casts the stored item, so every entry in items must be a DrawingShape2.
     */
    public final DrawingShape2 getAt(int idx) {
        return (DrawingShape2) items.get(idx);
    }

    /**
     * Only the low 16 bits are kept: 70000 becomes 4464.
     */
    public final void setCounter(int val) {
        idCounter = val & 0xFFFF;
    }

    /** Registers the shapes' styles before a save (applyStyles). */
    public final void prepare() {
        applyStyles();
    }

    /** Hands every formula the drawings hold to the visitor (applyVisitor), as a chart's collectImages calls it. */
    public final void processImages(PathCursorBase visitor) {
        applyVisitor(visitor);
    }

    /** The shape at a position (getAt), as the ODF writer walks a sheet's shapes. */
    public final DrawingShape2 shapeAt(int idx) {
        return getAt(idx);
    }

    /** What the list's shapes take when they set no properties of their own. */
    public final ShapeProperties properties = new ShapeProperties(null, this);

    /** An OLE object shown by its preview picture, at a cell with offsets into it (addPicture). */
    public final EmbeddedObject addOleObject(int col, int colOffset, int row, int rowOffset, int width, int height, byte[] preview) {
        // addPicture takes height before width, so the two values are passed to it in that order.
        return addPicture(col, colOffset, row, rowOffset, height, width, preview);
    }

    /** A picture at a cell, at its own size. */
    public final ImageElement addPicture(int col, int row, data.ImageData image) {
        // Wraps the image bytes in a ByteArrayBuffer so addImageAt can read them as a stream.
        return addImageAt(col, row, new app.io.ByteArrayBuffer(image.data));
    }

    /** The shape at a position (getAt), as the .xls drawing writer looks up a connector's ends. */
    public final DrawingShape2 get(int idx) {
        return getAt(idx);
    }
}
