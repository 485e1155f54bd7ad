package app.layout;

/** The members of a text frame's settings the chart code uses. */
public interface SheetSettings2 {
    void setIndent(int n);
    void setRowSpan(int n);
    WorksheetHandle getHandle();
    void setColSpan(int n);
    String getText();
    void setText(String string);
    void setState(int n);
    RecordList3 getBuffer();
    void setRendering(boolean bl);
    void setTransposed(boolean bl);
    void setAutoX(boolean bl);
    void close();
}
