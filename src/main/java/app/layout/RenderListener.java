package app.layout;

/** Receives the settings of a rendered element as they are read. */
public interface RenderListener {
    void setSpacing(int value);

    void setAlign(int value);

    void setVisible(int value);

    void setDepth(int value);

    void setAngle(double value);

    void setIndex(int value);

    void setDigits(int value);

    void setRotation(int value);

    void setColor(int value);

    void setBorder(int value);

    void setShadow(int value);
}
