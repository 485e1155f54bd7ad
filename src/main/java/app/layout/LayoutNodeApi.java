package app.layout;

/** LayoutNode as the chart model hands it out, with what it adds to CellStyle. */
public interface LayoutNodeApi extends CellStyle {
    void setRecalculated(boolean recalculated);
    void setVAlign(int verticalAlignment);
    Measurer getFormat();
    int getPriority();
    int getIndex();
    void setSpan(int span);
    void finishAll();
    void setPadding(double padding);
}
