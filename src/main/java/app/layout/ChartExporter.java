package app.layout;

import app.formula.FunctionNameTable;
import archive.ArchiveWriter;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Writes one chart of a sheet as the content of an embedded ODF chart object: the automatic
 * styles of its parts (named ch1, ch2, ... and looked up by part in styleNames), the number
 * styles of its axes, and the chart body (title, legend, plot area, axes, series and points,
 * walls and floor) whose series read their values from the sheet's cells.
 */
public final class ChartExporter {
    public final OpenDocumentSheet context;
    public final ArchiveWriter archive;
    public final ChartViewHolder shape;
    public final String objectName;
    public final Chart chart;
    /** The chart's size in inches. */
    public double width, height;
    public boolean is3d;
    public int chartType;
    public XmlWriter writer;
    public String categoryFormat, valueFormat;
    public int styleCounter;
    public final HashMap<String, String> styleNames = new HashMap<>();
    private int numberStyleCounter;

    public ChartExporter(OpenDocumentSheet context, ArchiveWriter archive, ChartViewHolder shape, String objectName) {
        this.context = context;
        this.archive = archive;
        this.shape = shape;
        this.objectName = objectName;
        this.chart = shape.chart;
    }

    /** Whether a point needs a style of its own: it has a format that differs from the previous point's. */
    public static boolean needsOwnStyle(StylesXmlEntry previous, StylesXmlEntry point) {
        if (point == null || point.format == null) {
            return false;
        }
        return previous == null || previous.format == null || !point.format.isEquivalentTo(previous.format);
    }

    /** Writes a number style for an axis' own label format and gives its name; null when the axis has none. */
    public final String registerNumberFormat(AxisNumberFormatModel format) {
        String code = format == null ? null : format.getCaption();
        if (code == null || code.isEmpty() || "General".equalsIgnoreCase(code)) {
            return null;
        }
        NumberStyle style = new NumberStyle();
        style.init(0, "N" + (++numberStyleCounter), code);
        String element;
        switch (style.type) {
            case 0:
                element = "number:currency-style";
                break;
            case 2:
                element = "number:date-style";
                break;
            case 3:
                element = "number:time-style";
                break;
            case 5:
                element = "number:text-style";
                break;
            case 6:
                element = "number:percentage-style";
                break;
            default:
                element = "number:number-style";
                break;
        }
        String[] partNames = {"number:text", "number:text-content", "style:text-properties", "number:currency-symbol",
            "number:number", "style:map", "number:year", "number:month", "number:day", "number:hours", "number:minutes",
            "number:seconds", "number:am-pm", "number:fraction", "number:scientific-number", "number:day-of-week"};
        writer.startElement(null, element);
        writer.attribute("style", "name", style.name);
        for (StyleElement part : style.children) {
            writer.startElement(null, partNames[part.kind]);
            String prefix = part.kind == 2 ? "fo" : part.kind == 5 ? "style" : "number";
            for (String[] attribute : part.attributes) {
                writer.attribute(prefix, attribute[0], attribute[1]);
            }
            if ((part.kind == 0 || part.kind == 3) && part.text != null) {
                writer.writeText(part.text);
            }
            writer.endElement();
        }
        writer.endElement();
        return style.name;
    }

    /** A part's stroke (its line: none, or solid with colour and width) and fill (none, or solid with colour and opacity). */
    public final void writeGraphicProperties(CellProperties line, Drawable2 area, Drawable2 fill) {
        writer.startElement(null, "style:graphic-properties");
        if (line != null) {
            if (line.pattern() == 2) {
                writer.attribute("draw", "stroke", "none");
            } else if (line.getFlagType() != 0) {
                writer.attribute("draw", "stroke", "solid");
                writer.attribute("svg", "stroke-color", FormatUtil.colorHex(line.buildStyle().rgb()));
                writer.attribute("svg", "stroke-width", FunctionNameTable.formatNumber(line.getWidthPoints() / 72.0) + "in");
            }
        }
        Drawable2 look = fill != null ? fill : area;
        if (look != null) {
            int kind = look.kind();
            if (kind == 0) {
                writer.attribute("draw", "fill", "none");
            } else if (kind == 2) {
                writer.attribute("draw", "fill", "solid");
                writer.attribute("draw", "fill-color", FormatUtil.colorHex(look.getTransform().rgb()));
                writer.attribute("draw", "opacity", look.getOpacity() + "%");
            }
        }
        writer.endElement();
    }

