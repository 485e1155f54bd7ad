/*
 * Draws several preset shapes chosen by the variant passed to the constructor, with the element's
 * depth choosing among four orientations of a shape. newPaint builds each variant's outline path.
 * drawDecorations renders variant 1 as measured, scaled text with an optional shadow, and
 * drawContent lays out variant 0's text. drawText narrows the text area for variants 4 and 5
 * through insetBounds. In the three draw methods, other variants fall back to ElementDrawer.
 */
package app.layout;

import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import graphics.compat.Font;
import app.geometry.FontRef;
import graphics.compat.Point2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.graphics.TextOptions;
import app.drawing.PathBuilder;
import app.geometry.PathFactory;

public final class PresetShape7 extends ElementDrawer {

    /**
     * Fixed in the constructor; the overridden methods and insetBounds all branch on it, so one
     * drawer keeps one shape for its lifetime.
     */
    public final int variant;

    @Override
    public final GraphicsPath newPaint(Rect3 bounds) {
        int kind = this.variant;
        float startX = this.startX;
        float startY = this.startY;
        FormWidget fw = this.element;
        switch (kind) {
            case 0: {
                GraphicsPath path = new GraphicsPath();
                float inset;
                // The first adjustment is passed to a_2.scaleValue together with the width and 21600.
                // Without one, the inset is 0.25444445 of the width, so a width of 360 gives about
                // 91.6.
                if (fw.styleRef.adjustments.size() > 0) {
                    float width = bounds.width;
                    inset = android.support.v4.media.a_2.scaleValue(fw.styleRef.adjustments.get(0).angle, width, 21600.0f);
                } else {
                    inset = bounds.width * 0.25444445f;
                }
                // A zero or negative inset leaves nothing to slant, so the plain bounds rectangle
                // is used instead.
                if (inset <= 0.0f) {
                    path.addRect(bounds);
                } else {
                    Point3[] points = new Point3[4];
                    // Depths 1 and 3 give the same parallelogram, with the top edge shifted right;
                    // depths 2 and 4 give the one with the bottom edge shifted right. With width
                    // 360 and inset 91.6, depth 1 runs from x 91.6 to 360 along the top and from 0
                    // to 268.4 along the bottom.
                    switch (fw.depth) {
                        case 1: {
                            points[0] = new Point3(inset + startX, startY);
                            float width = bounds.width;
                            points[1] = new Point3(width + startX, startY);
                            float bottom = bounds.height + startY;
                            points[2] = new Point3(width - inset + startX, bottom);
                            points[3] = new Point3(startX, bottom);
                            break;
                        }
                        case 2: {
                            points[0] = new Point3(startX, startY);
                            float width = bounds.width;
                            points[1] = new Point3(width - inset + startX, startY);
                            float bottom = bounds.height + startY;
                            points[2] = new Point3(width + startX, bottom);
                            points[3] = new Point3(inset + startX, bottom);
                            break;
                        }
                        case 3: {
                            points[0] = new Point3(inset + startX, startY);
                            float width = bounds.width;
                            points[1] = new Point3(width + startX, startY);
                            float bottom = bounds.height + startY;
                            points[2] = new Point3(width - inset + startX, bottom);
                            points[3] = new Point3(startX, bottom);
                            break;
                        }
                        case 4: {
                            points[0] = new Point3(startX, startY);
                            float width = bounds.width;
                            points[1] = new Point3(width - inset + startX, startY);
                            float bottom = bounds.height + startY;
                            points[2] = new Point3(width + startX, bottom);
                            points[3] = new Point3(inset + startX, bottom);
                            break;
                        }
                    }
                    // The four edges are added one by one, ending back at points[0], before
                    // closeFigure ends the figure.
                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                    path.addLine(points[2], points[3]);
                    path.addLine(points[3], points[0]);
                }
                path.closeFigure();
                return path;
            }
            // Variant 1 has no outline here; its look comes from the word-art text in
            // drawDecorations. Unmatched variants also get an empty path.
            case 1:
            default:
                return new GraphicsPath();
            case 2: {
                GraphicsPath path = new GraphicsPath();
                float inset;
                // The inset is measured against the shorter side. Without an adjustment, 200 by
                // 100 bounds give 24. The hexagon's top and bottom edges then run from x 24 to
                // 176, and its side points sit at x 0 and 200, y 50.
                if (fw.styleRef.adjustments.size() > 0) {
                    float min = Math.min(bounds.width, bounds.height);
                    inset = android.support.v4.media.a_2.scaleValue(fw.styleRef.adjustments.get(0).angle, min, 21600.0f);
                } else {
                    inset = Math.min(bounds.width, bounds.height) * 0.24f;
                }
                if (inset <= 0.0f) {
                    path.addRect(bounds);
                } else {
                    Point3[] points = new Point3[6];
                    float left = inset + startX;
                    points[0] = new Point3(left, startY);
                    float width = bounds.width;
                    float right = width - inset + startX;
                    points[1] = new Point3(right, startY);
                    float height = bounds.height;
                    float middle = height / 2.0f + startY;
                    points[2] = new Point3(width + startX, middle);
                    float bottom = height + startY;
                    points[3] = new Point3(right, bottom);
                    points[4] = new Point3(left, bottom);
                    points[5] = new Point3(startX, middle);
                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                    path.addLine(points[2], points[3]);
                    path.addLine(points[3], points[4]);
                    path.addLine(points[4], points[5]);
                    path.addLine(points[5], points[0]);
                }
                path.closeFigure();
                return path;
            }
            case 3: {
                GraphicsPath path = new GraphicsPath();
                float width = bounds.width;
                float height = bounds.height;
                Point3[] points = new Point3[11];
                // Every depth is a mirror of depth 1. Depth 4 flips it across the vertical centre
                // line (x becomes one minus x), and depth 2 flips it across the horizontal centre
                // line with the point order reversed. Depth 3 mirrors depth 2 left to right.
                // Coordinates are fractions of width and height, so depth 1's points[1] at 0.4 on
                // a 200-wide shape sits at x 80.
                switch (fw.depth) {
                    case 1:
                        points[0] = new Point3(startX, (height * 0.18f) + startY);
                        points[1] = new Point3((width * 0.4f) + startX, startY);
                        points[2] = new Point3((width * 0.6f) + startX, (height * 0.28f) + startY);
                        points[3] = new Point3((width * 0.51f) + startX, (height * 0.32f) + startY);
                        points[4] = new Point3((width * 0.77f) + startX, (height * 0.56f) + startY);
                        points[5] = new Point3((width * 0.7f) + startX, (height * 0.6f) + startY);
                        points[6] = new Point3(startX + width, startY + height);
                        points[7] = new Point3((width * 0.47f) + startX, (height * 0.7f) + startY);
                        points[8] = new Point3((width * 0.59f) + startX, (height * 0.65f) + startY);
                        points[9] = new Point3((width * 0.24f) + startX, (height * 0.46f) + startY);
                        points[10] = new Point3((width * 0.35f) + startX, (height * 0.4f) + startY);
                        break;
                    case 2:
                        points[0] = new Point3(startX + width, startY);
                        points[1] = new Point3((width * 0.7f) + startX, (height * 0.4f) + startY);
                        points[2] = new Point3((width * 0.77f) + startX, (height * 0.44f) + startY);
                        points[3] = new Point3((width * 0.51f) + startX, (height * 0.68f) + startY);
                        points[4] = new Point3((width * 0.6f) + startX, (height * 0.72f) + startY);
                        points[5] = new Point3((width * 0.4f) + startX, startY + height);
                        points[6] = new Point3(startX, (height * 0.82f) + startY);
                        points[7] = new Point3((width * 0.35f) + startX, (height * 0.6f) + startY);
                        points[8] = new Point3((width * 0.24f) + startX, (height * 0.54f) + startY);
                        points[9] = new Point3((width * 0.59f) + startX, (height * 0.35f) + startY);
                        points[10] = new Point3((width * 0.47f) + startX, (height * 0.3f) + startY);
                        break;
                    case 3:
                        points[0] = new Point3(startX, startY);
                        points[1] = new Point3((width * 0.3f) + startX, (height * 0.4f) + startY);
                        points[2] = new Point3((width * 0.23f) + startX, (height * 0.44f) + startY);
                        points[3] = new Point3((width * 0.49f) + startX, (height * 0.68f) + startY);
                        points[4] = new Point3((width * 0.4f) + startX, (height * 0.72f) + startY);
                        points[5] = new Point3((width * 0.6f) + startX, startY + height);
                        points[6] = new Point3(startX + width, (height * 0.82f) + startY);
                        points[7] = new Point3((width * 0.65f) + startX, (height * 0.6f) + startY);
                        points[8] = new Point3((width * 0.76f) + startX, (height * 0.54f) + startY);
                        points[9] = new Point3((width * 0.41f) + startX, (height * 0.35f) + startY);
                        points[10] = new Point3((width * 0.53f) + startX, (height * 0.3f) + startY);
                        break;
                    case 4:
                        points[0] = new Point3(startX + width, (height * 0.18f) + startY);
                        points[1] = new Point3((width * 0.6f) + startX, startY);
                        points[2] = new Point3((width * 0.4f) + startX, (height * 0.28f) + startY);
                        points[3] = new Point3((width * 0.49f) + startX, (height * 0.32f) + startY);
                        points[4] = new Point3((width * 0.23f) + startX, (height * 0.56f) + startY);
                        points[5] = new Point3((width * 0.3f) + startX, (height * 0.6f) + startY);
                        points[6] = new Point3(startX, startY + height);
                        points[7] = new Point3((width * 0.53f) + startX, (height * 0.7f) + startY);
                        points[8] = new Point3((width * 0.41f) + startX, (height * 0.65f) + startY);
                        points[9] = new Point3((width * 0.76f) + startX, (height * 0.46f) + startY);
                        points[10] = new Point3((width * 0.65f) + startX, (height * 0.4f) + startY);
                        break;
                }
                // All eleven points go in as one polygon, and closeFigure ends the figure after
                // them.
                path.addPolygon(points);
                path.closeFigure();
                return path;
            }
            case 4: {
                GraphicsPath path = new GraphicsPath();
                // The corner radius is a fifth of the shorter side. 200 by 100 gives radius 20,
                // with 40 by 40 arc squares at x offsets 0 and 160 and y offsets 0 and 60.
                float radius = Math.min(bounds.width, bounds.height) * 0.2f;
                if (radius <= 0.0f) {
                    path.addRect(bounds);
                } else {
                    float diameter = radius * 2.0f;
                    Point3 location = bounds.getLocation();
                    float left = location.x;
                    float top = location.y;
                    // The quarter arcs go top-left, top-right, bottom-right, then bottom-left,
                    // starting at 180, 270, 0 and 90 degrees, so each begins where the previous
                    // one's sweep ends.
                    path.addArc(left, top, diameter, diameter, 180.0f, 90.0f);
                    float right = bounds.x + bounds.width - diameter;
                    path.addArc(right, top, diameter, diameter, 270.0f, 90.0f);
                    float bottom = bounds.y + bounds.height - diameter;
                    path.addArc(right, bottom, diameter, diameter, 0.0f, 90.0f);
                    path.addArc(bounds.x, bottom, diameter, diameter, 90.0f, 90.0f);
                }
                path.closeFigure();
                return path;
            }
            case 5: {
                // Each depth moves one corner inward by a fifth of the height: depth 1 lowers the
                // top-left, 2 raises the bottom-left, 3 raises the bottom-right and 4 lowers the
                // top-right. insetBounds' default branch trims the text area by that same fifth.
                float left = bounds.x;
                float top = bounds.y;
                float width = bounds.width;
                float height = bounds.height;
                Point3[] points = new Point3[4];
                switch (fw.depth) {
                    case 1:
                        points[0] = new Point3(left, (0.2f * height) + top);
                        points[1] = new Point3(width + left, top);
                        points[2] = new Point3(width + left, top + height);
                        points[3] = new Point3(left, top + height);
                        break;
                    case 2:
                        points[0] = new Point3(left, top);
                        points[1] = new Point3(width + left, top);
                        points[2] = new Point3(width + left, top + height);
                        points[3] = new Point3(left, (height * 0.8f) + top);
                        break;
                    case 3:
                        points[0] = new Point3(left, top);
                        points[1] = new Point3(width + left, top);
                        points[2] = new Point3(width + left, (height * 0.8f) + top);
                        points[3] = new Point3(left, top + height);
                        break;
                    case 4:
                        points[0] = new Point3(left, top);
                        points[1] = new Point3(width + left, (0.2f * height) + top);
                        points[2] = new Point3(width + left, top + height);
                        points[3] = new Point3(left, top + height);
                        break;
                }
                // Unlike the other variants, this path comes from PathFactory.createPolygon and
                // gets no closeFigure call here.
                return PathFactory.createPolygon(points);
            }
        }
    }

