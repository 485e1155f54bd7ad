/*
 * Turns a chart model into a sequence of binary records on a ByteSink. Each write method builds
 * record objects from chart, axis, legend or title state and calls writeTo on the shared sink,
 * placing nested content between writeMarker(4147) and a matching writeMarker(4148). Two instance
 * flags, axisWritten and blockOpen, let several methods share one start record per writer and one
 * open block per series; writeSeries and writeNumericValues close the block that
 * writeDataSourceRefs may open. assignSecondaryAxis edits the chart's groups and axes instead of
 * writing, and writeAxisParent seeks back to patch a header written earlier.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.chart2.AxisRenderer;
import app.pdf.render.DisplayInfo;
import app.spreadsheet.palette.WebViewBridge;
import app.util3.ChecksumState;
import java.util.ArrayList;
import java.util.Iterator;
import app.io.ByteSink;

/**
 * One instance serves one chart and one sink, because the two boolean fields below carry state
 * from one write call to the next.
 */
public final class ChartStreamWriter {

    /**
     * Source of chart-wide state read by the writers: chart groups, series list, legend, floor,
     * plot area, frame and the 3-D view settings.
     */
    public final Chart chart;
    /**
     * Its computing flag is set after the first (13,0,0,0) coordinates record is written, so
     * writers sharing this helper emit that record only once between them.
     */
    public final TableContext formulaHelper;
    /**
     * Every record and marker goes to this sink in call order; writeAxisParent is the only method
     * that moves its position, and it restores it afterwards.
     */
    public final ByteSink out;
    /**
     * Queried for formula settings each time a CellFormatRecord, PatternBrush or PacketWriter2 is
     * built.
     */
    public final Workbook2 workbook;
    /**
     * Set once a (0,0,...) coordinates record has been written by any method, so later methods
     * skip writing it again. Nothing in this class resets it to false.
     */
    public boolean axisWritten;
    /**
     * True while a (4,...) coordinates block is open; the series writers close it with a
     * StyleRecord3 header (4,0,0,0) and reset it to false before their closing marker.
     */
    public boolean blockOpen = false;

    /**
     * Fills a BiffRecord(14) from the axis and writes it: bytes 0-1 take the crossing value, 2-3
     * the tick type, 4-5 the tick length, and byte 6 collects flags. With a null axis the record
     * keeps its constructor contents and is still written.
     */
    public final void writeSeriesFormat(int kind, ChartAxis axis, int chartType) {
        BiffRecord rec = new BiffRecord(14);
        // Only chart types 69 to 72 copy kind into the record; writeSeries always passes 0 here.
        switch (chartType) {
            case 69:
            case 70:
            case 71:
            case 72:
                rec.setKind(kind);
                break;
            default:
                break;
        }
        if (axis != null) {
            // crossType 1 sets flag value 2 in byte 6; crossType 2 writes the crossing value
            // unless crossMode is 2; any other crossType changes neither.
            if (axis.crossType == 1) {
                rec.data[6] = (byte) (rec.data[6] | 2);
            } else if (axis.crossType == 2) {
                if (axis.crossMode != 2) {
                    // The (int) cast truncates the double, so a crossing value of 2.7 is written
                    // as 2, and only the first two bytes of the converted int are copied.
                    System.arraycopy(
                        LittleEndian.intToBytes((int) axis.crossValue), 0, rec.data, 0,
                        2);
                }
            }
            System.arraycopy(LittleEndian.intToBytes(axis.tickType), 0, rec.data, 2, 2);
            System.arraycopy(LittleEndian.intToBytes(axis.tickLength), 0, rec.data, 4, 2);
            if (axis.reversed) {
                rec.data[6] = (byte) (rec.data[6] | 4);
            }
            // Clearing the lowest bit runs after the reversed flag: if byte 6 held 1 beforehand,
            // crossType 1 and reversed raise it to 7, and a manual range then lowers it to 6.
            if (!axis.autoRange) {
                rec.data[6] = (byte) (rec.data[6] & 254);
            }
        }
        rec.writeTo(out);
    }

    /**
     * Writes one series block: a TextPacket(0) head and opening marker, the series format, link
     * and index records, a chart-type-specific style section, then links, data refs, data points,
     * value range, an optional 3-D plot-area format, data-source records, raw records and the
     * closing marker. The axis is read directly in the switch and later steps, so it must not be
     * null.
     */
    public final void writeSeries(int chartType, ChartAxis axis, boolean skipDrawing) {
        BaseLink head = new TextPacket((byte) 0);
        ByteSink byteSink = out;
        head.writeTo(byteSink);
        byteSink.writeMarker(4147);
        // Passing kind 0 means types 69-72 get their format record's kind set to 0.
        writeSeriesFormat(0, axis, chartType);
        new ByteRecord(axis).writeTo(byteSink);
        writeSeriesIndex(axis);
        // Types 12, 13, 60-64 and 69-72 write only a style block, encoded from the axis only when
        // it is styled; every other type goes through the label section below.
        switch (chartType) {
            case 12:
            case 13:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 69:
            case 70:
            case 71:
            case 72: {
                StyleBlock style = new StyleBlock(6, 0);
                if (axis.styled) {
                    style.encodeStyle(axis);
                }
                style.writeTo(byteSink);
                break;
            }
            default: {
                AxisLabelOptions labels = axis.labelOptions;
                this.blockOpen = false;
                // Without label options the index falls back to 100, which the next test treats as
                // having no label index.
                int labelIndex = labels == null ? 100 : labels.seriesIndex;
                // A label record is written when a label index other than 100 exists, or when tick
                // type is 1 on a non-inverted axis; e.g. no label options, tickType 1 and inverted
                // false give labelIndex 100 but still open the block.
                if (labelIndex != 100 || (axis.tickType == 1 && !axis.inverted)) {
                    this.blockOpen = true;
                    BiffRecord rec = new BiffRecord(4);
                    TableContext context = this.formulaHelper;
                    // This record is guarded by the helper's shared flag rather than this
                    // writer's, so only the first writer using that helper emits it.
                    if (!context.computing) {
                        rec.setCoordinates(13, 0, 0, 0);
                        rec.writeTo(byteSink);
                        context.computing = true;
                    }
                    if (!this.axisWritten) {
                        // The third coordinate is 1 for a visible axis and 0 for a hidden one.
                        rec.setCoordinates(0, 0, !axis.isHidden() ? 1 : 0, 0);
                        rec.writeTo(byteSink);
                        this.axisWritten = true;
                    }
                    // Opens the block tracked by blockOpen; it is closed after writeDataSourceRefs
                    // near the end of this method.
                    rec.setCoordinates(4, 0, 0, 0);
                    rec.writeTo(byteSink);
                    BaseLink labelRecord = new StringRecord(3);
                    boolean inverted = axis.inverted;
                    byte[] labelBytes = labelRecord.data;
                    labelBytes[0] = 86;
                    labelBytes[1] = 8;
                    // Copies the first two bytes of the label index into bytes 4-5 of the label
                    // record.
                    System.arraycopy(
                        LittleEndian.intToBytes(labelIndex), 0, labelRecord.data, 4,
                        2);
                    byte[] flagBytes = labelRecord.data;
                    flagBytes[6] = 2;
                    // Byte 8 is -7 for inverted axes and -8 otherwise; the other bytes set here
                    // are the same for every axis.
                    if (inverted) {
                        flagBytes[8] = -7;
                    } else {
                        flagBytes[8] = -8;
                    }
                    flagBytes[9] = -125;
                    labelRecord.writeTo(byteSink);
                }
                // Unlike the first branch, this style block is always encoded from the axis,
                // whether or not it is styled.
                StyleBlock style = new StyleBlock(6, 0);
                style.encodeStyle(axis);
                style.writeTo(byteSink);
                break;
            }
        }
        writeAxisLinks(axis);
        writeDataRefs(axis);
        writeDataPoints(axis);
        writeValueRange(axis);
        // The plot-area section needs all three: drawing not skipped, a 3-D chart type according
        // to ItemList, and a plot area present.
        if (!skipDrawing && ItemList.isThreeDType(chartType) && this.chart.plotArea != null) {
            ChartFloor area = this.chart.getPlotArea();
            // A BiffRecord built from byte 3 precedes the area's cell format, the same pattern
            // writeDataPoints and writeValueRange follow with 1 and 2.
            new BiffRecord((byte) 3).writeTo(byteSink);
            CellFormatRecord cellFormat = new CellFormatRecord(this.workbook
                    .getFormulaSettings());
            cellFormat.fillFromCell(area.cellProps, false);
            cellFormat.writeTo(byteSink);
            writeFormula(area);
        }
        // false becomes the third coordinate if writeDataSourceRefs has to open the block itself.
        writeDataSourceRefs(axis, false);
        // Each stored raw byte array is written unchanged inside its own BiffRecord2(6,0), in list
        // order.
        if (axis.records != null) {
            for (int i = 0; i < axis.records.size(); i++) {
                BiffRecord2 record = new BiffRecord2(6, 0);
                record.setRawData((byte[]) axis.records.get(i));
                record.writeTo(byteSink);
            }
        }
        // Closes the block opened by the label section or by writeDataSourceRefs, so the closing
        // marker below leaves no block open.
        if (this.blockOpen) {
            StyleRecord3 close = new StyleRecord3(1, 0);
            close.initHeader(4, 0, 0, 0);
            close.writeTo(byteSink);
            this.blockOpen = false;
        }
        byteSink.writeMarker(4148);
    }