    /** The style of a title (its text's rotation), stored under key; nothing for a chart part without a title. */
    public final void writeTitleStyle(ImageInfo title, String key) {
        if (title == null) {
            return;
        }
        writer.startElement(null, "style:style");
        writer.attribute("style", "name", "ch" + ++styleCounter);
        writer.attribute("style", "family", "chart");
        writer.startElement(null, "style:chart-properties");
        writer.attribute("style", "rotation-angle", Integer.toString(title.rotation));
        writer.endElement();
        writer.endElement();
        styleNames.put(key, "ch" + styleCounter);
    }

    /** A part's font: name, size, weight, slant and colour. */
    public final void writeTextProperties(BaseStyle font) {
        if (font == null) {
            return;
        }
        writer.startElement(null, "style:text-properties");
        if (!FormatUtil.isEmpty(font.getFontName())) {
            writer.attribute("style", "font-name", font.getFontName());
        }
        if (font.getFontSize() != 0.0) {
            writer.attribute("fo", "font-size", FunctionNameTable.formatNumber(font.getFontSize()) + "pt");
        }
        if (font.isBold()) {
            writer.attribute("fo", "font-weight", "bold");
        }
        if (font.isItalic()) {
            writer.attribute("fo", "font-style", "italic");
        }
        Colour colour = font.getColor();
        if (colour != null && !colour.isNone()) {
            writer.attribute("fo", "color", OdsUtil.toColorString(colour));
        }
        writer.endElement();
    }

    public final void writeCategoryAxis(ChartAxis axis, String key) {
        writeAxis(axis, key, categoryFormat, false);
    }

    public final void writeValueAxis(ChartAxis axis, String key, boolean secondary) {
        writeAxis(axis, key, valueFormat, secondary);
    }

    /** An axis style: its labels, direction, scale (log, bounds, steps), number style and line. */
    private void writeAxis(ChartAxis axis, String key, String dataStyle, boolean secondary) {
        writer.startElement(null, "style:style");
        writer.attribute("style", "name", "ch" + ++styleCounter);
        writer.attribute("style", "family", "chart");
        if (dataStyle != null) {
            writer.attribute("style", "data-style-name", dataStyle);
        }
        writer.startElement(null, "style:chart-properties");
        writer.attribute("chart", "display-label", axis.visible ? "true" : "false");
        writer.attribute("chart", "reverse-direction", axis.reversed ? "true" : "false");
        writer.attribute("chart", "logarithmic", axis.logScale ? "true" : "false");
        if (!axis.minUnset && axis.minValue instanceof Number) {
            writer.attribute("chart", "minimum", FunctionNameTable.formatNumber(((Number) axis.minValue).doubleValue()));
        }
        if (!axis.maxUnset && axis.maxValue instanceof Number) {
            writer.attribute("chart", "maximum", FunctionNameTable.formatNumber(((Number) axis.maxValue).doubleValue()));
        }
        if (!axis.majorUnset) {
            writer.attribute("chart", "interval-major", FunctionNameTable.formatNumber(axis.majorStep));
        }
        if (secondary) {
            writer.attribute("chart", "axis-position", "end");
        }
        writer.attribute("chart", "link-data-style-to-source", axis.sourceLinked && dataStyle == null ? "true" : "false");
        writer.endElement();
        writeGraphicProperties(axis.getFormat(), null, null);
        writer.endElement();
        styleNames.put(key, "ch" + styleCounter);
    }

