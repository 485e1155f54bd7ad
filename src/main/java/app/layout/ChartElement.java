/*
 * Holds one chart line's stroke style (solid paint, fill mode, line properties and an optional
 * gradient) and turns it into a Brush that strokes paths. The paint is worked out lazily:
 * refreshFill picks a theme colour from the element kind and the owner's number, and draw,
 * createRenderer, isRenderable and copy call it before reading the paint. Mode 0 draws nothing,
 * modes 1 and 2 use the solid paint, and mode 3 uses the gradient detail. setMode drops the detail
 * for any other mode, and asking for the detail switches to mode 3. The short methods at the end
 * give these operations the names other chart code calls.
 */
package app.layout;

import app.color.ColorResolver;
import app.drawing.Bounds;
import app.drawing.GraphicsPath;
import app.drawing.IntCounters;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.pdf.render.Brush;
import app.pdf.render.DisplayInfo;
import app.pdf.render.ColorSet;

public final class ChartElement implements ElementStyle {

    /**
     * The solid colour. setPaint does not clear dirty, so a later refreshFill on a visible element
     * can still replace it.
     */
    public Color2 paint;
    public boolean visible;
    /**
     * Chooses which default colour rule refreshFill applies.
     */
    public final int kind;
    public LineProperties properties;
    /**
     * 0 means no line, 1 and 2 mean a solid paint, and 3 means the gradient in detail.
     */
    public int mode;
    /**
     * Kept only while mode is 3, because setMode clears it for every other mode.
     */
    public GradientFill2 detail;
    public final ConstraintContainer owner;
    /**
     * Stays true until refreshFill has run while visible. A hidden element therefore still gets
     * its default colour once it is shown.
     */
    public boolean dirty;
    /**
     * Read by applyFill in mode 2, where a black-scheme parent lets the line take the supplied
     * fill.
     */
    public Colour parent;

    public ChartElement(ConstraintContainer owner, int kind) {
        super();
        // A new element starts visible, dirty and solid with an empty Color2, so the first
        // refreshFill assigns its theme default.
        this.visible = true;
        this.dirty = true;
        this.mode = 1;
        this.owner = owner;
        this.kind = kind;
        this.paint = new Color2();
    }

    // Arrow size shrinks as the line gets wider
    public static void applyArrowStyle(Brush brush, int endType, int widthType, int lengthType, boolean atHead) {
        // widthType 0 picks the smaller scale (4 down to 2), 1 the larger (5 down to 3), and any
        // other value a fixed 5. Example: pen width 3.5 with widthType 0 falls in the under-4
        // band, giving 3.0.
        float width;
        if (widthType != 0) {
            if (widthType != 1) {
                width = 5.0F;
            } else if (brush.pen.width <= 2.0F) {
                width = 5.0F;
            } else if (brush.pen.width < 3.0F) {
                width = 4.5F;
            } else if (brush.pen.width < 4.0F) {
                width = 4.0F;
            } else if (brush.pen.width < 5.0F) {
                width = 3.5F;
            } else {
                width = 3.0F;
            }
        } else if (brush.pen.width <= 2.0F) {
            width = 4.0F;
        } else if (brush.pen.width < 3.0F) {
            width = 3.5F;
        } else if (brush.pen.width < 4.0F) {
            width = 3.0F;
        } else if (brush.pen.width < 5.0F) {
            width = 2.5F;
        } else {
            width = 2.0F;
        }
        float length;
        // The same banding as the width, driven by lengthType.
        if (lengthType != 0) {
            if (lengthType != 1) {
                length = 5.0F;
            } else if (brush.pen.width <= 2.0F) {
                length = 5.0F;
            } else if (brush.pen.width < 3.0F) {
                length = 4.5F;
            } else if (brush.pen.width < 4.0F) {
                length = 4.0F;
            } else if (brush.pen.width < 5.0F) {
                length = 3.5F;
            } else {
                length = 3.0F;
            }
        } else if (brush.pen.width <= 2.0F) {
            length = 4.0F;
        } else if (brush.pen.width < 3.0F) {
            length = 3.5F;
        } else if (brush.pen.width < 4.0F) {
            length = 3.0F;
        } else if (brush.pen.width < 5.0F) {
            length = 2.5F;
        } else {
            length = 2.0F;
        }
        // Ends 1 and 2 add an arrow of the computed size, and end 2 scales it to 0.9. Ends 3 and 4
        // only set cap code 19 or 18 on the chosen end, end 5 builds a custom open end, and other
        // values add nothing.
        switch (endType) {
            case 1:
                Bounds arrow = new Bounds(width, length);
                if (atHead) {
                    brush.addHead(arrow);
                } else {
                    brush.addTail(arrow);
                }
                break;
            case 2:
                Bounds scaledArrow = new Bounds(width, length);
                scaledArrow.scale = 0.9F;
                if (atHead) {
                    brush.addHead(scaledArrow);
                } else {
                    brush.addTail(scaledArrow);
                }
                break;
            case 3:
                if (atHead) {
                    brush.pen.startCap = 19;
                } else {
                    brush.pen.endCap = 19;
                }
                break;
            case 4:
                if (atHead) {
                    brush.pen.startCap = 18;
                } else {
                    brush.pen.endCap = 18;
                }
                break;
            case 5:
                GraphicsPath path = new GraphicsPath();
                // The end is two strokes meeting at the origin. Example: width 4 and length 3 give
                // lines from (2, -3) and (-2, -3) to (0, 0).
                float tipY = -length;
                path.addLineCoords(width / 2.0F, tipY, 0.0F, 0.0F);
                path.addLineCoords(-width / 2.0F, tipY, 0.0F, 0.0F);
                IntCounters end = new ColorSet(null, path);
                end.third = 2;
                end.first = 2;
                end.second = 2;
                if (atHead) {
                    brush.addHead(end);
                } else {
                    brush.addTail(end);
                }
        }

    }

