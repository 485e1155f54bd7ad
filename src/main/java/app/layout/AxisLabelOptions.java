/*
 * Holds the settings of an axis's tick labels and builds their text style on demand. getSeries
 * only looks a style up (the cached one, else the workbook cell style at seriesIndex) and does not
 * store it. buildSeries creates cachedSeries once and fills it from that cell style or from the
 * chart's widget state. The setters switch the matching auto flag off, so textAuto and
 * rotationAuto stay true only until setFormat or setRotation is called.
 */
package app.layout;

public final class AxisLabelOptions
{
  public int percent = 100;
  public TextStyle3 cachedSeries;
  public int seriesIndex = -1;
  public boolean hidden = false;
  public boolean deleted = false;
  public boolean enabled = true;
  public boolean autoPosition = true;
  public int order;
  public int tickSpacing = 0;
  public int labelRotation;
  public boolean rotationAuto = true;
  public int skipCount = 0;
  public boolean visibleFlag = true;
  public String formatText;
  public boolean textAuto = true;
  public final ChartAxis owner;

  public AxisLabelOptions(ChartAxis paramChartAxis)
  {
    owner = paramChartAxis;
    // When the chart has a widget state, it decides whether buildSeries gives a new label style
    // default bounds; without one, autoPosition stays true.
    WidgetState localWidgetState = owner.chart.widgetState;
    if (localWidgetState != null) {
      autoPosition = localWidgetState.usesDefault;
    }
  }
  
  public final int getOrder()
  {
    int i = skipCount;
    // Only skipCount values 0 to 58 are returned; anything else, including a negative count, reads
    // as 0. Because setFormat zeroes skipCount, getOrder returns 0 after it.
    if ((i >= 0) && (i < 59)) {
      return (byte)i;
    }
    return 0;
  }
  
  public final TextStyle3 getSeries()
  {
    TextStyle3 localObject = cachedSeries;
    // With nothing cached and an index of -1 the result is null; a style found by index is not
    // stored in cachedSeries.
    if ((localObject == null) && (seriesIndex != -1))
    {
      localObject = owner.chart.document.cellStyles.styleAt(seriesIndex);
    }
    return localObject;
  }
  
  public final TextStyle3 buildSeries()
  {
    if (cachedSeries == null)
    {
      ChartAxis axis = owner;
      this.cachedSeries = new TextStyle3(axis.chart.document, null, true);
      this.cachedSeries.setType(10);
      int idx = seriesIndex;
      Chart series = axis.chart;
      if (idx != -1)
      {
        this.cachedSeries.apply(series.document.cellStyles.styleAt(idx), null);
        // A style with an auto colour on a chart whose styleVersion is above 40 takes the scheme
        // entry named "lt1", or a new empty Color2 when that index is outside the scheme's
        // entries.
        if (this.cachedSeries.hasAutoColor() && series.styleVersion > 40)
        {
          TextStyle3 style = this.cachedSeries;
          ChartStyle scheme = series.getChartStyle();
          int colorIndex = ColorNames.indexOf("lt1");
          Color2 color;
          if ((colorIndex >= 0) && (colorIndex <= scheme.entries.length - 1)) {
            color = (Color2)scheme.entries[colorIndex].value;
          } else {
            color = new Color2();
          }
          style.setColor(color);
        }
        this.cachedSeries.reset();
        CellBounds point = series.findPoint(this.seriesIndex);
        if (point != null)
        {
          // The point's bounds are copied into a separate CellBounds owned by the style, not
          // shared with the point.
          CellBounds bounds = new CellBounds(0, point.chart, false);
          bounds.copyFrom(point);
          this.cachedSeries.bounds = bounds;
        }
      }
      else
      {
        if (series.widgetState != null) {
          this.cachedSeries.apply(series.widgetState.getTextStyle(), null);
        }
        if (autoPosition)
        {
          TextStyle3 style = this.cachedSeries;
          style.bounds = new CellBounds(style.getIndex(), series, true);
        }
      }
    }
    return this.cachedSeries;
  }
  
  public final void setFormat(String paramString)
  {
    skipCount = 0;
    formatText = paramString;
    textAuto = false;
  }
  
  public final void setRotation(int paramInt)
  {
    // Accepts -90 through 90 or the single value 255; e.g. 120 throws an ErrorCodeException and
    // leaves labelRotation and rotationAuto unchanged.
    if (((paramInt >= -90) && (paramInt <= 90)) || (paramInt == 255))
    {
      labelRotation = paramInt;
      rotationAuto = false;
      return;
    }
    throw new ErrorCodeException("Invalid tick labels rotation.", 0);
  }

  /** The labels' own font when they have one (getSeries). */
  public final TextStyle3 getSource()
  {
    return getSeries();
  }

  /** The labels' font, made on first use (buildSeries). */
  public final TextStyle3 getTarget()
  {
    return buildSeries();
  }
}
