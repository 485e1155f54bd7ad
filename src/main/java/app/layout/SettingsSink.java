/*
 * Write-side contract over Engine for scale bounds, major unit, tick marks, tick label position,
 * number format, and the visibility, title and label flags, plus getters for its chart element and
 * format.
 */
package app.layout;

import app.engine.Engine;

public interface SettingsSink extends Engine {
    void setMajorUnit(double d10);

    void setMajorTickMark(int i10);

    void setMinorTickMark(int i10);

    ChartElementApi getElement();

    FormatApi getFormat();

    void setTickLabelPosition(int i10);

    void setNumberFormat(String str);

    void setVisible(boolean z10);

    void setShowTitle(boolean z10);

    void setShowLabels(boolean z10);

    void setMaximum(double d10);

    void setMinimum(double d10);
}