    public final Color2 getPaint() {
        // In mode 0 the stored paint is ignored and a fresh empty Color2 is returned, so
        // comparisons and brushes see no colour.
        return this.mode == 0 ? new Color2() : this.paint;
    }

    public final void draw(GraphicsPath path) {
        this.refreshFill();
        if (this.isRenderable()) {
            // The brush is created from a clone while the canvas renders the caller's original
            // path. finish runs only after rendering.
            GraphicsPath copy = (GraphicsPath)path.clone();
            Brush brush = this.createRenderer(copy);
            this.owner.canvas.render(brush, path);
            brush.finish();
        }
    }

    /** The pie layout's name for the brush a path is stroked with. */
    public final Brush getFill(GraphicsPath path) {
        return createRenderer(path);
    }

    public final void applyStyle(Brush brush) {
        // The effective width is read once here for dash type 7, which scales its pattern to thin
        // lines.
        float width = (float)this.getProperties().width;
        LineProperties props = this.requireProperties();
        // capType 2 also sets the start and end caps to 2 below, but only on ends without an
        // arrow.
        if (this.getProperties().capType == 2) {
            brush.pen.dashCap = 2;
        }

        // Example for type 7: width 1.0 gives {3.0, 1.2}, and any width of 1.25 or more gives a
        // fixed {3, 1}. Dash codes outside 0 to 7 leave the brush's dash style as it was.
        switch (props.dashType) {
            case 0:
                brush.setDashStyle(5);
                brush.setDashArray(new float[]{4.0F, 3.0F});
                break;
            case 1:
                brush.setDashStyle(5);
                brush.setDashArray(new float[]{4.0F, 3.0F, 1.0F, 3.0F});
                break;
            case 2:
                brush.setDashStyle(5);
                brush.setDashArray(new float[]{8.0F, 3.0F});
                break;
            case 3:
                brush.setDashStyle(5);
                brush.setDashArray(new float[]{8.0F, 3.0F, 1.0F, 3.0F});
                break;
            case 4:
                brush.setDashStyle(5);
                brush.setDashArray(new float[]{8.0F, 3.0F, 1.0F, 3.0F, 1.0F, 3.0F});
                break;
            case 5:
                brush.setDashStyle(2);
                break;
            case 6:
                brush.setDashStyle(0);
                break;
            case 7:
                brush.setDashStyle(5);
                if (width < 1.25F) {
                    brush.setDashArray(new float[]{3.0F * width, 1.2F * width});
                } else {
                    brush.setDashArray(new float[]{3.0F, 1.0F});
                }
        }

        // Positions are start/end pairs of bands across the pen width, from 0 to 1. Pattern 1
        // gives three equal bands, 2 a thin band then a wide one, 3 the reverse, and 4 two equal
        // bands with a gap.
        switch (props.stopPattern) {
            case 1:
                brush.pen.compoundPositions = new float[]{0.0F, 0.16666667F, 0.33333334F, 0.6666667F, 0.8333333F, 1.0F};
                break;
            case 2:
                brush.pen.compoundPositions = new float[]{0.0F, 0.2F, 0.4F, 1.0F};
                break;
            case 3:
                brush.pen.compoundPositions = new float[]{0.0F, 0.6F, 0.8F, 1.0F};
                break;
            case 4:
                brush.pen.compoundPositions = new float[]{0.0F, 0.33333334F, 0.6666667F, 1.0F};
        }

        // An arrow end takes precedence over the round cap that capType 2 would otherwise set.
        if (props.headType != 0) {
            applyArrowStyle(brush, props.headType, props.headWidth, props.headLength, true);
        } else if (this.getProperties().capType == 2) {
            brush.pen.startCap = 2;
        }

        if (props.tailType != 0) {
            applyArrowStyle(brush, props.tailType, props.tailWidth, props.tailLength, false);
        } else if (this.getProperties().capType == 2) {
            brush.pen.endCap = 2;
        }

        // The join codes map in reverse order (1 to 2, 2 to 1, 3 to 0). Code 0 and unknown codes
        // keep the pen's default join.
        switch (props.joinType) {
            case 1:
                brush.pen.lineJoin = 2;
                break;
            case 2:
                brush.pen.lineJoin = 1;
                break;
            case 3:
                brush.pen.lineJoin = 0;
        }

    }

