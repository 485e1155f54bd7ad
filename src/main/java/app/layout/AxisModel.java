/*
 * Holds one chart axis's scale limits, units, auto flags, log settings and label options, with the
 * child elements that style its labels, ticks and grid. The constructor sets every default and
 * builds those children against the owning chart. The interface setters write single fields, and
 * several of them also turn off an auto flag, so an explicit value is kept over automatic scaling.
 * The limit getters and clampToRange pass values through the log transform whenever logScale is
 * on. initialize, reached from release and finalize, runs once and can dispose the label, grid and
 * settings children.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.graphics.IntPair;
import app.engine.Engine;

import java.util.ArrayList;

/**
 * Axis settings and scaling of a chart.
 */
public final class AxisModel implements Engine, AxisModelApi  {

    /**
     * The value written by setHeight and setStep and returned by getDepthValue; getMinValue hands
     * it out on the log scale when logScale is on.
     */
    public double minValue;
    public int labelDepth;

    public int segmentCount;
    public int gapSize;
    public double lastValue;

    public int precisionDigits;
    /**
     * Written by setOffset, which turns autoMax off, and by setMinTick, which leaves the flag
     * alone; getScaledMax reads it, and clampToRange uses it as the lower bound.
     */
    public double angle;
    public int majorDivisions;
    /**
     * Written by setScale, which turns autoOffset off, and by setMinorStep, which does not;
     * getSize returns it.
     */
    public double minPadding;
    public int labelStep;
    /**
     * Written by setMargin, which turns autoMin off, and by setMaxTick, which leaves the flag
     * alone; it is the upper bound in clampToRange.
     */
    public double maxValue;
    public int cacheIndex; 
    public int stackIndex = 0;
    public int fitMode;
    public int scaleType = 0;
    public boolean logScale;
    /**
     * The base used by toLogScale and fromLogScale; setLogBase only accepts values from 2 to 1000.
     */
    public double logBase = 10.f;
    public boolean clipped;
    /**
     * setStyle clears this and setBold writes it directly.
     */
    public boolean needsRecalc = true;
    public int sideCount;
    public boolean visible;
    public float leftMargin = 0f;
	public float topMargin = 0f;
	public float labelOffset = 0f;
	public float tickOffset = 0f;
	public float titleOffset = 0f;
	public float axisOffset = 0f;
	public double minValue2;
	public boolean autoFlag = false;
	public double maxValue2;
	public final ChartElement labelCalc;
	public double minPad;
	public double maxPad;
	public int labelDigits;
	public boolean flagR = true;
	public boolean autoMin;
	public boolean autoMax;
	public final StyleFill stateHolder;
	/**
	 * The axis kind: 0 and 2 are horizontal per isHorizontal, and getParentAxis maps 0 to 3 onto
	 * the chart's axis fields.
	 */
	public final int type;
	public boolean autoScale;
	public final TextElement2 grid;
	public boolean autoRange;
	public boolean autoOffset;
	public int labelFrequency;
	public final ConstraintContainer chart;
	public String title;
	public final ChartElement gridCalc;
	public final ChartElement tickCalc;
	public boolean flagT = false;
	public boolean visibleFlag;
	public final SeriesOptions tickLabels;
	public AxisModel otherAxis = null;
    public final AxisSettings axisSettings;
	public boolean laidOut = false;
	public int labelDepth2;
	public boolean flipped;
	/**
	 * Returned both by getTickDigits and by getLabelPosition, so setting the tick digits also
	 * moves the label position.
	 */
	public int tickDigitsField = 2;
	public boolean flagU = false;
	public boolean initialized;
	public boolean flagV = false;
    
	public boolean flagW = false;
	
	public int decimalPlaces = 3;
	public boolean flagX = false;
	
	public boolean flagY = false;
	
