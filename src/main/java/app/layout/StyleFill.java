/*
 * Holds one chart element's fill and turns it into paint. fillType selects the mode: 0 draws
 * nothing, 1 is a solid colour that resolveColor derives lazily from the theme scheme using
 * styleIndex and the container's number, and 3, 4 and 5 are drawn through the StyleProperties
 * object that getStyle or ensureProperties creates on demand. Drawing flows from paint or draw to
 * paintWith and then createRenderer, which resolves the colour, picks altColor when the cell's
 * value falls below its anchor, scales by opacity, and fills on the container's canvas before
 * disposing the paint. The interface's setter names map onto fill state: setAlign and setCursor
 * set the two colours, setIndent the type, setBold the alternate flag, and setItalic the lock.
 */
package app.layout;

import app.graphics.ChartPainter;
import app.graphics.Paint2;
import app.graphics.Rect3;
import app.color.ColorResolver;
import app.drawing.GraphicsPath;
import app.drawing.PatternBrush;

public final class StyleFill implements StyleFillApi {
    public StyleProperties properties;
    /**
     * 0 means no fill and 1 a solid theme colour; 2 takes a new theme colour only while owner is
     * valid; 3 is a gradient and 5 a pattern. Types 3, 4 and 5 are painted through properties.
     */
    public int fillType;
    /**
     * Used instead of fillColor when shouldUseAltColor is true; set through setCursor.
     */
    public Color2 altColor;
    public Color2 fillColor;
    public int styleIndex;
    public ConstraintContainer context;
    /**
     * Stays true until setBold runs. While true, the series' layoutSpec.pending decides the
     * alternate colour; afterwards pending, the value given to setBold, decides it.
     */
    public boolean ready;
    public boolean pending;
    /**
     * True until resolveColor has run for a solid fill; after that, later calls keep fillColor as
     * it is.
     */
    public boolean colorDirty = true;
    /**
     * Read as a Cell3 by shouldUseAltColor when styleIndex is 7.
     */
    public Object source;
    public ByteSource2 owner;
    /**
     * Set by setItalic; while set, updateThemeColor leaves every non-solid fill untouched.
     */
    public boolean locked = false;
    /**
     * Makes release run only once.
     */
    public boolean disposed = false;

    /**
     * Starts as a solid fill of type 1 with new default colours, unlocked and with colorDirty set,
     * so the first paint resolves the colour from the theme.
     */
    public StyleFill(ConstraintContainer containerUnit, Object element, int styleIndex) {
        this.context = containerUnit;
        this.source = element;
        this.styleIndex = styleIndex;
        this.fillColor = new Color2();
        this.altColor = new Color2();
        this.pending = false;
        this.ready = true;
        this.fillType = 1;
    }

