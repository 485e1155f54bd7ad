/*
 * Holds the settings of one axis-like layout element of a ShapeNode and serves them through
 * LayoutNodeApi setters and getters, most of which store or return a single field. The bounds
 * rawR, rawN and rawP, plus lValue and rawD, are read either as stored or, when scaled is set,
 * through ChartConstants.scaleValue. Every setter that changes rawR, rawN, rawP or scaled calls
 * rescale so that the cached minimum, maximum, unitSize and logScale follow. Several setters also
 * clear a dirty flag that starts out true. The constructor creates the helper objects this node
 * owns, and disposeAll releases them at most once.
 */
package app.layout;

import java.util.ArrayList;

public final class LayoutNode implements LayoutNodeApi {
    public final ShapeNode host;
    /**
     * Fixed at construction: getParentNode maps 0, 2, 1 and 3 to the owner's centre, bottom, left
     * and right nodes, and isHorizontal treats 0 and 2 as horizontal.
     */
    public final int orientation;
    public boolean attached;
    public final LineFormat childModel;
    public final LineFormat leftModel;
    public final LineFormat rightModel;
    public final TextWrapper timeline;
    /**
     * When true, each getScaled method passes its raw value through ChartConstants.scaleValue;
     * setStrike changes it and then rescales, whereas a direct write leaves the cached axis fields
     * as they were.
     */
    public boolean scaled;
    public boolean preserved;
    public boolean visibleFlag;
    public int capacity;
    public double lValue;
    public int multiplier;
    /**
     * Upper bound: set by setMargin, returned raw by getRatio, and scaled by getScaledN, which
     * feeds maximum and the top of clamp.
     */
    public double rawN;
    public int order;
    public double rawP;
    public int tier;
    /**
     * Lower bound: set by setOffset, returned raw by getAngle, and scaled by getScaledR, which
     * feeds minimum and the bottom of clamp.
     */
    public double rawR;
    public int slot;
    public int span;
    public boolean positioned;
    public int minSize;
    public boolean recalculated;
    /**
     * The three dirty flags start true. nDirty is cleared by setMargin and written by setWrap.
     * lDirty is cleared by a positive setHeight, written by setLocked and read through isItalic.
     * pDirty is cleared by setScale, written by setHidden and read by needsRecompute.
     */
    public boolean nDirty;
    public boolean lDirty;
    public boolean pDirty;
    public int rowCount;
    public ArrayList tempModel;
    public int level;
    /**
     * Starts at 0; setIndent writes it, and setWidth forces it to 2 whatever setIndent chose;
     * getStatus returns it.
     */
    public int stage;
    public int index;
    public int maxCount;
    public double rawD;
    public final PlaybackController playback;
    public final Measurer measurer;
    public int height;
    public boolean hasStage;
    public final ItemState store;
    public boolean active = true;
    public int precision = 3;
    public float paddingLeft;
    public float paddingTop;
    public float paddingRight;
    public float paddingBottom;
    public float marginX;
    public float marginY;
    public int count;
    public boolean autoFit = true;
    public boolean locked;
    public boolean frozen;
    public boolean ready;
    public boolean showing;
    public boolean blocked;
    /**
     * Set by the first disposeAll call; later calls, deep or not, return without releasing
     * anything.
     */
    public boolean finished;
    public double startOffset;
    public double endOffset;
    public double minorOffset;
    public double majorOffset;
    /**
     * The axis as the trendlines read it: a log scale, its minimum, maximum and major unit in scale
     * units (log10 on a log axis; kept by rescale whenever one of them is set), reversed, the
     * categories centred between tick marks, and the date axis (axisType 2) with its base unit.
     */
    public boolean logScale;
    public double minimum;
    public double maximum;
    public double unitSize;
    public boolean reversed;
    public boolean centerCategories;
    public int axisType;
    public int baseTimeUnit;