    public final boolean isSameAppearance(ChartElement other) {
        // Checks run in order: active state, mode, then either the gradient (mode 3) or the paint
        // followed by the line properties.
        if (this.isActive() != other.isActive()) {
            return false;
        } else if (!this.isActive() || !other.isActive()) {
            // Both inactive: nothing else to compare
            return true;
        } else if (this.mode != other.mode) {
            return false;
        } else if (this.mode == 3) {
            // In mode 3 only the presence of the gradient and sameAs decide, and the paint and
            // properties are not compared.
            if ((this.detail != null && other.detail == null) || (this.detail == null && other.detail != null)) {
                return false;
            } else {
                return this.detail == null || other.detail == null || this.requireDetail().sameAs(other.requireDetail());
            }
        } else if (!this.getPaint().equals(other.getPaint())) {
            return false;
        } else if ((this.properties != null && other.properties == null) || (this.properties == null && other.properties != null)) {
            return false;
        } else if (this.properties == null || other.properties == null) {
            // Neither has line properties
            return true;
        } else {
            // Lines with arrow ends never count as the same
            return this.properties.width == other.properties.width
                    && this.properties.stopPattern == other.properties.stopPattern
                    && this.properties.dashType == other.properties.dashType
                    && this.properties.capType == other.properties.capType
                    && this.properties.joinType == other.properties.joinType
                    && this.properties.headType == other.properties.headType
                    && this.properties.headWidth == other.properties.headWidth
                    && this.properties.headLength == other.properties.headLength
                    && this.properties.tailType == other.properties.tailType
                    && this.properties.tailWidth == other.properties.tailWidth
                    && this.properties.tailLength == other.properties.tailLength
                    && this.properties.headType == 0
                    && this.properties.tailType == 0;
        }
    }

    public final Brush createRenderer(GraphicsPath path) {
        this.refreshFill();
        // A line that cannot be drawn still gets a brush, built on an empty Color2.
        if (!this.isRenderable()) {
            return new Brush(new Color2());
        } else {
            Brush brush;
            if (!this.isRenderable()) {
                brush = new Brush(new Color2());
            } else {
                brush = new Brush(this.getPaint(), (float)this.getLineWidth());
                this.applyStyle(brush);
            }

            // In mode 3 with a gradient, the solid brush is replaced by one whose paint comes from
            // the gradient laid over this path. If mode is 3 but no gradient exists, the solid
            // brush is returned.
            if (this.mode != 3) {
                return brush;
            } else {
                Brush gradientBrush = brush;
                if (this.getDetail() != null) {
                    Paint2 gradientPaint = this.requireDetail().createPaint(path, 1.0F);
                    gradientBrush = new Brush(gradientPaint, (float)this.getLineWidth());
                    this.applyStyle(gradientBrush);
                }

                return gradientBrush;
            }
        }
    }

