/*
 * Represents one chart series node, which builds its format parts from the context in its
 * constructor, sets type-dependent defaults there and hands the parts out through its interface
 * getters. Many methods sort the integer type code into groups through switch tables (kind,
 * category, leaf, container, group, header, text-based). applyType keeps chartType and
 * variesColors in step whenever the type is set. Most setters only store their value, while some
 * clamp or ignore out-of-range input. Equality is identity, and releaseResources tears the parts
 * down once: fully through dispose or release(true), and only marking through finalize.
 */
package app.layout;

import app.chart2.AxisRenderer;
import android.support.v4.media.a_2;
import java.util.ArrayList;
import java.util.Iterator;

public final class ShapeNode3 extends EntryStyle implements Child {

    /**
     * Both styles are created lazily by their get and ensure methods, using the context and this
     * node.
     */
    public StyleNode primaryStyle = null;
    public StyleNode secondaryStyle = null;
    public String name = null;
    public boolean dirty = false;
    public boolean fixed = false;
    public boolean pinned = false;
    public boolean enabled = true;
    /**
     * setSticky sets sticky and clears stickyAuto, marking the value as chosen rather than a
     * default.
     */
    public boolean sticky = false;
    public boolean stickyAuto = true;
    public int rotation = 0;
    /**
     * setCornerSize keeps this within 10..90.
     */
    public int cornerSize = 50;
    /**
     * setLineSpacing only accepts 5..200.
     */
    public int lineSpacing = 75;
    public boolean wrapped = false;
    /**
     * setMaxLength caps this at 300.
     */
    public int maxLength = 100;
    public boolean highlighted = false;
    public boolean selected;
    public boolean expanded;
    /**
     * setOpacity only accepts -100..100; the constructor sets 100 for types 7, 8, 10, 11, 15, 16,
     * 19 and 20.
     */
    public int opacity;
    /**
     * The type code that every classification switch reads; setType changes it and also runs
     * applyType.
     */
    public int type;
    public int subtype;
    public LocaleFlags owner;
    public int depth = 0;
    public boolean locked = false;
    public int level = 0;
    /**
     * hasEntries is true once this holds any item.
     */
    public final RecordList3 links = new RecordList3(2);
    /**
     * isDetailed is true for zones 3, 4 and 5.
     */
    public int zone;
    /**
     * getFontSize reports this only after setScale has cleared autoFontSize, or for types that
     * have no automatic size.
     */
    public float fontSize = 0.0f;
    public boolean autoFontSize = true;
    public int version = 1;
    public double weight = 0.0;
    public ArrayList extras = null;
    /**
     * Set by releaseResources so that its work runs only once.
     */
    public boolean disposed = false;
    public final ConstraintContainer context;
    public final ItemList6 parent;
    public final TextLayout fillSpec;
    public final ChartElement borderSpec;
    public final ChartElement leftPad;
    public final StyleFill layoutSpec;
    public final BorderDrawer titleSpec;
    public final ChartElement outlineSpec;
    public final ShapeList2 gridView;
    /**
     * The series' points, also handed out as series, cells, getContent, getChildList and
     * getSubtree.
     */
    public final PointSet children;
    /**
     * setHeight accepts only 0..500; the constructor starts it at 150.
     */
    public int height;
    public final ChartElement offsetA;
    public final ChartElement headerSpec;
    public final ChartElement extraSpec;
    /** The leader lines of the series' data labels (extraSpec, kind 23: the fourth kind of chart line), as the pie layout reads them. */
    public final ChartElement chartElement;
    public final ComponentLayout textSpec;
    public final ComponentLayout altTextSpec;
    public int order;
    /**
     * Created in the constructor only for types 46 and 49.
     */
    public Cell3 renderer;
    public int start;
    public int index;
    public int[] dashPattern;

