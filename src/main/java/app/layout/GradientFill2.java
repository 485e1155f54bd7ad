/*
 * Turns a list of colour stops into a paint for a path. createPaint sorts and thins the stops,
 * pads them to span 0 to 1, scales their colours and packs them into a ColorBlend, then picks a
 * linear brush or a path shader by gradientType. buildPath gives the shader region from the bounds
 * and the shape anchor. sameAs compares two fills field by field and stop by stop, and copyFrom
 * copies one fill into another.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Collections;
import app.chart3.CommonUtils;
import app.drawing.ColorBlend;
import app.drawing.GradientBrush;
import app.drawing.GraphicsPath;
import app.text.FontTypes;
import app.graphics.ChartPainter;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.shader.PatternShader;
import app.util.ListUtil;

public final class GradientFill2 implements Marker {
    public ItemList4 stops;
    /**
     * 0 makes a linear brush. 1 and 2 make path shaders over a buildPath region, and any other
     * value makes a shader over the filled path. Every nonzero value reverses the stops.
     */
    public int gradientType = 0;
    /** The direction of a linear gradient, in degrees, and whether it turns with the shape it fills. */
    public float angle;
    public boolean rotateWithShape;
    /**
     * Compared by sameAs and copied by copyFrom, but createPaint does not read it.
     */
    public float radius = 0.0f;
    /**
     * Anchor for buildPath: 4 centres the region, 0, 2 and 3 pick a corner, and any other value
     * picks (x + width, y).
     */
    public int shape = 4;

    public final Paint2 createPaint(GraphicsPath path, float alpha) {
        ColorBlend colorBlend;
        Rect3 rect = FontTypes.computeBounds(path);
        // A path with no area gets a plain painter with a default colour.
        if (rect.width <= 0.0f || rect.height <= 0.0f) {
            return new ChartPainter(new Color2());
        }
        if (this.stops.size() != 0) {
            ArrayList all = new ArrayList();
            for (int i = 0; i < this.stops.size(); i++) {
                ListUtil.addItem(this.stops.getItem(i), all);
            }
            Collections.sort(all, new ItemComparator(0));
            // drop stops whose offset repeats the previous one
            for (int i2 = 1; i2 < all.size(); i2++) {
                FrameSource s0 = (FrameSource) all.get(i2);
                FrameSource s1 = (FrameSource) all.get(i2 - 1);
                if (all.size() == 1) {
                    break;
                }
                // A stop whose value is within 1e-5 of the previous one is removed. i2 steps back
                // so the next stop is checked against the kept one.
                if (Math.abs(s0.getPlaybackRate() - s1.getPlaybackRate()) < 1.0E-5f) {
                    all.remove(i2);
                    i2--;
                }
            }
            int count = all.size();
            ArrayList colors = new ArrayList();
            ArrayList offsets = new ArrayList();
            for (int i3 = 0; i3 < count; i3++) {
                FrameSource s = (FrameSource) all.get(i3);
                // Alpha is kept, but red, green and blue are multiplied by the alpha argument, so
                // at 0.5 a red of 200 becomes 100. Blue is the low byte of argb.
                Color2 color = Color2.fromArgb(s.getFormat().getAlpha() & 0xff, (int) ((s.getFormat().getRed() & 0xff) * alpha), (int) ((s.getFormat().getGreen() & 0xff) * alpha), (int) (((byte) (s.getFormat().argb & 0xff) & 0xff) * alpha));
                // Stop values are percentages, so 25 becomes 0.25.
                float offset = s.getPlaybackRate() / 100.0f;
                ListUtil.addItem(color, colors);
                ListUtil.addItem(Float.valueOf(offset), offsets);
                if (i3 == 0 && offset != 0.0f) {
                    colors.add(0, color);
                    offsets.add(0, 0);
                }
                if (i3 == count - 1 && offset != 1.0f) {
                    ListUtil.addItem(color, colors);
                    ListUtil.addItem(1, offsets);
                }
            }
            Color2[] clrs = new Color2[colors.size()];
            float[] posisions = new float[offsets.size()];
            // For nonzero types the order is reversed and each position becomes 1 - pos. Positions
            // 0, 0.2, 1 become 0, 0.8, 1 with the colours in reverse.
            boolean rev = this.gradientType != 0;
            for (int i4 = 0; i4 < colors.size(); i4++) {
                int index = rev ? (colors.size() - 1) - i4 : i4;
                Color2 clr = (Color2) colors.get(index);
                float pos = (float) CommonUtils.toDouble(offsets.get(index));
                if (rev) {
                    pos = 1.0f - pos;
                }
                clrs[i4] = clr;
                posisions[i4] = pos;
            }
            colorBlend = new ColorBlend(0, 0);
            colorBlend.handler = clrs;
            colorBlend.context = posisions;
        } else {
            colorBlend = null;
        }
        // With no stops the fill is plain white.
        if (colorBlend == null) {
            return new ChartPainter(Color2.white());
        }
        if (this.gradientType == 0) {
            GradientBrush gradientBrush = new GradientBrush(rect, Color2.red(), Color2.green(), this.angle);
            gradientBrush.setColorBlend(colorBlend);
            return gradientBrush;
        } else if (this.gradientType == 1) {
            GraphicsPath p = buildPath(rect);
            PatternShader polygonGradientShader = new PatternShader(p, 1);
            polygonGradientShader.shader.colorBlend = colorBlend;
            return polygonGradientShader;
        } else if (this.gradientType == 2) {
            GraphicsPath p2 = buildPath(rect);
            PatternShader polygonGradientShader2 = new PatternShader(p2, 2);
            polygonGradientShader2.shader.colorBlend = colorBlend;
            return polygonGradientShader2;
        } else {
            PatternShader polygonGradientShader3 = new PatternShader(path, 3);
            polygonGradientShader3.shader.colorBlend = colorBlend;
            return polygonGradientShader3;
        }
    }

    public final GraphicsPath buildPath(Rect3 bounds) {
        GraphicsPath path = new GraphicsPath();
        // Centred, mode 1 uses the bounds as they are. Other modes use a square whose half side is
        // half the diagonal, so it reaches every corner: a 60 x 80 box gives a 100 x 100 square
        // around its centre.
        if (this.shape == 4) {
            if (this.gradientType == 1) {
                path.addRect(bounds);
            } else {
                float lenght = (float) Math.sqrt((((bounds.width / 2.0f) * (bounds.width / 2.0f)) + ((bounds.height / 2.0f) * (bounds.height / 2.0f))));
                path.addRectCoords((bounds.x + (bounds.width / 2.0f)) - lenght, (bounds.y + (bounds.height / 2.0f)) - lenght, lenght * 2.0f, lenght * 2.0f);
            }
        } else {
            Point3 p;
            if (this.shape == 2) {
                p = new Point3(bounds.x, bounds.y + bounds.height);
            } else if (this.shape == 3) {
                p = new Point3(bounds.x + bounds.width, bounds.y + bounds.height);
            } else if (this.shape == 0) {
                p = new Point3(bounds.x, bounds.y);
            } else {
                p = new Point3(bounds.x + bounds.width, bounds.y);
            }
            // Mode 1 uses a rectangle twice the size of the bounds, centred on the anchor corner.
            // Other modes use a square whose half side is the full diagonal, so it reaches the
            // opposite corner: a 30 x 40 box gives a half side of 50.
            if (this.gradientType == 1) {
                Rect3 r = Rect3.empty();
                r.x = p.x - bounds.width;
                r.y = p.y - bounds.height;
                r.width = bounds.width * 2.0f;
                r.height = bounds.height * 2.0f;
                path.addRect(r);
            } else {
                float lenght2 = (float) Math.sqrt((bounds.width * bounds.width) + (bounds.height * bounds.height));
                path.addRectCoords(p.x - lenght2, p.y - lenght2, lenght2 * 2.0f, lenght2 * 2.0f);
            }
        }
        return path;
    }

    /**
     * rotateWithShape is not compared. The stops must match in count and, position by position, in
     * offset and all four colour channels. Two fills with no stops are equal, and getStops gives
     * an empty list to either fill that has none.
     */
    public final boolean sameAs(GradientFill2 fill) {
        if (fill == null || this.gradientType != fill.gradientType || this.radius != fill.radius || this.angle != fill.angle || this.shape != fill.shape) {
            return false;
        }
        boolean flag = false;
        ItemList4 col = getStops();
        ItemList4 col2 = fill.getStops();
        if (col.size() == col2.size()) {
            int i = 0;
            while (true) {
                if (i >= col.items.size()) {
                    flag = true;
                    break;
                }
                SeriesEntry stop0 = (SeriesEntry) col.items.get(i);
                SeriesEntry stop1 = (SeriesEntry) col2.items.get(i);
                flag = stop0.offset == stop1.offset && stop0.color.getAlpha() == stop1.color.getAlpha() && stop0.color.getRed() == stop1.color.getRed() && stop0.color.getGreen() == stop1.color.getGreen() && ((byte) (stop0.color.argb & 255)) == ((byte) (stop1.color.argb & 255));
                if (!flag) {
                    break;
                }
                i++;
            }
        }
        if (!flag) {
            return false;
        }
        return true;
    }

    /**
     * Copies type, radius, angle and shape, but not rotateWithShape. If the source has no stops
     * list, this fill keeps its own stops. Otherwise the stops are cleared and rebuilt as new
     * entries holding each source stop's colour and offset, then given that stop's frame buffer.
     */
    public final void copyFrom(GradientFill2 src) {
        this.gradientType = src.gradientType;
        this.radius = src.radius;
        this.angle = src.angle;
        this.shape = src.shape;
        if (src.stops != null) {
            if (this.stops != null) {
                this.stops.clear();
            }
            for (int i = 0; i < src.getStops().size(); i++) {
                ItemList4 col = getStops();
                Color2 color = src.getStops().getItem(i).getFormat();
                float offset = src.getStops().getItem(i).getPlaybackRate();
                SeriesEntry stop = new SeriesEntry();
                stop.color = color;
                stop.offset = offset;
                ListUtil.addItem(stop, col.items);
                getStops().getItem(i).setSink(src.getStops().getItem(i).getFrameBuffer());
            }
        }
    }

    public final ItemList4 getStops() {
        if (this.stops == null) {
            this.stops = new ItemList4();
        }
        return this.stops;
    }
}
