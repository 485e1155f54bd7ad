/*
 * Keeps the layout state of one widget under a Chart: frame, margins, flags, lazily built helpers
 * and a style. resolveBounds builds and caches the style on first use. copyFrom copies another
 * state, either sharing the source's style index or deep-copying its style, depending on the
 * SheetCopier. The helper getters create each helper only when first asked. The path resolver and
 * anchor set getters save and restore the computing flag around construction.
 */
package app.layout;

import java.util.ArrayList;

/**
 * Layout state for one widget under a Chart context. Its style is held either directly in
 * cachedBounds or as an index into the document's cellStyles, where cacheIndex -1 means no index.
 */
public class WidgetState implements Legend {
    public final Chart context;
    public Listener solverHelper;
    public boolean visible;
    public boolean enabled;
    public boolean canMeasure;
    public boolean computing;
    public GlyphMetrics margins;
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;
    public boolean hasDimension;
    public int minWidth;
    public int minHeight;
    public com.google.android.gms.internal.ads.i60 lookup;
    public BaseStyle cachedBounds;

    /**
     * Read only while cachedBounds is null; getCachedBounds and resolveBounds both check
     * cachedBounds first.
     */
    public int cacheIndex;

    public boolean usesDefault;
    public boolean hasOrigin;
    public boolean hasBaseline;
    public boolean hasEnd;
    public int baselineOffset;
    public int depth;
    public int maxWidth;
    public int maxHeight;
    public int counter;
    public byte[] dataA;
    public byte[] dataB;
    public byte[] dataC;
    public byte[] dataD;
    public byte[] dataE;
    public AnchorSet anchorSet;
    public Drawable2 pathResolver;
    public int left;
    public int top;
    public int width;
    public int height;
    /**
     * Bit values 1, 2, 4 and 16 are set by setFlagBit1, 2, 3 and 5; reads mask with 255 first so
     * the signed byte does not sign-extend.
     */
    public byte flags;

