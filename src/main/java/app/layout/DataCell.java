package app.layout;

import app.engine.Engine;

/**
 * A chart data cell: its label, value or formula and their evaluation state, and its display flags.
 */
public interface DataCell extends Engine {
    void setLabel(String label);
    void setObjectValue(Object value);
    void setTypeCode(int typeCode);
    void setNumberValue(double value);
    double getNumberValue();
    void setFormula(String formula);
    String getFormula();
    boolean isPending();
    void setPending(boolean pending);
    boolean isEvaluated();
    void setEvaluated(boolean evaluated);
    void setResultNumber(double value);
    void setErrorValue(Object value);
    void setExtraNumber(double value);
    double getExtraNumber();
    void setLocked(boolean locked);
    void setReadOnly(boolean readOnly);
    boolean isReadOnly();
    void setBold(boolean bold);
    void setInverted(boolean inverted);
    void setWrapped(boolean wrapped);
    void setMerged(boolean merged);
    void setHidden(boolean hidden);
    boolean isBold();
    boolean isObjectSet();
    void setHorizontalAlign(int align);
    void setComment(String comment);
    SeriesApi getSeries();
    boolean isPrintable();
    void setPrintable(boolean printable);
    TextSink getDrawing();
    void release();
    ChartElementApi getFillFormat();
    ShapeLayout getShapeLayout();
    float getColumnWidth();
    void setColumnWidth(float width);
}
