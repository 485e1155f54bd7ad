package a0;

import app.chart3.CommonUtils;
import app.layout.TextLayout;

/** A callout's adjust value as a fraction of a side. */
public final class AdjustValue {
    private AdjustValue() {
    }

    /** The adjust entry at index over size: an entry of 5400 over 21600 is a quarter. */
    public static float resolve(TextLayout shape, int index, float size) {
        return CommonUtils.toFloat(shape.getAdjustments().get(index).getValue()) / size;
    }
}