    /**
     * Helpers and style are cleared and then rebuilt through this object's own getters and
     * constructors, so copies bind to this.context rather than the source's; margins and the
     * solver listener are new objects, while lookup and the five byte arrays are shared by
     * reference.
     */
    public final void copyFrom(WidgetState other, SheetCopier callback) {
        this.computing = other.computing;
        // Nulling first makes getPathResolver construct a fresh Drawable2 owned by this widget
        // instead of reusing an existing one.
        this.pathResolver = null;
        if (other.pathResolver != null) {
            getPathResolver().copyFrom(other.pathResolver, callback);
        }
        this.anchorSet = null;
        if (other.anchorSet != null) {
            getAnchorSet().copyFrom(other.anchorSet);
        }
        this.usesDefault = other.usesDefault;
        this.depth = other.depth;
        // Cleared before the branch so that a source with neither a style nor an index leaves this
        // widget with neither too.
        this.cacheIndex = -1;
        this.cachedBounds = null;
        if (other.cachedBounds == null && other.cacheIndex == -1) {
            // nothing
        } else {
            boolean create = true;
            // Index sharing applies only when the source has no style object of its own; a source
            // with its own cachedBounds is always deep-copied.
            if (other.cachedBounds == null && (callback.sharesStyles() || callback.isInternalCopy())) {
                // Share the source's style index instead of copying the style
                create = false;
                this.cacheIndex = other.cacheIndex;
            }
            if (create) {
                this.cachedBounds = new BaseStyle(this.context.document, null, true);
                // Yields the source's own style or, failing that, the document style at its index,
                // so the copy works for either form.
                BaseStyle temp = other.getCachedBounds();
                this.cachedBounds.copyFrom(temp, callback);
                CellBounds pipBefore = null;
                if (other.cachedBounds != null) {
                    pipBefore = other.cachedBounds.connection;
                } else if (other.cacheIndex != -1) {
                    CellBounds pipBefore2 = other.context.findPoint(other.cacheIndex);
                    if (pipBefore2 != null) {
                        // The source's point is copied into a new CellBounds with the same owner
                        // rather than shared.
                        pipBefore = new CellBounds(0, pipBefore2.owner, false);
                        pipBefore.copyFrom(pipBefore2);
                    } else if (other.usesDefault) {
                        // With no point at the index, an inheriting source still gets a default
                        // connection built on the source's context; it is then re-copied into one
                        // owned by this.context.
                        pipBefore = new CellBounds(10, other.context, true);
                    }
                }
                // A connection is attached only when the source inherits defaults, and it is
                // always a new CellBounds owned by this context.
                if (pipBefore != null && other.usesDefault) {
                    CellBounds pip2 = new CellBounds(0, this.context, false);
                    pip2.copyFrom(pipBefore);
                    this.cachedBounds.connection = pip2;
                }
            }
        }
        this.width = other.width;
        this.height = other.height;
        this.left = other.left;
        this.top = other.top;
        this.visible = other.visible;
        this.enabled = other.enabled;
        this.canMeasure = other.canMeasure;
        this.hasBaseline = other.hasBaseline;
        this.flags = other.flags;
        this.leftMargin = other.leftMargin;
        this.topMargin = other.topMargin;
        this.rightMargin = other.rightMargin;
        this.bottomMargin = other.bottomMargin;
        this.hasDimension = other.hasDimension;
        this.minWidth = other.minWidth;
        this.minHeight = other.minHeight;
        this.maxWidth = other.maxWidth;
        this.maxHeight = other.maxHeight;
        this.hasEnd = other.hasEnd;
        this.hasOrigin = other.hasOrigin;
        if (other.margins != null) {
            // A new object, so later edits to either widget's margins stay separate.
            Margins margins = new Margins();
            this.margins = margins;
            margins.left = other.margins.left;
            margins.top = other.margins.top;
            margins.right = other.margins.right;
            margins.bottom = other.margins.bottom;
        }
        if (other.solverHelper != null) {
            this.solverHelper = new Listener(this.context, this, 11);
            this.solverHelper.copyFrom(other.solverHelper, callback);
        }
        this.lookup = other.lookup;
        this.baselineOffset = other.baselineOffset;

        // Array references are copied, not contents: writing into an element of one widget's array
        // shows in the other.
        this.dataB = other.dataB;
        this.dataA = other.dataA;
        this.dataC = other.dataC;

        this.dataD = other.dataD;
        this.dataE = other.dataE;
    }

    /**
     * Turning measuring off also clears computing; turning it on leaves computing as it was.
     */
    public final void setCanMeasure(boolean canMeasure) {
        this.canMeasure = canMeasure;
        if (!canMeasure) {
            this.computing = false;
        }
    }