    /**
     * Accepts series types 6–11, 14–34 and 50–56 and rejects all others, negatives included.
     * shouldUseAltColor uses it to decide whether a series type can take the alternate colour.
     */
    public final boolean isSupportedIndex(int style) {
        if (style <= 16) {
            switch (style) {
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    return true;
                case 14:
                case 15:
                case 16:
                    return true;
                default:
                    return false;
            }
        }
        if (style == 34) {
            return true;
        }
        if (style != 50) {
            if (style != 55) {
                switch (style) {
                    case 17:
                    case 18:
                    case 19:
                    case 20:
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
                        return true;
                    default:
                        switch (style) {
                            case 51:
                            case 52:
                            case 53:
                            case 54:
                            case 56:
                                return true;
                            default:
                                return false;
                        }
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Reapplies a new theme colour. A solid fill takes it outright; otherwise nothing changes
     * while locked, and a type-2 fill takes it only when its owner is valid. Pattern fills
     * re-resolve only sides whose references are valid, and gradients only stops whose colour has
     * type 4.
     */
    public final void updateThemeColor(Color2 color) {
        int type = this.fillType;
        if (type == 1) {
            this.fillColor = color;
        } else if (!this.locked) {
            if (type == 2) {
                ByteSource2 ref = this.owner;
                if (ref != null && ref.isValid()) {
                    this.fillColor = color;
                    return;
                }
            }
            if (this.fillType == 5) {
                // re-resolve the pattern colors that refer to the theme
                boolean changed = false;
                Color2 foreground = this.ensureProperties().pattern.foreground;
                if (this.ensureProperties().foregroundRef != null && this.ensureProperties().foregroundRef.isValid()) {
                    foreground = ColorResolver.resolve(this.context.colorContext, color, this.ensureProperties().foregroundRef);
                    changed = true;
                }
                Color2 background = this.ensureProperties().pattern.background;
                if (this.ensureProperties().backgroundRef != null && this.ensureProperties().backgroundRef.isValid()) {
                    background = ColorResolver.resolve(this.context.colorContext, color, this.ensureProperties().backgroundRef);
                    changed = true;
                }
                // The brush is rebuilt only when a side changed, keeping the old style with the
                // new colours; the owner is set to type 5 first.
                if (changed) {
                    StyleProperties sp = this.ensureProperties();
                    int style = this.ensureProperties().pattern.style;
                    sp.owner.setIndent(5);
                    sp.pattern = new PatternBrush(style, background, foreground);
                }
            } else if (this.fillType == 3) {
                ItemList4 stops = this.ensureProperties().getGradient().getStops();
                for (int i = 0; i < stops.size(); i++) {
                    SeriesEntry stop = (SeriesEntry) stops.items.get(i);
                    Colour ref = stop.colour;
                    // Only stops whose colour has type 4 follow the theme; the rest keep their
                    // resolved colour.
                    if (ref != null && ref.getType() == 4) {
                        stop.color = ColorResolver.resolve(this.context.colorContext, color, stop.colour);
                    }
                }
            }
        }
    }

    /**
     * Picks the solid colour from the container's number. Up to 32 it is bg1, and only when
     * useSolid is set; otherwise the fill is left alone. 33–34 gives dk1 at tint 0.2, 35–40
     * accent1–accent6 at tint 0.2, and above 40 dk1 at tint 0.95. The fillColor writes inside the
     * branches only feed tint and are overwritten at the end.
     */
    public final void applyStyleFill(boolean useSolid) {
        Color2 resolved;
        int index = this.context.number;
        if (index <= 32) {
            if (!useSolid) {
                return;
            }
            resolved = this.context.contentHandler.scheme.getColor("bg1");
        } else if (index <= 34) {
            this.fillColor = this.context.contentHandler.scheme.getColor("dk1");
            resolved = this.context.contentHandler.scheme.tint(0.2, this.fillColor);
        } else if (index <= 40) {
            // For example, number 37 gives "accent3".
            this.fillColor = this.context.contentHandler.scheme.getColor("accent" + (index - 34));
            resolved = this.context.contentHandler.scheme.tint(0.2, this.fillColor);
        } else {
            this.fillColor = this.context.contentHandler.scheme.getColor("dk1");
            resolved = this.context.contentHandler.scheme.tint(0.95, this.fillColor);
        }
        this.fillColor = resolved;
        // Alpha is forced to 255 whatever the scheme returned.
        this.fillColor = Color2.withAlpha(255, this.fillColor);
    }

    public final boolean isSpecialType() {
        int t = this.fillType;
        // Gradient (3), type 4 and pattern (5) fills are painted through properties instead of
        // fillColor.
        return t == 3 || t == 5 || t == 4;
    }

    @Override
    public final void addImage(ByteSource2 cell) {
    }

    /**
     * Computes the solid colour once, and only for type 1, from styleIndex and the container's
     * number. Every path, early returns included, clears colorDirty, so later calls do nothing.
     * Style indexes other than 0, 1, 3, 4, 14 and 15 leave fillColor as it is.
     */
    public final void resolveColor() {
        Color2 base;
        if (this.fillType != 1) {
            return;
        }
        if (!this.colorDirty) {
            return;
        }

        Color2 color = this.context.contentHandler.scheme.getColor("dk1");

        switch (this.styleIndex) {
            // Style 0 gives bg1 up to 32, lt1 for 33–40 and dk1 beyond.
            case 0:
                if (this.context.number <= 32) {
                    base = this.context.contentHandler.scheme.getColor("bg1");
                } else if (this.context.number <= 40) {
                    base = this.context.contentHandler.scheme.getColor("lt1");
                } else {
                    base = color;
                }
                break;
            case 1: {
                int type = this.context.type;
                // Wrap containers and the listed container types get no fill at all (type 0),
                // which paintWith then skips.
                boolean transparent = type == 44 || type == 45 || type == 48 || type == 49
                        || type == 47 || type == 46 || type == 35 || type == 36;
                if (this.context.isWrapType() || transparent) {
                    this.fillType = 0;
                } else {
                    this.applyStyleFill(true);
                }
                // the fill is left as applyStyleFill set it
                this.colorDirty = false;
                return;
            }
            // Styles 3 and 4 never use bg1: up to 32 the colour is left unchanged.
            case 3:
            case 4:
                this.applyStyleFill(false);
                this.colorDirty = false;
                return;
            // Numbers run in groups of eight. The first of each group is dk1 at tint 0.25, the
            // second dk1 at tint 0.05, and the next six accent1–accent6 at tint 0.25; e.g. 13
            // gives 13 − 10, accent3. The 33–40 group is plain lt1, and 42 is lt1. Above 48,
            // fillColor is kept.
            case 14: {
                if (this.context.number == 1) {
                    base = this.context.contentHandler.scheme.tint(0.25, color);
                } else if (this.context.number != 2) {
                    if (this.context.number <= 8) {
                        this.fillColor = this.context.contentHandler.scheme.getColor("accent" + (this.context.number - 2));
                        base = this.context.contentHandler.scheme.tint(0.25, this.fillColor);
                    } else if (this.context.number == 9) {
                        base = this.context.contentHandler.scheme.tint(0.25, color);
                    } else if (this.context.number != 10) {
                        if (this.context.number <= 16) {
                            this.fillColor = this.context.contentHandler.scheme.getColor("accent" + (this.context.number - 10));
                            base = this.context.contentHandler.scheme.tint(0.25, this.fillColor);
                        } else if (this.context.number == 17) {
                            base = this.context.contentHandler.scheme.tint(0.25, color);
                        } else if (this.context.number != 18) {
                            if (this.context.number <= 24) {
                                this.fillColor = this.context.contentHandler.scheme.getColor("accent" + (this.context.number - 18));
                                base = this.context.contentHandler.scheme.tint(0.25, this.fillColor);
                            } else if (this.context.number == 25) {
                                base = this.context.contentHandler.scheme.tint(0.25, color);
                            } else if (this.context.number != 26) {
                                if (this.context.number <= 32) {
                                    this.fillColor = this.context.contentHandler.scheme.getColor("accent" + (this.context.number - 26));
                                    base = this.context.contentHandler.scheme.tint(0.25, this.fillColor);
                                } else if (this.context.number <= 40) {
                                    base = this.context.contentHandler.scheme.getColor("lt1");
                                } else if (this.context.number == 41) {
                                    base = this.context.contentHandler.scheme.tint(0.25, color);
                                } else if (this.context.number != 42) {
                                    if (this.context.number <= 48) {
                                        this.fillColor = this.context.contentHandler.scheme.getColor("accent" + (this.context.number - 42));
                                        base = this.context.contentHandler.scheme.tint(0.25, this.fillColor);
                                    } else {
                                        this.colorDirty = false;
                                        return;
                                    }
                                } else {
                                    base = this.context.contentHandler.scheme.getColor("lt1");
                                }
                            } else {
                                base = this.context.contentHandler.scheme.tint(0.05, color);
                            }
                        } else {
                            base = this.context.contentHandler.scheme.tint(0.05, color);
                        }
                    } else {
                        base = this.context.contentHandler.scheme.tint(0.05, color);
                    }
                } else {
                    base = this.context.contentHandler.scheme.tint(0.05, color);
                }
                break;
            }
            // Uses the same groups of eight: the first is dk1 at tint 0.85, the second dk1 at tint
            // 0.95, then accents shaded by 0.25; e.g. 37 gives accent3 shaded. 42 is plain dk1,
            // and above 48 fillColor is kept.
            case 15:
                if (this.context.number == 1) {
                    base = this.context.contentHandler.scheme.tint(0.85, color);
                } else if (this.context.number == 2) {
                    base = this.context.contentHandler.scheme.tint(0.95, color);
                } else if (this.context.number <= 8) {
                    this.fillColor = this.context.contentHandler.scheme.getColor("accent" + (this.context.number - 2));
                    base = this.context.contentHandler.scheme.shade(0.25, this.fillColor);
                } else if (this.context.number == 9) {
                    base = this.context.contentHandler.scheme.tint(0.85, color);
                } else if (this.context.number != 10) {
                    if (this.context.number <= 16) {
                        this.fillColor = this.context.contentHandler.scheme.getColor("accent" + (this.context.number - 10));
                        base = this.context.contentHandler.scheme.shade(0.25, this.fillColor);
                    } else if (this.context.number == 17) {
                        base = this.context.contentHandler.scheme.tint(0.85, color);
                    } else if (this.context.number != 18) {
                        if (this.context.number <= 24) {
                            this.fillColor = this.context.contentHandler.scheme.getColor("accent" + (this.context.number - 18));
                            base = this.context.contentHandler.scheme.shade(0.25, this.fillColor);
                        } else if (this.context.number == 25) {
                            base = this.context.contentHandler.scheme.tint(0.85, color);
                        } else if (this.context.number != 26) {
                            if (this.context.number <= 32) {
                                this.fillColor = this.context.contentHandler.scheme.getColor("accent" + (this.context.number - 26));
                                base = this.context.contentHandler.scheme.shade(0.25, this.fillColor);
                            } else if (this.context.number == 33) {
                                base = this.context.contentHandler.scheme.tint(0.85, color);
                            } else if (this.context.number != 34) {
                                if (this.context.number <= 40) {
                                    this.fillColor = this.context.contentHandler.scheme.getColor("accent" + (this.context.number - 34));
                                    base = this.context.contentHandler.scheme.shade(0.25, this.fillColor);
                                } else if (this.context.number == 41) {
                                    base = this.context.contentHandler.scheme.tint(0.85, color);
                                } else if (this.context.number != 42) {
                                    if (this.context.number <= 48) {
                                        this.fillColor = this.context.contentHandler.scheme.getColor("accent" + (this.context.number - 42));
                                        base = this.context.contentHandler.scheme.shade(0.25, this.fillColor);
                                    } else {
                                        this.colorDirty = false;
                                        return;
                                    }
                                } else {
                                    base = color;
                                }
                            } else {
                                base = this.context.contentHandler.scheme.tint(0.95, color);
                            }
                        } else {
                            base = this.context.contentHandler.scheme.tint(0.95, color);
                        }
                    } else {
                        base = this.context.contentHandler.scheme.tint(0.95, color);
                    }
                } else {
                    base = this.context.contentHandler.scheme.tint(0.95, color);
                }
                break;
            default:
                this.colorDirty = false;
                return;
        }
        // Only branches that set base reach this point; the result is stored opaque.
        this.fillColor = base;
        this.fillColor = Color2.withAlpha(255, this.fillColor);
        this.colorDirty = false;
    }

    /**
     * Decides the alternate colour, only for styleIndex 7 and a series type accepted by
     * isSupportedIndex. The flag that must be on is the series' layoutSpec.pending while ready,
     * otherwise this fill's pending. The cell's value is then compared with the top anchor when
     * the series spans 1, else the bottom anchor; e.g. value 2 against anchor 5 gives true.
     */
    public final boolean shouldUseAltColor() {
        if (this.styleIndex != 7 || this.ready) {
            if (this.styleIndex != 7 || !this.ready) {
                return false;
            }
            Cell3 cell = (Cell3) this.source;
            if (!this.isSupportedIndex(cell.sheet.series.type)) {
                return false;
            }
            if (!cell.sheet.series.layoutSpec.pending) {
                return false;
            }
            double threshold = cell.sheet.series.getSpanCount() != 1
                    ? cell.container.bottomAnchor.lastValue
                    : cell.container.topAnchor.lastValue;
            return cell.value < threshold;
        }
        Cell3 cell = (Cell3) this.source;
        if (!this.isSupportedIndex(cell.sheet.series.type)) {
            return false;
        }
        if (!this.pending) {
            return false;
        }
        double threshold = cell.sheet.series.getSpanCount() != 1
                ? cell.container.bottomAnchor.lastValue
                : cell.container.topAnchor.lastValue;
        return cell.value < threshold;
    }

    /**
     * Resolves the colour first so a dirty solid fill is current. Special types get their paint
     * from properties, which is read directly and so must already exist. Plain fills keep alpha
     * and scale red, green and blue by opacity, e.g. red 200 at 0.5 becomes 100; blue comes from
     * the low byte of argb.
     */
    public final Paint2 createRenderer(GraphicsPath path, float opacity) {
        this.resolveColor();
        boolean useAlt = this.shouldUseAltColor();
        Paint2 renderer;
        if (this.isSpecialType()) {
            renderer = this.properties.createPaint(path, useAlt, opacity);
        } else {
            Color2 base = this.fillColor;
            if (useAlt) {
                base = this.altColor;
            }
            int a = 0xFF & base.getAlpha();
            int r = (int) ((0xFF & base.getRed()) * opacity);
            int g = (int) ((0xFF & base.getGreen()) * opacity);
            int b = (int) ((0x000000FF & base.argb) * opacity);
            renderer = new ChartPainter(Color2.fromArgb(a, r, g, b));
        }
        return renderer;
    }

    /**
     * Stores the alternate-colour flag and switches shouldUseAltColor from the series' flag to
     * this one.
     */
    @Override
    public final void setBold(boolean value) {
        this.pending = value;
        this.ready = false;
    }

    /**
     * Draws nothing for an unfilled type or when either path is null. The paint built for drawPath
     * fills clipPath on the container's canvas. Plain-colour paint is always disposed afterwards;
     * special paint is disposed only when properties reports type 3, 4 or 5.
     */
    public final void paintWith(GraphicsPath clipPath, float opacity, GraphicsPath drawPath) {
        if (this.fillType == 0) {
            return;
        }
        if (clipPath == null || drawPath == null) {
            return;
        }
        Paint2 renderer = this.createRenderer(drawPath, opacity);
        this.context.canvas.fillPath(null, renderer, clipPath);
        if (this.isSpecialType()) {
            int shapeType = this.properties.getType();
            if (shapeType == 3 || shapeType == 4 || shapeType == 5) {
                renderer.dispose();
            }
        } else {
            renderer.dispose();
        }
    }

    @Override
    public final void setCursor(Color2 color) {
        this.altColor = color;
    }

    @Override
    public final void setAlign(Color2 color) {
        this.fillColor = color;
    }

    /**
     * The argument is ignored, so any call locks the fill.
     */
    @Override
    public final void setItalic(boolean italic) {
        this.locked = true;
    }

    /**
     * Sets the fill type, e.g. 5 for a pattern.
     */
    @Override
    public final void setIndent(int size) {
        this.fillType = size;
    }

    /**
     * Stores the owner that a type-2 fill checks in updateThemeColor.
     */
    @Override
    public final void addRun(ByteSource2 run) {
        this.owner = run;
    }

    /**
     * Special fills count as opaque and unfilled ones as transparent. A solid fill is transparent
     * at alpha 250 or below, so 250 is transparent and 251 is not.
     */
    public final boolean isTransparent() {
        if (this.isSpecialType()) {
            return false;
        }
        if (this.fillType == 0) {
            return true;
        }
        return (0xFF & this.fillColor.getAlpha()) <= 250;
    }

    public final Paint2 render(GraphicsPath path) {
        return this.createRenderer(path, 1.0f);
    }

    /**
     * Creates properties on first use, as ensureProperties does.
     */
    @Override
    public final StyleProperties getStyle() {
        if (this.properties == null) {
            this.properties = new StyleProperties(this);
        }
        return this.properties;
    }

    /**
     * Copies the other fill's state into this one. Properties are merged only when the other has
     * them: the pattern, picture and colour references are shared, but the gradient is copied into
     * this fill's own. locked and disposed are not copied.
     */
    public final void copyFrom(StyleFill other) {
        this.context = other.context;
        this.styleIndex = other.styleIndex;
        this.altColor = other.altColor;
        if (other.properties != null) {
            StyleProperties sp = this.ensureProperties();
            StyleProperties src = other.properties;
            sp.pattern = src.pattern;
            sp.picture = src.picture;
            if (src.gradient != null) {
                sp.getGradient().copyFrom(src.gradient);
            }
            sp.foregroundRef = src.foregroundRef;
            sp.backgroundRef = src.backgroundRef;
        }
        this.fillColor = other.fillColor;
        this.fillType = other.fillType;
        this.pending = other.pending;
        this.ready = other.ready;
        this.source = other.source;
        this.owner = other.owner;
        this.colorDirty = other.colorDirty;
    }

    @Override
    public final int getSize() {
        return this.fillType;
    }

    @Override
    public final void setUnderline(boolean underline) {
    }

    /**
     * Runs once; full also releases properties, which stay assigned afterwards.
     */
    public final void release(boolean full) {
        if (this.disposed) {
            return;
        }
        if (full && this.properties != null) {
            StyleProperties sp = this.properties;
            sp.release(true);
        }
        this.disposed = true;
    }

    public final StyleProperties ensureProperties() {
        if (this.properties == null) {
            this.properties = new StyleProperties(this);
        }
        return this.properties;
    }

    /** The pie layout's names: fill a path, and the paint it is filled with. */
    public final void addPath(GraphicsPath path) {
        paint(path);
    }

    /**
     * Builds the paint at full opacity without drawing anything.
     */
    public final Paint2 fill(GraphicsPath path) {
        return createRenderer(path, 1.0F);
    }

    /** The name the series releases its fill with. */
    public final void apply(boolean full) {
        release(full);
    }

    @Override
    public final void releaseDeferred() {
        this.release(true);
    }

    /**
     * An unfilled fill reports a new default Color2 instead of the stored colour.
     */
    public final Color2 getFillColor() {
        if (this.fillType == 0) {
            return new Color2();
        }
        return this.fillColor;
    }

    @Override
    public final void finalize() {
        this.release(false);
    }

    /**
     * Special fills match only other special fills with equal properties, which are created on
     * either side if missing. Plain fills need the same type and equal alternate and fill colours.
     * A type-0 side compares new default colours instead, so colours stored on an unfilled fill
     * don't count.
     */
    public final boolean sameAs(StyleFill other) {
        if (this.isSpecialType() || other.isSpecialType()) {
            if (this.isSpecialType() != other.isSpecialType()) {
                return false;
            }
            if (!this.ensureProperties().sameAs(other.ensureProperties())) {
                return false;
            }
            return true;
        }
        if (this.fillType != other.fillType) {
            return false;
        }
        Color2 a = this.fillType == 0 ? new Color2() : this.altColor;
        Color2 b = other.fillType == 0 ? new Color2() : other.altColor;
        if (!a.equals(b)) {
            return false;
        }
        Color2 ca = this.getFillColor();
        Color2 cb = other.getFillColor();
        if (!ca.equals(cb)) {
            return false;
        }
        return true;
    }

    public final void draw(Rect3 bounds) {
        GraphicsPath gp = new GraphicsPath();
        // The rectangle path serves as both the clip and the draw path, at full opacity.
        gp.addRect(bounds);
        this.paintWith(gp, 1.0f, gp);
    }

    public final void paint(GraphicsPath path) {
        this.paintWith(path, 1.0f, path);
    }


    // the names the chart's drawing code uses for this fill
    public final void prepare() {
        // Resolves the solid colour ahead of drawing, so painting itself finds it current.
        resolveColor();
    }

    public final boolean isFilled() {
        // True for special fills and for solid fills above alpha 250.
        return !isTransparent();
    }

    public final void fillRect(Rect3 bounds) {
        draw(bounds);
    }

    public final void fillPath(GraphicsPath path) {
        paint(path);
    }

    /** The fill colour, as the pie code reads and writes a point's (getFillColor, setAlign). */
    public final Color2 getColor() {
        return getFillColor();
    }

    public final void setColor(Color2 color) {
        setAlign(color);
    }

    /** Fills the path: fillPath, by the name the bubble code calls. */
    public final void apply(GraphicsPath path) {
        fillPath(path);
    }

    /** The outline drawn around the fill: a thin line in the automatic colour until one is set. */
    public BorderLine border;

    /**
     * Creates the default border on first read and keeps it.
     */
    public final BorderLine getBorder() {
        if (this.border == null) {
            this.border = BorderLine.defaultStyle();
        }
        return this.border;
    }

    /** Fills drawPath clipped to clipPath at the given opacity: paintWith, by the name the pie's edge code calls. */
    public final void applyPath(GraphicsPath clipPath, float opacity, GraphicsPath drawPath) {
        paintWith(clipPath, opacity, drawPath);
    }

    /** Fills a path with the paint made for another (paintWith), by the name the 3-D pie slice calls. */
    public final void fill(GraphicsPath clipPath, float opacity, GraphicsPath drawPath) {
        paintWith(clipPath, opacity, drawPath);
    }
}
