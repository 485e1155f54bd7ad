package app.layout;

/** A chart's outer layout: the session that lays out and renders its parts. */
public interface Layout extends LayerList {

    void setConfig(Color2 clr);
    void setVisible(boolean flag);
    void setHandle(graphics.compat.Font font);
    void setFlagB(boolean flag);
    void setFlagC(boolean flag);
    ChartElementApi getStateProvider();
    void dispose();
    void setFlagD(boolean flag);
}
