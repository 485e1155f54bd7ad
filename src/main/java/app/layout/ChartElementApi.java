package app.layout;

/**
 * The format of a chart element's line or fill as the layout code sets it: colour, mode (0 draws
 * nothing, 3 a gradient), the theme colours it resolves against, its line properties, its gradient
 * and whether it shows.
 */
public interface ChartElementApi {
    void setPaint(Color2 paint);

    void setMode(int mode);

    void setParent(Colour parent);

    LineProperties getProperties();

    Marker getDetail();

    void setVisible(boolean visible);
}
