/*
 * Declares the text-styling calls a sink accepts: cursor, alignment, indent, bold, italic,
 * underline and size.
 */
package app.layout;

import app.engine.Engine;

public interface TextSink extends Engine {

    void setCursor(Color2 frame);
    void setAlign(Color2 car);

    void setIndent(int align);



    void setBold(boolean b);
    void setItalic(boolean i);
    void setUnderline(boolean u);

    int getSize();
}