    public final void applyFill(Color2 fill) {
        // The paint takes the fill when visible in any mode but 0, and in mode 1 even when hidden.
        // A hidden mode-2 line takes it only below, when its parent reports the black scheme.
        if (this.visible && this.mode != 0 || this.mode == 1) {
            this.paint = fill;
        }

        if (this.mode == 2) {
            if (this.parent != null && this.parent.isBlackScheme()) {
                this.paint = fill;
            }
        } else if (this.mode == 3) {
            // Only gradient stops whose colour uses the black scheme are recoloured, each resolved
            // against the fill through the owner's listener.
            ItemList5 stops = this.requireDetail().getStops();

            for (int i = 0; i < stops.size(); ++i) {
                SeriesEntry entry = (SeriesEntry) stops.items.get(i);
                if (entry.colour != null && entry.colour.isBlackScheme()) {
                    entry.color = ColorResolver.resolve(this.owner.listener, fill, entry.colour);
                }
            }
        }

    }

    /**
     * Same checks as isSameAppearance, except that lines with matching arrow ends also count as
     * similar.
     */
    public final boolean isSimilarAppearance(ChartElement other) {
        if (this.isActive() != other.isActive()) {
            return false;
        } else if (!this.isActive() || !other.isActive()) {
            return true;
        } else if (this.mode != other.mode) {
            return false;
        } else if (this.mode == 3) {
            if ((this.detail != null && other.detail == null) || (this.detail == null && other.detail != null)) {
                return false;
            } else {
                return this.detail == null || other.detail == null || this.requireDetail().sameAs(other.requireDetail());
            }
        } else if (!this.getPaint().equals(other.getPaint())) {
            return false;
        } else if ((this.properties != null && other.properties == null) || (this.properties == null && other.properties != null)) {
            return false;
        } else if (this.properties == null || other.properties == null) {
            return true;
        } else {
            return this.properties.width == other.properties.width
                    && this.properties.stopPattern == other.properties.stopPattern
                    && this.properties.dashType == other.properties.dashType
                    && this.properties.capType == other.properties.capType
                    && this.properties.joinType == other.properties.joinType
                    && this.properties.headType == other.properties.headType
                    && this.properties.headWidth == other.properties.headWidth
                    && this.properties.headLength == other.properties.headLength
                    && this.properties.tailType == other.properties.tailType
                    && this.properties.tailWidth == other.properties.tailWidth
                    && this.properties.tailLength == other.properties.tailLength
                    && this.properties.headType == other.properties.headType
                    && this.properties.tailType == other.properties.tailType;
        }
    }

    public final void copyFrom(ChartElement other) {
        // The paint is shared by reference. Properties are copied only when the other element has
        // some, otherwise this element keeps its own.
        this.dirty = other.dirty;
        this.visible = other.visible;
        this.paint = other.paint;
        if (other.properties != null) {
            this.properties = other.requireProperties().copy();
        }

        this.mode = other.mode;
        if (other.detail != null) {
            // The mode is copied first. requireDetail then creates a gradient here if none exists
            // before copying the other's stops into it.
            this.requireDetail().copyFrom(other.requireDetail());
        }

    }

    // Widths thinner than a quarter point are raised to that minimum
    public final double getLineWidth() {
        if (this.mode == 0) {
            return 0.0D;
        } else {
            // Example at a density of 96: width 0.2 converts to 0.2 × 72 / 96 = 0.15, below 0.25,
            // so it becomes 96 × 0.25 / 72 ≈ 0.333. Negative widths are returned unchanged.
            return this.getProperties().width >= 0.0D &&
                    this.getProperties().width * 72.0D / (int) DisplayInfo.getDensity() < 0.25D
                    ? (int) DisplayInfo.getDensity() * 0.25D / 72.0D
                    : this.getProperties().width;
        }
    }

