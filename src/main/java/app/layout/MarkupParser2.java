/*
 * Reads one bracketed section of a format string at a time and records what it sets in this
 * object's fields: a color, a value from a $ section, or a numeral level. parseTag starts at the
 * section's first character and returns the index just past its closing bracket. Literal text
 * inside a $ section goes to a caller-owned StringBuilder through appendEscaped. getSpan later
 * builds a cached DbNumFormat from the stored level, and the last fields hold number settings that
 * other code reads.
 */
package app.layout;

import androidx.activity.e0;
import app.drawing.ColorUtil;
import app.drawing.SystemColor;
import app.text.TextEscaper;
import app.theme.ThemePalette;
import app.util.ListUtil;
import com.google.android.gms.internal.measurement.oa_2;

public final class MarkupParser2
{
  public String text;
  /**
   * Only the Color branch of parseTag reads this. It must be non-null there, and its marker picks
   * between a theme palette and the built-in table.
   */
  public DateValue tagContext;
  /**
   * Filled lazily by getSpan and never cleared.
   */
  public DbNumFormat cachedSpan;
  /**
   * Starts as a plain Color2 and is replaced whenever a color section matches, so the last color
   * section parsed wins.
   */
  public Color2 color = new Color2();
  /**
   * Written only by a $ section that has text after its first dash.
   */
  public short sizeValue = 0;
  /**
   * 0 means no numeral section was seen; a matching section stores 1 to 3.
   */
  public byte level = 0;