    /** The style of a line (a grid or the high-low lines), stored under key. */
    public final void writeLineStyle(CellProperties line, String key, boolean grid) {
        writer.startElement(null, "style:style");
        writer.attribute("style", "name", "ch" + ++styleCounter);
        writer.attribute("style", "family", "chart");
        writeGraphicProperties(line, null, null);
        writer.endElement();
        styleNames.put(key, "ch" + styleCounter);
    }

    /** The style of a stock chart's up or down bars, stored under key. */
    public final void writeBarStyle(String key, ElementFormat bars) {
        writer.startElement(null, "style:style");
        writer.attribute("style", "name", "ch" + ++styleCounter);
        writer.attribute("style", "family", "chart");
        writeGraphicProperties(bars.line, bars.fill, bars.fill);
        writer.endElement();
        styleNames.put(key, "ch" + styleCounter);
    }

    /** The ODF chart class of the chart's type. */
    private String chartClass() {
        int type = chartType;
        if (type <= 5) {
            return "chart:area";
        }
        if (type == 12 || type == 13) {
            return "chart:bubble";
        }
        if (type == 35 || type == 36) {
            return "chart:ring";
        }
        if (type >= 37 && type <= 43) {
            return "chart:line";
        }
        if (type >= 44 && type <= 49) {
            return "chart:circle";
        }
        if (type == 57 || type == 58) {
            return "chart:radar";
        }
        if (type == 59) {
            return "chart:filled-radar";
        }
        if (type >= 60 && type <= 64) {
            return "chart:scatter";
        }
        if (type >= 65 && type <= 68) {
            return "chart:stock";
        }
        if (type >= 69) {
            return "chart:surface";
        }
        return "chart:bar";
    }

    /** A series formula (Sheet1!$B$2:$B$5) as an ODF cell range address (Sheet1.$B$2:Sheet1.$B$5); null when it names no cells. */
    private String rangeAddress(FormulaRef ref) {
        if (ref == null) {
            return null;
        }
        String text = ref.formula;
        if ((text == null || text.isEmpty()) && ref.code != null && context.stringEncoder != null) {
            text = context.stringEncoder.decodeFormula(0, 0, false, ref.code);
        }
        if (text == null || text.isEmpty()) {
            return null;
        }
        if (text.startsWith("=")) {
            text = text.substring(1);
        }
        int bang = text.lastIndexOf('!');
        if (bang < 0) {
            return null;
        }
        String sheet = text.substring(0, bang);
        String cells = text.substring(bang + 1);
        int colon = cells.indexOf(':');
        return colon < 0 ? sheet + "." + cells
                : sheet + "." + cells.substring(0, colon) + ":" + sheet + "." + cells.substring(colon + 1);
    }

    private void styleAttribute(String key) {
        String name = styleNames.get(key);
        if (name != null) {
            writer.attribute("chart", "style-name", name);
        }
    }

