/*
 * Engine extension that takes a font, a width and a height.
 */
package app.layout;

import app.engine.Engine;
import graphics.compat.Font;

public interface WorksheetHandle extends Engine {


    void setFont(Font font);

    void setWidth(int width);
    void setHeight(int height);
}