  // Parses one bracketed section starting at pos and returns the index just past it.
  public final int parseTag(int pos, int end, StringBuilder txt, boolean noEscapeMode, char[] cbuf)
  {
    // pos must be below end; this read is not guarded.
    char ch = cbuf[pos];
    switch (ch)
    {
    // The characters between $ and the first dash are literal text. For "$ab-12]", "ab" is
    // appended, "12" is parsed into sizeValue, and the result is the index after the bracket.
    case '$': 
      {
        pos++;
        int wd = pos;
        boolean first = true;
        while (pos < end)
        {
          char cc = cbuf[pos];
          if (cc != '-')
          {
            if (cc == ']')
            {
              // With no dash the whole run up to the bracket is literal text and sizeValue is left
              // as it was.
              if (first)
              {
                appendEscaped(wd, pos, txt, noEscapeMode, cbuf);
              }
              else if (wd < pos)
              {
                int len;
                String text = new String(cbuf, wd, len = pos - wd);
                // A second dash in the value skips the numeric parse and goes straight to
                // parseLocaleId.
                if (text.indexOf('-') < 0)
                {
                  try
                  {
                    this.sizeValue = ((short)(e0.parseIntWithStyles(new String(cbuf, wd, len), 515) & 0xFFFF));
                    // Clearing text marks success, so the fallback at the next check is skipped.
                    // If the numeric parse throws, text stays set and parseLocaleId decides the
                    // value.
                    text = null;
                  }
                  catch (Exception e) {}
                }
                if (text != null) {
                  this.sizeValue = ListUtil.parseLocaleId(text);
                }
              }
              return pos + 1;
            }
          }
          else if (first)
          {
            appendEscaped(wd, pos, txt, noEscapeMode, cbuf);
            wd = pos + 1;
            pos = wd;
            first = false;
            continue;
          }
          pos++;
        }
        // No closing bracket was found; pos already equals end, so the skip loop below returns
        // end.
        break;
      }
    case 'B':
    case 'b':
      // This bound covers every later read in this branch except the one guarded separately at the
      // next check.
      if (pos + 4 < end)
      {
        pos++;
        char c1 = cbuf[pos];
        if ((c1 != 'l') && (c1 != 'L')) {
          break;
        }
        pos++;
        char c2 = cbuf[pos];
        if ((c2 == 'A') || (c2 == 'a'))
        {
          // pos has moved two places, so this check keeps the extra character of the longer name
          // inside end.
          if ((pos + 3 < end) && 
            (cbuf[(pos + 3)] == ']') && 
            ((cbuf[(pos + 1)] | 0x20) == 99) && 
            ((cbuf[(pos + 2)] | 0x20) == 107))
          {
            this.color = Color2.black();
            pos += 4;
            return pos;
          }
        }
        else if ((c2 == 'U') || (c2 == 'u'))
        {
          // pos is two past the start, so pos + 2 is the original pos + 4, which the outer bound
          // already keeps below end.
          if ((cbuf[(pos + 2)] == ']') && 
            ((cbuf[(pos + 1)] | 0x20) == 101))
          {
            this.color = Color2.blue();
            // The result is the original pos + 5, just past the bracket.
            pos += 3;
            return pos;
          }
        }
      }
      break;
    case 'C':
    case 'c':
      // The case of each later letter is folded by OR-ing with 0x20, which maps ASCII upper case
      // to lower case.
      if (pos + 4 < end)
      {
        char c1 = cbuf[(pos + 1)];
        if ((c1 == 'Y') || (c1 == 'y'))
        {
          if ((cbuf[(pos + 4)] == ']') && 
            ((cbuf[(pos + 2)] | 0x20) == 97) && 
            ((cbuf[(pos + 3)] | 0x20) == 110))
          {
            this.color = ColorUtil.of(SystemColor.Cyan);
            return pos + 5;
          }
        }
        else if ((c1 == 'O') || (c1 == 'o'))
        {
          // Needs room for the word plus at least one digit; the first digit read is then within
          // bounds.
          if ((pos + 6 < end) && 
            ((cbuf[(pos + 2)] | 0x20) == 108) && 
            ((cbuf[(pos + 3)] | 0x20) == 111) && ((cbuf[(pos + 4)] | 0x20) == 114))
          {
            pos += 5;
            char cc = cbuf[pos];
            if ((cc >= '0') && (cc <= '9'))
            {
              int index = cc - '0';
              pos++;
              // This second read is not checked against end by this guard. A second digit makes a
              // two-digit index, so "Color12]" gives 12.
              char next = cbuf[pos];
              if ((next >= '0') && (next <= '9'))
              {
                index = index * 10 + (next - '0');
                pos++;
              }
              // Accepts 1 to 56 only. Anything else falls through to the skip loop without
              // changing color.
              if ((pos < end) && (cbuf[pos] == ']') && (index > 0) && (index < 57))
              {
                Marker3 marker = this.tagContext.marker;
                Color2 picked;
                if (marker != null)
                {
                  // With a marker, the color comes from its theme palette at index + 7, so Color3
                  // reads palette entry 10.
                  MultiCallbackAdapter adapter = (MultiCallbackAdapter)marker;
                  if ((index > 0) && (index < 57))
                  {
                    ThemePalette palette = (ThemePalette)adapter.palette;
                    index += 7;
                    picked = palette.getColor(index);
                  }
                  else
                  {
                    picked = new Color2();
                  }
                }
                else if ((index >= 1) && (index <= 56))
                {
                  // default palette, indexed like the spreadsheet color table
                  index += 7;
                  int rgb;
                  switch (index)
                  {
                  case 0:
                  case 8:
                    rgb = 0;
                    break;
                  case 1:
                  case 9:
                    rgb = 16777215;
                    break;
                  case 2:
                  case 10:
                    rgb = 255;
                    break;
                  case 3:
                  case 11:
                    rgb = 65280;
                    break;
                  case 4:
                  case 12:
                  case 39:
                    rgb = 16711680;
                    break;
                  case 5:
                  case 13:
                  case 34:
                    rgb = 65535;
                    break;
                  case 6:
                  case 14:
                  case 33:
                    rgb = 16711935;
                    break;
                  case 7:
                  case 15:
                  case 35:
                    rgb = 16776960;
                    break;
                  case 16:
                  case 37:
                    rgb = 128;
                    break;
                  case 17:
                    rgb = 32768;
                    break;
                  case 18:
                  case 32:
                    rgb = 8388608;
                    break;
                  case 19:
                    rgb = 32896;
                    break;
                  case 20:
                  case 36:
                    rgb = 8388736;
                    break;
                  case 21:
                  case 38:
                    rgb = 8421376;
                    break;
                  case 22:
                    rgb = 12632256;
                    break;
                  case 23:
                    rgb = 8421504;
                    break;
                  case 24:
                    rgb = 16751001;
                    break;
                  case 25:
                  case 61:
                    rgb = 6697881;
                    break;
                  case 26:
                    rgb = 13434879;
                    break;
                  case 27:
                  case 41:
                    rgb = 16777164;
                    break;
                  case 28:
                    rgb = 6684774;
                    break;
                  case 29:
                    rgb = 8421631;
                    break;
                  case 30:
                    rgb = 13395456;
                    break;
                  case 31:
                    rgb = 16764108;
                    break;
                  case 40:
                    rgb = 16763904;
                    break;
                  case 42:
                    rgb = 13434828;
                    break;
                  case 43:
                    rgb = 10092543;
                    break;
                  case 44:
                    rgb = 16764057;
                    break;
                  case 45:
                    rgb = 13408767;
                    break;
                  case 46:
                    rgb = 16751052;
                    break;
                  case 47:
                    rgb = 10079487;
                    break;
                  case 48:
                    rgb = 16737843;
                    break;
                  case 49:
                    rgb = 13421619;
                    break;
                  case 50:
                    rgb = 52377;
                    break;
                  case 51:
                    rgb = 52479;
                    break;
                  case 52:
                    rgb = 39423;
                    break;
                  case 53:
                    rgb = 26367;
                    break;
                  case 54:
                    rgb = 10053222;
                    break;
                  case 55:
                    rgb = 9868950;
                    break;
                  case 56:
                    rgb = 6697728;
                    break;
                  case 57:
                    rgb = 6723891;
                    break;
                  case 58:
                    rgb = 13056;
                    break;
                  case 59:
                    rgb = 13107;
                    break;
                  case 60:
                    rgb = 13209;
                    break;
                  case 62:
                    rgb = 10040115;
                    break;
                  case 63:
                    rgb = 3355443;
                    break;
                  default:
                    this.color = new Color2();
                    return pos + 1;
                  }
                  // The packed int is turned into the Color2 that the section sets.
                  picked = oa_2.opaqueColor(rgb);
                }
                else
                {
                  picked = new Color2();
                }
                this.color = picked;
                return pos + 1;
              }
            }
          }
        }
      }
      break;
    case 'D':
    case 'd':
      // Seven characters from pos, ending in a bracket, with the digit at pos + 5.
      if ((pos + 6 < end) && 
        (cbuf[(pos + 6)] == ']') && 
        ((cbuf[(pos + 1)] | 0x20) == 98) && 
        ((cbuf[(pos + 2)] | 0x20) == 110) && 
        ((cbuf[(pos + 3)] | 0x20) == 117) && ((cbuf[(pos + 4)] | 0x20) == 109))
      {
        char level = cbuf[(pos + 5)];
        // Only digits 1 to 3 are taken. Any other digit leaves level unchanged, and the section is
        // skipped.
        if ((level > '0') && (level < '4'))
        {
          this.level = ((byte)(level - '0'));
          return pos + 7;
        }
      }
      break;
    case 'G':
    case 'g':
      if ((pos + 5 < end) && 
        (cbuf[(pos + 5)] == ']') && 
        ((cbuf[(pos + 1)] | 0x20) == 114) && 
        ((cbuf[(pos + 2)] | 0x20) == 101) && 
        ((cbuf[(pos + 3)] | 0x20) == 101) && ((cbuf[(pos + 4)] | 0x20) == 110))
      {
        this.color = Color2.green();
        return pos + 6;
      }
      break;
    case 'M': 
    case 'm': 
      // matchMagenta sets the color itself; its true result only tells this method to step eight
      // characters forward.
      if (matchMagenta(cbuf, pos, end)) {
        return pos + 8;
      }
      break;
    case 'R':
    case 'r':
      if ((pos + 3 < end) && 
        (cbuf[(pos + 3)] == ']') && 
        ((cbuf[(pos + 1)] | 0x20) == 101) && 
        ((cbuf[(pos + 2)] | 0x20) == 100))
      {
        this.color = Color2.red();
        return pos + 4;
      }
      break;
    case 'W':
    case 'w':
      if ((pos + 5 < end) && 
        (cbuf[(pos + 5)] == ']') && 
        ((cbuf[(pos + 1)] | 0x20) == 104) && 
        ((cbuf[(pos + 2)] | 0x20) == 105) && 
        ((cbuf[(pos + 3)] | 0x20) == 116) && 
        ((cbuf[(pos + 4)] | 0x20) == 101))
      {
        this.color = Color2.white();
        return pos + 6;
      }
      break;
    case 'Y':
    case 'y':
      if ((pos + 6 < end) && 
        (cbuf[(pos + 6)] == ']') && 
        ((cbuf[(pos + 1)] | 0x20) == 101) && 
        ((cbuf[(pos + 2)] | 0x20) == 108) && 
        ((cbuf[(pos + 3)] | 0x20) == 108) && 
        ((cbuf[(pos + 4)] | 0x20) == 111) && 
        ((cbuf[(pos + 5)] | 0x20) == 119))
      {
        this.color = ColorUtil.of(SystemColor.Yellow);
        return pos + 7;
      }
      break;
    default: 
      // Chinese color names, e.g. "\u7ea2\u8272" for red
      if (pos + 2 < end)
      {
        char c1 = cbuf[(pos + 2)];
        if (c1 == ']')
        {
          char c2 = cbuf[(pos + 1)];
          if (c2 == '\u8272')
          {
            if (ch == '\u767d')
            {
              this.color = Color2.white();
              return pos + 3;
            }
            if (ch == '\u7ea2')
            {
              this.color = Color2.red();
              return pos + 3;
            }
            if (ch == '\u7eff')
            {
              this.color = Color2.green();
              return pos + 3;
            }
            if (ch == '\u84dd')
            {
              this.color = Color2.blue();
              return pos + 3;
            }
            if (ch == '\u9ec4')
            {
              this.color = ColorUtil.of(SystemColor.Yellow);
              return pos + 3;
            }
            if (ch == '\u9ed1')
            {
              this.color = Color2.black();
              return pos + 3;
            }
            break;
          }
          if ((ch == '\u6d0b') && (c2 == '\u7ea2'))
          {
            this.color = ColorUtil.of(SystemColor.Magenta);
            return pos + 3;
          }
          break;
        }
        // "\u84dd\u7eff\u8272" is accepted without changing the color
        if ((pos + 3 < end) && (cbuf[(pos + 3)] == ']') && (c1 == '\u8272') && (ch == '\u84dd') && (cbuf[(pos + 1)] == '\u7eff')) {
          // A three-character name returns pos + 4.
          return pos + 4;
        }
      }
      break;
    }
    // unknown section: skip to its closing bracket
    for (; pos < end; pos++) {
      if (cbuf[pos] == ']') {
        return pos + 1;
      }
    }
    return pos;
  }

