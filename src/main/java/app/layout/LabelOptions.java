package app.layout;

/** The text settings a chart part hands out with its font: an axis its tick labels, a legend entry its own. */
public interface LabelOptions {
    String getTitle();

    void setTitle(String title);
}