    public ShapeNode3(ConstraintContainer context, ItemList6 itemlist, int i) {
        this.context = context;
        parent = itemlist;
        type = i;
        // Derives chartType and variesColors from the type, as setType does later.
        applyType(i);
        
        // Initialize specs
        fillSpec = new TextLayout(context, this, 12);
        borderSpec = new ChartElement(context, 8);
        leftPad = new ChartElement(context, 8);
        layoutSpec = new StyleFill(context, this, 6);
        titleSpec = new BorderDrawer(context, this);
        outlineSpec = new ChartElement(context, 20);
        gridView = new ShapeList2(context, this);
        children = new PointSet(context, this);
        // The inherited names and the axis-code names (settings, chart, cells, format) refer to
        // the same objects as the part fields, not copies.
        style = this;
        series = children;
        shape = fillSpec;
        settings = chart = context;
        cells = children;
        format = layoutSpec;
        height = 150;
        
        offsetA = new ChartElement(context, 21);
        headerSpec = new ChartElement(context, 22);
        extraSpec = new ChartElement(context, 23);
        chartElement = extraSpec;
        textSpec = new ComponentLayout(context, this, 14, 16);
        altTextSpec = new ComponentLayout(context, this, 15, 17);

        // Default color for text
        altTextSpec.frame.altColor = Color2.black();
        
        // Logic based on type
        int type = this.type;
        ChartElement leftPad = this.leftPad;

        // Picks the type-based defaults. The listed types get full opacity, 46 and 49 get a
        // renderer cell and wrapping, and 57 and 64 get title style 1. Types 75 and 79 get a white
        // border fill and a width-3 left line. The nested switch covers 37 to 39, 60, 61 and 62.
        if (type == 7 || type == 8 || type == 10 || type == 11 || type == 15 || type == 16 || type == 19 || type == 20) {
            setOpacity(100);
        } else if (type == 46 || type == 49) {
            renderer = new Cell3(context);
            // The renderer's sheet is this node's points, so it reads the same cells.
            renderer.sheet = children;
            wrapped = true;
        } else if (type != 57 && type != 64) {
            if (type == 75 || type == 79) {
                borderSpec.applyFill(Color2.white());
                borderSpec.getProperties().color = 2;
                borderSpec.getProperties().dashStyle = 1;
                // leftPad gets the width-3 line only for these two types.
                LineProperties lineProps = leftPad.requireProperties();
                lineProps.width = 3.0;
                leftPad.getProperties().color = 2;
                leftPad.getProperties().dashStyle = 1;
            } else {
                switch (type) {
                    case 37:
                    case 38:
                    case 39:
                        titleSpec.style = 1;
                        break;
                    default:
                        switch (type) {
                            case 60:
                                borderSpec.setMode(0);
                                break;
                            case 61:
                                selected = true;
                                break;
                            case 62:
                                titleSpec.style = 1;
                                selected = true;
                                break;
                        }
                }
            }
        } else {
            titleSpec.style = 1;
        }
        
        // Additional type checks
        switch (type) {
            case 57:
            case 58:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 61:
            case 62:
            case 63:
            case 64:
                {
                    LineProperties lineProps = borderSpec.requireProperties();
                    lineProps.width = 3.0;
                    borderSpec.getProperties().color = 2;
                    borderSpec.getProperties().dashStyle = 1;
                }
                break;
        }
    }

    /**
     * Makes sure each point's data series exists before asking it, and stops at the first one with
     * visible content; no points gives false.
     */
    public final boolean hasActiveChild() {
        for (Cell3 cell : (Iterable<Cell3>) children) {
            cell.ensureDataSeries();
            TextLayout series = cell.dataSeries;
            if (series.hasVisibleContent()) {
                return true;
            }
        }
        return false;
    }

    public final int indexInParent() {
        // Because equals is identity, this finds the position of this very node.
        return parent.items.indexOf(this);
    }

    @Override
    public final String getName() {
        String name = this.name;
        // With no name set, the label comes from the workbook settings followed by the 1-based
        // index, so index 0 appends 1. A set name longer than 255 characters is cut to its first
        // 255.
        if (name == null) {
            StringBuilder sb = a_2.newBuilder(AxisRenderer.getSeriesLabel(context.listener.workbook.settings.settings));
            sb.append(index + 1);
            return sb.toString();
        }
        return name.length() > 255 ? name.substring(0, 255) : name;
    }

