package com.google.android.gms.internal.measurement;

import app.chart2.AxisRenderer;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.layout.Color2;
import app.layout.ShapeGeometry2;
import app.layout.OutlineFrame;
import app.layout.ArcPlotter;
import app.layout.ProjectedPlotter;
import app.layout.DialLayout;
import app.layout.TableLayout;
import app.layout.SectorArcShape;
import app.layout.ReflowStep;
import app.layout.PresetShape8;
import app.layout.LabelArcShape;
import app.layout.DrawingShape;
import app.layout.ChartShapeElement;
import app.layout.CalloutShape3;
import app.layout.AbstractCanvas;
import app.layout.AdjustedShape;
import app.layout.ArcRenderer;
import app.layout.ArcShape;
import app.layout.ArcShape2;
import app.layout.ArcShape4;
import app.layout.AreaOverlayRenderer;
import app.layout.AstroChartRenderer;
import app.layout.BlockArcShape;
import app.layout.BoundaryOverlay;
import app.layout.ChartLayoutBuilder;
import app.layout.ChartRenderer;
import app.layout.ChartWriter;
import app.layout.ConnectorShape;
import app.layout.CurvePlanner;
import app.layout.CurvedUpArrowShape;
import app.layout.DonutShape;
import app.layout.FormWidget;
import app.layout.GaugeView;
import app.layout.GeoGridRenderer;
import app.layout.GridOverlayRenderer;
import app.layout.LayoutRenderer;
import app.layout.PathShape2;
import app.layout.PieChartRenderer;
import app.layout.PresetShape;
import app.layout.PresetShape4;
import app.layout.RenderTask2;
import app.layout.SeasonalTimelineRenderer;
import app.layout.ShapeBuilder;
import app.layout.ShapeGeometry;
import app.layout.ShapeRenderer2;
import app.layout.ShapeVariant2;
import app.layout.SunTimelineRenderer;
import app.layout.TextLayoutBuilder;
import app.layout.TextRenderer;
import app.layout.TrackRenderer;
import app.layout.WedgeShape;
import app.layout.HslColour;
import app.layout.Operation;
import app.layout.ShapeFactory;
import app.layout.SystemColors;
import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import app.graphics.ChartPainter;
import app.pdf.render.Brush;
import com.google.android.gms.internal.ads.zi;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.function.Supplier;

/**
 * Engine helpers the build tool moved here: angles, logarithms, rounding, colour channels in
 * linear light and the growing of a bounding box.
 */
public final class oa_2 {
    private oa_2() {
    }

    /** Makers of the binary operators of a parsed formula, by symbol. */
    public static final Supplier<Operation> multiplyOperator = Operation.MultiplyOperator::new;      // *
    public static final Supplier<Operation> divideOperator = Operation.DivideOperator::new;        // /
    public static final Supplier<Operation> powerOperator = Operation.PowerOperator::new;         // ^
    public static final Supplier<Operation> concatOperator = Operation.ConcatOperator::new;        // &
    public static final Supplier<Operation> lessOperator = Operation.LessOperator::new;          // <
    public static final Supplier<Operation> lessEqualOperator = Operation.LessEqualOperator::new;     // <=
    public static final Supplier<Operation> equalOperator = Operation.EqualOperator::new;         // =
    public static final Supplier<Operation> greaterEqualOperator = Operation.GreaterEqualOperator::new; // >=
    public static final Supplier<Operation> greaterOperator = Operation.GreaterOperator::new;       // >
    public static final Supplier<Operation> notEqualOperator = Operation.NotEqualOperator::new;      // <>