    /**
     * Refreshes the cached axis fields from the current scaled bounds, so it must run after rawR,
     * rawN, rawP or scaled changes; lValue and rawD play no part. For example, with scaled true
     * and rawR 10, minimum becomes scaleValue(10), not 10.
     */
    private void rescale() {
        this.logScale = this.scaled;
        this.minimum = this.getScaledR();
        this.maximum = this.getScaledN();
        this.unitSize = this.getScaledP();
    }

    public final boolean needsRecompute() {
        return this.pDirty;
    }

    @Override
    public final int getLevel() {
        return this.span;
    }

    @Override
    public final boolean isVisible() {
        return this.visibleFlag;
    }

    @Override
    public final void setColumn(int col) {
        this.multiplier = col;
    }

    @Override
    public final void setRow(int row) {
        this.order = row;
    }

    public final double getScaledN() {
        return this.scaled ? ChartConstants.scaleValue(this.rawN) : this.rawN;
    }

    @Override
    public final void setIndent(int indent) {
        this.stage = indent;
        // This class never clears hasStage after construction, so it stays true even after
        // setWidth later moves stage to 2.
        if (this.stage == 1) {
            this.hasStage = true;
        }
    }

    @Override
    public final void setSelected(boolean selected) {
        this.preserved = selected;
    }

    @Override
    public final void setWidth(double width) {
        this.rawD = width;
        this.stage = 2;
    }

    @Override
    public final void setStyle(int style) {
        this.rowCount = style;
        // Setting a style also clears active; setBold is the setter that can turn it back on.
        this.active = false;
    }

    @Override
    public final void setName(String name) {
        // empty
    }

    @Override
    public final int getId() {
        return this.rowCount;
    }

    @Override
    public final void setStrike(boolean strike) {
        this.scaled = strike;
        // Toggling the flag changes how all three bounds read, so the cached axis fields are
        // refreshed at once.
        rescale();
    }

    @Override
    public final void setUnderline(boolean underline) {
        this.positioned = underline;
    }

    public final boolean isScaled() {
        return this.scaled;
    }

    public final int getStatus() {
        return this.stage;
    }

    @Override
    public final boolean isItalic() {
        return this.lDirty;
    }

    public final int getMaxCount() {
        return this.maxCount;
    }

    @Override
    public final double getAngle() {
        return this.rawR;
    }

    @Override
    public final void setHeight(double height) {
        // Zero or negative heights are ignored entirely, leaving both lValue and lDirty as they
        // were.
        if (height > (double) 0.0F) {
            this.lValue = height;
            this.lDirty = false;
        }

    }

    @Override
    public final void setHidden(boolean hidden) {
        this.pDirty = hidden;
    }

    @Override
    public final void setVisible(boolean visible) {
        this.visibleFlag = visible;
    }

    @Override
    public final void setDepth(int depth) {
        // Non-positive depths are ignored, so minSize keeps its constructor value of 1 until a
        // positive depth arrives; setFlags treats span the same way.
        if (depth > 0) {
            this.minSize = depth;
        }

    }

    @Override
    public final void setFlags(int flags) {
        if (flags > 0) {
            this.span = flags;
        }

    }

    @Override
    public final void setLocked(boolean locked) {
        this.lDirty = locked;
    }

    @Override
    public final void setWrap(boolean wrap) {
        this.nDirty = wrap;
    }

    @Override
    public final void setRecalculated(boolean recalculated) {
        this.recalculated = recalculated;
    }

    @Override
    public final void setMargin(double margin) {
        this.rawN = margin;
        rescale();
        this.nDirty = false;
    }

    @Override
    public final void setAlign(int align) {
        this.tier = align;
    }

    @Override
    public final void setVAlign(int verticalAlignment) {
        this.slot = verticalAlignment;
    }

    @Override
    public final int getCount() {
        return this.level;
    }

    @Override
    public final Measurer getFormat() {
        return this.measurer;
    }

    @Override
    public final ChartElementApi getFill() {
        return this.leftModel;
    }

    @Override
    public final int getPriority() {
        return this.multiplier;
    }

    public final TextWrapper getTimeline() {
        return this.timeline;
    }

    @Override
    public final void setMerged(boolean merge) {
        this.blocked = merge;
    }

    @Override
    public final double getSize() {
        return this.rawP;
    }