	public ArrayList dataPoints = new ArrayList();
	public IntPair formatter = IntPair.create();
	/**
	 * Every final field gets its value here, and the children take this axis as their owner where
	 * they need one.
	 */
	public AxisModel(final ConstraintContainer chart, final int type) {
		this.chart = chart;
		this.type = type;
		this.axisType = type;
		visible = true;
		labelCalc = new ChartElement(chart, 4);
		stateHolder = new StyleFill(chart, this, 2);
		segmentCount = 1;
		labelDigits = 1;
		fitMode = 0;
		gridCalc = new ChartElement(chart, 2);
		tickCalc = new ChartElement(chart, 3);
		tickCalc.setMode(0);
		if (type == 4) visible = true;
		// The condition holds for types 0, 2, 3 and 4, so only type 1 and other values leave the
		// grid element in its initial mode.
		if (type == 0 || type == 2 || type != 1 && (type == 3 || type == 4)) gridCalc.setMode(0);
		grid = new TextElement2(chart, this, 9, 11);
		logScale = false;
		clipped = false;
		visibleFlag = true;
		majorDivisions = 3;
		minValue = 0;
		labelDepth = 1;
		maxValue = 0;
		labelStep = 2;
		minPadding = 0;
		precisionDigits = 1;
		angle = 0;
		tickDigitsField = 2;
		tickLabels = new SeriesOptions(this);
		// labelRotation, seriesOptions and tickLabels end up as one object, so a change through
		// any of the three names shows through all of them.
		labelRotation = seriesOptions = tickLabels;
		labelFrequency = 1;
		autoScale = true;
		gapSize = 1;
		autoMin = true;
		autoMax = true;
		autoRange = true;
		autoOffset = true;
		sideCount = 4;
		labelDepth2 = 3;
		title = "";
		axisSettings = new AxisSettings(chart, this);
	}

	/**
	 * When logScale is on, the stored maxValue is converted with toLogScale; otherwise it is
	 * returned as stored.
	 */
	public final double getMaxValue() {
		return logScale ? toLogScale(maxValue) : maxValue;
	}

	
	/**
	 * The body runs at most once: initialized is set even when initDefaults is false, so after
	 * finalize or an earlier release(false), a later release(true) disposes nothing.
	 */
	public final void initialize(final boolean initDefaults) {
		if (!this.initialized) {
			if (initDefaults) {
				if (tickLabels != null) {
					tickLabels.dispose(true);
				}
				if (grid != null) grid.dispose(true);
				if (axisSettings != null) axisSettings.dispose(true);
			}
			this.initialized = true;
		}
	}

	/**
	 * Returns the chart's axis field that matches this type; type 4 and any other value give null.
	 */
	public final AxisModel getParentAxis() {
		return type == 0 ? chart.xAxis : type == 2 ? chart.secondaryXAxis
				: type == 1 ? chart.yAxis : type == 3 ? chart.secondaryYAxis : null;
	}


	/**
	 * An explicit value disables automatic offset, so later automatic passes should not overwrite
	 * it.
	 */
	@Override
	public final void setScale(final double major) {
		this.minPadding = major;
		autoOffset = false;
	}

	@Override
	public final void setOffset(final double minor) {
		this.angle = minor;
		autoMax = false;
	}

	
	public final double getScaledMax() {
		return logScale ? toLogScale(angle) : angle;
	}

	public final double getMinValue() {
		return logScale ?  toLogScale(minValue) : minValue;
	}
	

	@Override
	public final void setStyle(final int valueBetweenCategories) {
		this.segmentCount = valueBetweenCategories;
		needsRecalc = false;
	}

	/**
	 * Returns 0 when the tick labels have no source; otherwise it takes the canvas scale of that
	 * source. For example, 23.4 rounds up to 24, and 24 * 0.2 + 0.5 = 5.3 truncates to 5. The
	 * result is never below 2, so a scale of 7 gives 1.9, which truncates to 1 and is raised to 2.
	 */
	public final int getLabelCount() {
		if (tickLabels.resolveSource() != null) {
			double v = chart.canvas.delegate.getScale(tickLabels.resolveSource());
			int result = ChartConstants.mode;
			int cnt = (int) ((int) Math.ceil(v) * 0.2F + 0.5);
			if (cnt < 2) return 2;
			
			return cnt;
		} else {
			return 0;
		}
	}