    public final void refreshFill() {
        // Runs at most once per dirty period and only while visible. Kinds not listed here keep
        // their current paint but still clear dirty.
        if (this.dirty) {
            if (this.visible) {
                switch (this.kind) {
                    case 0:
                    case 2:
                    case 4:
                    case 5:
                    case 13:
                        // The owner's number selects the palette band: 32 and below use tx1,
                        // higher numbers use dk1, and both are shaded by 0.75 and made opaque.
                        if (this.owner.number <= 32) {
                            this.paint = ((ThemePalette) this.owner.contentHandler.theme).getColor("tx1");
                        } else {
                            this.paint = ((ThemePalette) this.owner.contentHandler.theme).getColor("dk1");
                        }

                        this.paint = ((ThemePalette) this.owner.contentHandler.theme).shade(0.75D, this.paint);
                        this.paint = Color2.withAlpha(255, this.paint);
                        break;
                    case 1:
                    case 10:
                    case 11:
                    case 12:
                    case 14:
                    case 15:
                        this.paint = new Color2();
                        break;
                    case 3:
                        // For kind 3, numbers above 40 are shaded 0.9 and leave the switch early.
                        // Lower numbers fall through to a 0.5 shade.
                        if (this.owner.number <= 32) {
                            this.paint = ((ThemePalette) this.owner.contentHandler.theme).getColor("tx1");
                        } else if (this.owner.number > 40) {
                            this.paint = ((ThemePalette) this.owner.contentHandler.theme).getColor("dk1");
                            this.paint = ((ThemePalette) this.owner.contentHandler.theme).shade(0.9D, this.paint);
                            this.paint = Color2.withAlpha(255, this.paint);
                            break;
                        } else {
                            this.paint = ((ThemePalette) this.owner.contentHandler.theme).getColor("dk1");
                        }

                        this.paint = ((ThemePalette) this.owner.contentHandler.theme).shade(0.5D, this.paint);
                        this.paint = Color2.withAlpha(255, this.paint);
                        break;
                    case 6:
                        this.paint = new Color2();
                        break;
                    case 16:
                    case 17:
                        // Numbers 33 and 34 use dk1, while 17 to 32 and 41 upward get an empty
                        // colour.
                        if (this.owner.number <= 16) {
                            this.paint = ((ThemePalette) this.owner.contentHandler.theme).getColor("tx1");
                            this.paint = Color2.withAlpha(255, this.paint);
                        } else if (this.owner.number <= 32) {
                            this.paint = new Color2();
                        } else if (this.owner.number <= 34) {
                            this.paint = ((ThemePalette) this.owner.contentHandler.theme).getColor("dk1");
                            this.paint = Color2.withAlpha(255, this.paint);
                        } else if (this.owner.number <= 40) {
                            // Numbers 35 to 40 map to accent1 to accent6. Example: number 37 gives
                            // "accent3", tinted by 0.25.
                            this.paint = ((ThemePalette) this.owner.contentHandler.theme).getColor("accent" + (this.owner.number - 34));
                            this.paint = ((ThemePalette) this.owner.contentHandler.theme).tint(0.25D, this.paint);
                            this.paint = Color2.withAlpha(255, this.paint);
                        } else {
                            this.paint = new Color2();
                        }
                        break;
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        // Every band in this group ends opaque, using tx1, dk1 or, above 40, lt1.
                        if (this.owner.number <= 32) {
                            this.paint = ((ThemePalette) this.owner.contentHandler.theme).getColor("tx1");
                            this.paint = Color2.withAlpha(255, this.paint);
                        } else if (this.owner.number <= 34) {
                            this.paint = ((ThemePalette) this.owner.contentHandler.theme).getColor("dk1");
                            this.paint = Color2.withAlpha(255, this.paint);
                        } else if (this.owner.number <= 40) {
                            this.paint = ((ThemePalette) this.owner.contentHandler.theme).getColor("dk1");
                            this.paint = Color2.withAlpha(255, this.paint);
                        } else {
                            this.paint = ((ThemePalette) this.owner.contentHandler.theme).getColor("lt1");
                            this.paint = Color2.withAlpha(255, this.paint);
                        }
                }

                this.dirty = false;
            }
        }
    }

    public final ChartElement copy() {
        ChartElement result = new ChartElement(this.owner, this.kind);
        // Refreshing first gives the copy the resolved colour, not the pre-refresh default.
        this.refreshFill();
        result.paint = this.getPaint();
        result.visible = this.visible;
        // Properties are copied, and created on this element first if missing. The detail is
        // copied into a gradient of the copy's own.
        result.properties = this.requireProperties().copy();
        // The mode is set before the detail is assigned, because setMode with any mode but 3
        // clears the detail.
        result.setMode(this.mode);
        if (this.detail != null) {
            result.detail = new GradientFill2();
            result.detail.copyFrom(this.detail);
            result.detail.rotateWithShape = this.detail.rotateWithShape;
        }
        return result;
    }