    @Override
    public final void drawDecorations() {
        switch (this.variant) {
            case 1:
                AbstractCanvas canvas = this.canvas;
                canvas.saveState();
                FormWidget fw = this.element;
                ViewBounds2 decorations = fw.listener;
                TextSpec ctx = fw.owner;
                int fontStyle;
                if (ctx.italic) {
                    fontStyle = 2;
                } else {
                    fontStyle = 0;
                }
                // decorations.bottom is read as a 0 to 1 opacity: 0.5 becomes alpha 127 after
                // truncation. The shadow distance is top minus left, truncated to an int.
                int alpha = (int) (decorations.bottom * 255.0d);
                int distance = (int) (decorations.top - decorations.left);
                CalcState cache = fw.styleState;
                cache.getFillColor();
                WordArtRenderer writer = new WordArtRenderer();
                StyleState2 state = fw.zoom;
                Color2 font = state.font;
                // A line width of exactly zero swaps the outline colour for Color2.withAlpha(0,
                // font); any other width keeps the font colour. The width is truncated to an int
                // for setColors.
                Color2 lineColor = state.scale == 0.0f ? Color2.withAlpha(0, font) : font;
                Color2 fillColor = cache.settings;
                writer.setColors((int) state.scale, fillColor, lineColor);
                // The shadow colour takes its channels from decorations.style with the alpha
                // computed above. Its offset point is built from decorations.top and
                // decorations.right.
                if (decorations.visible) {
                    writer.shadowEnabled = true;
                    writer.shadowShape = null;
                    writer.setShadow(Color2.fromArgb(alpha, decorations.style.getRed() & 0xff, decorations.style.getGreen() & 0xff, (byte) (decorations.style.blue & 0xff) & 0xff), distance,
                            new Point2((int) decorations.top, (int) decorations.right));
                } else {
                    writer.shadowEnabled = false;
                }
                Font wbFont = new Font(ctx.fontName, ctx.fontSize, 0);
                FontRef fontRef = new FontRef(wbFont.family);
                TextOptions readingOptions = new TextOptions();
                // One-element arrays act as out parameters: measure writes the text's width and
                // height into them and returns whether it managed to measure.
                float[] measuredWidth = {0.0f};
                float[] measuredHeight = {0.0f};
                // The text is measured and later drawn at the same fontSize + 12, so the scale
                // factors fit exactly what draw produces.
                boolean measured = writer.measure(canvas, fontRef, fontStyle, ctx.fontSize + 12, ctx.text, new Point2(0, 0), readingOptions, measuredWidth, measuredHeight);
                float textWidth = measuredWidth[0];
                float textHeight = measuredHeight[0];
                if (measured) {
                    // Scale factors stretch the measured text to the widget: a 300-wide widget
                    // with 150-wide text gives scaleX 2.
                    float scaleX = fw.width / textWidth;
                    float scaleY = fw.height / textHeight;
                    Matrix2 matrix = new Matrix2();
                    matrix.scale(scaleX, scaleY);
                    canvas.applyTransform(matrix);
                    GraphicsPath textArea = new GraphicsPath();
                    PathBuilder builder = textArea.builder;
                    // The background rectangle spans 0,0 to the measured text size in unscaled
                    // units, so after the transform it covers the widget's full size.
                    float right = androidx.datastore.preferences.protobuf.i_2.startBoxOutline(builder, 0.0f, 0.0f, textWidth, 0.0f, 0.0f);
                    float bottom = textHeight + 0.0f;
                    builder.lineTo(right, bottom);
                    builder.lineTo(0.0f, bottom);
                    builder.close();
                    writer.setBackground(ShapeFactory.createStyledPath(cache, textArea), lineColor, (int) state.scale);
                    // The draw position is divided by the scale because the transform multiplies
                    // it again. With scaleX 2, a widget at x 40 is drawn at 20 and lands at 40.
                    writer.draw(canvas, fontRef, fontStyle, ctx.fontSize + 12, ctx.text, new Point2((int) (fw.getBounds().x / scaleX), (int) (fw.getBounds().y / scaleY)), readingOptions);
                }
                canvas.restoreState();
                return;
            default:
                super.drawDecorations();
                return;
        }
    }

