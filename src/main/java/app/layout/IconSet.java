package app.layout;

import java.util.ArrayList;

/**
 * The icon set of a conditional format rule: which set (iconType), whether the value is shown
 * beside the icon, whether the order is reversed, the thresholds, and for a custom set each
 * threshold's icon (x the set, y the icon's index in it).
 */
public final class IconSet {
    public final FormatRule rule;
    public int iconType;
    public boolean showValue = true;
    public boolean reversed;
    public final ArrayList<CellValue> values = new ArrayList<>();
    public ArrayList<IntPoint> icons;

    public IconSet(FormatRule rule) {
        this.rule = rule;
    }

    /** The custom icons, one for each threshold, made on first use. */
    public final ArrayList<IntPoint> getIcons() {
        if (this.icons == null) {
            this.icons = new ArrayList<>();
            for (int i = 0; i < this.values.size(); i++) {
                this.icons.add(new IntPoint());
            }
        }
        return this.icons;
    }
}