  /**
   * Tests eight characters from pos, with the bracket last, folding case the same way parseTag
   * does. It sets color only on a match.
   */
  public final boolean matchMagenta(char[] cbuf, int pos, int end)
  {
    if ((pos + 7 < end) && 
      (cbuf[(pos + 7)] == ']') && 
      ((cbuf[(pos + 1)] | 0x20) == 97) && 
      ((cbuf[(pos + 2)] | 0x20) == 103) && 
      ((cbuf[(pos + 3)] | 0x20) == 101) && 
      ((cbuf[(pos + 4)] | 0x20) == 110) && 
      ((cbuf[(pos + 5)] | 0x20) == 116) && 
      ((cbuf[(pos + 6)] | 0x20) == 97))
    {
      this.color = ColorUtil.of(SystemColor.Magenta);
      return true;
    }
    return false;
  }

  /**
   * Appends data[start, end) to txt. An empty range or a null builder does nothing.
   */
  public static void appendEscaped(int start, int end, StringBuilder txt, boolean noEscapeMode, char[] data)
  {
    if ((start < end) && (txt != null))
    {
      // A true flag hands the whole range to TextEscaper. Otherwise the quoting below is done
      // here.
      if (noEscapeMode)
      {
        TextEscaper.escapeInto(start, end, txt, data);
      }
      else
      {
        int cur = start;
        for (int c = start; c < end; c++)
        {
          // Each quote ends the current run. The run is written wrapped in double quotes, and then
          // the quote itself is written as a backslash and quote. For a, quote, b the output is
          // "a", then \", then "b".
          if (data[c] == '"')
          {
            if (c > cur)
            {
              txt.append('"');
              txt.append(data, cur, c - cur);
              txt.append('"');
            }
            txt.append("\\\"");
            cur = c + 1;
          }
        }
        // Text after the last quote, or all of it when there was none, is wrapped the same way.
        if (cur < end)
        {
          txt.append('"');
          txt.append(data, cur, end - cur);
          txt.append('"');
        }
      }
    }
  }

