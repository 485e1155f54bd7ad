package app.layout;

import graphics.compat.Font;

/** A series' text and label options as the chart model hands them out. */
public interface TextOptionsApi extends LabelOptions {

    void setFont(Font paramFont);
    void setTextStyle(TextStyle3 paramTextStyle3);
    void setScale(int paramInt);
    void setManualValue(int paramInt);
    void setTickCount(int paramInt);
    String getTitle();
    void setTitle(String paramString);
    void setVisible(boolean paramBoolean);
    void setBold(boolean paramBoolean);
    void setItalic(boolean paramBoolean);
    void setColor(Color2 paramColor2);
    void close();
}
