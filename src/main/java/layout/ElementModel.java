package layout;

import app.layout.BorderStyle;

/** A drawn element whose line ends are inset by its outline: the outline it is drawn with. */
public interface ElementModel {
    BorderStyle getMetrics();
}
