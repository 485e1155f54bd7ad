/*
 * Joins texts taken from cursors into one separated string. lookupAt and nextMatch each slice the
 * cursor and append its range text and the separator; for a missing value they append only the
 * separator. With skipEmpty on and the caller's flag set, a missing value is instead reported as
 * BlankValue and nothing is appended. getResult returns the joined text without its final
 * separator.
 */
package app.layout;

import util.ChartDebugHelper;

/**
 * Collects appended texts, each followed by the separator, and builds one combined text in
 * getResult().
 */
public final class TextBuilderSink
  implements BreakPolicy
{
  public final boolean skipEmpty;
  public final StringBuilder buffer;
  public final String separator;
  public String cachedText;
  
  public TextBuilderSink(String paramString, boolean paramBoolean)
  {
    skipEmpty = paramBoolean;
    separator = paramString;
    buffer = new StringBuilder();
  }
  
  @Override
  public final TextCursor lookupAt(TextCursor paramTextCursor, ReferenceWalker paramReferenceWalker, boolean paramBoolean, int repeat)
  {
    String str = separator;
    StringBuilder buffer = this.buffer;
    if (paramTextCursor != null)
    {
      paramTextCursor = paramTextCursor.slice(paramReferenceWalker);
      if (paramTextCursor != null)
      {
        Range range = paramTextCursor.getRange(paramReferenceWalker);
        if (range != null)
        {
          // The text and separator go in repeat times; a repeat of 0 or less appends nothing but
          // still returns null.
          for (int i = 0; i < repeat; i++)
          {
            buffer.append(range.text);
            buffer.append(str);
          }
          return null;
        }
      }
    }
    if ((skipEmpty) && (paramBoolean)) {
      return BlankValue.INSTANCE;
    }
    for (int i = 0; i < repeat; i++) {
      buffer.append(str);
    }
    return null;
  }
  
  @Override
  public final boolean accepts(TextCursor paramTextCursor, boolean paramBoolean)
  {
    // The cursor counts as accepted only with skipEmpty on, the caller's flag set and a hit count
    // of exactly 10.
    return (skipEmpty) && (paramBoolean) && (paramTextCursor.countHits() == 10);
  }
  
  @Override
  public final TextCursor getResult()
  {
    // The text is built once. Anything appended after the first getResult() is not reflected.
    if (cachedText == null)
    {
      StringBuilder buffer = this.buffer;
      // drop the trailing separator
      if (buffer.length() >= separator.length()) {
        // E.g. separator ", " after "a" and "b" leaves "a, b, " in the buffer, which gives "a, b".
        // An empty buffer with a non-empty separator is taken whole, so the result is an empty
        // text.
        cachedText = buffer.substring(0, buffer.length() - separator.length());
      } else {
        cachedText = ChartDebugHelper.toText(buffer);
      }
    }
    return new Range(cachedText);
  }
  
  @Override
  public final TextCursor nextMatch(ReferenceWalker paramReferenceWalker, TextCursor paramTextCursor, boolean paramBoolean)
  {
    String str = separator;
    StringBuilder buffer = this.buffer;
    if (paramTextCursor != null)
    {
      paramTextCursor = paramTextCursor.slice(paramReferenceWalker);
      if (paramTextCursor != null)
      {
        // A cursor with no hits is handed back as it is and adds nothing to the buffer.
        if (paramTextCursor.countHits() == 0) {
          return paramTextCursor;
        }
        Range range = paramTextCursor.getRange(paramReferenceWalker);
        if (range != null)
        {
          buffer.append(range.text).append(str);
          return null;
        }
      }
    }
    if ((skipEmpty) && (paramBoolean)) {
      return BlankValue.INSTANCE;
    }
    buffer.append(str);
    return null;
  }
}
