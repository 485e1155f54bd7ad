package app.layout;

import graphics.compat.Font;
import java.util.ArrayList;
import util.ChartDebugHelper;
import app.util.ListUtil;

public final class RecordList3
  extends ItemList5
{
  /**
   * The argument is ignored.
   */
  public RecordList3(int paramInt) {}

  /** The phonetic run at index, when the list holds a rich text's runs (EncodingSettings.tracker). */
  public final RichRun get(int index)
  {
    return (RichRun) items.get(index);
  }

  public final ListEntry getItemOrNull(int paramInt)
  {
    ArrayList localArrayList = items;
    // Only indexes past the end give null. A negative index still throws.
    if (paramInt >= localArrayList.size()) {
      return null;
    }
    return (ListEntry)localArrayList.get(paramInt);
  }
  
  /**
   * Casts without a range check, so an out-of-range index throws. The same applies to getRecord.
   */
  public final RecordEntry getEntry(int paramInt)
  {
    ArrayList localArrayList = items;
    return (RecordEntry)localArrayList.get(paramInt);
  }
  
  public final void applyFormat(String value, Font key, Color2 arg3, StyleFlags arg4)
  {
    // Appends a word run of the text in that font, colour and flags.
    ListUtil.add(new FlexItem(value, key, arg3, arg4, 2), items);
  }
  
  public final ConfigState getRecord(int paramInt)
  {
    return (ConfigState)items.get(paramInt);
  }

  /** A chart text's runs: each one a FlexItem with its text, font, colour and flags. */
  public final int getRunCount()
  {
    return items.size();
  }

  public final FlexItem getRun(int index)
  {
    return (FlexItem) items.get(index);
  }
}