    @Override
    public final void drawContent() {
        switch (this.variant) {
            case 0:
                FormWidget widget = this.element;
                Rect3 textBounds = widget.getBounds();
                StyleState2 state = widget.zoom;
                // When the line is shown, half its width comes off each side: a width of 2 shrinks
                // the box by 1 all round, so text keeps off the stroke.
                if (!state.isHidden()) {
                    float inset = -(state.scale / 2.0f);
                    textBounds.inflate(inset, inset);
                }
                float quarterWidth = widget.getBounds().width / 4.0f;
                float fontHeight = widget.font.getHeight();
                Font defaultFont = ShapeFactory.defaultFont;
                float quarterFont = fontHeight / 4.0f;
                // Alignments 0 and 8 lose a quarter of the width from the right, plus a quarter of
                // the font height when the right inset is 0. Alignments 7 and 9 move x right by
                // the same amounts without shrinking the width. With width 200 and font height 20
                // that is 50 plus 5. Other alignments leave the box unchanged.
                switch (widget.align) {
                    case 0:
                    case 8:
                        if (widget.insets.right == 0) {
                            textBounds.width -= quarterFont;
                        }
                        textBounds.width -= quarterWidth;
                        break;
                    case 7:
                    case 9:
                        if (widget.insets.left == 0) {
                            textBounds.x += quarterFont;
                        }
                        textBounds.x += quarterWidth;
                        break;
                }
                float left = textBounds.x;
                Margins insets = widget.insets;
                textBounds.x = left + (float) insets.left;
                textBounds.y += (float) insets.top;
                // A text made of just a newline is not drawn.
                if (!widget.text.equals("\n")) {
                    ShapeFactory.drawTextBlock(this.canvas, widget, textBounds, widget.text, widget.stroke, widget.font, widget.color, widget.align, widget.valign);
                    return;
                }
                return;
            default:
                super.drawContent();
                return;
        }
    }

