package app.layout;

/**
 * A colour scale's thresholds and colours (its StateHolder3: max is type one with the primary
 * colour, min type two with the tertiary colour, the optional mid value with the secondary colour),
 * as the cell colouring reads them. The palette is the rule's own three colours, min to max.
 */
public final class ColorScaleRule {
    public final StateHolder3 stops;
    public final CellValue midValue;
    public final ColorScaleRule palette = this;
    public final int midColorIndex = 1;

    public ColorScaleRule(StateHolder3 stops) {
        this.stops = stops;
        this.midValue = stops.activeState;
    }

    public boolean isThreeColor() {
        return stops.hasActive();
    }

    public CellValue getMaxValue() {
        return stops.getTypeOne();
    }

    public CellValue getMinValue() {
        return stops.getTypeTwo();
    }

    public Color2 getMaxColor() {
        return stops.resolvePrimary();
    }

    public Color2 getMinColor() {
        return stops.resolveTertiary();
    }

    /** Colour 0 is the min colour, 1 the mid colour and 2 the max colour. */
    public Color2 getColor(int index) {
        switch (index) {
            case 0:
                return getMinColor();
            case 1:
                return stops.secondary.resolveColor(stops.host);
            default:
                return getMaxColor();
        }
    }
}
