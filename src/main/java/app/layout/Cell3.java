package app.layout;

import app.util.ListUtil;
import app.graphics.Rect2;
import java.util.ArrayList;

/**
 * Holds a cell's value, formula state and flags. Its series, drawing, fill and border parts are
 * created only on first request.
 */
public final class Cell3 implements DataCell {
	public String label;
	public double numberValue;
	public Object objectValue;
	public String formula;
	public boolean pending;
	public boolean evaluated;
	public double resultNumber;
	public Object errorValue;
	public double extraNumber;
	public boolean locked;
	public boolean readOnly;
	public boolean bold;
	public boolean inverted;
	public boolean printable;
	public int horizontalAlign;
	public boolean objectSet;
	public int typeCode;
	public String comment;
	public ArrayList precedents;
	public ArrayList dependents;
	public TextLayout dataSeries;
	public float cachedWidth;
	public float columnWidth;
	public boolean autoWidth;
	public Rect2 format;
	public StyleFill drawing;
	public ChartElement fillFormat;
	public BorderDrawer borderFormat;
	public ArrayList listeners;
	public final ConstraintContainer owner;
	/** The chart, as the fill code names the owner. */
	public final ConstraintContainer container;
	public PointSet sheet;
	public boolean finalized;

	public final void ensureDataSeries() {
		if (this.dataSeries == null) {
			this.dataSeries = new TextLayout(this.owner, this, 12);
		}

	}

	@Override
	public final void setLabel(String label) {
		this.label = label;
	}

	@Override
	public final void setObjectValue(Object value) {
		this.objectValue = value;
		this.objectSet = true;
	}