    public final boolean canEditText() {
        // Both case groups give the same answer: the text-based types (see isTextBased) defer to
        // whether the border part is active, and all others give false.
        switch (type) {
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 57:
            case 58:
                return borderSpec.isActive();
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                return borderSpec.isActive();
            default:
                return false;
        }
    }

    /**
     * Returns false at the first point that fails the test, and true when all pass, including when
     * there are no points. A point passes only if its series is selected, not checked and has no
     * spacing. It must also be neither an expanded series of a group-type owner nor a hidden one
     * of a header-type owner. The owner is the node itself or, for a cell, its sheet's node; any
     * other owner counts as none.
     */
    public final boolean allChildrenInactive() {
        Iterator it = children.iterator();
        boolean stop;
        do {
            if (!it.hasNext()) {
                return true;
            }
            Cell3 next = (Cell3) it.next();
            next.ensureDataSeries();
            TextLayout series = next.dataSeries;
            stop = true;
            if (series.selected && !series.checked && !series.hasSpacing) {
                Object obj = series.component.owner;
                ShapeNode3 node = obj instanceof ShapeNode3 ? (ShapeNode3) obj : obj instanceof Cell3 ? ((Cell3) obj).sheet.node : null;
                if (node == null || !node.isGroupType() || !series.expanded) {
                    stop = node != null && node.isHeaderType() && series.hidden;
                } else {
                    stop = true;
                }
            }
        } while (!stop);
        return false;
    }

    /**
     * Creates the secondary style on first use and clears its changed flag on every call, unlike
     * getPrimaryStyle.
     */
    @Override
    public final StyleApi getSecondaryStyle() {
        if (secondaryStyle == null) {
            secondaryStyle = new StyleNode(context, this);
        }
        StyleNode style = secondaryStyle;
        style.changed = false;
        return style;
    }

