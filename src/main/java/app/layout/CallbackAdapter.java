/*
 * Adapts one object to several callback interfaces, where the int `type` chosen by the
 * constructor, together with the runtime class of `target`, decides what each interface method
 * does. Ad-related methods cast `target` to the engine, loader or flag they were built with. The
 * colour-scale methods instead treat `target` as a `CellStyleHolder` and compute a cell fill from
 * its "ColorScaledStyle" entry. `resolveFormat` uses `getColorScaleRule` as a gate before calling
 * `computeScaledColor`. Calling a method whose cast does not match how the instance was built
 * throws `ClassCastException`.
 */
package app.layout;

import app.adclient.AdClientConfig;
import app.adclient.AdClientTask;
import app.adlog.AdLogger;
import app.chart3.ChartHelper;
import app.concurrent.AsyncResult;
import app.plane.FrameSpec;
import app.plane.PlaneBuffer;
import app.plane.PlaneType;
import com.google.android.gms.internal.ads.d21;
import com.google.android.gms.internal.ads.j11;
import com.google.android.gms.internal.ads.q01;
import com.google.android.gms.internal.ads.u22;
import com.google.android.gms.internal.ads.ul1;
import com.google.android.gms.internal.ads.x22;
import com.google.android.gms.internal.ads.y01;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CallbackAdapter implements PacketListener, com.google.android.gms.internal.ads.c80,
        com.google.android.gms.internal.ads.ro0, j11, u22 {
    // Selects which of the merged callback behaviours this instance performs.
    public final int type;
    /**
     * Its class depends on the constructor used: an engine for type 3, an `AtomicBoolean` for type
     * 4, a plane map for type 9, or whatever the two-argument constructor received; the
     * no-argument constructor leaves it null.
     */
    public Object target;

    public CallbackAdapter(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    public CallbackAdapter(com.google.android.gms.internal.ads.ux engine) {
        this.type = 3;
        this.target = engine;
    }

    public CallbackAdapter() {
        this.type = 1;
    }

    /**
     * Always sets type 4 with a new `AtomicBoolean` holding false, whatever the argument is; `a()`
     * later resets that flag.
     */
    public CallbackAdapter(int i) {
        this.type = 4;
        this.target = new AtomicBoolean(false);
    }

    public CallbackAdapter(byte[] data, FrameSpec frameSpec) {
        this.type = 9;
        // Sized to the number of `PlaneType` values, because the loop below puts exactly one key
        // for each of them.
        Map<PlaneType, PlaneBuffer> buffers = new HashMap<>(PlaneType.values().length);
        this.target = buffers;
        for (PlaneType planeType : PlaneType.values()) {
            int width = frameSpec.dimensions.width(planeType.id);
            int height = frameSpec.dimensions.height(planeType.id);
            // A plane with zero or negative width or height still gets a key, but its value is
            // null, so readers of the map must check for null.
            PlaneBuffer buffer = (width > 0 && height > 0) ? new PlaneBuffer(width, height, 2, data) : null;
            buffers.put(planeType, buffer);
        }
    }

    @Override
    public final void a() {
        switch (this.type) {
            case 3:
                AdLogger.debug("Rejecting reference for JS Engine.");
                // The `wo.e7` flag decides between reporting a failure with an
                // `IllegalStateException` through `d` and calling `c()` without an error.
                if (((Boolean) AdClientConfig.instance.flags.get(com.google.android.gms.internal.ads.wo.e7)).booleanValue()) {
                    ((com.google.android.gms.internal.ads.ux) this.target).d("SdkJavascriptFactory.createNewReference.FailureCallback", new IllegalStateException("Unable to create JS engine reference."));
                    break;
                } else {
                    ((com.google.android.gms.internal.ads.ux) this.target).c();
                    break;
                }
            default:
                ((AtomicBoolean) this.target).set(false);
                break;
        }
    }

    // Applies the colour-scale colour to the cell format, if a colour scale is present.
    public final CellFormat2 resolveFormat() {
        // The format is changed in place and the same object is returned, so the holder's own
        // format shows the colour afterwards.
        CellFormat2 format = ((CellStyleHolder) this.target).format;
        if (getColorScaleRule() != null) {
            int fillType = format.fillType;
            // Fill types 0 and 1 are switched to type 1 and get the colour as their fill colour;
            // any other fill type keeps its type and gets the colour as its pattern colour.
            if (fillType != 0 && fillType != 1) {
                format.setPatternColor(computeScaledColor());
            } else {
                format.setFillType(1);
                format.setFillColor(computeScaledColor());
            }
        }
        return format;
    }

    // Interpolates the cell colour between the colour-scale rule's colours (two- or three-colour scale).
    public final Color2 computeScaledColor() {
        Color2 color = new Color2();
        HashMap styles = ((CellStyleHolder) this.target).styles;
        // Returns a default `Color2` when there are no styles, or when no "ColorScaledStyle" entry
        // exists.
        if (styles == null) {
            return color;
        }
        ColorScaleStyle style = (ColorScaleStyle) styles.get("ColorScaledStyle");
        if (style != null) {
            ColorScaleRule rule = style.rule;
            boolean threeColor = rule.isThreeColor();
            EvalContext context = null;
            if (!threeColor) {
                // The value is evaluated only when it has not been computed yet; the context is
                // created here for that, and the same context is reused below for the bounds.
                if (style.value == null) {
                    context = style.createContext();
                    style.evaluateValue(context);
                }
                // Only type-3 values, which the code then reads as `NumberValue`, are scaled; any
                // other type gives a default colour, and the context is released only if this
                // method created it.
                if (style.value.getType() != 3) {
                    color = new Color2();
                    if (context != null) {
                        style.releaseContext(context);
                    }
                } else {
                    if (context == null) {
                        context = style.createContext();
                    }
                    NumberValue maxValue = style.evaluate(rule.getMaxValue(), context);
                    NumberValue minValue = style.evaluate(rule.getMinValue(), context);
                    style.releaseContext(context);
                    double max = maxValue.number;
                    double min = minValue.number;
                    NumberValue current = (NumberValue) style.value;
                    double ratio;
                    // When max equals min there is no range to divide by, so the value takes the
                    // max colour if it is at or above the bound and the min colour otherwise.
                    if (max == min) {
                        if (current.number >= max) {
                            ratio = 1.0;
                        } else {
                            ratio = 0.0;
                        }
                    } else {
                        // The ratio is not clamped, so values outside [min, max] extrapolate; for
                        // example, min 0, max 100 and value 150 give 1.5. The per-channel clamps
                        // below cover that case.
                        ratio = (float) ((current.number - min) / (max - min));
                    }
                    rule.getMaxColor();
                    rule.getMinColor();
                    rule.getMinColor();
                    // Linear interpolation on the unsigned channel: min red 0, max red 200 and
                    // ratio 0.25 give 50.
                    int red = (int) (((rule.getMaxColor().getRed() & 0xff) - (rule.getMinColor().getRed() & 0xff)) * ratio + (rule.getMinColor().getRed() & 0xff));
                    int blue = 0;
                    if (red < 0) {
                        red = 0;
                    }
                    if (red > 255) {
                        red = 255;
                    }
                    int green = (int) (((rule.getMaxColor().getGreen() & 0xff) - (rule.getMinColor().getGreen() & 0xff)) * ratio + (rule.getMinColor().getGreen() & 0xff));
                    if (green < 0) {
                        green = 0;
                    }
                    if (green > 255) {
                        green = 255;
                    }
                    // The blue channel is read as an unsigned 0–255 value; a negative result
                    // leaves blue at 0, and anything above 255 is capped when the colour is built.
                    int scaledBlue = (int) ((((byte) (rule.getMaxColor().blue & 0xff) & 0xff) - ((byte) (rule.getMinColor().blue & 0xff) & 0xff)) * ratio
                            + ((byte) (rule.getMinColor().blue & 0xff) & 0xff));
                    if (scaledBlue >= 0) {
                        blue = scaledBlue;
                    }
                    color = Color2.fromArgb(255, red, green, blue > 255 ? 255 : blue);
                }
            } else {
                if (style.value == null) {
                    context = style.createContext();
                    style.evaluateValue(context);
                }
                if (style.value.getType() != 3) {
                    color = new Color2();
                    if (context != null) {
                        style.releaseContext(context);
                    }
                } else {
                    if (context == null) {
                        context = style.createContext();
                    }
                    NumberValue maxValue = style.evaluate(rule.getMaxValue(), context);
                    NumberValue minValue = style.evaluate(rule.getMinValue(), context);
                    NumberValue midValue = style.evaluate(rule.midValue, context);
                    style.releaseContext(context);
                    Color2 upperColor = rule.getMaxColor();
                    color = rule.getMinColor();
                    double value = ((NumberValue) style.value).number;
                    double max = maxValue.number;
                    double min = minValue.number;
                    double mid = midValue.number;
                    // Values at or above the midpoint move to the upper half: the lower colour
                    // becomes the mid colour, and min rises to mid only when mid lies strictly
                    // inside (min, max). The one exception is when mid, min and the value are all
                    // equal, which keeps the min colour.
                    if (value >= mid) {
                        if (mid != min || value != min) {
                            color = rule.palette.getColor(rule.midColorIndex);
                            if (mid > min && mid < max) {
                                min = mid;
                            }
                        }
                    } else {
                        if (mid < max) {
                            max = mid;
                        }
                        upperColor = rule.palette.getColor(rule.midColorIndex);
                    }
                    // A value below the adjusted min keeps the lower colour unchanged, and a value
                    // above the adjusted max takes the upper colour. Only values in between are
                    // interpolated, so the ratio stays in [0, 1] and no clamping is needed.
                    if (!(value < min)) {
                        if (value > max) {
                            color = upperColor;
                        } else {
                            double ratio;
                            // For a flat half-range, an exact hit gives the midpoint blend 0.5.
                            if (max == min) {
                                if (value == max) {
                                    ratio = 0.5;
                                } else if (value > max) {
                                    ratio = 1.0;
                                } else {
                                    ratio = 0.0;
                                }
                            } else {
                                // Example: min 0, mid 50, max 100 and value 75 give a half-range
                                // of 50..100 running from the mid colour to the max colour, so the
                                // ratio is 0.5.
                                ratio = (float) ((value - min) / (max - min));
                            }
                            int red = (int) (((upperColor.getRed() & 0xff) - (color.getRed() & 0xff)) * ratio + (color.getRed() & 0xff));
                            int green = (int) (((upperColor.getGreen() & 0xff) - (color.getGreen() & 0xff)) * ratio + (color.getGreen() & 0xff));
                            int upperBlue = (byte) (upperColor.blue & 0xff) & 0xff;
                            int lowerBlue = (byte) (color.blue & 0xff) & 0xff;
                            color = Color2.fromArgb(255, red, green, (int) ((upperBlue - lowerBlue) * ratio + lowerBlue));
                        }
                    }
                }
            }
        }
        return color;
    }

    @Override
    public final AsyncResult d(com.google.android.gms.internal.ads.e40 request) {
        q01 loader = (q01) this.target;
        // All reads and writes of the loader state happen under the lock on `loader.b`, so
        // concurrent callers see a consistent state.
        synchronized (loader.b) {
            int state = loader.h;
            AsyncResult result;
            // Any state other than 1 or 2 gets an immediate `x22` result that wraps `y01(2)`
            // instead of starting work.
            if (state != 1 && state != 2) {
                y01 failure = new y01(2);
                result = new x22(failure);
            } else {
                // Only the first call moves the state to 2, stores the request, calls `f.q()` and
                // hands an `AdClientTask(5, loader)` to `a.i`. Later calls skip this and return
                // the same `loader.a`.
                if (!loader.c) {
                    loader.h = 2;
                    loader.c = true;
                    loader.e = request;
                    loader.f.q();
                    loader.a.i(new AdClientTask(5, loader), com.google.android.gms.internal.ads.y70.f);
                }
                result = loader.a;
            }
            return result;
        }
    }

    @Override
    public final void applyStyle(int shapeIndex, int formatIndex, SharedSlot sharedSlot) {
        // `makeWritable` is called before `current` is read, so the format that gets edited is the
        // one the slot holds after that call.
        sharedSlot.makeWritable();
        CellFormat2 cellFormat2 = sharedSlot.current;
        DefinedName.RangeState cache = ((ShapeList2) this.target).getShape(shapeIndex).cache;
        // A negative format index applies null, and does no lookup in the shape's graph.
        cellFormat2.apply(formatIndex < 0 ? null : cache.graph.getFormat(formatIndex), null);
    }

    @Override
    public final void i_4(Object obj) {
        switch (this.type) {
            case 5: {
                // Type 5 passes the `w.e0` value of its `pn0` target to the listener; every other
                // type passes the target itself, cast to `xm`.
                com.google.android.gms.internal.ads.pn0 source = (com.google.android.gms.internal.ads.pn0) this.target;
                ((com.google.android.gms.internal.ads.qn0) obj).i(source.w.e0);
                return;
            }
            default:
                ((com.google.android.gms.internal.ads.no0) obj).v((com.google.android.gms.internal.ads.xm) this.target);
                return;
        }
    }

    @Override
    public final void j(Object obj) {
        ((d21) this.target).a.J((ul1) obj);
    }

    /**
     * Returns null when there are no styles or no colour-scale entry; `resolveFormat` leaves the
     * format untouched in that case.
     */
    public final ColorScaleRule getColorScaleRule() {
        CellStyleHolder holder = (CellStyleHolder) this.target;
        if (holder.styles == null) {
            return null;
        }
        ColorScaleStyle style = (ColorScaleStyle) holder.styles.get("ColorScaledStyle");
        if (style != null) {
            return style.rule;
        }
        return null;
    }

    @Override
    public final void z(Throwable th) {
    }
}
