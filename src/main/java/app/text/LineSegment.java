/*
 * Holds one laid-out line: its text, its font, its offset in the stacking direction, and the
 * builder that made it. The metric getters read the builder's integer Paint metrics; when reading
 * them throws, as with a null fontMetrics, they fall back to the font's own metrics scaled by
 * pointSize / 2048. getBaseline and getLineStart combine these metrics with the builder's box
 * size, style and alignment to place the line. getTrailingSpace adds padding derived from the
 * measured width.
 */
package app.text;

import android.graphics.Paint;

import graphics.compat.Font;
import app.graphics.RasterContext;
import app.graphics.TextOptions;

import app.text.FontTypes;

/**
 * This simple class keeps track of a substring of a line of text.
 * 
 */
public final class LineSegment
{
  /**
   * Offset along the stacking direction: the builder's usedWidth at the time this line was made.
   */
  public final float xOffset;
  public final String text;
  public final Font font;

  public final Paint paint;
  public LineSegment(final LayoutBuilder builder, final float xOffset_, final String text_, final Font f)
  {
    owner = builder;
    paint = builder.paint;
    xOffset = xOffset_;
    text = text_;
    font = f;
    
  }

  public final float getAscent()
  {
    // A font ascent of 1854 units at 12 points gives 1854 * 12 / 2048 ≈ 10.86 through the
    // fallback.
    try
    {
       return Math.abs(owner.fontMetrics.ascent);
    }
    catch(Exception e2)
    {
       // Fall back to the font's own metrics
       return font.metrics.getAscent(font.getFlags()) * font.getPointSize() / 2048;
    }  
  }
  
  public final float getDescent()
  {
     try
     {
        return Math.abs(owner.fontMetrics.descent);
     }
     catch(Exception e2)
     {
        // Fall back to the font's own metrics
        return font.metrics.getDescent(font.getFlags()) * font.getPointSize() / 2048;
     }
  }
  
  /**
   * Like ascent and descent, leading falls back to the font's own metrics: its line height less
   * its ascent and descent.
   */
  public final float getLeading()
  {
    try
    {
       return Math.abs(owner.fontMetrics.leading);
    }
    catch(Exception e2)
    {
       // Fall back to the font's own metrics
       return (font.metrics.getLineHeight(font.getFlags()) - font.metrics.getAscent(font.getFlags()) - font.metrics.getDescent(font.getFlags())) * font.getPointSize() / 2048;
    }
  }

  public final float getBaseline()
  {
    final LayoutBuilder b = owner;
    float width = b.width;
    // A positive infinite width is treated as 0, so the alignment arithmetic below stays finite.
    if (Float.isInfinite(width) && width > 0)
    {
      width = 0;
    }
    
    if (b.style.isVertical())
    {
      // Right-to-left vertical lines are placed back from the far edge by xOffset and the ascent;
      // other vertical lines are placed from the near edge past the leading and descent.
      if (b.style.isRightToLeft())
      {
        return width - xOffset - getAscent();
      }

      float lead = getLeading();
      return lead + xOffset + getDescent();
    }

    final TextOptions so = b.style;
    switch (so.alignment)
    {
      // A width of 100 and measured text of 40 give (100 - 40) / 2 = 30.
      case 1:
      {
        // Centred
        return (width - measureWidth()) / 2f;
      }

      case 2:
      {
        // Alignment 2 and the default case mirror each other under right-to-left: one places the
        // line at half the trailing space from the start, the other against the far edge.
        if (so.isRightToLeft())
        {
          return getTrailingSpace() / 2f;
        }

        return width - measureWidth() - getTrailingSpace() / 2f;
      }

      default:
      {
        if (!so.isRightToLeft())
        {
          return getTrailingSpace() / 2f;
        }

        return width - measureWidth() - getTrailingSpace() / 2f;
      }
    }
  }

  public final float getLineStart()
  {
    LayoutBuilder builder = owner;
    if (builder.style.isVertical())
    {
      // Vertical lines align within height instead of width.
      float width = builder.height;
      if (Float.isInfinite(width) && width > 0)
        width = 0;

      switch (builder.style.alignment)
      {
        case 1:
        {
          // Centred
          return (width - measureWidth()) / 2f;
        }

        case 2:
        {
          return width - measureWidth() - getTrailingSpace();
        }

        default:
        {
          return getTrailingSpace();
        }
      }
    }

    // Horizontal lines return the stacked offset plus their own ascent.
    return getAscent() + xOffset;
  }

  public final float measureWidth()
  {
    // Measures with a null typeface entry, whereas buildLine passes the run's entry.
    return FontTypes.measure(paint, null, text, font.graphicsFont.family, font.graphicsFont.pointSize / RasterContext.scales[3], font.getFlags());
  }

  public final float getTrailingSpace()
  {
    // With adjustment on, the result is width * 0.028 + emSize * 0.463: a measured width of 100
    // and em size of 10 give 2.8 + 4.63 = 7.43. With noAdjust the result is 0.
    float width = measureWidth();

    LayoutBuilder b = owner;

    if (!b.style.noAdjust)
    {
      width = width * 1.028f + (b.font.getEmSize() * 0.463f);
    }

    return width - measureWidth();
  }

  public final LayoutBuilder owner;
}
