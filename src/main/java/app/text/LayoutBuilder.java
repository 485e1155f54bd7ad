/*
 * Breaks a string into lines that fit a box. nextSegment cuts the text into paragraphs at
 * lineSeparator, and buildLine fills each paragraph greedily, measuring longer and longer
 * substrings with FontTypes.measure and then backing up to whitespace. Both methods share the
 * cursor fields textOffset, segmentStart and segmentLength and the running offset usedWidth, so
 * lines come from calling nextSegment again and again until it returns null. Each LineSegment
 * keeps a reference back to the builder for its metrics, box size and style. The constructor
 * prepares the Paint, its integer metrics and the font entry once, and leaves any of them null
 * when preparing it throws.
 */
package app.text;

import android.graphics.Paint;
import android.graphics.Typeface;

import graphics.compat.AbstractGraphics2D;

import app.chart3.CellAddressFormatter;
import app.geometry.Transform2D;
import app.layout.FontCache;
import app.pdf.render.FontEntry;
import app.pdf.render.FontManager;
import app.util3.LogSettings;

import typefaces.TypefaceCache;

import app.text.FontTypes;

import imaging.ColorBuilder;

import graphics.compat.Font;
import app.graphics.RasterContext;
import app.graphics.TextOptions;

import java.awt.font.TextAttribute;
import java.lang.ref.SoftReference;
import java.text.AttributedString;
import java.util.HashMap;

public final class LayoutBuilder implements Cloneable
{
  public final float spaceWidth;
  public final Font font;
  public final String text;
  public final AbstractGraphics2D options;
  /**
   * Length of the current paragraph, counting its trailing separator; it is 0 before the first
   * call, which makes nextSegment start a new paragraph.
   */
  public int segmentLength;
  /**
   * Start of the current paragraph within text; paragraph index i maps to text index textOffset +
   * i.
   */
  public int textOffset;
  /**
   * Index within the current paragraph of the first character not yet placed on a line.
   */
  public int segmentStart;
  /**
   * Sum of the heights of the lines placed so far; each new LineSegment receives the value from
   * before its own height is added, as its offset.
   */
  public float usedWidth;
  public final float width;
  public final float height;
  public final FontEntry typeface;
  /**
   * Number of lines built so far; only the first line adds leading to its height.
   */
  public int lineCount = 0;
  public final Paint.FontMetricsInt fontMetrics;
  public final TextOptions style;
  /**
   * Paragraph being broken; its text is the substring of text that starts at textOffset.
   */
  public TextRun currentRun;
  public final Paint paint;

  /**
   * Rotation by Math.toDegrees(PI / 2), that is 90 degrees, set once in the static block.
   */
  public static final Transform2D ROTATE_90_MATRIX = new Transform2D();

  static
  {
    ROTATE_90_MATRIX.matrix.setRotate((float) Math.toDegrees(Math.PI / 2));
    // line.separator is read once and cached in FontTypes.lineSeparatorProperty. A null or empty
    // value, or one ending in '\n', becomes "\n", so "\r\n" splits at "\n" alone while a lone "\r"
    // is kept.
    String lineSep = FontTypes.lineSeparatorProperty == null ? (FontTypes.lineSeparatorProperty = System.getProperty("line.separator")) : FontTypes.lineSeparatorProperty;
    lineSeparator = lineSep;
    if (lineSep == null || lineSep.length() == 0 || lineSep.charAt(lineSep.length() - 1) == '\n')
    {
      lineSeparator = "\n";
    }
  }