    /** Degrees to radians. */
    public static double toRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }

    /** The logarithm of {@code value} to {@code base}. */
    public static double log(double value, double base) {
        return Math.log(value) / Math.log(base);
    }

    /** An sRGB channel 0..255 as a linear level 0..1. */
    public static double channelToLinear(int channel) {
        return AxisRenderer.srgbToLinear(channel / 255.0f);
    }

    /** A linear level 0..1 as an sRGB channel 0..255. */
    public static int linearToChannel(double level) {
        int channel = (int) Math.round(AxisRenderer.linearToSrgb((float) level) * 255.0);
        return Math.max(0, Math.min(255, channel));
    }

    /** {@code value} rounded to {@code digits} decimals, halves to even. */
    public static double roundHalfEven(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_EVEN).doubleValue();
    }

    /** A position with the float noise of repeated stepping taken off, for comparing positions. */
    public static double withoutFloatNoise(double position) {
        return roundHalfEven(position, 4);
    }

    /** Widens the box in {@code box[0]} to take in {@code x}. */
    public static void includeX(Rect3[] box, float x) {
        Rect3 r = box[0];
        float left = Math.min(r.x, x);
        float right = Math.max(r.x + r.width, x);
        box[0] = new Rect3(left, r.y, right - left, r.height);
    }

    /** Stretches the box in {@code box[0]} to take in {@code y}. */
    public static void includeY(Rect3[] box, float y) {
        Rect3 r = box[0];
        float top = Math.min(r.y, y);
        float bottom = Math.max(r.y + r.height, y);
        box[0] = new Rect3(r.x, top, r.width, bottom - top);
    }

    /** Grows the box in {@code box[0]} to take in {@code point}. */
    public static void includePoint(Rect3[] box, Point3 point) {
        includeX(box, point.x);
        includeY(box, point.y);
    }

    /**
     * The colour made lighter ({@code factor} above 0, towards white) or darker (below 0, towards
     * black) by that fraction; alpha is kept.
     */
    public static Color2 adjustLightness(Color2 color, float factor) {
        int[] channels = {color.getRed() & 255, color.getGreen() & 255, color.argb & 255};
        for (int i = 0; i < 3; i++) {
            int c = channels[i];
            double shifted = factor < 0 ? c * (1.0 + factor) : c + (255 - c) * factor;
            channels[i] = Math.max(0, Math.min(255, (int) Math.round(shifted)));
        }
        return Color2.fromArgb(color.getAlpha() & 255, channels[0], channels[1], channels[2]);
    }

    /** Whether a sheet name must be quoted in a reference: it starts with a digit or holds a character other than a letter, digit, '_' or '.'. */
    public static boolean sheetNameNeedsQuotes(String sheet) {
        if (sheet.isEmpty() || Character.isDigit(sheet.charAt(0))) {
            return true;
        }
        for (int i = 0; i < sheet.length(); i++) {
            char c = sheet.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.') {
                return true;
            }
        }
        return false;
    }

    /** The colour as hue, saturation and luminance. */
    public static HslColour toHsl(Color2 color) {
        double r = (color.getRed() & 255) / 255.0;
        double g = (color.getGreen() & 255) / 255.0;
        double b = (color.argb & 255) / 255.0;
        double max = Math.max(r, Math.max(g, b));
        double min = Math.min(r, Math.min(g, b));
        double luminance = (max + min) / 2.0;
        double hue = 0.0;
        double saturation = 0.0;
        double delta = max - min;
        if (delta > 0.0) {
            saturation = luminance <= 0.5 ? delta / (max + min) : delta / (2.0 - max - min);
            if (max == r) {
                hue = (g - b) / delta;
            } else if (max == g) {
                hue = (b - r) / delta + 2.0;
            } else {
                hue = (r - g) / delta + 4.0;
            }
            hue *= 60.0;
        }
        return new HslColour(hue, saturation, luminance, color.getAlpha() & 255);
    }

    /** The colour of a hue, saturation and luminance. */
    public static Color2 fromHsl(HslColour hsl) {
        double l = hsl.luminance;
        double s = hsl.saturation;
        double q = l < 0.5 ? l * (1.0 + s) : l + s - l * s;
        double p = 2.0 * l - q;
        double h = hsl.hue / 360.0;
        return Color2.fromArgb(hsl.alpha, channel(p, q, h + 1.0 / 3.0), channel(p, q, h), channel(p, q, h - 1.0 / 3.0));
    }

    private static int channel(double p, double q, double t) {
        if (t < 0.0) t += 1.0;
        if (t > 1.0) t -= 1.0;
        double v;
        if (t < 1.0 / 6.0) {
            v = p + (q - p) * 6.0 * t;
        } else if (t < 0.5) {
            v = q;
        } else if (t < 2.0 / 3.0) {
            v = p + (q - p) * (2.0 / 3.0 - t) * 6.0;
        } else {
            v = p;
        }
        return (int) Math.round(v * 255.0);
    }

    /** The text box of an ellipse filling {@code bounds}: its inscribed rectangle. */
    public static Rect3 ellipseTextBox(Rect3 bounds) {
        return zi.inscribedBox(bounds);
    }

    /** The opaque colour of a 0xRRGGBB value. */
    public static Color2 opaqueColor(int rgb) {
        return Color2.fromInt(0xFF000000 | rgb);
    }

    /*
     * The legacy (form widget) shapes by kind, as FormWidget.paint dispatches them: each is drawn
     * by the shape class that carries its outline (the path-formula shapes name the kind in their
     * PathRenderer3), placed at the widget's position.
     */
    /** Kind 1. */
    public static void drawRectangle(AbstractCanvas canvas, FormWidget widget) {
        new PathShape2(canvas, widget.left, widget.top, widget, 1).render();
    }

    /** Kind 15. */
    public static void drawPentagonArrow(AbstractCanvas canvas, FormWidget widget) {
        new CalloutShape3(canvas, widget.left, widget.top, widget, 0).render();
    }

    /** Kind 19. */
    public static void drawSectorArc(AbstractCanvas canvas, FormWidget widget) {
        new SectorArcShape(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 22. */
    public static void drawCylinder(AbstractCanvas canvas, FormWidget widget) {
        new ArcShape(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 23. */
    public static void drawDonut(AbstractCanvas canvas, FormWidget widget) {
        new ShapeVariant2(canvas, widget.left, widget.top, widget, 1).render();
    }

    /** Kind 33. */
    public static void drawBentConnector2(AbstractCanvas canvas, FormWidget widget) {
        new ChartRenderer(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 34. */
    public static void drawBentConnector3(AbstractCanvas canvas, FormWidget widget) {
        new PresetShape(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 35. */
    public static void drawBentConnector4(AbstractCanvas canvas, FormWidget widget) {
        new AstroChartRenderer(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 36. */
    public static void drawBentConnector5(AbstractCanvas canvas, FormWidget widget) {
        new GeoGridRenderer(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 38. */
    public static void drawCurvedConnector3(AbstractCanvas canvas, FormWidget widget) {
        new TextLayoutBuilder(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 39. */
    public static void drawCurvedConnector4(AbstractCanvas canvas, FormWidget widget) {
        new ChartLayoutBuilder(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 40. */
    public static void drawCurvedConnector5(AbstractCanvas canvas, FormWidget widget) {
        new AreaOverlayRenderer(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 41. */
    public static void drawCallout1(AbstractCanvas canvas, FormWidget widget) {
        new ShapeGeometry(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 42. */
    public static void drawCallout2(AbstractCanvas canvas, FormWidget widget) {
        new DonutShape(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 43. */
    public static void drawCallout3(AbstractCanvas canvas, FormWidget widget) {
        new ConnectorShape(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 44. */
    public static void drawAccentCallout1(AbstractCanvas canvas, FormWidget widget) {
        new DrawingShape(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 46. */
    public static void drawAccentCallout3(AbstractCanvas canvas, FormWidget widget) {
        new AdjustedShape(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 47. */
    public static void drawBorderCallout1(AbstractCanvas canvas, FormWidget widget) {
        new GridOverlayRenderer(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 48. */
    public static void drawBorderCallout2(AbstractCanvas canvas, FormWidget widget) {
        new SeasonalTimelineRenderer(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 49. */
    public static void drawBorderCallout3(AbstractCanvas canvas, FormWidget widget) {
        new ShapeBuilder(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 50. */
    public static void drawAccentBorderCallout1(AbstractCanvas canvas, FormWidget widget) {
        new TableLayout(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 51. */
    public static void drawAccentBorderCallout2(AbstractCanvas canvas, FormWidget widget) {
        new PieChartRenderer(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 52. */
    public static void drawAccentBorderCallout3(AbstractCanvas canvas, FormWidget widget) {
        new ArcShape4(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 56. */
    public static void drawPentagon(AbstractCanvas canvas, FormWidget widget) {
        new CalloutShape3(canvas, widget.left, widget.top, widget, 3).render();
    }

    /** Kind 57. */
    public static void drawNoSmoking(AbstractCanvas canvas, FormWidget widget) {
        new LayoutRenderer(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 62. */
    public static void drawWedgeRoundRectCallout(AbstractCanvas canvas, FormWidget widget) {
        new ChartShapeElement(canvas, widget.left, widget.top, widget, 1).render();
    }

    /** Kind 63. */
    public static void drawWedgeEllipseCallout(AbstractCanvas canvas, FormWidget widget) {
        new BlockArcShape(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 65. */
    public static void drawFoldedCorner(AbstractCanvas canvas, FormWidget widget) {
        new ChartShapeElement(canvas, widget.left, widget.top, widget, 0).render();
    }

    /** Kind 69. */
    public static void drawLeftRightArrow(AbstractCanvas canvas, FormWidget widget) {
        new CalloutShape3(canvas, widget.left, widget.top, widget, 1).render();
    }

    /** Kind 70. */
    public static void drawUpDownArrow(AbstractCanvas canvas, FormWidget widget) {
        new CalloutShape3(canvas, widget.left, widget.top, widget, 4).render();
    }

    /** Kind 74. */
    public static void drawHeart(AbstractCanvas canvas, FormWidget widget) {
        new GaugeView(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 85. */
    public static void drawLeftBracket(AbstractCanvas canvas, FormWidget widget) {
        new ArcRenderer(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 86. */
    public static void drawRightBracket(AbstractCanvas canvas, FormWidget widget) {
        new WedgeShape(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 91. */
    public static void drawBentArrow(AbstractCanvas canvas, FormWidget widget) {
        new TrackRenderer(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 94. */
    public static void drawNotchedRightArrow(AbstractCanvas canvas, FormWidget widget) {
        new PresetShape8(canvas, widget.left, widget.top, widget, 2).render();
    }

    /** Kind 95. */
    public static void drawBlockArc(AbstractCanvas canvas, FormWidget widget) {
        new ChartWriter(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 99. */
    public static void drawCircularArrow(AbstractCanvas canvas, FormWidget widget) {
        new ArcShape2(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 102. */
    public static void drawCurvedRightArrow(AbstractCanvas canvas, FormWidget widget) {
        new RenderTask2(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 103. */
    public static void drawCurvedLeftArrow(AbstractCanvas canvas, FormWidget widget) {
        new ReflowStep(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 104. */
    public static void drawCurvedUpArrow(AbstractCanvas canvas, FormWidget widget) {
        new CurvedUpArrowShape(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 105. */
    public static void drawCurvedDownArrow(AbstractCanvas canvas, FormWidget widget) {
        new SunTimelineRenderer(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 106. */
    public static void drawCloudCallout(AbstractCanvas canvas, FormWidget widget) {
        new BoundaryOverlay(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 108. */
    public static void drawEllipseRibbon2(AbstractCanvas canvas, FormWidget widget) {
        new LabelArcShape(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 112. */
    public static void drawFlowChartPredefinedProcess(AbstractCanvas canvas, FormWidget widget) {
        new PresetShape8(canvas, widget.left, widget.top, widget, 0).render();
    }

    /** Kind 115. */
    public static void drawFlowChartMultidocument(AbstractCanvas canvas, FormWidget widget) {
        new OutlineFrame(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 127. */
    public static void drawFlowChartExtract(AbstractCanvas canvas, FormWidget widget) {
        new ShapeGeometry2(canvas, widget.left, widget.top, widget, 1).render();
    }

    /** Kind 128. */
    public static void drawFlowChartMerge(AbstractCanvas canvas, FormWidget widget) {
        new ShapeGeometry2(canvas, widget.left, widget.top, widget, 2).render();
    }

    /** Kind 179. */
    public static void drawAccentCallout90(AbstractCanvas canvas, FormWidget widget) {
        new CurvePlanner(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 180. */
    public static void drawBorderCallout90(AbstractCanvas canvas, FormWidget widget) {
        new PresetShape4(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 183. */
    public static void drawSun(AbstractCanvas canvas, FormWidget widget) {
        new ShapeRenderer2(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 186. */
    public static void drawBracePair(AbstractCanvas canvas, FormWidget widget) {
        new TextRenderer(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 37 (its PathRenderer3 kind). */
    public static void drawCurvedConnector2(AbstractCanvas canvas, FormWidget widget) {
        new ArcPlotter(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 45 (its PathRenderer3 kind). */
    public static void drawAccentCallout2(AbstractCanvas canvas, FormWidget widget) {
        new ProjectedPlotter(canvas, widget.left, widget.top, widget).render();
    }

    /** Kind 185 (its PathRenderer3 kind). */
    public static void drawBracketPair(AbstractCanvas canvas, FormWidget widget) {
        new DialLayout(canvas, widget.left, widget.top, widget).render();
    }

    /*
     * The shape kinds no outline of their own is kept for are drawn as their frame: the rectangle
     * of kind 1, with the widget's fill, line and text.
     */

    /** Kind 21. */
    public static void drawPlaque(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 53. */
    public static void drawRibbon(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 54. */
    public static void drawRibbon2(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 55. */
    public static void drawChevron(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 58. */
    public static void drawSeal8(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 59. */
    public static void drawSeal16(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 60. */
    public static void drawSeal32(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 61. */
    public static void drawWedgeRectCallout(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 64. */
    public static void drawWave(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 66. */
    public static void drawLeftArrow(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 67. */
    public static void drawDownArrow(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 68. */
    public static void drawUpArrow(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 71. */
    public static void drawIrregularSeal1(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 72. */
    public static void drawIrregularSeal2(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 73. */
    public static void drawLightningBolt(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 76. */
    public static void drawQuadArrow(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 77. */
    public static void drawLeftArrowCallout(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 78. */
    public static void drawRightArrowCallout(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 79. */
    public static void drawUpArrowCallout(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 80. */
    public static void drawDownArrowCallout(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 81. */
    public static void drawLeftRightArrowCallout(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 82. */
    public static void drawUpDownArrowCallout(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 83. */
    public static void drawQuadArrowCallout(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 84. */
    public static void drawBevel(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 87. */
    public static void drawLeftBrace(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 88. */
    public static void drawRightBrace(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 89. */
    public static void drawLeftUpArrow(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 90. */
    public static void drawBentUpArrow(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 92. */
    public static void drawSeal24(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 93. */
    public static void drawStripedRightArrow(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 96. */
    public static void drawSmileyFace(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 97. */
    public static void drawVerticalScroll(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 98. */
    public static void drawHorizontalScroll(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 101. */
    public static void drawUturnArrow(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 107. */
    public static void drawEllipseRibbon(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 109. */
    public static void drawFlowChartProcess(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 110. */
    public static void drawFlowChartDecision(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 111. */
    public static void drawFlowChartInputOutput(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 113. */
    public static void drawFlowChartInternalStorage(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 114. */
    public static void drawFlowChartDocument(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 116. */
    public static void drawFlowChartTerminator(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 117. */
    public static void drawFlowChartPreparation(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 118. */
    public static void drawFlowChartManualInput(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 119. */
    public static void drawFlowChartManualOperation(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 120. */
    public static void drawFlowChartConnector(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 121. */
    public static void drawFlowChartPunchedCard(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 122. */
    public static void drawFlowChartPunchedTape(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 123. */
    public static void drawFlowChartSummingJunction(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 124. */
    public static void drawFlowChartOr(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 125. */
    public static void drawFlowChartCollate(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 126. */
    public static void drawFlowChartSort(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 130. */
    public static void drawFlowChartOnlineStorage(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 131. */
    public static void drawFlowChartMagneticTape(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 132. */
    public static void drawFlowChartMagneticDisk(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 133. */
    public static void drawFlowChartMagneticDrum(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 134. */
    public static void drawFlowChartDisplay(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 135. */
    public static void drawFlowChartDelay(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 176. */
    public static void drawFlowChartAlternateProcess(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 177. */
    public static void drawFlowChartOffpageConnector(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 178. */
    public static void drawCallout90(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 181. */
    public static void drawAccentBorderCallout90(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 182. */
    public static void drawLeftRightUpArrow(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 184. */
    public static void drawMoon(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 187. */
    public static void drawSeal4(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 188. */
    public static void drawDoubleWave(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** Kind 16. */
    public static void drawCube(AbstractCanvas canvas, FormWidget widget) {
        drawRectangle(canvas, widget);
    }

    /** A group's or picture's transform: its rotation about the centre of its frame, then its flips. */
    public static Matrix2 widgetTransform(FormWidget widget) {
        float cx = widget.left + widget.width / 2.0F;
        float cy = widget.top + widget.height / 2.0F;
        Matrix2 matrix = new Matrix2();
        matrix.translate(cx, cy);
        if (widget.content != null) {
            matrix.rotate((float) widget.content.getRotation());
        }
        matrix.scale(widget.flipHorizontal ? -1.0F : 1.0F, widget.flipVertical ? -1.0F : 1.0F);
        matrix.translate(-cx, -cy);
        return matrix;
    }

    /** A line (type 1, kinds 20 and 32): corner to corner of its frame, the flips choosing the corners, in its line's pen. */
    public static void drawLineWidget(AbstractCanvas canvas, FormWidget widget) {
        if (widget.zoom.isHidden()) {
            return;
        }
        float x1 = widget.left, y1 = widget.top, x2 = widget.left + widget.width, y2 = widget.top + widget.height;
        if (widget.flipHorizontal) {
            float t = x1;
            x1 = x2;
            x2 = t;
        }
        if (widget.flipVertical) {
            float t = y1;
            y1 = y2;
            y2 = t;
        }
        canvas.drawLine(ShapeFactory.buildBrush(widget.zoom), x1, y1, x2, y2);
    }

    /** The frame of a control: its fill, then its line, when each is set (check boxes and option buttons draw on it). */
    public static void drawControlFrame(AbstractCanvas canvas, FormWidget widget) {
        Rect3 frame = new Rect3(widget.left, widget.top, widget.width, widget.height);
        if (!widget.styleState.isEmpty()) {
            canvas.fillArea(ShapeFactory.buildPaint(widget.styleState, frame), frame);
        }
        if (!widget.zoom.isHidden()) {
            canvas.drawRectangle(ShapeFactory.buildBrush(widget.zoom), frame.x, frame.y, frame.width, frame.height);
        }
    }

    /** A text box (type 6, kind 202) or a note: its frame, then its text laid out in it. */
    public static void drawTextBox(AbstractCanvas canvas, FormWidget widget) {
        drawControlFrame(canvas, widget);
        ShapeFactory.drawLabel(canvas, widget, widget.getRect(), widget.text, widget.stroke, widget.font, widget.color, widget.align, widget.valign);
    }

    /** Word art (kinds 136 and 172): the text in the frame, in the widget's font and colour, without a frame. */
    public static void drawWordArt(AbstractCanvas canvas, FormWidget widget) {
        ShapeFactory.drawLabel(canvas, widget, widget.getRect(), widget.text, widget.stroke, widget.font, widget.color, widget.align, widget.valign);
    }

    /** A freeform (kind 0, a polygon of type 9): each path of the shape, filled and outlined. */
    public static void drawFreeform(AbstractCanvas canvas, FormWidget widget) {
        for (Object item : widget.payload.payloadItems) {
            GraphicsPath path = (GraphicsPath) item;
            canvas.drawPath(widget.zoom.isHidden() ? null : ShapeFactory.buildBrush(widget.zoom),
                    widget.styleState.isEmpty() ? null : ShapeFactory.createPathFill(widget.styleState, path), path);
        }
    }

    /** A raised button face: control grey, a white edge top and left, a dark one bottom and right. */
    public static void drawRaisedFace(AbstractCanvas canvas, Rect3 box) {
        canvas.fillRectangle(new ChartPainter(SystemColors.controlColor), box.x, box.y, box.width, box.height);
        float right = box.x + box.width - 1.0F;
        float bottom = box.y + box.height - 1.0F;
        canvas.drawLine(new Brush(Color2.white()), box.x, box.y, right, box.y);
        canvas.drawLine(new Brush(Color2.white()), box.x, box.y, box.x, bottom);
        canvas.drawLine(new Brush(SystemColors.controlDarkColor), box.x, bottom, right, bottom);
        canvas.drawLine(new Brush(SystemColors.controlDarkColor), right, box.y, right, bottom);
    }

    /** A scroll bar button or thumb: a raised face with a black outline. */
    public static void drawScrollButton(AbstractCanvas canvas, Rect3 box) {
        drawRaisedFace(canvas, box);
        canvas.drawRectangle(new Brush(Color2.black()), box.x, box.y, box.width, box.height);
    }

    /** A scroll bar (type 17): the track, a button at each end and the thumb, across the longer side. */
    public static void drawScrollBar(AbstractCanvas canvas, FormWidget widget) {
        Rect3 r = widget.getRect();
        canvas.fillRectangle(new ChartPainter(Color2.fromRgb(212, 208, 200)), r.x, r.y, r.width, r.height);
        if (r.height >= r.width) {
            float side = Math.min(r.width, r.height / 3.0F);
            drawScrollButton(canvas, new Rect3(r.x, r.y, r.width, side));
            drawScrollButton(canvas, new Rect3(r.x, r.y + r.height - side, r.width, side));
            drawScrollButton(canvas, new Rect3(r.x, r.y + side, r.width, side));
        } else {
            float side = Math.min(r.height, r.width / 3.0F);
            drawScrollButton(canvas, new Rect3(r.x, r.y, side, r.height));
            drawScrollButton(canvas, new Rect3(r.x + r.width - side, r.y, side, r.height));
            drawScrollButton(canvas, new Rect3(r.x + side, r.y, side, r.height));
        }
    }

    /** A drop-down (type 20): a white field with its text, and a raised button with a down arrow at the right. */
    public static void drawDropDown(AbstractCanvas canvas, FormWidget widget) {
        Rect3 r = widget.getRect();
        canvas.fillRectangle(new ChartPainter(Color2.white()), r.x, r.y, r.width, r.height);
        canvas.drawRectangle(new Brush(Color2.black()), r.x, r.y, r.width, r.height);
        float side = Math.min(r.height, 14.0F);
        Rect3 button = new Rect3(r.x + r.width - side, r.y, side, r.height);
        drawRaisedFace(canvas, button);
        float cx = button.x + button.width / 2.0F;
        float cy = button.y + button.height / 2.0F;
        float arrow = side / 4.0F;
        canvas.fillPolygon(new ChartPainter(Color2.black()), new Point3[]{
                new Point3(cx - arrow, cy - arrow / 2.0F), new Point3(cx + arrow, cy - arrow / 2.0F), new Point3(cx, cy + arrow / 2.0F)});
        canvas.drawString(widget.text, widget.font, new ChartPainter(widget.color), r.x + 2.0F, r.y, r.width - side - 4.0F, r.height, null);
    }

    /** A point with no value (an empty cell) takes no data label. */
    public static boolean isEmptyPoint(app.layout.Cell3 point) {
        return !point.hasValue();
    }

    /**
     * The length in days of count base time units (0 days, 1 months, 2 years) of a date axis,
     * counted from the serial date start (plus offset days), in the settings' date system.
     */
    public static double dateUnitsInDays(app.layout.DateValue settings, int start, int unit, int count, int offset) {
        if (unit == 0) {
            return count;
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(settings.is1904 ? 1904 : 1899, settings.is1904 ? 0 : 11, settings.is1904 ? 1 : 30);
        calendar.add(java.util.Calendar.DAY_OF_MONTH, start + offset);
        long from = calendar.getTimeInMillis();
        calendar.add(unit == 1 ? java.util.Calendar.MONTH : java.util.Calendar.YEAR, count);
        return (calendar.getTimeInMillis() - from) / 86400000.0;
    }

    /** Makes the data label settings of every point of a series before its labels are placed. */
    public static void makeDataLabels(app.layout.PointSet points) {
        for (int i = 0; i < points.size(); i++) {
            points.get(i).ensureDataSeries();
        }
    }

    /** The data label of a point of a chart's series (its text, set by the pie drawing, and its label box). */
    private static app.layout.Cell3 labelledPoint(app.layout.ConstraintContainer chart, int seriesIndex, int pointIndex) {
        app.layout.Cell3 point = chart.shapeNodes.get(seriesIndex).children.get(pointIndex);
        point.ensureDataSeries();
        return point;
    }

    /**
     * The size of a pie point's data label: its text in the label's font, wrapped to maxWidth. The label text
     * already carries the point's share; labels are drawn level (the pie passes angle 0).
     */
    public static app.graphics.SizeF2 measurePieLabel(AbstractCanvas canvas, app.layout.ComponentLayout textStyle, int seriesIndex, int pointIndex,
            double share, float maxWidth, double angle) {
        app.layout.Cell3 point = labelledPoint(textStyle.host, seriesIndex, pointIndex);
        String text = point.label == null ? "" : point.label;
        return app.layout.ChartConstants.measureText(canvas, text, point.dataSeries.component.resolveFont(),
                new app.graphics.SizeF2(maxWidth, Float.MAX_VALUE));
    }

    /** Draws a pie point's data label text in its box, in the label's font and text colour. */
    public static void drawPieLabel(AbstractCanvas canvas, app.layout.ConstraintContainer chart, int seriesIndex, int pointIndex, double share,
            Rect3 box, double angle) {
        app.layout.Cell3 point = labelledPoint(chart, seriesIndex, pointIndex);
        if (point.label == null || point.label.isEmpty()) {
            return;
        }
        app.layout.ComponentLayout label = point.dataSeries.component;
        canvas.drawString(point.label, label.resolveFont(), new app.graphics.ChartPainter(label.getTextColor()), box.x, box.y, box.width,
                box.height, null);
    }

    /**
     * The values one pivot cache field takes over records (ObjectBuffers of slots, one per field):
     * a slot holds an index into the field's shared items when the field keeps all its values
     * there (indexed[field]), else the value itself; empty slots are skipped, and with numbersOnly
     * so are values that are not numbers. numbers[0] gets the count of numeric values, mixed[0]
     * whether another kind of value (text, boolean, error) came up. entry is the field on the
     * table's layout; the values come from the cache alone.
     */
    public static java.util.ArrayList pivotFieldValues(java.util.ArrayList records, boolean numbersOnly, app.layout.RecordEntry entry,
            boolean[] indexed, int field, app.layout.EncodedRecord cache, int[] numbers, boolean[] mixed) {
        java.util.ArrayList values = new java.util.ArrayList();
        app.layout.Column column = field >= 0 && field < cache.children.size() ? (app.layout.Column) cache.children.get(field) : null;
        for (Object record : records) {
            Object[] slots = ((app.layout.ObjectBuffer) record).slots;
            Object value = field >= 0 && field < slots.length ? slots[field] : null;
            if (value instanceof Integer && indexed != null && field < indexed.length && indexed[field]
                    && column != null && column.items != null && (Integer) value < column.items.size()) {
                value = ((app.layout.Binding) column.items.get((Integer) value)).value;
            }
            if (value == null) {
                continue;
            }
            if (value instanceof Number) {
                numbers[0]++;
            } else {
                mixed[0] = true;
                if (numbersOnly) {
                    continue;
                }
            }
            values.add(value);
        }
        return values;
    }

    /**
     * The line height, in pixels at 96 dpi, the spreadsheet gives a font at a size where it does not
     * follow the font's own metrics (Calibri 11: 20, i.e. 15 points; Arial 10: 17, i.e. 12.75
     * points); -1 for any other font and size, which is then measured.
     */
    public static float fixedLineHeight(double size, String fontName) {
        if (size == 11.0 && "Calibri".equals(fontName)) {
            return 20.0f;
        }
        if (size == 10.0 && "Arial".equals(fontName)) {
            return 17.0f;
        }
        return -1.0f;
    }
}
