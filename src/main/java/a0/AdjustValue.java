package a0;

import app.chart3.CommonUtils;
import app.layout.TextLayout;

/** A callout's adjust value as a fraction of a side. */
public final class AdjustValue {
    private AdjustValue() {
    }

    /** The adjust entry at index, a fraction, scaled by size: 0.25 of a side of 100 is 25. */
    public static float resolve(TextLayout shape, int index, float size) {
        return CommonUtils.toFloat(shape.getAdjustments().get(index).getValue()) * size;
    }
}
