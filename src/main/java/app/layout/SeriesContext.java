/*
 * Keeps the settings of one chart series slot and produces its style in two ways. getChart reads a
 * style from the owner's model without storing it, while buildChart creates, configures and caches
 * a new one. A seriesIndex of -1 means no index, and then style lookups are skipped.
 */
package app.layout;

/**
 * Holds the settings of an indexed chart element and lazily creates its style
 */
public final class SeriesContext
{
	public final Chart owner;
    public AnchorSet seriesBuilder;
    public Listener legendBuilder;
    public int seriesIndex;
    public boolean autoTitle;
    public int style;
    public boolean showLabels;
    public boolean showValues;
    public boolean smooth;
    public boolean autoFormat;
    public TextStyle3 cachedChart;
    
    public SeriesContext(Chart owner)
    {
        this.seriesIndex = -1;
        this.autoTitle = true;
        this.style = 0;
        this.showLabels = true;
        this.showValues = true;
        this.smooth = true;
        this.autoFormat = true;
        this.owner = owner;
    }
    
    public final TextStyle3 getChart()
    {
        TextStyle3 chart = this.cachedChart;
        if (chart == null)
        {
            // Without a cached style, the model's style at seriesIndex is returned but not cached;
            // with neither, the result is null.
            if (this.seriesIndex != -1)
            {
                chart = this.owner.model.styles.getAt(this.seriesIndex);
            }
        }
        return chart;
    }
    
    public final AnchorSet getSeriesBuilder()
    {
        if (this.seriesBuilder == null)
        {
            this.seriesBuilder = new AnchorSet(this.owner, this);
        }
        return this.seriesBuilder;
    }
    
    public final TextStyle3 buildChart()
    {
        if (this.cachedChart == null)
        {
            this.cachedChart = new TextStyle3(this.owner.model, null, true);
            this.cachedChart.setLevel(10);
            
            if (this.seriesIndex != -1)
            {
                // Indexes up to 4 are used as they are and higher ones move down by one: 4 stays
                // 4, 5 becomes 4 and 6 becomes 5.
                int effectiveIndex = this.seriesIndex <= 4 ? this.seriesIndex : this.seriesIndex - 1;
                TextStyle3 baseDataTable = this.owner.model.styles.getAt(effectiveIndex);
                this.cachedChart.inheritFrom(baseDataTable, null);
                this.cachedChart.normalize();

                CellBounds pointBounds = this.owner.findPoint(this.seriesIndex);
                if (pointBounds != null)
                {
                    // The point bounds are copied into a new CellBounds rather than shared with
                    // the owner's point.
                    CellBounds frameBounds = new CellBounds(0, pointBounds.owner, false);
                    frameBounds.copyFrom(pointBounds);
                    this.cachedChart.bounds = frameBounds;
                }
            }
            else 
            {
                if (this.autoTitle)
                {
                    // Without an index, the frame is created only when autoTitle is set, and it
                    // uses the style's current level.
                    this.cachedChart.bounds = new CellBounds(this.cachedChart.getLevel(), this.owner, true);
                }
            }
        }
        return this.cachedChart;
    }

    /** The data table's font (getChart), null while it has none. */
    public final TextStyle3 getFont()
    {
        return getChart();
    }
}
