package app.layout;

public final class AxisNumberFormatModel extends ImageInfo
{
	/**
	 * Sets inherited before resolveBounds, because that call caches a style that reads inherited.
	 */
	public AxisNumberFormatModel(ChartAxis owner)
	{
		super(owner.chart);
		this.owner = owner;
		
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
			super.inherited = chart.formatting.inherited;
		}
		resolveBounds().setAutomatic(true);
		tab_id = 7;
		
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
	public final TextStyle3 resolveBounds()
	{
		// Built once. Later changes to the point or to the chart formatting are not picked up.
		if (cachedStyle == null)
		{
			cachedStyle = new TextStyle3(chart.workbook, null, true);
			if (this.pointIndex != -1)
			{
				TextStyle3 workbookStyle = chart.workbook.cellStyles.getStyle(pointIndex);
				cachedStyle.applyBase(workbookStyle, null);
				
				cachedStyle.finish();
				
				/**
				 * Find bounds of the point
				 */
				CellBounds bounds = chart.findPoint( this.pointIndex );
				if (bounds != null)
				{
					// Copies the point's bounds into a new object, so the style does not hold the
					// chart's own instance.
					CellBounds bc = new CellBounds(0, bounds.index, false);
					bc.copyFrom(bounds);
					cachedStyle.bounds = bc;
				}
				
			} else
			{
				NumberedParagraph base = owner.chart.formatting;
				if (base != null)
				{
					cachedStyle.applyBase(base.resolveBounds(), null);
					// The inherited chart formatting is taken with its indent reset to 0.
					cachedStyle.indent = 0;
				}
				if (inherited)
				{
					cachedStyle.bounds = new CellBounds(10, chart, true);
				}
			}
		}
		return cachedStyle;
	}
	
	@Override
	public final boolean isInherited()
	{
		return inherited;
	}
	
	public final ChartAxis owner;
}