	/**
	 * Negative inputs are clamped to 0 before the log is taken.
	 */
	public final double toLogScale(final double val) {
		return com.google.android.gms.internal.measurement.oa_2.log(val < 0 ? 0 : val, logBase);
	}

	/**
	 * Raises logBase to num, so with base 10 an input of 2 gives 100; toLinearScale goes through
	 * here.
	 */
	public final double fromLogScale(final double num) {
		return Math.pow(logBase, num);
	}

	@Override
	public final int getCount() {
		return labelDigits;
	}

	/**
	 * A justification of 1 also sets autoFlag, and no other value clears it again.
	 */
	@Override
	public final void setIndent(final int justification) {
		fitMode = justification;
		if (fitMode == 1) autoFlag = true;
	}

	public final int getIndent() {
		return fitMode;
	}

	public final boolean isHorizontal() {
		return type == 0 || type == 2;
	}

    /**
     * @return the visible
     */
    @Override
    public final boolean isVisible() {
        return visibleFlag;
    }

	@Override
	public final void setBold(final boolean b) {
		needsRecalc = b;
	}

	@Override
	public final boolean isItalic() {
		return autoRange;
	}

	@Override
	public final void setUnderline(final boolean underline) {
		autoScale = underline;
	}

	public final ConstraintContainer getChart() {
		return chart;
	}

	@Override
	public final double getRatio() {
		return maxValue;
	}

	@Override
	public final void setColumn(final int archetypeIndex) {
		labelStep = archetypeIndex;
	}

	@Override
	public final void setRow(final int placeholderRow) {
		this.majorDivisions = placeholderRow;
	}

	@Override
	public final ElementStyle getFill() {
		return gridCalc;
	}

	@Override
	public final void setWrap(final boolean wrap) {
		autoMin = wrap;
	}

	@Override
	public final void setLocked(final boolean locked) {
		autoRange = locked;
	}

	@Override
	public final void setHidden(final boolean hidden) {
		this.autoOffset = hidden;
	}

	@Override
	public final TextSink getBorder() {
		return stateHolder;
	}

	@Override
	public final void setAutoMax(final boolean property) {
		autoMax = property;
	}

	public final boolean isVisible2() {
		return visible;
	}

	@Override
	public final void setAlign(final int indentation) {
		this.precisionDigits = indentation;
	}

	@Override
	public final int getAlign() {
		return precisionDigits;
	}

	@Override
	public final void setTickDigits(final int digits) {
		this.tickDigitsField = digits;
	}
	
	/**
	 * Applies the same log step as the limit getters to an arbitrary value, and leaves it
	 * unchanged on a linear axis.
	 */
	public final double scaleIfLog(double v){
		if(logScale)
			return toLogScale(v);
		else
			return v;
	}
	
	@Override
	public final int getLevel() {
		return labelFrequency;
	}

	/** Every how many categories a label is drawn, as the label fitting reads and widens it. */
	public final int getLabelSpan() {
		return labelFrequency;
	}

	public final void setLabelSpan(final int span) {
		labelFrequency = span;
	}
	
	public final int getTickDigits() {
		return tickDigitsField;
	}

	public final SeriesOptions getTickLabels() {
		return tickLabels;
	}

	@Override
	public final LabelOptions getFontRef() {
		return tickLabels;
	}