    @Override
    public final void setQuoted(boolean quote) {
        this.attached = quote;
    }

    @Override
    public final double getDepthValue() {
        return this.lValue;
    }

    @Override
    public final int getIndex() {
        return this.tier;
    }

    /**
     * Keeps value between the scaled lower and upper bounds. With rawR 0, rawN 100 and scaled
     * false, 150 becomes 100 and -5 becomes 0. The upper bound is applied first, so when the lower
     * bound exceeds the upper the result is always the lower one: with bounds 10 and 5, 7 becomes
     * 5 and then 10.
     */
    public final double clamp(double value) {
        if (value > this.getScaledN()) {
            value = this.getScaledN();
        }

        if (value < this.getScaledR()) {
            value = this.getScaledR();
        }

        return value;
    }

    public final int getIndex2() {
        return this.index;
    }

    @Override
    public final void setSpan(int span) {
        this.capacity = span;
    }

    public final double getScaledR() {
        return this.scaled ? ChartConstants.scaleValue(this.rawR) : this.rawR;
    }

    public final PlaybackController getOptions() {
        return this.playback;
    }

    @Override
    public final void setColor(int color) {
        this.level = color;
    }

    public final boolean isRecalculated() {
        return this.recalculated;
    }

    public final ShapeNode getOwner() {
        return this.host;
    }

    public final int getDirection() {
        return this.orientation;
    }

    public final boolean isPositioned() {
        return this.positioned;
    }

    public final boolean isAttached() {
        return this.attached;
    }

    public final double getScaledP() {
        return this.scaled ? ChartConstants.scaleValue(this.rawP) : this.rawP;
    }

    @Override
    public final void finishAll() {
        this.disposeAll(true);
    }

    /**
     * Returns 0 when the playback controller has no player. Otherwise it rounds the owner canvas
     * delegate's scale for that player up to a whole number, takes a fifth of it, rounds half up
     * and applies a floor of 2. Example: 17.3 rounds up to 18, 18 × 0.2 + 0.5 = 4.1, giving 4; a
     * scale of 4 gives 1.3, so 1, which is raised to 2.
     */
    public final int computeLineCount() {
        PlaybackController options = this.getOptions();
        int lineCount = 0;

        if (options.getPlayer() != null) {
            double measured = this.host.canvas.delegate.getScale(options.getPlayer());
            int baseUnit = ChartConstants.baseUnit;

            lineCount = (int) ((int) Math.ceil(measured) * 0.2F + 0.5);
            if (lineCount < 2) {
                lineCount = 2;
            }
        }

        return lineCount;
    }

    /**
     * A deep dispose releases the playback controller, the timeline and the measurer, each with
     * true, before marking the node finished; a shallow one only marks it. The first call decides,
     * so a shallow call made first prevents any later deep release.
     */
    public final void disposeAll(boolean deep) {
        if (!this.finished) {
            if (deep) {
                PlaybackController options = this.getOptions();
                if (options != null) {
                    options.release(true);
                }

                TextWrapper timeline = this.getTimeline();
                if (timeline != null) {
                    timeline.dispose(true);
                }

                Measurer helper = this.getHelper();
                if (helper != null) {
                    helper.release(true);
                }
            }

            this.finished = true;
        }
    }

    @Override
    public final double getRatio() {
        return this.rawN;
    }

    public final LineFormat getChildModel() {
        return this.childModel;
    }

    @Override
    public final void setBold(boolean bold) {
        this.active = bold;
    }

    public final int getDepth() {
        return this.height;
    }

    public final int getSlot() {
        return this.slot;
    }

    @Override
    public final void setPadding(double padding) {
        // empty
    }

    @Override
    public final double getWeight() {
        return this.rawD;
    }

    @Override
    public final ChartElementApi getPaintAlt() {
        return this.childModel;
    }

    public final Measurer getHelper() {
        return this.measurer;
    }

    public final boolean isPreserved() {
        return this.preserved;
    }

    public final boolean isHorizontal() {
        int dir = this.getDirection();
        return dir == 0 || dir == 2;
    }