    /** The chart body: title, legend and plot area with its axes, series, points, walls and floor. */
    public final void writeBody() {
        writer.startElement(null, "office:body");
        writer.startElement(null, "office:chart");
        writer.startElement(null, "chart:chart");
        writer.attribute("svg", "width", FunctionNameTable.formatNumber(width) + "in");
        writer.attribute("svg", "height", FunctionNameTable.formatNumber(height) + "in");
        writer.attribute("chart", "class", chartClass());
        styleAttribute("Chart");
        FontSizer title = chart.title();
        String caption = title == null ? null : title.getCaption();
        if (caption != null && !caption.isEmpty()) {
            writer.startElement(null, "chart:title");
            styleAttribute("ChartTitle");
            writer.startElement(null, "text:p");
            writer.writeText(caption);
            writer.endElement();
            writer.endElement();
        }
        if (styleNames.containsKey("ChartLegend")) {
            writer.startElement(null, "chart:legend");
            writer.attribute("chart", "legend-position", "end");
            styleAttribute("ChartLegend");
            writer.endElement();
        }
        writer.startElement(null, "chart:plot-area");
        styleAttribute("PlotArea");
        writeAxisElement(chart.seriesAxis, "x", "primary-x", "CategoryAxis", true);
        writeAxisElement(chart.secondSeriesAxis, "y", "primary-y", "ValueAxis", false);
        if (chart.depthAxis != null && styleNames.containsKey("SeriesAxis")) {
            writeAxisElement(chart.depthAxis, "z", "primary-z", "SeriesAxis", false);
        }
        if (styleNames.containsKey("SecondValueAxis")) {
            writeAxisElement(chart.thirdSeriesAxis, "y", "secondary-y", "SecondValueAxis", false);
        }
        for (int i = 0; i < chart.series.size(); i++) {
            Series series = chart.series.seriesAt(i);
            writer.startElement(null, "chart:series");
            styleAttribute("Series" + i);
            String values = rangeAddress(series.valueRef);
            if (values != null) {
                writer.attribute("chart", "values-cell-range-address", values);
            }
            String label = rangeAddress(series.nameRef);
            if (label != null) {
                writer.attribute("chart", "label-cell-address", label);
            }
            PointList points = series.dataPoints();
            if (points != null) {
                for (int p = 0; p < points.size(); p++) {
                    writer.startElement(null, "chart:data-point");
                    styleAttribute("Point" + i + p);
                    writer.endElement();
                }
            }
            writer.endElement();
        }
        if (styleNames.containsKey("Walls")) {
            writer.startElement(null, "chart:wall");
            styleAttribute("Walls");
            writer.endElement();
        }
        if (styleNames.containsKey("Floor")) {
            writer.startElement(null, "chart:floor");
            styleAttribute("Floor");
            writer.endElement();
        }
        if (styleNames.containsKey("UpBars") || styleNames.containsKey("DownBars")) {
            writer.startElement(null, "chart:stock-gain-marker");
            styleAttribute("UpBars");
            writer.endElement();
            writer.startElement(null, "chart:stock-loss-marker");
            styleAttribute("DownBars");
            writer.endElement();
        }
        if (styleNames.containsKey("HoLines")) {
            writer.startElement(null, "chart:stock-range-line");
            styleAttribute("HoLines");
            writer.endElement();
        }
        writer.endElement();
        writer.endElement();
        writer.endElement();
        writer.endElement();
    }

    /** An axis with its categories (the first series' category cells), title and grids. */
    private void writeAxisElement(ChartAxis axis, String dimension, String name, String key, boolean categories) {
        if (axis == null || !styleNames.containsKey(key)) {
            return;
        }
        writer.startElement(null, "chart:axis");
        writer.attribute("chart", "dimension", dimension);
        writer.attribute("chart", "name", name);
        styleAttribute(key);
        ImageInfo title = axis.title();
        String caption = title == null ? axis.titleText : title.getCaption();
        if (caption != null && !caption.isEmpty()) {
            writer.startElement(null, "chart:title");
            styleAttribute(key + "Title");
            writer.startElement(null, "text:p");
            writer.writeText(caption);
            writer.endElement();
            writer.endElement();
        }
        if (categories && chart.series.size() > 0) {
            String range = rangeAddress(chart.series.seriesAt(0).categoryRef);
            if (range != null) {
                writer.startElement(null, "chart:categories");
                writer.attribute("table", "cell-range-address", range);
                writer.endElement();
            }
        }
        for (String grid : new String[]{"Major", "Minor"}) {
            String gridKey = grid + "GridLines_" + key;
            if (styleNames.containsKey(gridKey)) {
                writer.startElement(null, "chart:grid");
                writer.attribute("chart", "class", grid.toLowerCase());
                styleAttribute(gridKey);
                writer.endElement();
            }
        }
        writer.endElement();
    }
}
