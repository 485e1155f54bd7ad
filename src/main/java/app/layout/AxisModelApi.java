package app.layout;

/** AxisModel as the chart model hands it out, with what it adds to CellStyle. */
public interface AxisModelApi extends CellStyle {
    void setAutoMax(boolean property);
    int getAlign();
    void setTickDigits(int digits);
    void setLogBase(double logBase2);
    void release();
    int getLabelDepth();
    void setLabelDigits(int labelDigits1);
    AxisSettings getSettingsView();
}