    /**
     * Scans the given codes for the type; an empty array gives false.
     */
    public final boolean isOneOf(int[] values) {
        for (int i : values) {
            if (type == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * The disposed guard makes a second call do nothing. Only a full release frees the parts: text
     * layout, style fill, both component layouts, each point, the renderer and each grid node,
     * with nulls skipped. A partial release, as finalize makes, only marks the node disposed, and
     * after that a full one does nothing.
     */
    public final void releaseResources(boolean full) {
        if (disposed) return;
        if (full) {
            TextLayout fillSpec = this.fillSpec;
            if (fillSpec != null) {
                fillSpec.clear(true);
            }
            StyleFill styleFill = layoutSpec;
            if (styleFill != null) {
                styleFill.apply(true);
            }
            if (textSpec != null) {
                textSpec.setTransform(true);
            }
            if (altTextSpec != null) {
                altTextSpec.setTransform(true);
            }
            PointSet points = children;
            if (points != null) {
                for (int i = 0; i < points.size(); i++) {
                    Cell3 cell = points.get(i);
                    if (cell != null) {
                        cell.apply(true);
                    }
                }
            }
            Cell3 rendererCell = renderer;
            if (rendererCell != null) {
                rendererCell.apply(true);
            }
            ShapeList2 shapes = gridView;
            if (shapes != null) {
                for (int i = 0; i < shapes.size(); i++) {
                    ListItem item = shapes.getNodeAt(i);
                    if (item != null) {
                        item.release(true);
                    }
                }
            }
        }
        disposed = true;
    }

    /**
     * Same as getSecondaryStyle, typed as StyleNode, and it also clears changed on each call.
     */
    public final StyleNode ensureSecondaryStyle() {
        if (secondaryStyle == null) {
            secondaryStyle = new StyleNode(context, this);
        }
        StyleNode style = secondaryStyle;
        style.changed = false;
        return style;
    }

    @Override
    public final PointSet getContent() {
        return children;
    }

    @Override
    public final ChildListApi getChildList() {
        return children;
    }

    public final int getSubtype() {
        return subtype;
    }

    @Override
    public final void setLocked(boolean value) {
        locked = value;
    }

    @Override
    public final void setHeight(int i) {
        // Heights outside 0..500 are ignored rather than clamped, so 600 leaves the old height.
        if (i < 0 || i > 500) return;
        height = i;
    }

    @Override
    public final WorksheetHandle getLeftSide() {
        return textSpec;
    }

    @Override
    public final void setFixed(boolean value) {
        fixed = value;
    }

    public final boolean isSkipped() {
        return sticky;
    }

    @Override
    public final void setPinned(boolean value) {
        pinned = value;
    }

    /**
     * The same thirteen codes for which canEditText checks the border part.
     */
    public final boolean isTextBased() {
        switch (type) {
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 57:
            case 58:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void setRotation(int i) {
        // The remainder keeps the sign, so 400 becomes 40 and -30 stays -30.
        rotation = i % 360;
    }

    @Override
    public final void setCornerSize(int i) {
        // Clamps into 10..90, so 5 becomes 10 and 95 becomes 90.
        if (i < 10) {
            cornerSize = 10;
        } else if (i > 90) {
            cornerSize = 90;
        } else {
            cornerSize = i;
        }
    }

    @Override
    public final RecordList3 getLinks() {
        return links;
    }

    @Override
    public final void setWrapped(boolean value) {
        wrapped = value;
    }

    @Override
    public final void setHighlighted(boolean value) {
        highlighted = value;
    }

    @Override
    public final void setIgnored(boolean value) {
    }

    @Override
    public final ChartElementApi getOffsetA() {
        return offsetA;
    }

    @Override
    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final float getFontSize() {
        // While the size is automatic, types 36, 47 and 48 report 25. Other types, or any type
        // after setScale, report fontSize, which starts at 0.
        if (autoFontSize) {
            switch (type) {
                case 36:
                case 47:
                case 48:
                    return 25.0f;
            }
        }
        return fontSize;
    }

    @Override
    public final void setLineSpacing(int i) {
        // Values outside 5..200 are dropped and the old spacing stays.
        if (i >= 5 && i <= 200) {
            lineSpacing = i;
        }
    }

    @Override
    public final ChartElementApi getLeftPadding() {
        return leftPad;
    }

    @Override
    public final void setMaxLength(int i) {
        // Only the upper bound is enforced: 400 becomes 300, and any value up to 300 is stored as
        // given.
        if (i > 300) {
            maxLength = 300;
        } else {
            maxLength = i;
        }
    }

    @Override
    public final ChartElementApi getRightPadding() {
        return headerSpec;
    }

    @Override
    public final void setDashPattern(int[] values) {
        dashPattern = values;
    }

    /**
     * Each leaf code is one less than a code that isContainer accepts (1 and 2, 4 and 5, through
     * 54 and 55).
     */
    public final boolean isLeaf() {
        switch (type) {
            case 1:
            case 4:
            case 7:
            case 10:
            case 15:
            case 19:
            case 22:
            case 25:
            case 29:
            case 32:
            case 38:
            case 41:
            case 51:
            case 54:
                return true;
            default:
                return false;
        }
    }

    public final boolean hasEntries() {
        return links.size() > 0;
    }

    public final PointSet getSubtree() {
        return children;
    }

    @Override
    public final TextLayoutApi getFillSpec() {
        return fillSpec;
    }

    @Override
    public final void setIndex(int i) {
        index = i;
    }

    @Override
    public final void setFrozen(boolean value) {
    }

    public final boolean isContainer() {
        switch (type) {
            case 2:
            case 5:
            case 8:
            case 11:
            case 16:
            case 20:
            case 23:
            case 26:
            case 30:
            case 33:
            case 39:
            case 42:
            case 52:
            case 55:
                return true;
            default:
                return false;
        }
    }

    public final ShapeList2 getTable() {
        return gridView;
    }

    public final boolean isDetailed() {
        int i = zone;
        return i == 5 || i == 4 || i == 3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof ShapeNode3) {
            ShapeNode3 other = (ShapeNode3) obj;
            // Only the same object is equal; once that holds, the parent comparison always passes.
            if (this != obj) return false;
            if (parent != other.parent) return false;
            return true;
        }
        return false;
    }

    @Override
    public final ChartElementApi getBorderSpec() {
        return borderSpec;
    }

    @Override
    public final void setOrder(int i) {
        order = i;
    }

    @Override
    public final void finalize() {
        // A partial release, which only marks the node disposed.
        releaseResources(false);
    }

    @Override
    public final int getOrder() {
        return order;
    }

    @Override
    public final WorksheetHandle getTextSpec() {
        return altTextSpec;
    }

    @Override
    public final DataCell getRenderer() {
        return renderer;
    }

    /**
     * Maps the type to a category code, e.g. 12 and 13 give 10 and 57 and 58 give 9; unlisted
     * types give 100.
     */
    public final int getCategory() {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return 3;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                return 6;
            case 12:
            case 13:
                return 10;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
                return 11;
            case 35:
            case 36:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                return 2;
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
                return 7;
            case 57:
            case 58:
                return 9;
            case 59:
                return 4;
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                return 8;
            default:
                return 100;
        }
    }

    @Override
    public final int hashCode() {
        // The hash follows the identity-based equals, so it stays the same when the node moves.
        return System.identityHashCode(this);
    }

    /** The name a series' data labels test the group types by. */
    public final boolean isPlaying() {
        return isGroupType();
    }

    /**
     * The same codes for which applyType sets variesColors (35, 36, 44 to 49).
     */
    public final boolean isGroupType() {
        switch (type) {
            case 35:
            case 36:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                return true;
            default:
                return false;
        }
    }

    /**
     * Groups types into kinds 0 to 3 alongside getCategory, e.g. type 12 is kind 3 with category
     * 10, and type 40 is kind 2 with category 7; unlisted types give 100.
     */
    public final int getKind() {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 35:
            case 36:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 59:
                return 1;
            case 12:
            case 13:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                return 3;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
                return 0;
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 57:
            case 58:
                return 2;
            default:
                return 100;
        }
    }

    public final boolean isFormatted() {
        switch (type) {
            case 57:
            case 58:
            case 59:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final ChartElementApi getHeaderSpec() {
        return outlineSpec;
    }

    @Override
    public final void setType(int i) {
        // Re-derives chartType and variesColors, but the constructor's type-based defaults are not
        // applied again.
        type = i;
        applyType(i);
    }

    @Override
    public final ShapeList2 getGridView() {
        return gridView;
    }

    @Override
    public final void setName(String str) {
        name = str;
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public final void setZone(int i) {
        zone = i;
    }

    @Override
    public final StyleApi getPrimaryStyle() {
        // Created on first use; unlike the secondary style, its changed flag is left as it is.
        if (primaryStyle == null) {
            primaryStyle = new StyleNode(context, this);
        }
        return primaryStyle;
    }

    @Override
    public final void setExpanded(boolean value) {
        expanded = value;
    }

    @Override
    public final void setVersion(int i) {
        version = i;
    }

    @Override
    public final void setSelected(boolean value) {
        selected = value;
    }

    public final int getSpanCount() {
        // An expanded node counts as two.
        return expanded ? 2 : 1;
    }

    @Override
    public final void setSticky(boolean value) {
        sticky = value;
        stickyAuto = false;
    }

    @Override
    public final void setScale(float f) {
        // Turns off the automatic size, so getFontSize returns this value even for types 36, 47
        // and 48.
        fontSize = f;
        autoFontSize = false;
    }

    @Override
    public final void setOwner(LocaleFlags f) {
        owner = f;
    }

    public final boolean isHeaderType() {
        // allChildrenInactive pairs this with the series' hidden flag.
        return type == 12 || type == 13;
    }

    @Override
    public final void setLevel(int i) {
        level = i;
    }

    @Override
    public final boolean isExpanded() {
        return expanded;
    }

    @Override
    public final void dispose() {
        releaseResources(true);
    }

    @Override
    public final void setWeight(double d) {
        weight = d;
    }

    @Override
    public final void setDirty(boolean value) {
        dirty = value;
    }

    @Override
    public final void setDepth(int i) {
        depth = i;
    }

    public final boolean isSubtypeIn(int[] values) {
        // The same scan as isOneOf, run over subtype.
        for (int i : values) {
            if (subtype == i) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final BorderDrawerApi getTitleSpec() {
        return titleSpec;
    }

    @Override
    public final TextSink getLayoutSpec() {
        return layoutSpec;
    }

    @Override
    public final ChartElementApi getExtraSpec() {
        return extraSpec;
    }

    public final ConstraintContainer getContext() {
        return context;
    }

    @Override
    public final void setOpacity(int i) {
        // Values outside -100..100 are ignored.
        if (i >= -100 && i <= 100) {
            opacity = i;
        }
    }

    @Override
    public final void setStart(int i) {
        start = i;
    }

    /**
     * The same lazy creation as getPrimaryStyle, typed as StyleNode.
     */
    public final StyleNode ensurePrimaryStyle() {
        if (primaryStyle == null) {
            primaryStyle = new StyleNode(context, this);
        }
        return primaryStyle;
    }

    public final boolean isSpecialText() {
        // True for the header types 12 and 13 and for 60 to 64.
        switch (type) {
            case 12:
            case 13:
                return true;
            default:
                switch (type) {
                    case 60:
                    case 61:
                    case 62:
                    case 63:
                    case 64:
                        return true;
                    default:
                        return false;
                }
        }
    }

    /** The name the owning chart parts release this with: runs once; {@code all} releases what it holds. */
    public final void release(boolean all) {
        releaseResources(all);
    }

    /** An XY chart (scatter or bubble), whose horizontal axis holds values rather than categories. */
    public final boolean isScatter() {
        // Delegates to isSpecialText, so this is true for types 12, 13 and 60 to 64.
        return isSpecialText();
    }

    // ---- the names the axis code reads a series by ----

    /** The chart (settings, chart), points (cells) and fill (format), as the axis code names them. */
    public final ConstraintContainer settings;
    public final ConstraintContainer chart;
    public final PointSet cells;
    public final StyleFill format;
    /** The series' chart type (type), as the axis code names it: set with it (applyType). */
    public int chartType;
    /** The bubble size, as a percent of the default size. */
    public int bubbleScale = 100;
    /** What a bubble's size shows: 0 its area, 1 its width. */
    public int sizeMode = 0;
    /** Each point takes its own palette colour (pie and doughnut series do). */
    public boolean variesColors = false;

    private void applyType(int t) {
        // Called from the constructor and from setType, so chartType always mirrors type.
        chartType = t;
        variesColors = t == 35 || t == 36 || (t >= 44 && t <= 49);
    }

    /** The chart's series, this one among them. */
    public final ItemList6 getSeriesList() {
        return parent;
    }

    /** The number format of the series' values: its first point's, "" without points. */
    public final String getNumberFormat() {
        // A missing first point, or a null format on it, gives the empty string.
        Cell3 first = children.getCell(0);
        return first == null || first.comment == null ? "" : first.comment;
    }

    /** The decimal places the series' number format shows (digits after its point, in its first section). */
    public final int getDecimalPlaces() {
        // Takes the section before the first ';' and counts the 0 and # characters right after its
        // first '.'. So '#,##0.00;(#,##0.00)' gives 2 and '0.0%' gives 1, while '0' or an empty
        // format gives 0.
        String section = getNumberFormat().split(";", -1)[0];
        int point = section.indexOf('.');
        int count = 0;
        for (int i = point + 1; point >= 0 && i < section.length() && (section.charAt(i) == '0' || section.charAt(i) == '#'); i++) {
            count++;
        }
        return count;
    }

    /** The series is shown (setEnabled; a new series is), as the legend counts its rows. */
    public final boolean isShown() {
        return enabled;
    }
}
