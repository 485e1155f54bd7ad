package app.layout;

/** The members of a data label's settings the chart code uses. */
public interface LabelSettings {
    void setBold(boolean bold);
    void setStrike(boolean strike);
    void setOrientation(int orientation);
    void setVisible(boolean visible);
    void setShadow(boolean shadow);
    void setLocked(boolean locked);
    WorksheetHandle getHandle();
    void onClose();
    void setName(String name);
    void setEnabled(boolean enabled);
    void setLevel(int level);
    void setHidden(boolean hidden);
    void setPrecision(int precision);
    void setAlignment(int alignment);
    void setText(String text);
    void setScale(int scale);
    int getStep();
    RecordList3 getItems();
    void setUnderline(boolean underline);
    void setFlags(int flags);
    void setWrap(boolean wrap);
    void setItalic(boolean italic);
    void setStyleIndex(int index);
    String getFormattedText();
    ValueList getFrame();
    void setSymbol(String symbol);
}