    /**
     * Writes a PatternBrush formatted from the drawable, then hands the brush's dirty flag to
     * writeDataSource so a glyph record follows when the brush changed something even if the
     * drawable has no style of its own. A null drawable writes nothing.
     */
    public final void writeFormula(Drawable2 data) {
        if (data == null) {
            return;
        }
        PatternBrush brush = new PatternBrush(this.workbook.getFormulaSettings());
        brush.applyFormat(data);
        brush.writeTo(this.out);
        writeDataSource(data, brush.dirty);
    }

    public final void writeDataSource(Drawable2 drawable, boolean dirty) {
        RenderParams src;
        if (drawable == null) {
            return;
        }
        // Glyph output is needed when the drawable has its own style or the caller's brush
        // reported a change; otherwise nothing is written.
        if (drawable.hasStyle() || dirty) {
            GlyphRecord glyph = new GlyphRecord();
            glyph.setSource(drawable.getCurrent());
            glyph.writeTo(this.out);
            // Only a current state with depth value 4 can supply render parameters, taken from its
            // image state's content.
            if (drawable.getCurrent().getDepthValue() == 4) {
                Object obj = drawable.getCurrent().getImageState().content;
                // Content that is ImageHints gives no offset block; null content also gives none,
                // because instanceof fails and casting null yields null.
                if (obj instanceof ImageHints) {
                    src = null;
                } else {
                    src = (RenderParams) obj;
                }
            } else {
                src = null;
            }
            // The OffsetWriter gets its own marker pair, nested after the glyph record.
            if (src != null) {
                this.out.writeMarker(4147);
                new OffsetWriter(src).writeTo(this.out);
                this.out.writeMarker(4148);
            }
        }
    }

    /**
     * Writes a BiffRecord(0) followed by a cell format. Axes not in a series get a format with
     * only bytes 4, 8 and 10 set by hand; axes in a series get one filled from their cell
     * properties, and only when they hold a data reference.
     */
    public final void writeDataRefs(ChartAxis axis) {
        if (axis == null) {
            return;
        }
        if (!axis.inSeries) {
            new BiffRecord((byte) 0).writeTo(this.out);
            // Apart from bytes 4, 8 and 10, the format keeps whatever its constructor derived from
            // the workbook settings.
            BaseLink head = new CellFormatRecord(this.workbook.getFormulaSettings());
            byte[] headBytes = head.data;
            headBytes[4] = 5;
            headBytes[8] = 8;
            headBytes[10] = 77;
            head.writeTo(this.out);
            return;
        }
        Object dataRef = axis.dataRef;
        if (dataRef == null) {
            return;
        }
        new BiffRecord((byte) 0).writeTo(this.out);
        CellFormatRecord cellFormat = new CellFormatRecord(this.workbook.getFormulaSettings());
        // true is passed here, whereas the plot-area, floor, data-point and value-range formats
        // pass false.
        cellFormat.fillFromCell(axis.getCellProps(), true);
        cellFormat.writeTo(this.out);
    }