    @Override
    public final void drawText(Rect3 bounds) {
        switch (this.variant) {
            case 4:
                super.drawText(insetBounds(bounds));
                return;
            case 5:
                super.drawText(insetBounds(bounds));
                return;
            default:
                super.drawText(bounds);
                return;
        }
    }

    /**
     * For variant 4, the corner square is passed to oa_2.ellipseTextBox. The result's offset from the bounds
     * origin is then removed equally from every side.
     */
    public final Rect3 insetBounds(Rect3 bounds) {
        switch (this.variant) {
            case 4:
                new GraphicsPath();
                float radius = Math.min(bounds.width, bounds.height) * 0.2f;
                // A zero or negative radius returns the bounds unchanged, matching the plain
                // rectangle newPaint draws in that case.
                if (!(radius <= 0.0f)) {
                    float diameter = radius * 2.0f;
                    Rect3 corner = com.google.android.gms.internal.measurement.oa_2.ellipseTextBox(new Rect3(bounds.x, bounds.y, diameter, diameter));
                    float left = corner.x;
                    float dx = left - bounds.x;
                    float top = corner.y;
                    float dy = top - bounds.y;
                    // Taking off twice the offset keeps the result centred: an offset of 6 on a
                    // 200 by 100 box gives 188 by 88.
                    bounds = new Rect3(left, top, bounds.width - (2.0f * dx), bounds.height - (2.0f * dy));
                }
                return bounds;
            default:
                // Reached by variant 5. Depths 1 and 4 have their cut corner on top, so the top
                // moves down a fifth of the height. Every depth keeps 0.8 of the height, so a
                // 100-high box gives 80, starting at top + 20 or at top.
                float left2 = bounds.x;
                float top2 = bounds.y;
                switch (this.element.depth) {
                    case 1:
                    case 4:
                        top2 += bounds.height * 0.2f;
                        break;
                }
                return new Rect3(left2, top2, bounds.width, bounds.height * 0.8f);
        }
    }

    /**
     * The variant is fixed here; position and widget pass on to ElementDrawer.
     */
    public PresetShape7(AbstractCanvas canvas, float x, float y, FormWidget widget, int variant) {
        super(canvas, x, y, widget);
        this.variant = variant;
    }
}