    public final LayoutNode getParentNode() {
        ShapeNode owner = this.getOwner();
        int direction = this.getDirection();
        return direction == 0 ? owner.centerNode : (direction == 2 ? owner.bottomNode : (direction == 1 ? owner.leftNode : (direction == 3 ? owner.rightNode : null)));
    }

    @Override
    public final ChartElementApi getPaint() {
        return this.rightModel;
    }

    @Override
    public final TextSink getBorder() {
        return this.store;
    }

    @Override
    public final SheetSettings2 getProtectionInfo() {
        return this.timeline;
    }

    public final double getScaledL() {
        return this.scaled ? ChartConstants.scaleValue(this.lValue) : this.lValue;
    }

    @Override
    public final void setScale(double scale) {
        this.rawP = scale;
        this.pDirty = false;
        rescale();
    }

    public final boolean isNDirty() {
        return this.nDirty;
    }

    public final double getScaledD() {
        return this.scaled ? ChartConstants.scaleValue(this.rawD) : this.rawD;
    }

    @Override
    public final PlaybackController getFontRef() {
        return this.playback;
    }

    @Override
    public final void setOffset(double offset) {
        this.rawR = offset;
        this.recalculated = false;
        rescale();
    }

    @Override
    public final void finalize() {
        // Finalization only marks the node finished without releasing the helpers; after finishAll
        // it does nothing.
        this.disposeAll(false);
    }

    /**
     * Builds each owned helper from dg. The TextWrapper, PlaybackController and Measurer also
     * receive this node while it is still being constructed, so fields assigned later in this
     * constructor do not yet hold their values when that helper's constructor runs.
     */
    public LayoutNode(ShapeNode dg, int orientation1_2_3_4) {
        super();
        new ArrayList<>();
        this.paddingLeft = 0.0F;
        this.paddingTop = 0.0F;
        this.paddingRight = 0.0F;
        this.paddingBottom = 0.0F;
        this.marginX = 0.0F;
        this.marginY = 0.0F;
        this.count = 0;
        this.hasStage = false;
        this.locked = false;
        this.frozen = false;
        this.ready = false;
        this.showing = false;
        this.blocked = false;
        this.finished = false;
        this.host = dg;
        this.orientation = orientation1_2_3_4;
        this.attached = true;
        this.childModel = new LineFormat(dg);
        this.store = new ItemState(dg);
        this.rowCount = 1;
        this.level = 1;
        this.stage = 0;
        this.leftModel = new LineFormat(dg);
        this.rightModel = new LineFormat(dg);
        this.rightModel.fileType = 0;
        // The right model's fileType is always 0; the left's is set to 0 for orientations 0, 2, 3
        // and 4, and orientation 1 keeps whatever LineFormat starts with.
        if (orientation1_2_3_4 == 0 || orientation1_2_3_4 == 2) {
            this.leftModel.fileType = 0;
        } else if (orientation1_2_3_4 == 3 || orientation1_2_3_4 == 4) {
            this.leftModel.fileType = 0;
        }

        this.timeline = new TextWrapper(dg, this, 9);
        this.scaled = false;
        this.preserved = false;
        this.visibleFlag = true;
        this.capacity = 3;
        this.lValue = 0.0;
        this.multiplier = 1;
        this.rawN = 0.0;
        this.order = 2;
        this.rawP = 0.0;
        this.tier = 1;
        this.rawR = 0.0;
        this.slot = 2;
        this.playback = new PlaybackController(this);
        this.span = 1;
        this.positioned = true;
        this.minSize = 1;
        // All dirty flags start true, so needsRecompute reports true until setScale clears pDirty.
        this.recalculated = true;
        this.nDirty = true;
        this.lDirty = true;
        this.pDirty = true;
        this.tempModel = new ArrayList<>();
        this.maxCount = 4;
        this.height = 3;
        this.measurer = new Measurer(dg, this);
    }

    /** The name the owning chart parts release this with: runs once; {@code all} releases what it holds. */
    public final void dispose(boolean all) {
        disposeAll(all);
    }
}