    /**
     * Writes a value-axis block: a TextPacket head with the given byte, an opening marker, a value
     * record with min, max, major, minor and crossing values plus flag byte 40, an optional
     * series-index section with number-format text records, then the same trailing sequence as
     * writeSeries and a closing marker. Every throwable leaves through rethrow.
     */
    public final void writeNumericValues(ChartAxis chartAxis, byte data, int chartType, boolean skipDrawing) {
        try {
            BaseLink head = new TextPacket(data);
            ByteSink byteSink = out;
            head.writeTo(byteSink);
            byteSink.writeMarker(4147);
            // Layout: doubles at bytes 0, 8, 16, 24 and 32 for min, max, major, minor and
            // crossing; in byte 40, clearing bits 1, 2, 4, 8 and 16 marks each value as given, and
            // bits 32, 64 and 128 mark log scale, reversed and crossType 1.
            BaseLink valueRecord = new StyleRecord3(6, 0);
            try {
                if (!chartAxis.minUnset) {
                    Object minValue = chartAxis.minValue;
                    double num;
                    if (minValue instanceof Double) {
                        num = ((Double) minValue).doubleValue();
                    } else {
                        num = ((CalendarSystem) minValue).toDouble();
                    }
                    // On a log axis the minimum is stored as a power of ten rounded down: 200
                    // gives log 2.30, stored as 2; 0.05 gives -1.30, the floor of its absolute
                    // value is 1, negated to -1, and since -1 differs from -1.30 it drops to -2.
                    // An exact power such as 0.01 stays at -2.
                    if (chartAxis.logScale) {
                        // Zero or negative values have no logarithm; throwing here lands in the
                        // catch that reports the log-chart message.
                        if (num <= 0.0d) {
                            throw new ArithmeticException();
                        }
                        double logValue = Math.log10(num);
                        boolean negative = logValue < 0.0d;
                        double abs = Math.abs(logValue);
                        if (negative) {
                            double rounded = -((double) ((int) Math.floor(abs)));
                            if (rounded != logValue) {
                                rounded -= 1.0d;
                            }
                            num = rounded;
                        } else {
                            num = (double) ((int) Math.floor(abs));
                        }
                    }
                    System.arraycopy(LittleEndian.doubleToBytes(num), 0, valueRecord.data, 0,
                        8);
                    byte[] valueBytes = valueRecord.data;
                    valueBytes[40] = (byte) (valueBytes[40] & 254);
                }
                if (!chartAxis.maxUnset) {
                    Object maxValue = chartAxis.maxValue;
                    double num;
                    if (maxValue instanceof Double) {
                        num = ((Double) maxValue).doubleValue();
                    } else {
                        num = ((CalendarSystem) maxValue).toDouble();
                    }
                    // The maximum rounds up instead: 200 gives 2.30, floor 2, not equal so 3,
                    // while 100 stays 2. A negative log has the floor of its absolute value
                    // negated, so 0.05 gives -1, which also rounds toward larger values.
                    if (chartAxis.logScale) {
                        if (num <= 0.0d) {
                            throw new ArithmeticException();
                        }
                        double log10 = Math.log10(num);
                        boolean negative = log10 < 0.0d;
                        double abs = Math.abs(log10);
                        if (!negative) {
                            num = (double) ((int) Math.floor(abs));
                            if (num != abs) {
                                num += 1.0d;
                            }
                        } else {
                            num = -((double) ((int) Math.floor(abs)));
                        }
                    }
                    System.arraycopy(LittleEndian.doubleToBytes(num), 0, valueRecord.data, 8,
                        8);
                    byte[] valueBytes = valueRecord.data;
                    valueBytes[40] = (byte) (valueBytes[40] & 253);
                }
                if (!chartAxis.majorUnset) {
                    double step = chartAxis.majorStep;
                    // Steps go through log10 without rounding, so a major step of 10 becomes 1 and
                    // 100 becomes 2; a step of zero or below yields -Infinity or NaN rather than
                    // an exception.
                    if (chartAxis.logScale) {
                        step = Math.log10(step);
                    }
                    System.arraycopy(LittleEndian.doubleToBytes(step), 0, valueRecord.data, 16,
                        8);
                    byte[] valueBytes = valueRecord.data;
                    valueBytes[40] = (byte) (valueBytes[40] & 251);
                }
                if (!chartAxis.minorUnset) {
                    double step = chartAxis.minorStep;
                    if (chartAxis.logScale) {
                        step = Math.log10(step);
                    }
                    System.arraycopy(LittleEndian.doubleToBytes(step), 0, valueRecord.data, 24,
                        8);
                    byte[] valueBytes = valueRecord.data;
                    valueBytes[40] = (byte) (valueBytes[40] & 247);
                }
                // Only crossType 2 writes a crossing value (its log10 on log axes); crossType 1
                // sets bit 128 instead, and other values leave both untouched.
                int crossType = chartAxis.crossType;
                if (crossType == 2) {
                    double cross = chartAxis.crossValue;
                    if (chartAxis.logScale) {
                        cross = Math.log10(cross);
                    }
                    System.arraycopy(LittleEndian.doubleToBytes(cross), 0, valueRecord.data, 32,
                        8);
                    byte[] valueBytes = valueRecord.data;
                    valueBytes[40] = (byte) (valueBytes[40] & 239);
                } else if (crossType == 1) {
                    valueRecord.data[40] = (byte) (valueRecord.data[40] | 128);
                }
                if (chartAxis.logScale) {
                    byte[] valueBytes = valueRecord.data;
                    valueBytes[40] = (byte) (valueBytes[40] | 32);
                }
                if (chartAxis.reversed) {
                    byte[] valueBytes = valueRecord.data;
                    valueBytes[40] = (byte) (valueBytes[40] | 64);
                }
            } catch (Exception chartGraphicsException) {
                // This checked Exception is caught by the outer catch and leaves the method
                // through rethrow.
                throw new Exception(
                        "Negative or zero values cannot be plotted correctly on log charts.",
                        chartGraphicsException);
            }
            valueRecord.writeTo(byteSink);

            // A nonzero series index adds a number-format section inside the shared block; the
            // start record and the block opening are each written only if not already present.
            if (chartAxis.seriesIndex != 0) {
                if (!this.axisWritten) {
                    BiffRecord start = new BiffRecord(4);
                    start.setCoordinates(0, 0, !chartAxis.isHidden() ? 1 : 0, 0);
                    start.writeTo(byteSink);
                    this.axisWritten = true;
                }
                if (!this.blockOpen) {
                    BiffRecord open = new BiffRecord(4);
                    open.setCoordinates(4, 0, 0, 0);
                    open.writeTo(byteSink);
                    this.blockOpen = true;
                }
                // The record's length and data are replaced with a fresh 16-byte array, so only
                // the bytes set below are nonzero.
                BaseLink indexRecord = new StyleRecord3(4, 0);
                boolean linked = chartAxis.sourceLinked;

                int index = chartAxis.seriesIndex;

                indexRecord.length = (short) 16;
                indexRecord.data = new byte[16];

                indexRecord.data[0] = 87;
                indexRecord.data[1] = 8;
                // The index is cast to a byte, so an index of 300 would be stored as 44.
                indexRecord.data[4] = (byte) index;
                indexRecord.data[12] = 89;
                indexRecord.data[13] = 64;
                // Byte 14 is 3 for source-linked axes and 1 otherwise.
                if (linked) {
                    indexRecord.data[14] = 3;
                } else {
                    indexRecord.data[14] = 1;
                }
                indexRecord.writeTo(byteSink);
                AxisNumberFormatModel number = chartAxis.numberFormat;
                // The text, frame and placement records that follow are written only when the axis
                // has a number format model.
                if (number != null) {
                    EncodedRecord2 sizeRecord = new EncodedRecord2(0);
                    sizeRecord.setValue(16);
                    sizeRecord.writeTo(byteSink);
                    // group serves as a reusable carrier: each time it copies another record or
                    // gets new data and is written again, so each writeTo emits whatever was
                    // loaded last.
                    FormatRecord group = new FormatRecord(2, 0);
                    StyleRecord3 textRecord = new StyleRecord3(5, 0);

                    textRecord.data[24] = -111;
                    // Orientation or flip values not listed leave byte 0 or byte 1 at the value
                    // the StyleRecord3 constructor set.
                    switch (number.orientation) {
                        case 1:
                            textRecord.data[0] = 2;
                            break;
                        case 3:
                            textRecord.data[0] = 7;
                            break;
                        case 6:
                            textRecord.data[0] = 4;
                            break;
                        case 7:
                            textRecord.data[0] = 1;
                            break;
                        case 8:
                            textRecord.data[0] = 3;
                            break;
                    }
                    switch (number.flip) {
                        case 0:
                            textRecord.data[1] = 3;
                            break;
                        case 1:
                            textRecord.data[1] = 2;
                            break;
                        case 3:
                            textRecord.data[1] = 7;
                            break;
                        case 6:
                            textRecord.data[1] = 4;
                            break;
                        case 9:
                            textRecord.data[1] = 1;
                            break;
                    }
                    // On a linked axis with a non-empty caption, bit 16 is cleared from -111
                    // (0x91), giving 0x81; unlinked axes replace the byte with -47 outright.
                    if (chartAxis.sourceLinked) {
                        if (number.getCaption() != null && !"".equals(number.getCaption())) {
                            byte[] textBytes = textRecord.data;
                            textBytes[24] = (byte) (textBytes[24] & 239);
                        }
                    } else {
                        textRecord.data[24] = -47;
                    }
                    textRecord.copyFrom(number);
                    // Rotation byte: -1 for default rotation, the low byte of a non-negative
                    // angle, or 90 minus a negative angle, so -45 becomes 135.
                    if (number.defaultRotation) {
                        textRecord.data[30] = -1;
                    } else if (number.rotation >= 0) {
                        textRecord.data[30] = (byte) (number.rotation & 255);
                    } else {
                        textRecord.data[30] = (byte) ((90 - number.rotation) & 255);
                    }
                    textRecord.data[28] = 48;
                    // Byte 28 starts at 48 and becomes 58 when the label is linked or cannot be
                    // measured.
                    if (!number.isUnlinked() || !number.canMeasure) {
                        textRecord.data[28] = (byte) (textRecord.data[28] | 10);
                    }
                    textRecord.data[29] = 16;
                    // Label positions 1 and 2 replace byte 29's starting 16 with 80 or -112; other
                    // positions keep 16.
                    switch (number.labelPosition) {
                        case 1:
                            textRecord.data[29] = 80;
                            break;
                        case 2:
                            textRecord.data[29] = -112;
                            break;
                    }
                    // The text record, then group's defaults, then an anchor taken from the number
                    // format are each emitted as separate writes of the same carrier.
                    group.copyFrom(textRecord);
                    group.writeTo(byteSink);
                    group.setDefaults();
                    group.writeTo(byteSink);
                    group.setAnchor(number);
                    group.writeTo(byteSink);
                    boolean styleWritten = false;
                    TextStyle3 format = number.getTextStyle();
                    int styleIndex = number.cacheIndex;
                    // The style index comes from the text style when present, else from the cached
                    // index; a record is written only when the result is not -1.
                    if (format != null || styleIndex != -1) {
                        if (format != null) {
                            styleIndex = format.index;
                        }
                        if (styleIndex != -1) {
                            group.copyFrom(new OffsetWriter(styleIndex));
                            styleWritten = true;
                        }
                    }
                    if (styleWritten) {
                        group.writeTo(byteSink);
                    }
                    // A missing hints object hands null data to the hint record, which is still
                    // written.
                    byte[] hintData = number.hints == null ? null : number.hints.data;
                    BiffRecord hintRecord = new BiffRecord(2);
                    hintRecord.setData(hintData);
                    group.copyFrom(hintRecord);
                    group.writeTo(byteSink);
                    if (number.getCaption() != null && number.getCaption().length() != 0) {
                        group.setStringValue(number.getCaption());
                        group.writeTo(byteSink);
                    }
                    // A frame is drawn only for a visible label whose cell format isn't a plain
                    // cell or whose drawable kind isn't 1.
                    boolean drawFrame = number.visible && (number.getCellFormat().isNotCell() || number.getDrawable().getKind() != 1);
                    if (drawFrame) {
                        // Measurable labels use control type 3 and others 2, the same choice
                        // writeFrame makes.
                        ControlPacket control = number.canMeasure ? new ControlPacket((byte) 3, 0) : new ControlPacket((byte) 2, 0);
                        control.applyFlagsFrom(number);
                        group.copyFrom(control);
                        group.writeTo(byteSink);
                        group.setDefaults();
                        group.writeTo(byteSink);
                        CellProperties cellProperties = number.getCellFormat();
                        WebViewBridge formulaSettings = this.workbook.getFormulaSettings();
                        CellFormatRecord cellFormat = new CellFormatRecord(formulaSettings);
                        cellFormat.fillFromCell(cellProperties, false);
                        group.copyFrom(cellFormat);
                        group.writeTo(byteSink);
                        Drawable2 drawable = number.getDrawable();
                        WebViewBridge formulaSettings2 = this.workbook.getFormulaSettings();
                        PatternBrush brush = new PatternBrush(formulaSettings2);
                        brush.applyFormat(drawable);
                        group.copyFrom(brush);
                        group.writeTo(byteSink);
                        Drawable2 current = number.getDrawable();
                        this.workbook.getFormulaSettings();
                        // A glyph record follows the brush only when the drawable has a style
                        // whose depth value isn't 1.
                        if (current != null && current.hasStyle() && current.getCurrent().getDepthValue() != 1) {
                            GlyphRecord glyph = new GlyphRecord();
                            glyph.setSource(current.getCurrent());
                            group.copyFrom(glyph);
                            group.writeTo(byteSink);
                        }
                        // The carrier is reloaded with a fixed 12-byte payload; the same payload
                        // is written again after the placement record below.
                        group.length = (short) 12;
                        group.data = new byte[]{81, 8, 0, 0, 52, 16, 0, 0, 0, 0, 0, 0};
                        group.writeTo(byteSink);
                    }
                    // Placement record: byte 0 is 12 and bytes 2-5 are written as zero.
                    BaseLink placement = new BiffRecord(1);
                    placement.data[0] = 12;
                    System.arraycopy(LittleEndian.intToBytes(0), 0, placement.data, 2, 2);
                    System.arraycopy(LittleEndian.intToBytes(0), 0, placement.data, 4, 2);
                    group.copyFrom(placement);
                    group.writeTo(byteSink);
                    group.length = (short) 12;
                    group.data = new byte[]{81, 8, 0, 0, 52, 16, 0, 0, 0, 0, 0, 0};
                    group.writeTo(byteSink);
                    // A TextPacket(2) with flag 16 ends the number-format section.
                    TextPacket closing = new TextPacket(2);
                    closing.setFlag(16);
                    closing.writeTo(byteSink);
                }
            }
            // From here the order matches writeSeries: series index, optional style, links, data
            // refs, points, range, 3-D format, data-source refs, block close and closing marker.
            writeSeriesIndex(chartAxis);
            if (chartAxis.styled) {
                StyleBlock style = new StyleBlock(6, 0);
                style.encodeStyle(chartAxis);
                style.writeTo(byteSink);
            }
            writeAxisLinks(chartAxis);
            writeDataRefs(chartAxis);
            writeDataPoints(chartAxis);
            writeValueRange(chartAxis);
            // The floor is used here where writeSeries uses the plot area.
            if (!skipDrawing && ItemList.isThreeDType(chartType) && this.chart.floor != null) {
                ChartFloor floor = this.chart.getFloor();
                new BiffRecord((byte) 3).writeTo(byteSink);
                CellFormatRecord floorFormat = new CellFormatRecord(this.workbook
                        .getFormulaSettings());
                floorFormat.fillFromCell(floor.cellProps, false);
                floorFormat.writeTo(byteSink);
                writeFormula(floor);
            }
            // true is passed so that, if this call opens the block, its third coordinate is 1.
            writeDataSourceRefs(chartAxis, true);
            if (this.blockOpen) {
                StyleRecord3 close = new StyleRecord3(1, 0);
                close.initHeader(4, 0, 0, 0);
                close.writeTo(byteSink);
                this.blockOpen = false;
            }
            byteSink.writeMarker(4148);
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Writes a style index as an OffsetWriter record. The index is the text style's when one is
     * given, else fallbackIndex; a null style with -1 writes nothing. With a list, computeSegments
     * decides: -1 means write the style index followed by the segment record, while any other
     * value is written alone in place of the style index.
     */
    public final void writeAxisIds(TextStyle3 ts, int fallbackIndex, int offset, ArrayList arrayList) {
        if (ts == null && fallbackIndex == -1) {
            return;
        }
        int styleIndex = ts != null ? ts.index : fallbackIndex;
        if (arrayList != null) {
            EncodedRecord2 segments = new EncodedRecord2(5);
            // writeAxisTitle passes the caption length as offset; the other callers pass 0 and no
            // list.
            int idx = segments.computeSegments(arrayList, offset, styleIndex);
            if (idx == -1) {
                new OffsetWriter(styleIndex).writeTo(this.out);
                segments.writeTo(this.out);
            } else {
                new OffsetWriter(idx).writeTo(this.out);
            }
        } else {
            new OffsetWriter(styleIndex).writeTo(this.out);
        }
    }

    /**
     * Writes one chart-group section for a group token: a type packet and opening marker, a type
     * record chosen by kind, optional 3-D settings, a second-axis record, the legend block when
     * flag is set, up and down bar formats, data-ref formats and, for some kinds, an object
     * section, then closes its markers. An unlisted kind throws ErrorCodeException, and every
     * throwable leaves through rethrow.
     */
    public final void writeChartType(FormulaToken3 formulaToken, boolean flag) {
        try {
            int kind = formulaToken.kind;
            Packet packet = new Packet(6, 0);
            packet.setType(formulaToken.getTypeCode());
            // Tokens with the lowercase flag get initBuffer called on the packet before it is
            // written.
            if (formulaToken.lowercase) {
                packet.initBuffer();
            }
            packet.writeTo(this.out);
            this.out.writeMarker(4147);
            Chart chart = this.chart;
            BaseLink typeRecord;
            boolean writeSettings;
            // writeSettings marks the kinds after which writeChartSettings runs; that method still
            // writes nothing unless the chart's own type is 3-D.
            switch (kind) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    typeRecord = new ByteRecord(3, 0);
                    // Byte 0 is 1 for kinds 1 and 4, 3 for kinds 2 and 5, and stays at the
                    // constructor value for 0 and 3.
                    if (kind == 1 || kind == 4) {
                        typeRecord.data[0] = 1;
                    } else if (kind == 2 || kind == 5) {
                        typeRecord.data[0] = 3;
                    }
                    writeSettings = true;
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20: {
                    RecordBuilder builder = new RecordBuilder(formulaToken.dropLines, formulaToken.varyColors);
                    builder.setOpcodeFlags(kind, formulaToken.stacked);
                    typeRecord = builder;
                    writeSettings = true;
                    break;
                }
                case 12:
                case 13:
                    typeRecord = new StyleRecord3(2, formulaToken);
                    writeSettings = false;
                    break;
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56: {
                    // Unlike kinds 6-20, these take varyColors from the chart's first group
                    // instead of this token, so getToken(0) must return a group.
                    RecordBuilder builder = new RecordBuilder(formulaToken.dropLines, chart.chartGroups.getToken(0).varyColors);
                    builder.setOpcodeFlags(kind, formulaToken.stacked);
                    typeRecord = builder;
                    writeSettings = true;
                    break;
                }
                case 35:
                case 36:
                    typeRecord = new PacketHeader(formulaToken);
                    writeSettings = false;
                    break;
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                    typeRecord = new MarkerRecord(1);
                    switch (formulaToken.kind) {
                        case 38:
                        case 41:
                            typeRecord.data[0] = 1;
                            break;
                        case 39:
                        case 42:
                            typeRecord.data[0] = 3;
                            break;
                        default:
                            break;
                    }
                    writeSettings = true;
                    break;
                case 44:
                case 47:
                    typeRecord = new PacketHeader(formulaToken);
                    writeSettings = false;
                    break;
                case 45:
                case 48:
                    typeRecord = new PacketHeader(formulaToken);
                    writeSettings = true;
                    break;
                case 46:
                case 49: {
                    // Kinds 46 and 49 always write a StyleRecord3(8) first; a positions record
                    // follows only when positions is non-empty, otherwise typeRecord stays null
                    // and is skipped below.
                    new StyleRecord3(8, formulaToken).writeTo(this.out);
                    int[] positions = formulaToken.positions;
                    if (positions != null && positions.length > 0) {
                        typeRecord = new ByteRecord(formulaToken);
                    } else {
                        typeRecord = null;
                    }
                    writeSettings = false;
                    break;
                }
                case 57:
                case 58:
                    typeRecord = new MessageTemplate(formulaToken);
                    writeSettings = false;
                    break;
                case 59:
                    typeRecord = new LookupWriter(formulaToken);
                    writeSettings = false;
                    break;
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                    typeRecord = new StyleRecord3(2, formulaToken);
                    writeSettings = false;
                    break;
                case 69:
                case 70:
                case 71:
                case 72:
                    typeRecord = new EncodedRecord2(2);
                    // For kinds 70 and 72 byte 0 is set to 0 before the stacked bit (2) is ORed
                    // in, so a stacked 72 ends with 2.
                    if (kind == 70 || kind == 72) {
                        typeRecord.data[0] = 0;
                    }
                    if (formulaToken.stacked) {
                        typeRecord.data[0] = (byte) (typeRecord.data[0] | 2);
                    }
                    writeSettings = true;
                    break;
                default:
                    throw new ErrorCodeException("Invalid chart type.", 0);
            }
            if (typeRecord != null) {
                typeRecord.writeTo(this.out);
            }
            if (writeSettings) {
                writeChartSettings();
            }
            // A nonzero index on the chart's second series axis adds a 10-byte PacketHeader(6)
            // whose only nonzero byte is 15 at offset 8.
            if (chart.secondSeriesAxis.seriesIndex != 0) {
                BaseLink header = new PacketHeader(6);
                header.length = (short) 10;
                header.data = new byte[10];
                header.data[8] = 15;
                header.writeTo(this.out);
            }
            // The legend block is written only when the chart has a visible legend and the caller
            // passed flag true.
            boolean formatted = chart.legend != null && chart.legend.visible;
            if (formatted && flag) {
                WidgetState frame = chart.legend;
                if (frame == null) {
                    frame = chart.getLegend();
                }
                BaseLink frameRecord = new StyleBlock(1, 0);
                if (frame != null) {
                    ParserState2 legend = chart.legend;
                    System.arraycopy(
                        LittleEndian.intToBytes(legend.left), 0, frameRecord.data, 0, 4);
                    System.arraycopy(
                        LittleEndian.intToBytes(legend.top), 0, frameRecord.data, 4, 4);
                    // A zero size falls back to 532 by 323 for a measurable legend and stays 0
                    // otherwise; nonzero sizes are written as given.
                    int width = legend.width;
                    if (width == 0) {
                        if (legend.canMeasure) {
                            width = 532;
                        } else {
                            width = 0;
                        }
                    }
                    System.arraycopy(
                        LittleEndian.intToBytes(width), 0, frameRecord.data, 8, 4);
                    int height = legend.height;
                    if (height == 0) {
                        if (legend.canMeasure) {
                            height = 323;
                        } else {
                            height = 0;
                        }
                    }
                    System.arraycopy(
                        LittleEndian.intToBytes(height), 0, frameRecord.data, 12, 4);
                    // For linked legends byte 16 starts at 7 and byte 18 at 2, which becomes 6
                    // with auto position and gains 8 with auto size; overlay adds 16 whether
                    // linked or not.
                    if (!legend.isUnlinked()) {
                        byte[] legendBytes = frameRecord.data;
                        legendBytes[18] = 2;
                        legendBytes[16] = 7;
                        if (legend.isAutoPosition()) {
                            legendBytes[18] = (byte) 6;
                        }
                        if (legend.autoSize) {
                            legendBytes[18] = (byte) (legendBytes[18] | 8);
                        }
                    }
                    if (legend.overlay) {
                        frameRecord.data[18] = (byte) (frameRecord.data[18] | 16);
                    }
                }
                // The legend state then overwrites byte 16, and states 0 and 2 clear the overlay
                // bit 16 from byte 18 again.
                byte borderStyle = (byte) chart.getLegend().state;
                byte[] frameBytes = frameRecord.data;
                frameBytes[16] = borderStyle;
                if (borderStyle == 0 || borderStyle == 2) {
                    frameBytes[18] = (byte) (frameBytes[18] & 239);
                }
                frameRecord.writeTo(this.out);
                // Opens the legend's outer marker, closed after the frame, layout and style
                // records near the end of this block.
                this.out.writeMarker(4147);
                int[] position;
                // An unlinked measurable legend writes no position record and leaves position
                // null, which makes the scaled layout values below zero.
                if (chart.legend.isUnlinked() && chart.legend.canMeasure) {
                    position = null;
                } else {
                    BaseLink positionRecord = new FormatRecord(true);
                    ParserState2 current = chart.getLegend();
                    position = new int[2];
                    System.arraycopy(
                        LittleEndian.intToBytes(current.left), 0, positionRecord.data, 4, 4);
                    System.arraycopy(
                        LittleEndian.intToBytes(current.top), 0, positionRecord.data, 8, 4);
                    if (!current.canMeasure) {
                        // Each size is a fraction of 4000 applied to the owner's units, minus the
                        // margin: width 2000, 600 units and a left margin of 10 give 0.5 * 600 -
                        // 10 = 290.
                        double widthRatio = current.width / 4000.0F;
                        Chart owner = current.context;
                        position[0] = (int) (owner.getWidthUnits() * widthRatio - current.leftMargin);
                        double heightRatio = current.height / 4000.0F;
                        position[1] = (int) (owner.getHeightUnits() * heightRatio - current.topMargin);
                        int savedLeft = current.savedLeft;
                        // A saved value close to the computed one replaces it: closer than 5 for
                        // left, closer than 2 for top, and a saved 0 never applies. A saved left
                        // of 288 against a computed 290 keeps 288.
                        if (savedLeft != 0 && Math.abs(savedLeft - position[0]) < 5) {
                            position[0] = current.savedLeft;
                        }
                        int savedTop = current.savedTop;
                        if (savedTop != 0 && Math.abs(savedTop - position[1]) < 2) {
                            position[1] = current.savedTop;
                        }
                        System.arraycopy(LittleEndian.intToBytes(position[0]),
                            0, positionRecord.data, 12, 4);
                        System.arraycopy(LittleEndian.intToBytes(position[1]),
                            0, positionRecord.data, 16, 4);
                        // Byte 2 is set to 1 only when explicit sizes were written to bytes 12-19;
                        // measurable legends skip this.
                        positionRecord.data[2] = 1;
                    }
                    positionRecord.writeTo(this.out);
                }
                StyleRecord3 textRecord = new StyleRecord3(5, 0);
                WidgetState legendFrame = chart.getLegend();
                GlyphMetrics margins = legendFrame.margins;
                // Margins, when present, fill bytes 8-23; otherwise the legend's left, top, width
                // and height fill them.
                if (margins != null) {
                    System.arraycopy(LittleEndian.intToBytes(margins.left),
                        0, textRecord.data, 8, 4);
                    System.arraycopy(LittleEndian.intToBytes(margins.top),
                        0, textRecord.data, 12, 4);
                    System.arraycopy(LittleEndian.intToBytes(margins.right),
                        0, textRecord.data, 16, 4);
                    System.arraycopy(LittleEndian.intToBytes(margins.bottom),
                        0, textRecord.data, 20, 4);
                } else {
                    System.arraycopy(LittleEndian.intToBytes(legendFrame.left),
                        0, textRecord.data, 8, 4);
                    System.arraycopy(LittleEndian.intToBytes(legendFrame.top),
                        0, textRecord.data, 12, 4);
                    System.arraycopy(LittleEndian.intToBytes(legendFrame.width),
                        0, textRecord.data, 16, 4);
                    System.arraycopy(LittleEndian.intToBytes(legendFrame.height),
                        0, textRecord.data, 20, 4);
                }
                textRecord.copyFrom(legendFrame);
                // styleKey gathers five values for TableContext.buildStyleKey: 525 or 269 chosen
                // by byte 2, byte 30, bytes 0 and 1, and the top two bits of byte 29 shifted right
                // by 4, so 0x90 gives 0x80 >> 4 = 8.
                int[] styleKey = new int[5];
                byte[] textBytes = textRecord.data;
                if (textBytes[2] == 1) {
                    styleKey[0] = 525;
                } else {
                    styleKey[0] = 269;
                }
                styleKey[1] = textBytes[30] & 0xFF;
                styleKey[2] = textBytes[0] & 0xFF;
                styleKey[3] = textBytes[1] & 0xFF;
                styleKey[4] = (byte) ((textBytes[29] & 0xFF & 0xC0) >> 4) & 0xFF;
                textRecord.writeTo(this.out);
                // An inner marker pair encloses the text's format record, style index and reset
                // record.
                this.out.writeMarker(4147);
                new FormatRecord(false).writeTo(this.out);
                TextStyle3 textStyle = chart.getLegend().getTextStyle();
                writeAxisIds(textStyle, chart.getLegend().cacheIndex, 0, null);
                BiffRecord resetRecord = new BiffRecord(2);
                resetRecord.reset();
                resetRecord.writeTo(this.out);
                this.out.writeMarker(4148);
                boolean groupOpened;
                boolean blockOpened;
                // The frame sub-block, with its own marker pair, is written only for a visible
                // legend; groupOpened and blockOpened record whether a frame blob already opened
                // the (5,...) and (9,...) coordinates.
                if (chart.legend.visible) {
                    ControlPacket control;
                    if (frame.canMeasure) {
                        control = new ControlPacket((byte) 3, 0);
                    } else {
                        control = new ControlPacket((byte) 2, 0);
                    }
                    control.applyFlagsFrom(frame);
                    control.writeTo(this.out);
                    this.out.writeMarker(4147);
                    CellFormatRecord cellFormat = new CellFormatRecord(this.workbook.getFormulaSettings());
                    cellFormat.fillFromCell(frame.getCellFormat(), false);
                    cellFormat.writeTo(this.out);
                    writeFormula(frame.getDrawable());
                    // A frame blob is wrapped in the start record (if not yet written) and (5),
                    // (9,1) and (7) openings, then written as a BiffRecord(6); only the (7) level
                    // closes here, the other two at the end of the legend block.
                    if (frame.frameBlob != null) {
                        if (!this.axisWritten) {
                            BiffRecord start = new BiffRecord(4);
                            start.setCoordinates(0, 0, 0, 0);
                            start.writeTo(this.out);
                            this.axisWritten = true;
                        }
                        BiffRecord block = new BiffRecord(4);
                        block.setCoordinates(5, 0, 0, 0);
                        block.writeTo(this.out);
                        BiffRecord group = new BiffRecord(4);
                        group.setCoordinates(9, 1, 0, 0);
                        group.writeTo(this.out);
                        BiffRecord dataGroup = new BiffRecord(4);
                        dataGroup.setCoordinates(7, 0, 0, 0);
                        dataGroup.writeTo(this.out);
                        BiffRecord dataRecord = new BiffRecord(6);
                        dataRecord.setData(frame.frameBlob);
                        dataRecord.writeTo(this.out);
                        StyleRecord3 close = new StyleRecord3(1, 0);
                        close.initHeader(7, 0, 0, 0);
                        close.writeTo(this.out);
                        groupOpened = true;
                        blockOpened = true;
                    } else {
                        groupOpened = false;
                        blockOpened = false;
                    }
                    this.out.writeMarker(4148);
                } else {
                    groupOpened = false;
                    blockOpened = false;
                }
                WidgetState legendData = chart.getLegend();
                // Any of the three blobs needs the (5) and (9,1) openings, which are written here
                // only if the frame did not already open them.
                if (legendData.layoutBlob != null || legendData.styleBlob != null || legendData.extBlob != null) {
                    if (!groupOpened && !blockOpened) {
                        if (!this.axisWritten) {
                            BiffRecord start = new BiffRecord(4);
                            start.setCoordinates(0, 0, 0, 0);
                            start.writeTo(this.out);
                            this.axisWritten = true;
                        }
                        BiffRecord block = new BiffRecord(4);
                        block.setCoordinates(5, 0, 0, 0);
                        block.writeTo(this.out);
                        BiffRecord group = new BiffRecord(4);
                        group.setCoordinates(9, 1, 0, 0);
                        group.writeTo(this.out);
                        groupOpened = true;
                        blockOpened = true;
                    }
                    if (legendData.layoutBlob != null) {
                        // The layout blob is changed in place: bytes 12-15 receive the XOR of
                        // left, top, the scaled position and three 0/1 flags before the blob is
                        // copied out.
                        int checksum = legendData.left ^ legendData.top;
                        int scaledX;
                        int scaledY;
                        if (position != null) {
                            // Positions are scaled by the display scale over 72 and rounded: 290
                            // at scale 96 gives 290 * 96 / 72 + 0.5 = 387.17, truncated to 387.
                            scaledX = (int) (position[0] * (int) DisplayInfo.getScale() / 72.0F + 0.5);
                            scaledY = (int) (position[1] * (int) DisplayInfo.getScale() / 72.0F + 0.5);
                        } else {
                            scaledX = 0;
                            scaledY = 0;
                        }
                        System.arraycopy(LittleEndian.intToBytes(scaledX ^ checksum ^ scaledY
                                ^ (legendData.isAutoPosition() ? 1 : 0) ^ (legendData.autoSize ? 1 : 0)
                                ^ (legendData.canMeasure ? 1 : 0)),
                            0, legendData.layoutBlob, 12, 4);
                        int length = legendData.layoutBlob.length;
                        // Each blob is written raw: two fixed leading bytes, the first two bytes
                        // of intToBytes(length), then the blob itself.
                        byte[] record = new byte[length + 4];
                        record[0] = -99;
                        record[1] = 8;
                        System.arraycopy(LittleEndian.intToBytes(length), 0, record, 2, 2);
                        System.arraycopy(legendData.layoutBlob, 0, record, 4, length);
                        this.out.writeBytes(record);
                    }
                    // The style blob is written only when a text style exists; a ChecksumState is
                    // updated from the style key first.
                    if (legendData.styleBlob != null && textStyle != null) {
                        new ChecksumState(0).update(TableContext.buildStyleKey(
                            textStyle, styleKey[0], styleKey[1], styleKey[2],
                            styleKey[3], styleKey[4]));
                        int length = legendData.styleBlob.length;
                        byte[] record = new byte[length + 4];
                        record[0] = -91;
                        record[1] = 8;
                        System.arraycopy(LittleEndian.intToBytes(length), 0, record, 2, 2);
                        System.arraycopy(legendData.styleBlob, 0, record, 4, length);
                        this.out.writeBytes(record);
                    }
                    byte[] extBlob = legendData.extBlob;
                    if (extBlob != null) {
                        int length = extBlob.length;
                        byte[] record = new byte[length + 4];
                        record[0] = -98;
                        record[1] = 8;
                        System.arraycopy(LittleEndian.intToBytes(length), 0, record, 2, 2);
                        System.arraycopy(legendData.extBlob, 0, record, 4, length);
                        this.out.writeBytes(record);
                    }
                }
                // Closing order: the (9) group closes before the outer marker, and the (5) block
                // after it.
                if (groupOpened) {
                    StyleRecord3 close = new StyleRecord3(1, 0);
                    close.initHeader(9, 0, 0, 0);
                    close.writeTo(this.out);
                }
                this.out.writeMarker(4148);
                if (blockOpened) {
                    StyleRecord3 close = new StyleRecord3(1, 0);
                    close.initHeader(5, 0, 0, 0);
                    close.writeTo(this.out);
                }
            }
            // Up and down bars each get a FormatRecord carrying varyColors and a marker pair
            // holding a line format, fill brush and optional glyph; missing bars still produce
            // default formats.
            if (formulaToken.hasOverlay()) {
                new FormatRecord(formulaToken.varyColors).writeTo(this.out);
                this.out.writeMarker(4147);
                ProcessorSet upBars = formulaToken.upBars;
                CellFormatRecord upLine = new CellFormatRecord(this.workbook.getFormulaSettings());
                // Up bars take line properties only when their image processor is set; down bars
                // need only to exist.
                if (upBars != null && upBars.imageProcessor != null) {
                    upLine.fillFromCell(upBars.getLineProps(), false);
                }
                upLine.writeTo(this.out);
                PatternBrush upFill = new PatternBrush(this.workbook.getFormulaSettings());
                if (upBars != null) {
                    upFill.applyFormat(upBars.getFill());
                }
                upFill.writeTo(this.out);
                if (upBars != null) {
                    writeDataSource(upBars.getFill(), upFill.dirty);
                }
                this.out.writeMarker(4148);
                new FormatRecord(formulaToken.varyColors).writeTo(this.out);
                this.out.writeMarker(4147);
                ProcessorSet downBars = formulaToken.downBars;
                CellFormatRecord downLine = new CellFormatRecord(this.workbook.getFormulaSettings());
                if (downBars != null) {
                    downLine.fillFromCell(downBars.getLineProps(), false);
                }
                downLine.writeTo(this.out);
                PatternBrush downFill = new PatternBrush(this.workbook.getFormulaSettings());
                if (downBars != null) {
                    downFill.applyFormat(downBars.getFill());
                }
                downFill.writeTo(this.out);
                if (downBars != null) {
                    writeDataSource(downBars.getFill(), downFill.dirty);
                }
                this.out.writeMarker(4148);
            }
            // Data refs use types 3, 2, 0 and 1; type 3 is written only when primaryFlag is set
            // and ItemList.isRadarType accepts the kind.
            if (formulaToken.primaryFlag && ItemList.isRadarType(kind)) {
                writeDataRef((byte) 3, formulaToken.getRefA());
            }
            if (formulaToken.hasRefB()) {
                writeDataRef((byte) 2, formulaToken.getRefB());
            }
            if (formulaToken.hasRefC()) {
                writeDataRef((byte) 0, formulaToken.getRefC());
            }
            if (formulaToken.hasRefD()) {
                writeDataRef((byte) 1, formulaToken.getRefD());
            }
            // Only these chart kinds carry a drop-line/object section.
            switch (kind) {
                case 13:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 36:
                case 37:
                case 38:
                case 39:
                case 47:
                case 48:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                case 60:
                case 61:
                case 62:
                case 64:
                    break;
                default:
                    // Kinds outside the list close the marker opened after the type packet and
                    // return here.
                    this.out.writeMarker(4148);
                    return;
            }
            // RecordBuilder(6, null) with bytes 4 and 5 set to -3 and -1 opens the object section,
            // followed by its own marker.
            BaseLink objectRecord = new RecordBuilder(6, null);
            int currentKind = formulaToken.kind;
            switch (currentKind) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 69:
                case 70:
                case 71:
                case 72:
                    throw new Exception("Invalid chart type.");
                default:
                    break;
            }
            byte[] objectBytes = objectRecord.data;
            objectBytes[4] = -3;
            objectBytes[5] = -1;
            objectRecord.writeTo(this.out);
            this.out.writeMarker(4147);
            int styleKind = formulaToken.kind;
            TextPacket styleRecord = new TextPacket(6);
            styleRecord.setStyle(styleKind);
            styleRecord.writeTo(this.out);
            ObjectContext context = formulaToken.defaults;
            // Without defaults both open markers are closed and the method returns, leaving only
            // the style record inside the object section.
            if (context == null) {
                this.out.writeMarker(4148);
                this.out.writeMarker(4148);
                return;
            }
            // Each ensure call runs before its state is read; a state still null afterwards means
            // that record is skipped.
            context.ensureFillState();
            if (context.fillState != null) {
                CellFormatRecord fillFormat = new CellFormatRecord(this.workbook
                        .getFormulaSettings());
                context.ensureFillState();
                fillFormat.fillFromCell(context.fillState, false);
                fillFormat.writeTo(this.out);
            }
            context.ensureLineState();
            if (context.lineState != null) {
                PatternBrush lineBrush = new PatternBrush(this.workbook
                        .getFormulaSettings());
                context.ensureLineState();
                lineBrush.applyFormat(context.lineState);
                lineBrush.writeTo(this.out);
            }
            if (context.ensureFrame() != null) {
                BaseLink frameIndex = new TextPacket(1);
                System.arraycopy(LittleEndian.intToBytes(context.ensureFrame().index),
                    0, frameIndex.data, 0, 2);
                frameIndex.writeTo(this.out);
            }
            // A font-style record is written only when bold or italic is set.
            boolean bold = context.bold;
            if (bold || context.italic) {
                new RecordBuilder(bold, false, context.italic).writeTo(this.out);
            }
            context.ensureBorderState();
            if (context.borderState != null) {
                PacketWriter2 borderWriter = new PacketWriter2(this.workbook
                        .getFormulaSettings());
                context.ensureBorderState();
                borderWriter.setHeaderFields(context.borderState, 0);
                borderWriter.writeTo(this.out);
            }
            // Closes the object section's marker and then the one opened after the type packet.
            this.out.writeMarker(4148);
            this.out.writeMarker(4148);
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Writes a frame: a ControlPacket (3 when measurable, 2 otherwise) carrying the frame's flags,
     * then a marker pair holding its cell format, brush and glyph, plus, when a frame blob exists,
     * a (7,1) group containing the blob as a BiffRecord(6) and its (7) close. With flag true the
     * (2,4) opening comes first and is left open for the caller. Returns true only when the blob
     * was written.
     */
    public final boolean writeFrame(WidgetState frame, boolean flag) {
        boolean canMeasure = frame.canMeasure;
        boolean written = false;
        ControlPacket control;
        if (canMeasure) {
            control = new ControlPacket((byte) 3, 0);
        } else {
            control = new ControlPacket((byte) 2, 0);
        }
        control.applyFlagsFrom(frame);
        ByteSink byteSink = this.out;
        control.writeTo(byteSink);
        byteSink.writeMarker(4147);
        CellFormatRecord cellFormat = new CellFormatRecord(this.workbook.getFormulaSettings());
        // flag also reaches fillFromCell, so titles get their format filled with true.
        cellFormat.fillFromCell(frame.getCellFormat(), flag);
        cellFormat.writeTo(byteSink);
        writeFormula(frame.getDrawable());
        if (frame.frameBlob != null) {
            if (flag) {
                BiffRecord open = new BiffRecord(4);
                open.setCoordinates(2, 4, 0, 0);
                open.writeTo(byteSink);
            }
            BiffRecord group = new BiffRecord(4);
            group.setCoordinates(7, 1, 0, 0);
            group.writeTo(byteSink);
            BiffRecord dataRecord = new BiffRecord(6);
            dataRecord.setData(frame.frameBlob);
            dataRecord.writeTo(byteSink);
            StyleRecord3 close = new StyleRecord3(1, 0);
            close.initHeader(7, 0, 0, 0);
            close.writeTo(byteSink);
            written = true;
        }
        byteSink.writeMarker(4148);
        return written;
    }

    /**
     * Writes a record of word 4161, word 18 and the index as a short, followed by four markers
     * with the chart frame's left, top, width and height. A frame whose width plus height is zero
     * is first switched to manual, visible and unscaled, and a pending chart header is filled in
     * by seeking back.
     */
    public final void writeAxisParent(int index) {
        ByteSink byteSink = this.out;
        byteSink.writeWord(4161);
        byteSink.writeWord(18);
        byteSink.writeShort((short) index);
        Chart chart = this.chart;
        ChartFrame chartFrame = chart.chartFrame;
        if (chartFrame.width + chartFrame.height == 0) {
            chartFrame.autoPosition = false;
            chartFrame.autoSize = false;
            chartFrame.setAutoLayout(false);
            WidgetState frame = chart.chartFrame;
            frame.visible = true;
            frame.setAutoScale(false);
            if (chart.pendingHeader != null) {
                // The current position is saved, the sink seeks to the header's offset, the header
                // is rewritten and the sink returns, so later writes continue after the parent
                // record.
                long position = byteSink.getPosition();
                byteSink.seek(chart.pendingHeader.offset);
                BaseLink header = chart.pendingHeader;
                header.data = new byte[4];
                // Header flags: the low byte of chart.flags, plus 0x18 when the frame is linked or
                // not measurable, plus 1 with more than one chart group; flags 0x02, linked, two
                // groups give 0x1B, which is also stored back in chart.flags.
                int headerFlags = chart.flags & 0xff;
                WidgetState current = chart.chartFrame;
                if (!current.isUnlinked() || !current.canMeasure) {
                    headerFlags |= 0x18;
                }
                if (chart.chartGroups.count() > 1) {
                    headerFlags |= 1;
                }
                System.arraycopy(LittleEndian.intToBytes(headerFlags), 0, header.data, 0, 2);
                chart.flags = (byte) headerFlags;
                // Byte 2 becomes 1 or 2 for blank modes 1 and 2 and stays 0 otherwise; byte 3
                // stays 0.
                int placement = chart.blankMode;
                if (placement == 1) {
                    header.data[2] = 1;
                } else if (placement == 2) {
                    header.data[2] = 2;
                }
                chart.pendingHeader.writeTo(byteSink);
                byteSink.seek(position);
                // Clearing the pending header means later calls cannot patch it again.
                chart.pendingHeader = null;
            }
        }
        byteSink.writeMarker(chart.chartFrame.left);
        byteSink.writeMarker(chart.chartFrame.top);
        byteSink.writeMarker(chart.chartFrame.width);
        byteSink.writeMarker(chart.chartFrame.height);
    }

    /**
     * Writes an axis title block when the title has a caption or is marked: text record, opening
     * marker, optional offsets, style index, reset, caption, optional frame, position record,
     * optional layout, style and extra blobs, group close and closing marker.
     */
    public final void writeAxisTitle(ChartAxis axis) {
        FontSizer title = axis.titleFormat;
        if (title == null) {
            return;
        }
        boolean hasCaption = title.getCaption() != null && !"".equals(title.getCaption());
        if (!hasCaption && !title.marked) {
            return;
        }
        StyleRecord3 textRecord = new StyleRecord3(5, 0);
        // copyLabelFrom returns the five values later passed to buildStyleKey.
        int[] styleKey = textRecord.copyLabelFrom(title);
        ByteSink byteSink = this.out;
        textRecord.writeTo(byteSink);
        byteSink.writeMarker(4147);
        // && binds tighter than ||, so offsets are written when x or y is nonzero, or when left or
        // top is nonzero together with a horizontal or vertical offset and a sheet owner.
        if (title.x != 0 || title.y != 0
                || (title.left != 0 || title.top != 0)
                && (title.hasHorizontalOffset() || title.hasVerticalOffset()) && title.sheetOwner != null) {
            FormatRecord offsets = new FormatRecord(false);
            offsets.setOffsets(title);
            offsets.writeTo(byteSink);
        }
        writeAxisIds(title.getTextStyle(), title.cacheIndex,
                hasCaption ? title.getCaption().length() : 0, title.items);
        BiffRecord resetRecord = new BiffRecord(2);
        resetRecord.reset();
        resetRecord.writeTo(byteSink);
        if (hasCaption) {
            new BiffRecord(title.getCaption()).writeTo(byteSink);
        }
        boolean framed;
        // Same frame test as the number-format labels; writeFrame with true opens the (2,4) group
        // itself when it writes a blob.
        if (title.getCellFormat().isNotCell() || title.getDrawable().getKind() != 1) {
            framed = writeFrame(title, true);
        } else {
            framed = false;
        }
        boolean hasLayout = title.layoutBlob != null;
        boolean grouped = hasLayout || title.styleBlob != null || framed;
        BaseLink positionRecord = new BiffRecord(1);
        int titlePosition = axis.titlePosition;
        // Title positions 0, 1 and 2 map to 3, 2 and 7 in byte 0; other positions keep the
        // constructor value.
        if (titlePosition == 0) {
            positionRecord.data[0] = 3;
        } else if (titlePosition == 1) {
            positionRecord.data[0] = 2;
        } else if (titlePosition == 2) {
            positionRecord.data[0] = 7;
        }
        positionRecord.writeTo(byteSink);
        // The (2,4) group is opened here only if writeFrame did not open it, so one opening
        // matches the close below whenever grouped is true.
        if (grouped && !framed) {
            BiffRecord open = new BiffRecord(4);
            open.setCoordinates(2, 4, 0, 0);
            open.writeTo(byteSink);
        }
        if (hasLayout) {
            // Linked titles store x XOR y XOR 1 in bytes 12-15 of their layout blob (x 3 and y 5
            // give 7); unlinked ones store 0.
            System.arraycopy(LittleEndian.intToBytes(!title.isUnlinked() ? title.x ^ title.y ^ 1 : 0),
                0, title.layoutBlob, 12, 4);
            int length = title.layoutBlob.length;
            byte[] record = new byte[length + 4];
            record[0] = -99;
            record[1] = 8;
            System.arraycopy(LittleEndian.intToBytes(length), 0, record, 2, 2);
            System.arraycopy(title.layoutBlob, 0, record, 4, length);
            byteSink.writeBytes(record);
        }
        TextStyle3 textStyle = title.getTextStyle();
        if (title.styleBlob != null && textStyle != null) {
            new ChecksumState(0).update(TableContext.buildStyleKey(
                textStyle, styleKey[0], styleKey[1], styleKey[2], styleKey[3], styleKey[4]));
            int length = title.styleBlob.length;
            byte[] record = new byte[length + 4];
            record[0] = -91;
            record[1] = 8;
            System.arraycopy(LittleEndian.intToBytes(length), 0, record, 2, 2);
            System.arraycopy(title.styleBlob, 0, record, 4, length);
            byteSink.writeBytes(record);
        }
        byte[] extBlob = title.extBlob;
        if (extBlob != null) {
            int length = extBlob.length;
            byte[] record = new byte[length + 4];
            record[0] = -98;
            record[1] = 8;
            System.arraycopy(LittleEndian.intToBytes(length), 0, record, 2, 2);
            System.arraycopy(title.extBlob, 0, record, 4, length);
            byteSink.writeBytes(record);
        }
        if (grouped) {
            StyleRecord3 close = new StyleRecord3(1, 0);
            close.initHeader(2, 0, 0, 0);
            close.writeTo(byteSink);
        }
        byteSink.writeMarker(4148);
    }

    /**
     * Decides whether the chart can use a secondary axis and, when needed, moves the first series
     * onto one by editing chart groups and axes. Returns false for charts with at most one series
     * or when the third series axis is not in a series, and throws ErrorCodeException for 3-D
     * types or kinds that can't be combined.
     */
    public final boolean assignSecondaryAxis() {
        Chart chart = this.chart;
        if (chart.seriesList.count() <= 1) {
            return false;
        }
        // If any chart group is already on the secondary axis the method returns true without
        // changing anything.
        Iterator it = chart.chartGroups.iterator();
        boolean found;
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            if (((FormulaToken3) it.next()).onSecondAxis) {
                found = true;
                break;
            }
        }
        if (found) {
            return true;
        }
        if (!chart.thirdSeriesAxis.inSeries) {
            return false;
        }
        // Only the first entry of the series list is examined and moved.
        Cell firstCell = chart.seriesList.getEntryAt(0);
        if (firstCell.styleOptions.onSecondAxis) {
            return true;
        }
        if (ItemList.isThreeDType(firstCell.styleOptions.kind)) {
            throw new ErrorCodeException(
                    "If the chart type is 3-D chart type, you could not plot the series to the second axis ", 0);
        }
        GlyphList series = firstCell.glyphs;
        Chart owner = (Chart) series.owner;
        if (!firstCell.styleOptions.onSecondAxis) {
            // Counts series in the first cell's glyph list that are not on the secondary axis; one
            // or none of them leads to the branch that merges groups.
            Iterator primaryIt = series.iterator();
            int nonSecondaryCount = 0;
            while (primaryIt.hasNext()) {
                if (!((Cell) primaryIt.next()).styleOptions.onSecondAxis) {
                    nonSecondaryCount++;
                }
            }
            if (nonSecondaryCount <= 1) {
                Iterator secondaryIt = series.iterator();
                int count = 0;
                while (secondaryIt.hasNext()) {
                    if (((Cell) secondaryIt.next()).styleOptions.onSecondAxis) {
                        count++;
                    }
                }
                // With no secondary series at all the method returns true without changing
                // anything.
                if (count == 0) {
                    return true;
                }
                FormulaToken3 compatible = owner.chartGroups.findCompatible(true);
                if (!ItemList.areCompatible(compatible.kind, firstCell.styleOptions.kind)) {
                    throw new ErrorCodeException(
                            "Some chart types could not be combined with other chart types", 0);
                }
                // The first series' group is removed, the compatible group is taken off the
                // secondary axis and assigned to the series, and the fourth and third axes are
                // copied into the primary and second ones before leaving the series.
                ItemList5 groups = owner.chartGroups;
                FormulaToken3 previous = firstCell.styleOptions;
                groups.items.remove(previous);
                if (compatible.onSecondAxis) {
                    compatible.setSecondary(false);
                }
                firstCell.styleOptions = compatible;
                SheetCopier copier = new SheetCopier();
                owner.seriesAxis.copyFrom(owner.fourthSeriesAxis, copier);
                owner.secondSeriesAxis.copyFrom(owner.thirdSeriesAxis, copier);
                owner.fourthSeriesAxis.inSeries = false;
                owner.thirdSeriesAxis.inSeries = false;
                return true;
            }
        }
        // A group used only by this series is removed before a secondary group to join is sought.
        if (firstCell.styleOptions.count() == 1) {
            ItemList5 groups = owner.chartGroups;
            FormulaToken3 previous = firstCell.styleOptions;
            groups.items.remove(previous);
        }
        FormulaToken3 compatible = owner.chartGroups.findCompatible(true);
        if (compatible != null) {
            if (!ItemList.areCompatible(compatible.kind, firstCell.styleOptions.kind)) {
                throw new ErrorCodeException(
                        "Some chart types could not be combined with other chart types", 0);
            }
            // The first secondary group of the same kind, or of the same category after setKind
            // converts it, takes the series.
            for (FormulaToken3 group : (Iterable<FormulaToken3>) owner.chartGroups) {
                if (!group.onSecondAxis) {
                    continue;
                }
                int groupKind = group.kind;
                int cellKind = firstCell.styleOptions.kind;
                if (groupKind != cellKind) {
                    if (!ItemList.sameCategory(groupKind, cellKind)) {
                        continue;
                    }
                    group.setKind(firstCell.styleOptions.kind);
                }
                firstCell.styleOptions = group;
                return true;
            }
            // When no secondary group matches, a copy of the series' group flagged secondary is
            // added and assigned.
            FormulaToken3 secondary = new FormulaToken3(owner.chartGroups);
            secondary.copyFrom(firstCell.styleOptions, null);
            secondary.setSecondary(true);
            firstCell.styleOptions = secondary;
            owner.chartGroups.addEntry(secondary);
            return true;
        }
        // With no compatible group at all a secondary copy is made, and if neither the primary nor
        // the fourth axis is reversed and the third axis has crossType 0, the fourth axis gets
        // crossType 1.
        FormulaToken3 secondary = new FormulaToken3(owner.chartGroups);
        secondary.copyFrom(firstCell.styleOptions, null);
        secondary.setSecondary(true);
        firstCell.styleOptions = secondary;
        owner.chartGroups.addEntry(secondary);
        if (!owner.seriesAxis.reversed) {
            ChartAxis fourthAxis = owner.fourthSeriesAxis;
            if (!fourthAxis.reversed && owner.thirdSeriesAxis.crossType == 0) {
                fourthAxis.crossType = 1;
            }
        }
        return true;
    }

    /**
     * Writes a BiffRecord(1) and a cell format from the hint properties, only when the axis has
     * hints whose properties are not a plain cell.
     */
    public final void writeDataPoints(ChartAxis axis) {
        if (axis == null) {
            return;
        }
        if (axis.hints != null && axis.getHintProps().isNotCell()) {
            BaseLink marker = new BiffRecord((byte) 1);
            marker.writeTo(this.out);
            CellFormatRecord cellFormat = new CellFormatRecord(this.workbook.getFormulaSettings());
            cellFormat.fillFromCell(axis.getHintProps(), false);
            cellFormat.writeTo(this.out);
        }
    }

    /**
     * Same shape as writeDataPoints, using BiffRecord(2) and the value properties, gated on a
     * value reference.
     */
    public final void writeValueRange(ChartAxis axis) {
        if (axis == null) {
            return;
        }
        if (axis.valueRef != null && axis.getValueProps().isNotCell()) {
            BaseLink marker = new BiffRecord((byte) 2);
            marker.writeTo(this.out);
            CellFormatRecord cellFormat = new CellFormatRecord(this.workbook.getFormulaSettings());
            cellFormat.fillFromCell(axis.getValueProps(), false);
            cellFormat.writeTo(this.out);
        }
    }

    /**
     * Writes style ids from the label series, with labelRotation used as the fallback index when
     * there is no series style; does nothing without label options.
     */
    public final void writeAxisLinks(ChartAxis axis) {
        if (axis == null || axis.labelOptions == null) {
            return;
        }
        writeAxisIds(axis.labelOptions.getSeries(), axis.labelOptions.labelRotation, 0, null);
    }

    /**
     * Writes a MessageTemplate(5) holding the 3-D view: rotation Y and X, doubled perspective,
     * height, depth and gap width in bytes 0-11, and flags in byte 12. Chart types that ItemList
     * does not call 3-D get nothing.
     */
    public final void writeChartSettings() {
        if (!ItemList.isThreeDType(this.chart.chartType)) {
            return;
        }
        BaseLink settings = new MessageTemplate(5);
        System.arraycopy(LittleEndian.intToBytes(this.chart.rotationY), 0, settings.data, 0, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) this.chart.rotationX), 0, settings.data, 2, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) (this.chart.perspective * 2)), 0, settings.data, 4, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) this.chart.heightPercent), 0, settings.data, 6, 2);
        System.arraycopy(LittleEndian.intToBytes(this.chart.depthPercent), 0, settings.data, 8, 2);
        System.arraycopy(LittleEndian.intToBytes(this.chart.gapWidth), 0, settings.data, 10, 2);
        // Flags start at 16, or 20 with auto scale; 1 is added without right-angle axes, 2 for the
        // listed types and 32 when hasValidData. Auto scale on, right-angle axes off, type 9 and
        // valid data give 20 | 1 | 2 | 32 = 55.
        byte flags = 0;
        if (!this.chart.autoScale) {
            flags = (byte) 16;
        } else {
            flags = (byte) 20;
        }
        if (!this.chart.rightAngleAxes) {
            flags = (byte) (flags | 1);
        }
        int actualType = this.chart.chartType;
        if (actualType == 9 || actualType == 18 || actualType == 21
                || actualType == 24 || actualType == 28 || actualType == 31
                || actualType == 50 || actualType == 53) {
            flags = (byte) (flags | 2);
        }
        if (!ItemList.isThreeDType(actualType)) {
            this.chart.hasValidData = false;
        }
        if (this.chart.hasValidData) {
            flags = (byte) (flags | 32);
        }
        settings.data[12] = flags;
        settings.writeTo(this.out);
    }

    /**
     * Writes word 4174, word 2 and a short value. Without format text the value is the order,
     * written only when the order is nonzero or labels are disabled; with format text it is
     * skipCount.
     */
    public final void writeSeriesIndex(ChartAxis axis) {
        if (axis == null || axis.labelOptions == null) {
            return;
        }
        int value = 0;
        AxisLabelOptions labels = axis.labelOptions;
        if (labels.formatText == null || "".equals(labels.formatText)) {
            if (labels.getOrder() != 0 || !labels.enabled) {
                this.out.writeWord(4174);
                this.out.writeWord(2);
                value = labels.getOrder();
            } else {
                return;
            }
        } else {
            value = labels.skipCount;
            this.out.writeWord(4174);
            this.out.writeWord(2);
        }
        this.out.writeShort(value);
    }

    /**
     * Both flags start false; the computing flag read in writeSeries lives on the helper, so
     * writers sharing one helper write the (13,...) record once between them.
     */
    public ChartStreamWriter(Chart chart, Workbook2 workbook, ByteSink byteSink,
            TableContext formulaHelper) {
        this.chart = chart;
        this.formulaHelper = formulaHelper;
        this.out = byteSink;
        this.workbook = workbook;
    }

    /**
     * Writes a ControlPacket of the given type with 6, followed by a cell format from the
     * properties.
     */
    public final void writeDataRef(byte type, CellProperties cellProperties) {
        ControlPacket control = new ControlPacket(type, 6);
        control.writeTo(this.out);
        CellFormatRecord cellFormat = new CellFormatRecord(this.workbook.getFormulaSettings());
        cellFormat.fillFromCell(cellProperties, false);
        cellFormat.writeTo(this.out);
    }

    /**
     * Writes each extra record as a BiffRecord(6) and the extra data as a BiffRecord(10) inside
     * the shared block, first writing the start record and opening the block if needed; flag
     * becomes the opening's third coordinate. The block is left open for the calling series writer
     * to close. Nothing is written without extra records or extra data, and the axis must not be
     * null.
     */
    public final void writeDataSourceRefs(ChartAxis axis, boolean flag) {
        if ((axis.extraRecords == null || axis.extraRecords.size() <= 0) && axis.extraData == null) {
            return;
        }
        if (!this.axisWritten) {
            BiffRecord start = new BiffRecord(4);
            start.setCoordinates(0, 0, 0, 0);
            start.writeTo(this.out);
            this.axisWritten = true;
        }
        if (!this.blockOpen) {
            BiffRecord open = new BiffRecord(4);
            open.setCoordinates(4, 0, flag ? 1 : 0, 0);
            open.writeTo(this.out);
            this.blockOpen = true;
        }
        if (axis.extraRecords != null && axis.extraRecords.size() > 0) {
            for (int i = 0; i < axis.extraRecords.size(); i++) {
                BiffRecord record = new BiffRecord(6);
                record.setData((byte[]) axis.extraRecords.get(i));
                record.writeTo(this.out);
            }
        }
        if (axis.extraData != null) {
            BiffRecord record = new BiffRecord(10);
            record.setData(axis.extraData);
            record.writeTo(this.out);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(ex) as a terminating
        // statement.
        throw (T) thrown;
    }
}