	@Override
	public final void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}

	@Override
	public final void setNumberValue(double value) {
		this.numberValue = value;
	}

	@Override
	public final double getNumberValue() {
		return this.numberValue;
	}

	/**
	 * objectValue wins whenever it is non-null, otherwise numberValue is returned boxed. Setting a
	 * null object still marks objectSet.
	 */
	public final Object getValue() {
		Object value = this.objectValue;
		return value == null ? Double.valueOf(this.numberValue) : value;
	}

	@Override
	public final void setFormula(String formula) {
		this.formula = formula;
	}

	@Override
	public final String getFormula() {
		return this.formula;
	}

	@Override
	public final boolean isPending() {
		return this.pending;
	}

	@Override
	public final void setPending(boolean pending) {
		this.pending = pending;
	}

	@Override
	public final boolean isEvaluated() {
		return this.evaluated;
	}

	@Override
	public final void setEvaluated(boolean evaluated) {
		this.evaluated = evaluated;
	}

	@Override
	public final void setResultNumber(double value) {
		this.resultNumber = value;
	}

	public final boolean isNotAvailable() {
		int typeCode = this.typeCode;
		// True only for type code 2 with an error whose text is exactly "#N/A".
		boolean rst = typeCode == 2 && this.errorValue != null && "#N/A".equals(ListUtil.toText(this.errorValue));
		return rst;
	}

	@Override
	public final void setErrorValue(Object value) {
		this.errorValue = value;
	}

	@Override
	public final void setExtraNumber(double value) {
		this.extraNumber = value;
		this.value = this.secondaryValue = value;
	}

	@Override
	public final double getExtraNumber() {
		return this.extraNumber;
	}

	@Override
	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	@Override
	public final void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	@Override
	public final boolean isReadOnly() {
		return this.readOnly;
	}

	@Override
	public final void setBold(boolean bold) {
		this.bold = bold;
	}

	@Override
	public final void setInverted(boolean inverted) {
		this.inverted = inverted;
	}

	@Override
	public final void setWrapped(boolean wrapped) {
	}

	@Override
	public final void setMerged(boolean merged) {
	}

	@Override
	public final void setHidden(boolean hidden) {
	}

	@Override
	public final boolean isBold() {
		return this.bold;
	}

	@Override
	public final boolean isObjectSet() {
		return this.objectSet;
	}

	@Override
	public final void setHorizontalAlign(int align) {
		this.horizontalAlign = align;
	}

	@Override
	public final void setComment(String comment) {
		this.comment = comment;
		this.numberFormat = this.sourceFormat = comment;
	}

	public final int getIndex() {
		// Linear search of the sheet's points, giving -1 when this cell is absent. sheet must be
		// set.
		return this.sheet.points.indexOf(this);
	}

	public final TextLayout getDataSeries() {
		this.ensureDataSeries();
		return this.dataSeries;
	}

	@Override
	public final SeriesApi getSeries() {
		this.ensureDataSeries();
		return this.dataSeries;
	}

	@Override
	public final boolean isPrintable() {
		return this.printable;
	}

	@Override
	public final void setPrintable(boolean printable) {
		this.printable = printable;
	}

	/**
	 * These getters create their list on first call, so they never return null.
	 */
	public final ArrayList getDependents() {
		if (this.dependents == null) {
			this.dependents = new ArrayList();
		}

		return this.dependents;
	}

	public final ArrayList getPrecedents() {
		if (this.precedents == null) {
			this.precedents = new ArrayList();
		}

		return this.precedents;
	}

	public final ArrayList getListeners() {
		if (this.listeners == null) {
			this.listeners = new ArrayList();
		}

		return this.listeners;
	}

	public final void ensureDrawing() {
		if (this.drawing == null) {
			this.drawing = new StyleFill(this.owner, this, 7);
		}

	}

	@Override
	public final TextSink getDrawing() {
		this.ensureDrawing();
		return this.drawing;
	}

	/** The name the series releases its points with. */
	public final void apply(boolean releaseParts) {
		finish(releaseParts);
	}

	/**
	 * Runs only once. The finalizer passes false and so skips releasing the parts. After that, a
	 * later release call does nothing.
	 */
	public final void finish(boolean releaseParts) {
		if (!this.finalized) {
			if (releaseParts) {
				if (this.dataSeries != null) {
					this.dataSeries.setFinished(true);
				}

				if (this.drawing != null) {
					this.drawing.release(true);
				}
			}

			this.finalized = true;
		}

	}

	@Override
	public final void release() {
		this.finish(true);
	}

	@Override
	public final ChartElementApi getFillFormat() {
		this.ensureFillFormat();
		return this.fillFormat;
	}

	/**
	 * Chart types 37–39, 57, 62 and 64 get width 3 in both switches. Type 60 only sets mode 0 and
	 * then returns through the second default. Only types listed in the second switch reach the
	 * line style and cap settings. Types 75 and 79 also get a white fill. Without a sheet or chart
	 * the format keeps its defaults.
	 */
	public final void ensureFillFormat() {
		if (this.fillFormat == null) {
			this.fillFormat = new ChartElement(this.owner, 9);
			if (this.sheet != null && this.sheet.chart != null) {
				switch(this.sheet.chart.type) {
				case 37:
				case 38:
				case 39:
					this.fillFormat.requireProperties().width = 3.0D;
					break;
				default:
					break;
				case 57:
					this.fillFormat.requireProperties().width = 3.0D;
					break;
				case 60:
					this.fillFormat.setMode(0);
					break;
				case 62:
				case 64:
					this.fillFormat.requireProperties().width = 3.0D;
				}

				switch(this.sheet.chart.type) {
				case 37:
				case 38:
				case 39:
				case 40:
				case 41:
				case 42:
				case 57:
				case 58:
				case 61:
				case 62:
				case 63:
				case 64:
					this.fillFormat.requireProperties().width = 3.0D;
					break;
				case 75:
				case 79:
					this.fillFormat.applyFill(Color2.white());
					break;
				default:
					return;
				}

				this.fillFormat.getProperties().lineStyle = 2;
				this.fillFormat.getProperties().lineCap = 1;
			}

		}
	}

	@Override
	public final ShapeLayout getShapeLayout() {
		this.ensureBorderFormat();
		return this.borderFormat;
	}

	/**
	 * Listed chart types use border style 1, and all others keep the default.
	 */
	public final void ensureBorderFormat() {
		if (this.borderFormat == null) {
			this.borderFormat = new BorderDrawer(this.owner, this);
			if (this.sheet != null && this.sheet.chart != null) {
				switch(this.sheet.chart.type) {
				case 37:
				case 38:
				case 39:
				case 57:
				case 62:
				case 64:
					this.borderFormat.style = 1;
					break;
				default:
					break;
				}

			}
		}
	}

	@Override
	public final float getColumnWidth() {
		// Until setColumnWidth is called, the width follows the chart font size, which needs both
		// sheet and chart to be non-null.
		return this.autoWidth?this.sheet.chart.getFontSize():this.columnWidth;
	}

	@Override
	public final void setColumnWidth(float width) {
		this.columnWidth = width;
		this.autoWidth = false;
	}

	public Cell3(ConstraintContainer owner) {
		this.locked = false;
		this.evaluated = false;
		this.readOnly = false;
		this.bold = false;
		this.inverted = false;
		this.printable = false;
		// New cells start with alignment 6 and type code 6.
		this.horizontalAlign = 6;
		this.objectSet = false;
		this.typeCode = 6;
		this.cachedWidth = 0.0F;
		this.columnWidth = 0.0F;
		this.autoWidth = true;
		this.format = Rect2.createDefault();
		this.finalized = false;
		this.owner = owner;
		this.container = owner;
	}

	@Override
	public final void finalize() {
		this.finish(false);
	}

	// ---- the names the axis code reads a point by ----

	/** The point's value (extraNumber) as the pie code (value) and the bubble code (its y value) read it; setExtraNumber sets all three. */
	public double value;
	public double secondaryValue;
	/** The point's number format (comment) as the label code reads it; setComment sets all three. */
	public String numberFormat;
	public String sourceFormat;
	/** The point's fill (its drawing) and line (its fill format), made by ensureFill and ensureStroke. */
	public StyleFill fill;
	public ChartElement stroke;

	public final void ensureFill() {
		ensureDrawing();
		this.fill = this.drawing;
	}

	public final void ensureStroke() {
		ensureFillFormat();
		this.stroke = this.fillFormat;
	}

	/** The drawn bubble (its centre and radii), kept when the bubble is drawn. */
	public graphics.Oval bounds;
	/** The drawn bubble's diameter, which its label is placed by. */
	public float labelSize;
	/** Left out of a log axis, whose scale can't show a value of zero or below. */
	public boolean excluded;

	/** The x value of a scatter or bubble point. */
	public final double getXValue() {
		return this.numberValue;
	}

	public final void setXValue(double value) {
		this.numberValue = value;
	}

	/** The point's value (its y value on a scatter chart). */
	public final double getYValue() {
		return this.extraNumber;
	}

	public final void setYValue(double value) {
		setExtraNumber(value);
	}

	/** The value stacked and summed for the percent charts. */
	public final double getWeight() {
		return this.extraNumber;
	}

	/** A point whose cell is not empty (the bubble code skips the empty, "bold" ones). */
	public final boolean hasValue() {
		return !this.bold;
	}

	public final void setExcluded(boolean excluded) {
		this.excluded = excluded;
	}

	/** The point's fill (its drawing), made on first use. */
	public final void ensureFormat() {
		ensureDrawing();
	}

	/** The point's pie format (its slice's explosion), made on first use by ensurePieFormat. */
	public PieFormat pieFormat;

	/** How far the point's slice is pulled out of the pie, in percent of the radius; 0 without an explosion. */
	public final float getPercent() {
		return this.pieFormat != null && this.pieFormat.hasExplosion() ? (float) this.pieFormat.explosion().amount : 0.0F;
	}

	public final void ensurePieFormat() {
		if (this.pieFormat == null) {
			this.pieFormat = new PieFormat();
		}
	}

	/** The point's fill (drawing), as the 3-D pie slice shades its wall with it after prepareShading. */
	public StyleFill shading;

	/** ensureDrawing, by the name the 3-D pie slice calls; shading is then the point's fill. */
	public final void prepareShading() {
		this.ensureDrawing();
		this.shading = this.drawing;
	}

	/** ensureFillFormat, by the name the 3-D pie slice calls. */
	public final void prepareFillFormat() {
		this.ensureFillFormat();
	}
}