  public final DbNumFormat getSpan()
  {
    byte level = this.level;
    // No numeral section means no span, and nothing is cached.
    if (level == 0) {
      return null;
    }
    // Built once from the level at the first call. A later change to level does not rebuild it.
    if (this.cachedSpan == null) {
      // The level is widened as unsigned, which gives 1 to 3 for a value set by parseTag.
      this.cachedSpan = new DbNumFormat(this, level & 0xFF);
    }
    return this.cachedSpan;
  }

  /** getSpan under the name the elapsed-time format reads the section's digits by. */
  public final DbNumFormat getSymbols()
  {
    return getSpan();
  }

  /**
   * The section's number settings: decimalIndex > -1 rounds a value to precision significant
   * digits before it is shown; option 1 drops the 0 before the decimal point of a value between
   * -1 and 1, option 2 the lone 0 between the decimal point and an exponent.
   */
  public int decimalIndex = -1;
  public int precision = 15;
  public int options;

  /**
   * Sets or clears the given bits. With options 1, setOption(2, true) gives 3, and then
   * setOption(1, false) gives 2.
   */
  public final void setOption(int option, boolean on)
  {
    this.options = on ? this.options | option : this.options & ~option;
  }

  /**
   * True if any bit of option is set, so a mask with several bits matches when just one of them is
   * on.
   */
  public final boolean hasOption(int option)
  {
    return (this.options & option) != 0;
  }

  /** The significant digits a General section writes its numbers with; 0 fits them to the width. */
  public int digits;
}
