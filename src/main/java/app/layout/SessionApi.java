/*
 * Declares an engine entry that exposes a StyleFlags buffer and takes visibility, a colour and a
 * font.
 */
package app.layout;


import graphics.compat.Font;
public interface SessionApi extends app.engine.Engine, Entry {
    public abstract StyleFlags getBuffer();

    public abstract void setVisible(boolean visible);

    public abstract void setConfig(Color2 color);

    public abstract void setHandle(graphics.compat.Font font);
}
