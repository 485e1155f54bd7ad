/*
 * Read-write contract over Engine that repeats every SettingsSink method except
 * setTickLabelPosition, without extending it. It adds getters and setters for bounds, rotation and
 * the reversed, logarithmic, visible and deleted flags, plus switches for automatic bounds and
 * units. It also has title, name, data and source setters, and access to its layout and text sink.
 */
package app.layout;

import app.engine.Engine;

public interface SettingsState extends Engine {
    float getRotation();

    double getMaximum();

    void setMaximum(double d10);

    void setAutoMaximum(boolean z10);

    void setAutoMinimum(boolean z10);

    boolean isReversed();

    void setReversed(boolean z10);

    void setLogarithmic(boolean z10);

    void setTitle(String str);

    void setAutoMajorUnit(boolean z10);

    FormatApi getFormat();

    void setAutoMinorUnit(boolean z10);

    String getTitle();

    ShapeLayout getLayout();

    boolean isLogarithmic();

    void setMajorUnit(double d10);

    void setMajorTickMark(int i10);

    boolean isAutoMaximum();

    void setMinorTickMark(int i10);

    boolean isAutoMinimum();

    void setData(Object obj);

    ChartElementApi getElement();

    void setNumberFormat(String str);

    void setSource(Object obj);

    void setName(String str);

    void setVisible(boolean z10);

    void setShowTitle(boolean z10);

    void setShowLabels(boolean z10);

    void setRotation(float f10);

    boolean isVisible();

    TextSink getTextSink();

    void setMinimum(double d10);

    void setDeleted(boolean z10);

    boolean isDeleted();

    double getMinimum();
}