	/**
	 * Values outside 2..1000 throw. When countDecimals reports more than one decimal, the base is
	 * rounded half-even to two places, and above two the plain-text form loses its last character.
	 * A base such as 2.5 is stored as given.
	 */
	@Override
	public final void setLogBase(final double logBase2) {
		if(logBase2 < 2 || logBase2 > 1000){
			throw new IllegalArgumentException(
				"Logarithmic Scale Base must between 2 to 1000");
		}
		int res = ChartConstants.countDecimals(logBase2);
		
		double tempBase = logBase2;
		if (res > 1) {
			tempBase = com.google.android.gms.internal.measurement.oa_2.roundHalfEven(tempBase, 2);
			if (res > 2) {
				tempBase = CommonUtils.toDouble(com.google.android.gms.internal.ads.zi.toPlainText(tempBase)
						.substring(0, com.google.android.gms.internal.ads.zi.toPlainText(tempBase).length() - 1));
			}
		}
		
		this.logBase = tempBase;
	}

	@Override
	public final double getAngle() {
		return angle;
	}

	public final boolean getAutoMajor() {
		return autoScale;
	}

	public final boolean isAutoMax() {
		return autoMax;
	}

	public final boolean isAutoMin() {
		return autoMin;
	}

	public final boolean isAutoOffset() {
		return autoOffset;
	}

	public final boolean isLogScale() {
		return logScale;
	}

	@Override
	public final double getDepthValue() {
		return minValue;
	}

	@Override
	public final int getId() {
		return segmentCount;
	}

	@Override
	public final TextElement2 getProtectionInfo() {
		return grid;
	}

	@Override
	public final double getSize() {
		return minPadding;
	}

	@Override
	public final ElementStyle getPaint() {
		return tickCalc;
	}

	@Override
	public final double getWeight() {
		return lastValue;
	}

	public final boolean isClipped() {
		return clipped;
	}

	@Override
	public final ElementStyle getPaintAlt() {
		return labelCalc;
	}
	

    public final TextElement2 getGrid() {
        return grid;
    }

	
	/**
	 * The garbage-collector path only marks the axis initialized, without disposing children.
	 */
	@Override
	public final void finalize() {
		initialize(false);
	}

	@Override
	public final void release() {
		// Disposes the tick labels, grid and settings, unless initialize has already run.
		initialize(true);
	}

	public final int getCacheIndex() {
		return cacheIndex;
	}

	public final int getSideCount() {
		return sideCount;
	}

	public final int getLabelDepth2() {
		return labelDepth2;
	}

	@Override
	public final void setQuoted(final boolean visible1) {
		this.visible = visible1;
	}

	@Override
	public final void setName(final String string) {
		this.title = string;
	}

	@Override
	public final int getLabelDepth() {
		return labelDepth;
	}

	@Override
	public final void setStrike(boolean Logarithmic) {
		logScale = Logarithmic;
	}

	public final int getAxisType() {
		return type;
	}
	
	/**
	 * Non-positive values are ignored; a positive one replaces minValue and turns autoRange off.
	 */
	@Override
	public final void setHeight(final double max) {
		if(max > 0) {
			this.minValue = max;
			this.autoRange = false;
		}
	}
	
	@Override
	public final void setFlags(final int labels) {
		// Values of 0 or below leave the label frequency unchanged.
		if(labels > 0) this.labelFrequency = labels;
	}
	
	@Override
	public final void setMargin(final double axismax) {
		this.maxValue = axismax;
		this.autoMin = false;
	}
	
	@Override
	public final void setDepth(final int seriesNum) {
		// Values of 0 or below leave gapSize unchanged.
		if(seriesNum > 0) this.gapSize = seriesNum;
	}
	
	@Override
	public final void setColor(final int labelDigits) {
		this.labelDigits = labelDigits;
	}
	
	@Override
	public final void setSelected(boolean rotate) {
		this.clipped = rotate;
	}
	
	/**
	 * Storing a value also forces fitMode to 2, which getIndent then reports.
	 */
	@Override
	public final void setWidth(final double val) {
		this.lastValue = val;
		this.fitMode = 2;
	}
	
