package app.layout;

public final class AxisNumberFormatModel extends ImageInfo
{
	/**
	 * Sets usesDefault before resolveBounds, because that call caches a style that reads usesDefault.
	 */
	public AxisNumberFormatModel(ChartAxis owner)
	{
		super(owner.chart);
		this.owner = owner;
		this.chart = owner.chart;
		
		CellProperties cp = getCellProperties();
		cp.setKind(false);
		
		getNumberFormat().setFlagType(1);
		
		boolean left = false;
		Chart chart = owner.chart;
		// Chart types 6 to 11 keep horizontal labels. All others rotate them by 90.
		switch(chart.chartType)
		{
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				left = true;
			break;
		}
		
		if (left == false)
		{
			//rotate labels
			setRotation(90);
		}
		
		if (chart.formatting != null)
		{
			super.usesDefault = chart.formatting.usesDefault;
		}
		resolveBounds().setAutomatic(true);
		baselineOffset = 7;
		
	}
	
	@Override
	public final String getCaption()
	{
		// An explicit caption wins over the unit name. Unit codes not listed, such as 3 or 4,
		// return null rather than an empty string.
		if (this.owner.displayUnits == false)
			return "";
		
		String c = caption;
		if (c == null)
		{
			switch(this.owner.displayUnit)
			{
				case 0:
					return "";
				case 1:
					return "Hundreds";
				case 2:
					return "Thousands";
				case 5:
					return "Millions";
				case 8:
					return "Billions";
				case 9:
					return "Trillions";
			}
		}
		
		return c;
	}
	
	@Override
	public final BaseStyle resolveBounds()
	{
		// Built once. Later changes to the point or to the chart formatting are not picked up.
		if (cachedBounds == null)
		{
			cachedBounds = new BaseStyle(chart.workbook, null, true);
			if (this.cacheIndex != -1)
			{
				TextStyle3 workbookStyle = chart.workbook.cellStyles.getStyle(cacheIndex);
				cachedBounds.copyFrom(workbookStyle, null);
				
				cachedBounds.normalize();
				
				/**
				 * Find bounds of the point
				 */
				CellBounds bounds = chart.findPoint( this.cacheIndex );
				if (bounds != null)
				{
					// Copies the point's bounds into a new object, so the style does not hold the
					// chart's own instance.
					CellBounds bc = new CellBounds(0, bounds.owner, false);
					bc.copyFrom(bounds);
					cachedBounds.bounds = bc;
				}
				
			} else
			{
				NumberedParagraph base = owner.chart.formatting;
				if (base != null)
				{
					cachedBounds.copyFrom(base.resolveBounds(), null);
					// The inherited chart formatting is taken with its indent reset to 0.
					cachedBounds.indent = 0;
				}
				if (usesDefault)
				{
					cachedBounds.bounds = new CellBounds(10, chart, true);
				}
			}
		}
		return cachedBounds;
	}
	
	@Override
	public final boolean isInherited()
	{
		return usesDefault;
	}
	
	public final ChartAxis owner;

	/** the chart the label belongs to (context) */
	private final Chart chart;

	/** The label's border line (lineFormat). */
	private CellProperties getCellProperties()
	{
		return lineFormat();
	}

	/** The label's area (fillFormat). */
	private Drawable2 getNumberFormat()
	{
		return fillFormat();
	}

	/** The label's reading order: 0 by its text, 1 left to right, 2 right to left. */
	public int labelPosition;
	/** The label's raw .xls link record (its data), null unless loaded. */
	public BaseLink hints;
}