  public LayoutBuilder(final String text_, final Font font, final TextOptions style_, final float width, final float height, final AbstractGraphics2D options_)
  {
    // A null style becomes a default TextOptions, so later reads of its flags need no null checks.
    if(style_ == null)
    {
      this.style = new TextOptions();
    }
    else
    {
      this.style = style_;
    }
    this.font = font;
    text = text_ == null ? "" : text_;
    float spaceWidth_ = 0;
    // With adjustment on, the space width scales with the em size: an em size of 2048 gives 2048 *
    // 571 / 2048 = 571. noAdjust leaves it at 0.
    if (!this.style.noAdjust)
    {
      spaceWidth_ = font.getEmSize() * 571 / 2048;
    }
    spaceWidth = spaceWidth_;
    this.width = width;
    this.height = height;
    if (options_ == null)
    {
      // A null options object is replaced by one built from ColorBuilder(1, 1, 1).
      final ColorBuilder options = new ColorBuilder(1, 1, 1); 
      this.options = options.build();
    }
    else
    {
      this.options = options_;
    }
    
    Paint newPaint = null;
    Paint.FontMetricsInt fm = null;
    try
    {
      // The anti-aliased Paint gets the font's family, point size and style through TypefaceCache,
      // and its integer metrics are read from it; buildLine later measures candidate substrings
      // with this same Paint.
      newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      graphics.compat.Font graphicsFont = font.graphicsFont;
      HashMap<String, SoftReference<Typeface>> ignored = TypefaceCache.typefaces;
      TypefaceCache.applyTo(newPaint, graphicsFont.family, graphicsFont.pointSize, graphicsFont.style);
      fm = newPaint.getFontMetricsInt();
    }
    catch(Exception e)
    {
      // Metrics stay unavailable; LineSegment falls back to the font's own metrics
      int ignoredLevel = LogSettings.level;
    }
    
    // A null fontMetrics makes LineSegment read ascent, descent and leading from the font's own metrics.
    paint = newPaint;
    fontMetrics = fm;
    FontEntry entry = null;
    try
    {
       // The font entry is looked up by flags and family. Any failure leaves typeface null, and
       // that null is carried into each TextRun and on to FontTypes.measure.
       final FontManager manager = FontCache.get();
       entry = manager.getEntry(font.getFlags(), font.graphicsFont.family);
    }
    catch(Exception e2)
    {
    }
    typeface = entry;
  }

  public static String lineSeparator;

  /**
   * Returns the next line, or null once the text is used up or a line cannot be placed. When the
   * current paragraph is exhausted it moves textOffset past that paragraph and cuts the next one.
   */
  public final LineSegment nextSegment()
  {
    // Continue the current paragraph unless flag 0x1000 is set
    if (segmentStart < segmentLength && (style.formatFlags & 0x1000) == 0)
    {
      return buildLine();
    }

    // On the first call segmentLength is 0, so textOffset stays 0, and empty text returns null at
    // once.
    textOffset += segmentLength;

    if (textOffset >= text.length())
    {
      return null;
    }

    String theString;
    final int nextLineSeparatorIndex = text.indexOf(lineSeparator, textOffset);
    if (nextLineSeparatorIndex >= 0)
    {
      // The end index reduces to nextLineSeparatorIndex + lineSeparator.length(), so the separator
      // stays in the paragraph. For "ab\ncd" with "\n", the first paragraph is "ab\n" (length 3),
      // and the next one starts at textOffset 3 with "cd".
      theString = text.substring(textOffset, nextLineSeparatorIndex - textOffset + lineSeparator.length() + textOffset);
    }
    else
    {
      theString = text.substring(textOffset);
    }
    
    // segmentLength includes the separator; buildLine compares break indices against it.
    segmentStart = 0;
    segmentLength = theString.length();

    final AttributedString ia = new AttributedString(theString);
    ia.addAttribute(TextAttribute.FONT, font.graphicsFont);

    // Flag 4: underline, flag 8: strikethrough
    if ((font.getFlags() & 4) != 0)
    {
       ia.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
    }
    if ((font.getFlags() & 8) != 0)
    {
       ia.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
    }

    
    // The run pairs the paragraph with the typeface entry and font that buildLine measures
    // against.
    currentRun = new TextRun(theString, typeface, font);

    return buildLine();
  }