    /**
     * Builds the style once and caches it: a fresh style with the document's language tag and size
     * 10, then filled from the document style at cacheIndex, from the chain items' common style in
     * strict mode, or from the context defaults. Later calls return the cached object.
     */
    public BaseStyle resolveBounds() {
        if (this.cachedBounds != null) {
            return this.cachedBounds;
        }
        LocaleIdMap localeIdMap = LocaleIdMap.shared();
        int languageID = this.context.document.settings.settings.renderer.code;
        String languageTag = localeIdMap.findLanguageTag(languageID, false);
        BaseStyle bStyle = null;
        this.cachedBounds = new BaseStyle(this.context.document, null, true);
        if (languageTag != null) {
            this.cachedBounds.languageTag = languageTag;
        }
        this.cachedBounds.setSize(10.0D);
        if (this.cacheIndex != -1) {
            BaseStyle style2 = this.context.document.cellStyles.styleAt(this.cacheIndex);
            this.cachedBounds.copyFrom(style2, null);
            // The copy is taken from the shared document style, and this style then replaces it as
            // the widget's own.
            this.cachedBounds.detach();
            CellBounds point2 = this.context.findPoint(this.cacheIndex);
            if (point2 != null) {
                CellBounds pip = new CellBounds(0, point2.owner, false);
                pip.copyFrom(point2);
                this.cachedBounds.connection = pip;
            }
        }
        else {
            if (this.context.document.settings.isStrictMode() && this instanceof ChainWidget) {
                ChainWidget chain = (ChainWidget) this;
                ArrayList list = chain.items;
                if (list != null && list.size() != 0) {
                    // A single item's style is used as is; with several, every item must match the
                    // first, e.g. styles A, A, B stop at index 2 and fall back to applyTypeStyle.
                    if (chain.items.size() == 1) {
                        bStyle = ((StyledItem) chain.items.get(0)).getStyle();
                    }
                    else {
                        bStyle = ((StyledItem) chain.items.get(0)).getStyle();
                        int i = 0;
                        while (i < chain.items.size()) {
                            if (bStyle.isSameAs(((StyledItem) chain.items.get(i)).getStyle())) {
                                i++;
                            }
                            else {
                                bStyle = null;
                                break;
                            }
                        }
                    }
                }
                if (bStyle != null) {
                    // The item's style object itself becomes cachedBounds, so edits through this
                    // widget also change that item's style.
                    this.cachedBounds = bStyle;
                }
                else {
                    // XOR with true negates the test: true is passed unless sizeRule is a
                    // FixedSizeRule, and a null sizeRule therefore passes true.
                    ChainWidget.applyTypeStyle(this.context, this.cachedBounds, chain.sizeRule instanceof FixedSizeRule ^ true);
                }
                // Returns early, so a strict-mode chain never copies the context defaults.
                return this.cachedBounds;
            }
            else {
                BaseStyle defaultStyle = this.context.defaults.resolveStyle();
                this.cachedBounds.copyFrom(defaultStyle, null);
                // isInherited can be overridden; only inheriting widgets get a default connection.
                if (isInherited()) {
                    this.cachedBounds.connection = new CellBounds(10, this.context, true);
                }
            }
        }
        return this.cachedBounds;
    }

    /** The element's style, built on first use (see resolveBounds). */
    public BaseStyle getStyle() {
        return resolveBounds();
    }

    /**
     * Unlike resolveBounds it never builds or caches anything; it returns null when there is no
     * style and no index, and for an index it returns the document's shared style object.
     */
    public final BaseStyle getCachedBounds() {
        if (this.cachedBounds != null) {
            return this.cachedBounds;
        }
        if (this.cacheIndex != -1) {
            return this.context.document.cellStyles.styleAt(this.cacheIndex);
        }
        return null;
    }

    /**
     * Starts with no style and no index, visible, enabled, measurable and computing, inheriting
     * defaults at depth 0, with no helpers built.
     */
    public WidgetState(Chart annotation) {
        this.lookup = null;
        this.cachedBounds = null;
        this.cacheIndex = -1;
        this.solverHelper = null;
        this.visible = true;
        this.enabled = true;
        this.canMeasure = true;
        this.hasDimension = false;
        this.hasOrigin = false;
        this.hasEnd = false;
        this.usesDefault = true;
        this.depth = 0;
        this.computing = true;
        this.counter = 0;
        this.anchorSet = null;
        this.pathResolver = null;
        this.context = annotation;
    }

    /**
     * Takes height before width, unlike the usual width-then-height order.
     */
    public final void setFrame(int left, int top, int height, int width) {
        this.left = left;
        this.top = top;
        this.height = height;
        this.width = width;
    }

    public final void setFlagBit1(boolean value) {
        // The clearing masks are the complements of the bits: e.g. flags 3 with setFlagBit1(false)
        // gives 3 & -2 = 2.
        this.flags = (byte) (value ? (this.flags | 1) : (this.flags & -2));
    }

    public final void setMargins(int left, int top, int right, int bottom) {
        this.hasDimension = true;
        this.leftMargin = left;
        this.topMargin = top;
        this.rightMargin = right;
        this.bottomMargin = bottom;
    }

    public final void setFlagBit2(boolean value) {
        this.flags = (byte) (value ? (this.flags | 2) : (this.flags & -3));
    }

    public final void setFlagBit3(boolean value) {
        this.flags = (byte) (value ? (this.flags | 4) : (this.flags & -5));
    }

    public final boolean isFlagBit1() {
        return ((this.flags & 255) & 1) != 0;
    }

    public final boolean isFlagBit2() {
        return ((this.flags & 255) & 2) != 0;
    }