    public final boolean isRenderable() {
        this.refreshFill();
        if (!this.isActive()) {
            return false;
        } else if (this.getLineWidth() <= 0.0D) {
            return false;
        } else if (this.mode == 0) {
            return false;
        } else {
            // Modes 1 and 2 also need a non-empty paint with nonzero alpha. Mode 3 draws whenever
            // the width is positive.
            return this.mode != 1 && this.mode != 2 || !this.getPaint().empty && this.getPaint().getAlpha() != 0;
        }
    }

    @Override
    public final void setPaint(Color2 paint) {
        this.paint = paint;
    }

    public final void addRectangle(float x1, float y1, float x2, float y2) {
        // Builds a two-point path and strokes it at once through addSegment and draw.
        this.addSegment(new Point3(x1, y1), new Point3(x2, y2));
    }

    @Override
    public final void setMode(int mode) {
        // Leaving mode 3 discards the gradient, so a later requireDetail starts from a new one.
        if (mode != 3) {
            this.detail = null;
        }

        this.mode = mode;
    }

    public final void addSegment(Point3 start, Point3 end) {
        GraphicsPath path = new GraphicsPath();
        path.addLine(start, end);
        this.draw(path);
    }

    public final void addShape(Rect3 rect) {
        GraphicsPath path = new GraphicsPath();
        path.addRect(rect);
        this.draw(path);
    }

    @Override
    public final void setParent(Colour parent) {
        this.parent = parent;
    }

    @Override
    public final LineProperties getProperties() {
        // Creates default properties on first access, so this never returns null.
        if (this.properties == null) {
            this.properties = new LineProperties();
        }

        return this.properties;
    }

    @Override
    public final Marker getDetail() {
        // Requesting the detail on a solid line creates a gradient and switches the line to mode
        // 3, which changes how it draws.
        if (this.detail == null) {
            this.detail = new GradientFill2();
            this.setMode(3);
        }

        return this.detail;
    }

    @Override
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final ConstraintContainer getOwner() {
        return this.owner;
    }

    public final LineProperties requireProperties() {
        if (this.properties == null) {
            this.properties = new LineProperties();
        }

        return this.properties;
    }

    public final boolean isActive() {
        // Only mode 0 is inactive. A hidden element (visible false) still counts as active.
        return this.mode != 0;
    }

    public final GradientFill2 requireDetail() {
        if (this.detail == null) {
            this.detail = new GradientFill2();
            this.setMode(3);
        }

        return this.detail;
    }

    // the names the chart's drawing code uses for this line
    public final void validate() {
        refreshFill();
    }

    public final double getWidth() {
        // Returns the clamped width from getLineWidth, not the raw property value.
        return getLineWidth();
    }

    public final boolean isVisible() {
        // Refreshes the fill before testing, like every path through isRenderable.
        return isRenderable();
    }

    public final void drawRect(Rect3 rect) {
        addShape(rect);
    }

    public final void drawPath(GraphicsPath path) {
        draw(path);
    }

    /** A line from (x1, y1) to (x2, y2), as addRectangle adds it. */
    public final void drawLine(float x1, float y1, float x2, float y2) {
        addRectangle(x1, y1, x2, y2);
    }

    /** Strokes the path: draw, by the name the bubble code calls. */
    public final void apply(GraphicsPath path) {
        draw(path);
    }

    /** Adds the line from (x1, y1) to (x2, y2): addRectangle, by the name the depth axis code calls. */
    public final void setLine(float x1, float y1, float x2, float y2) {
        addRectangle(x1, y1, x2, y2);
    }

    /** The line is shown: isVisible, by the name the grid line code reads. */
    public final boolean isAllowed() {
        return isVisible();
    }

    /** Whether the line is drawn (isVisible), as a label's frame test reads it. */
    public final boolean getFrame() {
        return isVisible();
    }

    /** Whether the line is drawn (isRenderable), as the pie's edge code tests it. */
    public final boolean isSolid() {
        return isRenderable();
    }

    /** The brush a path is stroked with: createRenderer, by the name the pie's edge code calls. */
    public final Brush createBrush(GraphicsPath path) {
        return createRenderer(path);
    }

    /** The line's properties (requireProperties), as the 3-D pie slice reads and narrows its width. */
    public final LineProperties getLine() {
        // The returned object is this element's own properties instance, so narrowing its width
        // changes every later brush built here.
        return requireProperties();
    }

    /** The brush a path is stroked with: createRenderer, by the name the 3-D pie slice calls. */
    public final Brush createPen(GraphicsPath path) {
        return createRenderer(path);
    }
}
