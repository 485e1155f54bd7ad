package app.layout;

import graphics.compat.Font;

/** What a view controller of a chart element takes from its host: font, colour, state, cursor. */
public interface ViewControllerApi extends RendererList {
    void setRenderData(Font renderData);

    void setStyle(Color2 style);

    void setVisible(boolean visible);

    void setEnabled(boolean enabled);

    void setFocusable(boolean focusable);

    void setSelected(boolean selected);

    void onResume();

    ChartElementApi getCursor();
}