  /**
   * Cuts one line from the current paragraph starting at segmentStart, moves segmentStart past
   * that line and any whitespace after it, and adds the line's height to usedWidth.
   */
  private final LineSegment buildLine()
  {
    final String s;
    // Lines stack against width in vertical mode and against height otherwise. Once usedWidth
    // reaches that limit, textOffset moves by the part already consumed and no line is returned.
    final float end = this.style.isVertical() ? width : height;
    if (usedWidth >= end)
    {
      textOffset += segmentStart;
      return null;
    }

    // Make sure an entire word is included, or force
    // to next line
    int index = segmentStart;
    final TextRun theLocalRun = currentRun;
    Paint measurePaint = paint;
    // Grows the candidate one character at a time until its measured width exceeds width, the run
    // ends or a '\n' is reached; index then points at the first character that did not fit.
    while (index < theLocalRun.text.length() && theLocalRun.text.charAt(index) != '\n')
    {
      String candidate = theLocalRun.text.substring(segmentStart, index + 1);
      float usedWidth2 = FontTypes.measure(measurePaint, theLocalRun.typeface, candidate, theLocalRun.font.graphicsFont.family, theLocalRun.font.graphicsFont.pointSize / RasterContext.scales[3], theLocalRun.font.getFlags());

      if (usedWidth2 > width)
      {
         break;
      }

      ++index;
    }
    // From here, positions in text are textOffset + local index, because currentRun.text is the
    // substring of text that starts at textOffset.
    int breakIndexLocal = index;

    // Stop at a newline character
    if (textOffset + breakIndexLocal < text.length() && text.charAt(textOffset + breakIndexLocal) == '\n')
    {
      // Step back over trailing whitespace before the break
      if (breakIndexLocal < segmentLength)
      {
        while (breakIndexLocal >= segmentStart && CellAddressFormatter.isWhitespaceAt(text, textOffset + breakIndexLocal))
        {
          --breakIndexLocal;
        }

        // The scan stops on the last character that is not whitespace, so adding 1 turns it into
        // an exclusive end. If the scan ran down to segmentStart - 1, the end becomes segmentStart
        // and the line is empty.
        if (breakIndexLocal >= segmentStart - 1)
        {
          ++breakIndexLocal;
        }
      }

      // A line holding only whitespace before the newline yields an empty string rather than null,
      // so it still takes up height.
      s = breakIndexLocal <= segmentStart ? "" : currentRun.text.substring(segmentStart, breakIndexLocal);

      segmentStart = breakIndexLocal;

      // Start the next line at the first non-whitespace character.
      while (segmentStart < segmentLength && CellAddressFormatter.isWhitespaceAt(text, textOffset + segmentStart))
      {
        ++segmentStart;
      }
    }
    else
    {
      // Reached only when segmentStart is 0 and the first character alone measures wider than
      // width.
      if (breakIndexLocal <= 0)
      {
        return null;
      }

      // Step back to the last whitespace so that words are not split
      if (breakIndexLocal < segmentLength)
      {
        // Example with textOffset 0, "hello world", and "hello wo" the widest part that fits:
        // index stops at 8, the scan steps back over 'r', 'o' and 'w' to the space at 5, and the
        // increment keeps that space. The line is "hello " and segmentStart becomes 6.
        while (breakIndexLocal >= segmentStart && !CellAddressFormatter.isWhitespaceAt(text, textOffset + breakIndexLocal))
        {
          --breakIndexLocal;
        }

        if (breakIndexLocal > segmentStart)
        {
          // Preserve the space
          ++breakIndexLocal;
        }
      }

      // A word longer than the line drives the scan down to segmentStart - 1; no break point
      // remains, so null is returned instead of a split word.
      if (breakIndexLocal <= segmentStart)
      {
        return null;
      }

      s = currentRun.text.substring(segmentStart, breakIndexLocal);

      segmentStart = breakIndexLocal;

      // Start the next line at the first non-whitespace character.
      while (segmentStart < segmentLength && CellAddressFormatter.isWhitespaceAt(text, textOffset + segmentStart))
      {
        ++segmentStart;
      }
    }

    // Build the line segment and account for its height.
    final LineSegment l = new LineSegment(this, usedWidth, s, this.font);
    ++lineCount;
    // Height is ascent plus descent, plus leading on the first line only, scaled by 1.08864 unless
    // noAdjust. Ascent 10, descent 3 and leading 1 give 14 * 1.08864 ≈ 15.24 for the first line
    // and 13 * 1.08864 ≈ 14.15 for later lines.
    float lineHeight = l.getAscent() + l.getDescent();
    if (lineCount == 1)
    {
      lineHeight += l.getLeading();
    }

    if (!style.noAdjust)
    {
      lineHeight *= 1.08864f;
    }
    // Flag 0x2000: stop once the lines no longer fit the height
    if(style != null && (style.formatFlags & 0x2000) != 0 && usedWidth > 0)
    {
       float maxHeight = this.height;
       // The first line always passes this check because usedWidth is still 0. A later line that
       // would run past height returns null and leaves usedWidth unchanged.
       if(usedWidth + lineHeight > maxHeight)
       {
          return null;
       }
    }
    // The next line's offset begins where this line ends.
    usedWidth += lineHeight;
    return l;
  }
}
