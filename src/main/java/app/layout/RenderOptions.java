/*
 * Holds mutable rendering and formatting settings with defaults set in the constructor, plus a
 * lazily built TextStyle3 tied to the owning workbook.
 */
package app.layout;

import java.util.HashMap;

public final class RenderOptions {
    public String format;
    public boolean visible;
    public String text;
    public boolean enabled;
    public double opacity;
    public int rows;
    public TextStyle3 style;
    public boolean bold;
    public String header;
    public boolean wrap;
    public boolean italic;
    public boolean underline;
    public String align;
    public int indent;
    public String border;
    public int fontSize;
    public boolean locked;
    public String label;
    public String title;
    public boolean autoFit;
    public int width;
    public String footer;
    public final HashMap cache;
    public Workbook2 owner;
    public String caption;
    public double ratio;
    public double scale;

    /**
     * Fields not set here keep Java defaults of false, 0, 0.0 or null, so visible, enabled, bold
     * and opacity start off or at zero.
     */
    public RenderOptions() {
        this.caption = (String)null;
        this.footer = (String)null;
        this.header = (String)null;
        this.wrap = false;
        this.italic = false;
        this.underline = false;
        this.align = (String)null;
        this.indent = 0;
        this.border = (String)null;
        this.fontSize = 6;
        this.locked = false;
        this.autoFit = true;
        this.ratio = -1.0D;
        this.cache = new HashMap();
        this.width = 8;
    }

    public final TextStyle3 getStyle() {
        if (this.style == null) {
            // The style is built once from whatever owner holds at the first call; setting owner
            // later does not rebuild it.
            this.style = new TextStyle3(this.owner, 1, false);
        }

        return this.style;
    }
}
