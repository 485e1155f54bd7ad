/*
 * Keeps the text settings of an axis's labels (font, style switches, colour, scale, rotation and
 * gap) behind the TextOptionsApi setters and a set of getters that different label code paths read
 * under different names. Font and colour come from the owning chart until they are set:
 * resolveSource makes the font on first use, and getColor works the colour out on every call while
 * dirty, while after setColor the stored colour is returned. dispose does its work at most once,
 * whether reached through close or finalize.
 */
package app.layout;


import app.graphics.TextOptions;
import graphics.compat.Font;

public final class SeriesOptions
  implements TextOptionsApi
{
  public boolean bold = false;
  public boolean italic = false;
  public int tickCount = 0;
  /** tickCount and layer again, as the label run code reads them (set with them). */
  public int textRuns = 0;
  public int alignment = 0;
  public TextStyle3 fontTable;
  public TextStyle3 styleRuns;
  public boolean disposed = false;
  public String title = "";
  public boolean visible = true;
  public int scale = 100;
  public Font source;
  public TextStyle3 layer;
  public float offset = 0.0F;
  public boolean autoScale = true;
  public int manualValue;
  public boolean dirty;
  public Color2 cachedOptions;
  public final AxisModel owner;

  public SeriesOptions(AxisModel paramAxisModel)
  {
    owner = paramAxisModel;
    // dirty stays true until setColor, so until then getColor works the colour out from the chart.
    dirty = true;
    cachedOptions = owner.chart.contentHandler.theme.getThemeColor("dk1");
    title = "";
    scale = 100;
    manualValue = 0;
  }
  
  public final int getStyle()
  {
    // Bold wins over italic, so both set still gives 1.
    if (bold) {
      return 1;
    }
    if (italic) {
      return 2;
    }
    return 0;
  }
  
  public final float computeOffset()
  {
    Font localFont = resolveSource();
    float f7 = localFont.getSize();
    // Small fonts get a fixed gap: up to 1 gives -3, up to 2 gives -2, up to 3 gives -1, up to 5
    // gives 0, up to 6 gives 1 and up to 7 gives 2. Above 7 the gap grows with the size, e.g. 12
    // gives 12/3 + 1 = 5. The extra offset is added in every case.
    float f2 = 1.0F;
    if (f7 <= 1.0F) {
      f2 = -3.0F;
    } else if (f7 <= 2.0F) {
      f2 = -2.0F;
    } else if (f7 <= 3.0F) {
      f2 = -1.0F;
    } else if (f7 <= 5.0F) {
      f2 = 0.0F;
    } else if (!(f7 <= 6.0F)) {
      if (f7 <= 7.0F) {
        f2 = 2.0F;
      } else {
        f2 = f7 / 3.0F + (int)(f7 / 10.0F);
      }
    }
    return f2 + offset;
  }
  
  public final float computeWidth()
  {
    // Reads source directly, so a font must already be set or resolved. A quarter of the font
    // height, at least 3, is scaled by the percent scale; e.g. height 20 gives 5, and scale 150
    // makes that 7.5.
    float f2 = source.getHeight() / 4.0F;
    f2 = f2 < 3.0F ? 3.0F : f2;
    return scale * f2 / 100.0F;
  }
  
  public final Font resolveSource()
  {
    if (source == null)
    {
      Font font = ChartConstants.fontFor(owner.chart.getLayoutBounds());
      source = font;
      if (!owner.chart.isSpecialType()) {
        // Setting the colour here also clears dirty, so a chart not of the special type keeps the
        // main panel's text colour from then on.
        setColor(owner.chart.mainPanel.getTextColor());
      }
    }
    return source;
  }
  
  @Override
  public final void setFont(Font paramFont)
  {
    source = paramFont;
  }
  
  @Override
  public final void setTextStyle(TextStyle3 paramTextStyle3)
  {
    layer = paramTextStyle3;
    // All three style fields point to the same TextStyle3.
    fontTable = styleRuns = paramTextStyle3;
  }
  
  public final boolean isVisible()
  {
    return visible;
  }
  
  @Override
  public final void setScale(int paramInt)
  {
    scale = paramInt;
  }
  
  public final int getManualValue()
  {
    // While automatic, 0 is returned whatever manualValue holds; setManualValue stores the value
    // and turns automatic off.
    if (autoScale) {
      return 0;
    }
    return manualValue;
  }
  
  @Override
  public final void setManualValue(int paramInt)
  {
    manualValue = paramInt;
    autoScale = false;
  }
  
  @Override
  public final void finalize()
  {
    dispose(false);
  }
  
  public final boolean isAutoScale()
  {
    return autoScale;
  }
  
  @Override
  public final void setTickCount(int paramInt)
  {
    tickCount = paramInt;
    // The count is mirrored into textRuns and alignment, so code reading any of the three names
    // sees the same value.
    textRuns = alignment = paramInt;
  }
  
  @Override
  public final String getTitle()
  {
    return title;
  }
  
  @Override
  public final void setTitle(String paramString)
  {
    title = paramString;
  }
  
  public final int getScale()
  {
    return scale;
  }
  
  @Override
  public final void setVisible(boolean paramBoolean)
  {
    visible = paramBoolean;
  }
  
  @Override
  public final void setBold(boolean paramBoolean)
  {
    bold = paramBoolean;
  }
  
  @Override
  public final void setItalic(boolean paramBoolean)
  {
    italic = paramBoolean;
  }
  
  public final void setOffset(float paramFloat)
  {
    offset = paramFloat;
  }
  
  public final Color2 getColor()
  {
    // Nothing is stored while dirty, so each call looks the colour up again.
    if (dirty)
    {
      AxisModel model = owner;
      boolean special = model.chart.isSpecialType();
      ConstraintContainer chart = model.chart;
      if (special)
      {
        // Axis types 0 and 2 use the horizontal scene, 1 and 3 the vertical one, and any other
        // type the default scene; each is created on first need and kept in the chart's scene set.
        int axisType = model.axisType;
        SceneContext context;
        // each axis kind keeps its own lazily created scene
        if ((axisType != 0) && (axisType != 2))
        {
          if ((axisType != 1) && (axisType != 3))
          {
            SceneSet scenes = chart.chartModel.getScenes();
            if (scenes.defaultScene == null) {
              scenes.defaultScene = new SceneContext(scenes.source);
            }
            context = scenes.defaultScene;
          }
          else
          {
            SceneSet scenes = chart.chartModel.getScenes();
            if (scenes.verticalScene == null) {
              scenes.verticalScene = new SceneContext(scenes.source);
            }
            context = scenes.verticalScene;
          }
        }
        else
        {
          SceneSet scenes = chart.chartModel.getScenes();
          if (scenes.horizontalScene == null) {
            scenes.horizontalScene = new SceneContext(scenes.source);
          }
          context = scenes.horizontalScene;
        }
        VersionSpec binding = context.spec;
        Color2 color;
        if (binding == null)
        {
          // Without a spec the colour is empty, so the code falls through to the theme colour
          // below.
          color = new Color2();
        }
        else
        {
          Chart chartModel = chart.chartModel;
          Workbook workbook = chartModel.workbook.workbook;
          color = ((Colour)binding.label.payload).resolveWith(workbook, chartModel);
        }
        if (!color.empty) {
          return color;
        }
      }
      Color2 localObject1;
      // Charts whose number is above 40 use the theme's "lt1"; all others use "dk1".
      if (chart.number > 40) {
        localObject1 = chart.contentHandler.theme.getThemeColor("lt1");
      } else {
        localObject1 = chart.contentHandler.theme.getThemeColor("dk1");
      }
      return localObject1;
    }
    return cachedOptions;
  }
  
  @Override
  public final void setColor(Color2 paramColor2)
  {
    dirty = false;
    cachedOptions = paramColor2;
  }
  
  @Override
  public final void close()
  {
    dispose(true);
  }
  
  public final void dispose(boolean paramBoolean)
  {
    // The disposed flag makes every later call a no-op, so close followed by finalize does the
    // work once.
    if (!disposed)
    {
      if (paramBoolean)
      {
        Object localObject = source;
        if (localObject != null) {
          source.getClass();
        }
      }
      disposed = true;
    }
  }

  /** The label rotation in degrees: the manual value, 0 while it is automatic. */
  public final int getRotation()
  {
    return getManualValue();
  }

  /** The rotation again, under the name the value label code passes it by. */
  public final int getTextSize()
  {
    return getManualValue();
  }

  public final Font getFont()
  {
    // Makes the font on the first call through resolveSource, which may also set the colour.
    return resolveSource();
  }

  /** The font style code of getStyle (1 bold, 2 italic, 0 regular), as the text measuring calls take it. */
  public final int getWrapMode()
  {
    return getStyle();
  }

  public final int getTextFlags()
  {
    // Same code as getWrapMode.
    return getStyle();
  }

  /** The label text colour of getColor. */
  public final Color2 resolveOptions()
  {
    return getColor();
  }

  /** The gap between the labels and the axis, as the category (getLabelGap) and date (getDateLabelGap) label code reads it. */
  public final float getLabelGap()
  {
    return computeOffset();
  }

  public final float getDateLabelGap()
  {
    // Same gap as getLabelGap.
    return computeOffset();
  }

  /** The labels turn by themselves (no manual rotation was set). */
  public final boolean isAutoRotate()
  {
    return isAutoScale();
  }

  /** The labels' own number format code, "" when they show the source format. */
  public final String getCustomFormat()
  {
    return title;
  }

  /** The extra gap set on the labels (setOffset). */
  public final float getOffset()
  {
    return offset;
  }

  public final float getPadding()
  {
    // Same value as getOffset.
    return offset;
  }

  /** The label rotation again (getTextSize), under the name the value label code passes it by. */
  public final int getFontSize()
  {
    return getTextSize();
  }
}