    public final Drawable2 getPathResolver() {
        if (this.pathResolver == null) {
            // computing is saved and restored, so constructing the Drawable2 and setting its mode
            // cannot leave the flag changed.
            boolean computing = this.computing;
            this.pathResolver = new Drawable2(this.context, this);
            if (this instanceof ShapeType) {
                this.pathResolver.setMode(1);
            }
            this.computing = computing;
        }
        return this.pathResolver;
    }

    public boolean isInherited() {
        return this.usesDefault;
    }

    public int getDepth() {
        return this.depth;
    }

    public final AnchorSet getAnchorSet() {
        if (this.anchorSet == null) {
            // Same save and restore of computing as in getPathResolver.
            boolean computing = this.computing;
            this.anchorSet = new AnchorSet(this.context, this);
            if (this instanceof ShapeType) {
                this.anchorSet.setKind(false);
            }
            this.computing = computing;
        }
        return this.anchorSet;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Unlike the other lazy getters, this one does not save or restore computing.
     */
    public final Listener getSolverHelper() {
        if (this.solverHelper == null) {
            this.solverHelper = new Listener(this.context, this, 17);
        }
        return this.solverHelper;
    }

    public int getHeight() {
        return this.height;
    }

    public final boolean isFlagBit5() {
        return ((this.flags & 255) & 16) != 0;
    }

    /**
     * Stores the distance in minHeight, sets hasEnd and clears flag bit 2.
     */
    public final void setBaselineDistance(int distance) {
        this.hasEnd = true;
        setFlagBit2(false);
        this.minHeight = distance;
    }

    public final boolean isVisibleAndEnabled() {
        return this.visible && this.enabled;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public final void setFlagBit5(boolean value) {
        this.flags = (byte) (value ? (this.flags | 16) : (this.flags & -17));
    }

    /** The element's border line (getAnchorSet). */
    public final AnchorSet lineFormat() {
        return getAnchorSet();
    }

    /** The element's area (getPathResolver). */
    public final Drawable2 fillFormat() {
        return getPathResolver();
    }

    /** The element's text style (getStyle). */
    public final BaseStyle getTextStyle() {
        return getStyle();
    }

    /** The element's border and fill (a ChartFloor of the chart, made on first use) and its font (the chart's text font). */
    public ChartFloor look;

    @Override
    public final ElementFrame frame() {
        // A new ElementFrame is made on each call; both arguments come from the same lazily
        // created ChartFloor.
        return new ElementFrame(area().cellProps, area());
    }

    @Override
    public final ChartFloor area() {
        if (this.look == null) {
            this.look = new ChartFloor(this.context);
        }
        return this.look;
    }

    @Override
    public final BaseStyle font() {
        // Not stored: the style is resolved from the chart's text panel on each call.
        return this.context.textListPanel.resolveStyle();
    }

    @Override
    public boolean isAutoPosition() {
        return true;
    }

    /** The element's line format (lineFormat), as the chart's record writer reads it. */
    public final CellProperties getCellFormat() {
        // Returns the same lazily built AnchorSet as getAnchorSet, typed as CellProperties.
        return getAnchorSet();
    }

    /** The element's area (fillFormat), as the chart's record writer reads it. */
    public final Drawable2 getDrawable() {
        return getPathResolver();
    }

    /** Whether the element takes the size its content needs (an .xls frame's automatic size). */
    public boolean autoSize = true;

    /** The raw layout, rich-text style, frame and extension records of an .xls chart element: null unless loaded. */
    public byte[] layoutBlob, styleBlob, frameBlob, extBlob;

    /** The element has a place of its own rather than one the chart gives it (not isAutoPosition). */
    public boolean isUnlinked() {
        // isAutoPosition returns true here, so this is false unless a subclass overrides it.
        return !isAutoPosition();
    }

    /** Turns the chart's 3-D scaling to its size on or off (Chart.autoScale). */
    public final void setAutoScale(boolean on) {
        // Writes the shared Chart field, so the change applies to every widget of that chart, not
        // only this one.
        this.context.autoScale = on;
    }
}