	@Override
	public final void setVisible(final boolean login) {
		this.visibleFlag = login;
	}
	
	@Override
	public final void setMerged(final boolean flipped) {
		this.flipped = flipped;
	}

	@Override
	public final void setLabelDigits(int labelDigits1) {
		this.labelDepth = labelDigits1;
	}

	@Override
	public final AxisSettings getSettingsView() {
		return axisSettings;
	}

	public final AxisSettings getAxisSettings() {
		return axisSettings;
	}

	/**
	 * Caps the value at getMaxValue, then raises it to getScaledMax, so the lower bound wins if
	 * the two cross. With limits 100 and 10, an input of 150 gives 100, 5 gives 10 and 50 stays
	 * 50. With limits 5 and 10, an input of 7 gives 10.
	 */
	public final double clampToRange(double axisMax) {
		if (axisMax > getMaxValue()) axisMax = getMaxValue();
		return axisMax < getScaledMax() ? getScaledMax() : axisMax;
	}

	

	/** The axis kind of type, under the name the layout code reads: 0 and 2 category, 1 and 3 value, 4 series. */
	public final int axisType;
	/** Whether the chart uses this axis at all; the chart turns its secondary and series axes off. */
	public boolean enabled = true;

	/** Whether the label spacing is automatic: the label fitting may widen labelFrequency. */
	public final boolean isAutoSpan() {
		return autoScale;
	}

	public final void setAutoSpan(final boolean auto) {
		autoScale = auto;
	}

	/** The tick label position: 2 next to the axis, 3 none. */
	public final int getLabelPosition() {
		return tickDigitsField;
	}

	/** Scale limits the automatic scaling computed, stored without turning their auto flags off. */
	public final void setMaxTick(final double max) {
		maxValue = max;
	}

	public final void setMinTick(final double min) {
		angle = min;
	}

	public final void setStep(final double majorUnit) {
		minValue = majorUnit;
	}

	public final void setMinorStep(final double minorUnit) {
		minPadding = minorUnit;
	}

    /** The name the owning chart parts release this with: runs once; {@code all} releases what it holds. */
    public final void release(boolean all) {
        initialize(all);
    }

	// ---- the names the axis code reads an axis by ----

	/** The tick labels, as the label rotation and value label code name them. */
	public final SeriesOptions labelRotation;
	public final SeriesOptions seriesOptions;
	/** The axis crosses its cross axis between categories, so categories take bands. */
	public boolean crossBetween = true;
	/** The tick labels take the number format of the source data. */
	public boolean sourceLinked = true;
	/** The gap between the plot and a data table's first row. */
	public float tableOffset = 0F;
	/** How tick labels are aligned on their tick: 1 centre, 2 left (near), 3 right (far). */
	public int labelAlignment = 1;
	/** Minor ticks between two major ones on a log axis. */
	public int minorDivisions = 10;
	/** Where the axis line sits against its cross axis: 0 at the crossing, 1 below, 2 above. */
	public int crossPosition = 0;
	/** The cross axis' offset of the plot, which crossPosition moves the line by. */
	public app.graphics.Point3 plotOffset = new app.graphics.Point3(0F, 0F);
	public float crossOffset = 0F;
	/** The last category takes half a band more. */
	public boolean paddedEnd = false;
	/** The maximum is a category count rather than a value. */
	public boolean useMaximumCount = false;
	/** The axis keeps its placement when the plot is sized. */
	public boolean fixed = true;

	public final int getLabelAlignment() {
		return labelAlignment;
	}

	/** A value on the log scale back as a linear one. */
	public final double toLinearScale(double value) {
		return fromLogScale(value);
	}

	/**
	 * Reads the visibility of the shared tick label object.
	 */
	public final boolean hasLabels() {
		return tickLabels.visible;
	}

	public final boolean isBetweenTicks() {
		return crossBetween;
	}
}
