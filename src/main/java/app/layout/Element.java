/*
 * Holds the settings and owned parts of one element, identified by an integer type code and
 * attached to a ShapeNode and a parent ItemCollection. The constructor fills in defaults, creates
 * the owned formatters, inputs, timer, child list and hotspot list, then adjusts a few settings by
 * type code. The isType predicates and getCategoryCount classify the type code into fixed groups,
 * and many setters keep values inside ranges by ignoring, clamping or wrapping them. Tracks are
 * created on first request. setActive releases the owned parts once; destroy calls it with true
 * and finalize with false.
 */
package app.layout;

import app.chart2.AxisRenderer;
import app.graphics.IntPair;
import java.util.Iterator;

/**
 * Mostly plain fields plus getters and setters for ElementModel, so callers can read or write the
 * public fields directly and skip the range checks the setters apply.
 */
public final class Element
    implements ElementModel
{
    /**
     * The node passed to every owned part built in the constructor and returned by getContext;
     * getTitle reads the workbook settings through it.
     */
    public ShapeNode scope;
    /** The plot, the data points and the trendlines, under the names the trendline drawing reads them by. */
    public ShapeNode plot;
    /**
     * The constructor sets these to the same objects as children and hotspots, so giving one of
     * these fields a new value does not change the other field.
     */
    public SliceList dataPoints;
    public NodeList2 trendlines;

    /**
     * Set true by the constructor for type codes 0x3d and 0x3e.
     */
    public boolean sealed;

    public boolean frozen;

    public boolean pinned;

    public boolean forced;

    public boolean hidden;

    /**
     * Starts at (0, 0) for every new element.
     */
    public IntPair offset;

    public boolean locked;

    public int depth;

    /**
     * Its state is set to 1 by the constructor for type codes 0x25, 0x26, 0x27, 0x39, 0x40 and
     * 0x3e.
     */
    public final DocumentView timer;

    public final ItemState itemState;

    public final LabelFormatter playerState;

    /**
     * inputA and inputB get the codes 0xe and 0xf, and inputB's pending value starts as black.
     */
    public final Input inputA;

    public final Input inputB;

    /**
     * trackA and trackB stay null until obtainTrackA/getTrackA or obtainTrackB/getTrackB first
     * creates them.
     */
    public Track trackA;

    public Track trackB;

    /**
     * Set true by the constructor for type codes 0x2e and 0x31, together with visualChild.
     */
    public boolean linked;

    /**
     * Compared in equals and searched by indexInParent, which needs it to be non-null.
     */
    public ItemCollection parent;

    /**
     * Holds DataPoint entries; allChildrenReady walks it, and setActive(true) disposes each one.
     */
    public final SliceList children;

    public int type;
    /** The axis group the series is drawn against: 1 the primary axes, 2 the secondary ones. */
    public int axisGroup = 1;

    /**
     * Returns axisGroup unchanged, so the result is 1 unless that field has been set to another
     * value.
     */
    public final int barDirection() {
        return axisGroup;
    }

    /**
     * getSize returns this only after setScale has cleared defaultScale, or for type codes that
     * have no fixed default.
     */
    public float scale;

    public boolean defaultScale;

    public double rotationAngle;

    public int speed;

    /**
     * setVolume accepts only -100 to 100; the constructor starts at 0, then uses 100 for type
     * codes 7, 8, 0xa, 0xb, 0xf, 0x10, 0x13 and 0x14.
     */
    public int volume;

    public boolean dualState;

    public int listShowMode;

    public int timerShowMode;

    public int optionsVisibility;

    public int orderIndex;

    public int stopMode;

    /**
     * setValues keeps the caller's array reference, so changes the caller later makes to that
     * array show up here.
     */
    public int[] values;

    /**
     * Default 150; setTimeout and setVolumeLevel only accept 0 to 500.
     */
    public int timeout;

    public boolean grouped;

    /**
     * setRotation stores the remainder mod 0x168, which keeps the sign of its input: 370 becomes
     * 10 and -30 stays -30.
     */
    public int rotation;

    /**
     * Default 50; setAngle clamps into 10 to 90, so 5 becomes 10 and 120 becomes 90.
     */
    public int angle;

    /**
     * Default 75; setQuality ignores values outside 5 to 200.
     */
    public int quality;

    /**
     * Default 100; setMaxBitrate caps at 300 but sets no lower bound, so 0 or a negative value is
     * stored.
     */
    public int maxBitrate;

    /**
     * Once true, setActive does nothing, so the owned parts are released at most once.
     */
    public boolean released;

    public final TouchState touchState;

    /**
     * Null unless the type code is 0x2e or 0x31; then its owner is the children list, and
     * setActive(true) disposes it.
     */
    public DataPoint visualChild;

    /**
     * Holds SortableItem nodes; setActive(true) discards each one.
     */
    public final NodeList2 hotspots;

    /**
     * While null, getTitle builds a title from the series label and orderIndex.
     */
    public String name;

    public final LineFormat docA;

    public final LineFormat docB;

    public final LineFormat docC;

    public final LineFormat textDocA;

    public final LineFormat textDocB;

    public final LineFormat templateDoc;

    /**
     * The order of construction matters: type must be set before the type checks at the end, and
     * children and hotspots must exist before dataPoints, trendlines and visualChild.owner point
     * at them. For example, type 0x3e leaves timer.state at 1 and sealed true, and type 7 sets
     * volume to 100 through setVolume.
     */
    public Element(ShapeNode a, ItemCollection b, int t)
    {
        offset = new IntPair(0, 0);
        visualChild = null;
        trackA = null;
        trackB = null;
        name = null;
        locked = false;
        hidden = false;
        pinned = false;
        linked = false;
        scale = 0F;
        defaultScale = true;
        forced = false;
        automatic = true;
        released = false;
        touchState = new TouchState(2);
        rotationAngle = 0D;
        rotation = 0;
        frozen = false;
        grouped = false;
        timeout = 150;
        volume = 0;
        depth = 0;
        speed = 1;
        angle = 50;
        quality = 75;
        maxBitrate = 100;
        scope = a;
        type = t;
        parent = b;
        // Each owned part gets the same scope, and some also get this element; they are created
        // before the type-specific changes below.
        playerState = new LabelFormatter(a, this, 0xc);
        docA = new LineFormat(a);
        docB = new LineFormat(a);
        itemState = new ItemState(a);
        timer = new DocumentView(a, this);
        docC = new LineFormat(a);
        hotspots = new NodeList2(a, this, 1);
        children = new SliceList(a, this);
        plot = a;
        dataPoints = children;
        trendlines = hotspots;
        enabledFlag = true;
        listShowMode = 0;
        timeout = 150;
        textDocA = new LineFormat(a);
        textDocB = new LineFormat(a);
        templateDoc = new LineFormat(a);
        loader = new LineFormat(a);
        inputA = new Input(a, this, 0xe);
        inputB = new Input(a, this, 0xf);
        // The black colour becomes inputB's pending value before any type-specific change.
        Color2 color = Color2.black();
        inputB.state.pendingValue = color;
        // Only the first matching group applies. Type codes not named here keep the defaults set
        // above.
        int j = type;
        if(j == 7 || j == 8 || j == 0xa || j == 0xb || j == 0xf || j == 0x10 || j == 0x13 || j == 0x14)
            setVolume(100);
        else
        if(j == 0x2e || j == 0x31)
        {
            visualChild = new DataPoint(scope);
            visualChild.owner = children;
            linked = true;
        } else
        if(j == 0x25 || j == 0x26 || j == 0x27 || j == 0x39 || j == 0x40)
            timer.state = 1;
        else
        if(j == 0x3c)
            docA.loadMode = 0;
        else
        if(j == 0x3d)
            sealed = true;
        else
        if(j == 0x3e)
        {
            timer.state = 1;
            sealed = true;
        }
    }

    /**
     * Returns true only for the fourteen codes in the first group. Every other code returns false,
     * whether or not it is listed, and so does any code above 64 or below 1.
     */
    public final boolean isTypeA()
    {
        switch(type)
        {
        case 1: // '\001'
        case 4: // '\004'
        case 7: // '\007'
        case 10: // '\n'
        case 15: // '\017'
        case 19: // '\023'
        case 22: // '\026'
        case 25: // '\031'
        case 29: // '\035'
        case 32: // ' '
        case 38: // '&'
        case 41: // ')'
        case 51: // '3'
        case 54: // '6'
            return true;

        case 2: // '\002'
        case 3: // '\003'
        case 5: // '\005'
        case 6: // '\006'
        case 8: // '\b'
        case 9: // '\t'
        case 11: // '\013'
        case 12: // '\f'
        case 13: // '\r'
        case 14: // '\016'
        case 16: // '\020'
        case 17: // '\021'
        case 18: // '\022'
        case 20: // '\024'
        case 21: // '\025'
        case 23: // '\027'
        case 24: // '\030'
        case 26: // '\032'
        case 27: // '\033'
        case 28: // '\034'
        case 30: // '\036'
        case 31: // '\037'
        case 33: // '!'
        case 34: // '"'
        case 35: // '#'
        case 36: // '$'
        case 37: // '%'
        case 39: // '\''
        case 40: // '('
        case 42: // '*'
        case 43: // '+'
        case 44: // ','
        case 45: // '-'
        case 46: // '.'
        case 47: // '/'
        case 48: // '0'
        case 49: // '1'
        case 50: // '2'
        case 52: // '4'
        case 53: // '5'
        case 55: // '7'
        case 56: // '8'
        case 57: // '9'
        case 58: // ':'
        case 59: // ';'
        case 60: // '<'
        case 61: // '='
        case 62: // '>'
        case 63: // '?'
        case 64: // '@'
        default:
            return false;
        }
    }

    /**
     * Returns true only for the fourteen codes in the first group; all other codes, listed or not,
     * give false.
     */
    public final boolean isTypeB()
    {
        switch(type)
        {
        case 2: // '\002'
        case 5: // '\005'
        case 8: // '\b'
        case 11: // '\013'
        case 16: // '\020'
        case 20: // '\024'
        case 23: // '\027'
        case 26: // '\032'
        case 30: // '\036'
        case 33: // '!'
        case 39: // '\''
        case 42: // '*'
        case 52: // '4'
        case 55: // '7'
            return true;

        case 3: // '\003'
        case 4: // '\004'
        case 6: // '\006'
        case 7: // '\007'
        case 9: // '\t'
        case 10: // '\n'
        case 12: // '\f'
        case 13: // '\r'
        case 14: // '\016'
        case 15: // '\017'
        case 17: // '\021'
        case 18: // '\022'
        case 19: // '\023'
        case 21: // '\025'
        case 22: // '\026'
        case 24: // '\030'
        case 25: // '\031'
        case 27: // '\033'
        case 28: // '\034'
        case 29: // '\035'
        case 31: // '\037'
        case 32: // ' '
        case 34: // '"'
        case 35: // '#'
        case 36: // '$'
        case 37: // '%'
        case 38: // '&'
        case 40: // '('
        case 41: // ')'
        case 43: // '+'
        case 44: // ','
        case 45: // '-'
        case 46: // '.'
        case 47: // '/'
        case 48: // '0'
        case 49: // '1'
        case 50: // '2'
        case 51: // '3'
        case 53: // '5'
        case 54: // '6'
        case 56: // '8'
        case 57: // '9'
        case 58: // ':'
        case 59: // ';'
        case 60: // '<'
        case 61: // '='
        case 62: // '>'
        case 63: // '?'
        case 64: // '@'
        default:
            return false;
        }
    }

    /**
     * True only for type codes 57, 58 and 59.
     */
    public final boolean isTypeC()
    {
        switch(type)
        {
        case 57: // '9'
        case 58: // ':'
        case 59: // ';'
            return true;

        default:
            return false;
        }
    }

    /**
     * True for 35, 36 and 44 to 49, the same codes for which getCategoryCount returns 1.
     */
    public final boolean isTypeD()
    {
        switch(type)
        {
        case 35: // '#'
        case 36: // '$'
        case 44: // ','
        case 45: // '-'
        case 46: // '.'
        case 47: // '/'
        case 48: // '0'
        case 49: // '1'
            return true;

        default:
            return false;
        }
    }

    /**
     * True only for type codes 12 and 13; isTypeF includes these two codes as well.
     */
    public final boolean isTypeE()
    {
        switch(type)
        {
        case 12: // '\f'
        case 13: // '\r'
            return true;

        default:
            return false;
        }
    }

    /**
     * Type codes 12, 13 and 60 to 64.
     */
    public final boolean isTypeF()
    {
        switch(type)
        {
        case 12: // '\f'
        case 13: // '\r'
        case 60: // '<'
        case 61: // '='
        case 62: // '>'
        case 63: // '?'
        case 64: // '@'
            return true;

        default:
            return false;
        }
    }

    /**
     * Type codes 37 to 42, 57, 58 and 60 to 64; isMediaType uses the same set.
     */
    public final boolean isTypeG()
    {
        switch(type)
        {
        case 37: // '%'
        case 38: // '&'
        case 39: // '\''
        case 40: // '('
        case 41: // ')'
        case 42: // '*'
        case 57: // '9'
        case 58: // ':'
        case 60: // '<'
        case 61: // '='
        case 62: // '>'
        case 63: // '?'
        case 64: // '@'
            return true;
        }
        return false;
    }

    /**
     * Matches the isTypeG set and also requires docA.hasFileType(). For example, type 37 whose
     * docA has no file type falls through and returns false, and 43 and 59 are always false.
     */
    public final boolean isMediaType()
    {
        switch(type)
        {
        case 37: // '%'
        case 38: // '&'
        case 39: // '\''
        case 40: // '('
        case 41: // ')'
        case 42: // '*'
        case 57: // '9'
        case 58: // ':'
        case 60: // '<'
        case 61: // '='
        case 62: // '>'
        case 63: // '?'
        case 64: // '@'
            if(docA.hasFileType())
                return true;
            // fall through

        case 43: // '+'
        case 59: // ';'
        default:
            return false;
        }
    }

    /**
     * Scans the array in order and stops at the first match; an empty array gives false, and a
     * null array throws NullPointerException in the for-each.
     */
    public final boolean isTypeIn(int[] a)
    {
        for(int t : a)
        {
            if(type == t)
                return true;
        }
        return false;
    }

    /**
     * Same scan as isTypeIn, but it compares timerShowMode instead of type.
     */
    public final boolean isTimerShowModeIn(int[] a)
    {
        for(int t : a)
        {
            if(timerShowMode == t)
                return true;
        }
        return false;
    }

    /**
     * A child only passes when it is active, neither paused nor finished, and its source
     * is not a single-type element in single mode or a type 12/13 element in multi mode.
     */
    public final boolean allChildrenReady()
    {
        // Returns false at the first child that fails, and true when every child passes or the
        // list is empty.
        Iterator iterator = children.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            DataPoint chart = (DataPoint)iterator.next();
            LabelFormatter view = chart.formatter;
            // A child that is not bold, or is underlined or finished, fails straight away through
            // the return below.
            if(view.bold && !view.underline && !view.finished)
            {
                Element element = null;
                // The source element comes from the owner of the formatter's context: either an
                // Element directly, or a DataPoint whose owning list gives the element. Any other
                // owner leaves element null, and the child passes.
                Object source = view.context.owner;
                if(source instanceof Element)
                    element = (Element)source;
                else
                if(source instanceof DataPoint)
                {
                    DataPoint chart2 = (DataPoint)source;
                    element = chart2.owner.element;
                }
                // For example, if the source element's type is 35 (isTypeD) and the child is
                // italic, the child fails; if the type is 12 (isTypeE) and wrap is set, the child
                // also fails.
                if(!(element != null && element.isTypeD() && view.italic) && !(element != null && element.isTypeE() && view.wrap))
                    continue;
            }
            return false;
        } while(true);
        return true;
    }

    /**
     * Runs only once; releases the owned parts when a is true.
     */
    public final void setActive(boolean a)
    {
        // The first call sets released whatever the argument is. So if finalize runs
        // setActive(false) first, a later destroy can no longer release the parts.
        if(!released)
        {
            if(a)
            {
                if(timer != null)
                    timer.release(true);
                if(itemState != null)
                    itemState.reset(true);
                if(playerState != null)
                    playerState.finish(true);
                if(inputA != null)
                    inputA.release(true);
                if(inputB != null)
                    inputB.release(true);
                if(children != null)
                {
                    // The count is checked again on every pass, and null entries are skipped.
                    for(int i = 0; i < children.count(); i++)
                    {
                        DataPoint chart = children.childAt(i);
                        if(chart != null)
                            chart.dispose(true);
                    }

                }
                if(visualChild != null)
                    visualChild.dispose(true);
                if(hotspots != null)
                {
                    for(int j = 0; j < hotspots.count(); j++)
                    {
                        SortableItem item = hotspots.getNode(j);
                        if(item != null)
                            item.discard(true);
                    }

                }
            }
            released = true;
        }
    }

    /**
     * Passes false, so garbage collection only marks the element as released and does not release
     * the owned parts.
     */
    public final void finalize()
    {
        setActive(false);
    }

    /**
     * Any other object, even a different Element with the same parent, gives false at the this !=
     * a check. So equality means identity, and the parent comparison that follows only runs for
     * the same object.
     */
    public final boolean equals(Object a)
    {
        if(a == null)
            return false;
        if(a instanceof Element)
        {
            Element element = (Element)a;
            if(this != a)
                return false;
            if(parent != element.parent)
                return false;
        } else
            return false;
        return true;
    }

    /**
     * Based on the element's identity, matching equals, so the result stays the same while the
     * element's position in parent.items changes.
     */
    public final int hashCode()
    {
        return System.identityHashCode(this);
    }

    /**
     * The lookup uses equals, which here means identity, so a copy with the same fields is not
     * found.
     */
    public final int indexInParent()
    {
        return parent.items.indexOf(this);
    }

    public final ShapeNode getContext()
    {
        return scope;
    }


	@Override
	public int getType() 
    {
		return type;
	}

	@Override
	public void setType(int type) 
    {
        this.type = type;
	}

	@Override
	public boolean isDualState() 
    {
		return dualState;
	}


	@Override
	public void setDualState(boolean b) 
    {
		dualState = b;
	}

	/**
	 * Maps the type code to a fixed count. For example, 12 gives 9, 59 gives 3 and 57 gives 8,
	 * while any code not listed, such as 73 or a negative value, gives 100.
	 */
	public int getCategoryCount() 
    {
        switch(type)
        {
        case 0: // '\0'
        case 1: // '\001'
        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
        case 5: // '\005'
            return 2;

        case 6: // '\006'
        case 7: // '\007'
        case 8: // '\b'
        case 9: // '\t'
        case 10: // '\n'
        case 11: // '\013'
            return 4;

        case 12: // '\f'
        case 13: // '\r'
            return 9;

        case 14: // '\016'
        case 15: // '\017'
        case 16: // '\020'
        case 17: // '\021'
        case 18: // '\022'
        case 19: // '\023'
        case 20: // '\024'
            return 5;

        case 21: // '\025'
        case 22: // '\026'
        case 23: // '\027'
        case 24: // '\030'
        case 25: // '\031'
        case 26: // '\032'
        case 27: // '\033'
        case 28: // '\034'
        case 29: // '\035'
        case 30: // '\036'
        case 31: // '\037'
        case 32: // ' '
        case 33: // '!'
        case 34: // '"'
        case 50: // '2'
        case 51: // '3'
        case 52: // '4'
        case 53: // '5'
        case 54: // '6'
        case 55: // '7'
        case 56: // '8'
        case 65: // 'A'
        case 66: // 'B'
        case 67: // 'C'
        case 68: // 'D'
        case 69: // 'E'
        case 70: // 'F'
        case 71: // 'G'
        case 72: // 'H'
            return 10;

        case 35: // '#'
        case 36: // '$'
        case 44: // ','
        case 45: // '-'
        case 46: // '.'
        case 47: // '/'
        case 48: // '0'
        case 49: // '1'
            return 1;

        case 37: // '%'
        case 38: // '&'
        case 39: // '\''
        case 40: // '('
        case 41: // ')'
        case 42: // '*'
        case 43: // '+'
            return 6;

        case 57: // '9'
        case 58: // ':'
            return 8;

        case 59: // ';'
            return 3;

        case 60: // '<'
        case 61: // '='
        case 62: // '>'
        case 63: // '?'
        case 64: // '@'
            return 7;
        }
        return 100;
    }


    @Override
    public void destroy()
    {
        setActive(true);
    }

    /**
     * Creates trackA on first use and returns the same instance afterwards; getTrackA shares the
     * field.
     */
    @Override
    public TrackModel obtainTrackA()
    {
        if(trackA == null)
            trackA = new Track(scope, this);
        return trackA;
    }

    public final Track getTrackA()
    {
        if(trackA == null)
            trackA = new Track(scope, this);
        return trackA;
    }

    /**
     * Unlike the trackA accessors, both trackB accessors set pending to false on every call,
     * including on an existing track.
     */
    @Override
    public TrackModel obtainTrackB()
    {
        if(trackB == null)
            trackB = new Track(scope, this);
        trackB.pending = false;
        return trackB;
    }

    public final Track getTrackB()
    {
        if(trackB == null)
            trackB = new Track(scope, this);
        trackB.pending = false;
        return trackB;
    }

    @Override
    public SliceList getChildList()
    {
        return children;
    }

    public final SliceList getChildren()
    {
        return children;
    }

    @Override
    public DataPoint getVisualChild()
    {
        return visualChild;
    }

    public final boolean isForced()
    {
        return forced;
    }

    @Override
    public MediaSource getDocA()
    {
        return docA;
    }

    @Override
    public MediaSource getDocB()
    {
        return docB;
    }

    @Override
    public TimerModel getTimer()
    {
        return timer;
    }

    @Override
    public StateModel getItemState()
    {
        return itemState;
    }

    @Override
    public FormatterModel  getPlayerState()
    {
        return playerState;
    }

    @Override
    public void setOrderIndex(int a)
    {
        this.orderIndex = a;
    }

    public final int getTimerShowMode()
    {
        return timerShowMode;
    }

    /**
     * Returns 2 when dualState is set, otherwise 1.
     */
    public final int  getStateCount()
    {
        if(dualState)
            return 2;
        else
            return 1;
    }

    @Override
    public void setSelectState(boolean selectState) 
    {
    }

    @Override
    public void setFrozen(boolean a) 
    {
        this.frozen = a;
    }

    @Override
    public void setHidden(boolean a) 
    {
        this.hidden = a;
    }

    @Override
    public void setPinned(boolean a)
    {
        this.pinned = a;
    }

    @Override
    public void setLocked(boolean a)
    {
        this.locked = a;
    }

    @Override
    public void setSealed(boolean a)
    {
        this.sealed = a;
    }

    /** The gap width the shape passes on to its series (0 to 500, default 150). */
    public final void setVolumeLevel(int a)
    {
        setTimeout(a);
    }

    @Override
    public void setVolume(int a)
    {
        // A value outside -100 to 100 is ignored, not clamped, so volume keeps its previous value.
        if(a >= -100 && a <= 100)
            this.volume = a;
    }

    @Override
    public void setDepth(int a)
    {
        this.depth = a;
    }

    @Override
    public void setListShowMode(int a)
    {
        this.listShowMode = a;
    }

    @Override
    public void setOptionsVisibility(int a)
    {
        this.optionsVisibility = a;
    }

    @Override
    public void setStopMode(int a)
    {
        this.stopMode = a;
    }

    @Override
    public void setSpeed(int a)
    {
        this.speed = a;
    }

    @Override
    public void setTimeout(int a)
    {
        if(a >= 0 && a <= 500)
            this.timeout = a;
    }

    @Override
    public TextInput getInputA()
    {
        return inputA;
    }

    @Override
    public void setQuality(int a)
    {
        if(a >= 5 && a <= 200)
            this.quality = a;
    }

    @Override
    public void setAngle(int a)
    {
        if(a < 10)
            a = 10;
        else
        if(a > 90)
            a = 90;

        this.angle = a;
    }


    @Override
    public void setRotation(int a)
    {
        this.rotation = (a % 0x168);
    }

    public final TouchState getTouchState()
    {
        return touchState;
    }

    @Override
    public void setMaxBitrate(int a)
    {
        if(a > 300)
            a = 300;

        this.maxBitrate = a;
    }

    @Override
    public TextInput getInputB()
    {
        return inputB;
    }

    @Override
    public NodeCollection getHotspots()
    {
        return hotspots;
    }

    @Override
    public MediaSource getDocC()
    {
        return docC;
    }

    @Override
    public void setValues(int[] a)
    {
        this.values = a;
    }

    @Override
    public MediaSource getTextDocA()
    {
        return textDocA;
    }

    @Override
    public MediaSource getTextDocB()
    {
        return textDocB;
    }

     @Override
    public MediaSource getTemplateDoc()
    {
        return templateDoc;
    }

    /**
     * Any explicit call, with true or false, also clears automatic.
     */
    @Override
    public final void setForced(boolean a)
    {
        forced = a;
        automatic = false;
    }

    @Override
    public final void setLevel(int a)
    {
    }

    /**
     * Sets object linked state
     *
     * @param a Linked state
     */
    @Override
    public final void setLinked(boolean a)
    {
        this.linked = a;
    }

    @Override
    public void setGrouped(boolean a)
    {
        this.grouped = a;
    }

    @Override
    public void setPreview(boolean a)
    {
    }

    @Override
    public void setEnabled(boolean a)
    {
        this.enabledFlag = a;
    }

    @Override
    public int getStopMode()
    {
        return stopMode;
    }

    /**
     * Clears defaultScale, so getSize returns this value from then on, even for the types that
     * otherwise default to 25.
     */
    @Override
    public void setScale(float a)
    {
        this.scale = a;
        defaultScale = false;
    }

    /**
     * For example, type 0x24 with no setScale call gives 25; after setScale(3F) it gives 3.
     */
    public final float getSize()
    {
        if(defaultScale && (type == 0x24 || type == 0x2f || type == 0x30))
            return 25F;
        else
            return scale;
    }

    @Override
    public void setRotationAngle(double a)
    {
        this.rotationAngle = a;
    }

    @Override
    public void applyAttributes(Attributes b)
    {
    }

	/**
	 * Starts true; only setForced clears it.
	 */
	public boolean automatic;

	/**
	 * Starts true; setEnabled overwrites it.
	 */
	public boolean enabledFlag;

	@Override
	public void setName(String a) {
        name = a;
	}

	/**
	 * Without a name the title is a label followed by the 1-based order index.
	 */
	@Override
	public String getTitle() {
        // With no name, orderIndex 0 gives the series label followed by "1".
        if(name == null)
        {
            String title = AxisRenderer.getSeriesLabel(scope.annotation.workbook.settings.settings);
            title = android.support.v4.media.a_2.newBuilder(title).append(orderIndex + 1).toString();
            return title;
        }
        // Names longer than 255 characters are cut to their first 255; shorter names are returned
        // as they are.
        if(name.length() > 255)
            return name.substring(0, 255);
        else
            return name;
	}

    // where the series stands in its collection: the order it was made, drawn and sorted in; the
    // node it is laid out on; and whether the collection has marked it
    public int creationIndex;
    public int layerIndex;
    public int sortIndex;
    public boolean flagged;
    /**
     * The constructor does not set this field, so it stays null until something assigns it, unlike
     * scope.
     */
    public ShapeNode context;

    /** Whether the series is of one of the kinds. */
    public final boolean typeIn(int[] types) {
        for (int t : types) {
            if (type == t) {
                return true;
            }
        }
        return false;
    }

    /** The chart group the series is drawn in, and whether that group is on the secondary axes. */
    public int groupId;
    public boolean secondary;

    /** Whether the series' plot runs its categories backwards (its category axis is reversed). */
    public final boolean isReversed() {
        // Each step is null-checked, so a missing plot or axis gives false instead of throwing.
        return this.plot != null && this.plot.categoryAxis != null && this.plot.categoryAxis.reversed;
    }

    /** Whether the series' plot runs its values backwards (its value axis is reversed). */
    public final boolean isInverted() {
        return this.plot != null && this.plot.valueAxis != null && this.plot.valueAxis.reversed;
    }

    /** Whether the series draws leader lines from moved data labels to their points (connector), and their line (loader). */
    public boolean connector;
    /**
     * Created in the constructor with the same scope as the other LineFormat parts.
     */
    public final LineFormat loader;
}
