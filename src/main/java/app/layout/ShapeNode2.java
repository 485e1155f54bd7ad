package app.layout;

import app.drawing.RequestExecutor;

import java.util.ArrayList;

/**
 * Base node holding shared fields. The constructor sets the numeric defaults, and properties and
 * style are created on first request.
 */
public abstract class ShapeNode2 {
    public String text;
    public Object data;
    public String title;
    public String description;
    public String altText;
    public String tag;
    public boolean hidden;
    public byte weight = 1;
    public byte scale = 1;
    public boolean flipped = false;
    public int mode;
    public int flags;
    public int count;
    public byte phase;
    public boolean selected;
    public int order;
    public RenderOptions2 properties;
    public RowList style;
    public short kind;
    public ArrayList children;
    public RequestExecutor path;
    public int depth;
    public ShapeContainer parent;
    public TypedValue2 fill;

    public ShapeNode2(ShapeContainer parent) {
        this.parent = parent;
        this.mode = 0;
        this.count = 1;
        this.phase = 0;
        this.selected = false;
        this.order = 0;
    }

    public final RenderOptions2 getProperties() {
        // Created lazily, so this never returns null.
        if (this.properties == null) {
            this.properties = new RenderOptions2();
        }
        return this.properties;
    }

    public final RowList getStyle() {
        // Created lazily and owned by this node, so this never returns null.
        if (this.style == null) {
            this.style = new RowList(0, this);
        }
        return this.style;
    }

    public final int getOrientation() {
        // Derived from flags on every call, not stored.
        return this.flags;
    }

    /** The query the connection runs (its connection string and command). */
    public query.QuerySource querySource;
    /** The range a database connection's results go to, made on first use. */
    public ConnectionRange range;

    public final ConnectionRange getRange() {
        if (this.range == null) {
            this.range = new ConnectionRange();
        }
        return this.range;
    }

    /** The connection's parameters (the style list, as the connection writer reads them). */
    public final RowList getItemList() {
        return getStyle();
    }

    /**
     * What the connection refers to when no query table names it (a String or an Integer), whether
     * its password is kept locked, and its credentials method (1 integrated, 2 none, 3 stored), as
     * the binary connection record writes them.
     */
    public Object link;
    public boolean locked;
    public int alignment;

    /** The OLE DB properties of the connection (getProperties). */
    public final RenderOptions2 getAnchor() {
        return getProperties();
    }
}
