/*
 * Holds the settings of one pivot field level as public fields, with an int bit set that hasFlag
 * and setFlag read and write; parent and field point to the same AxisLevel.
 */
package app.layout;

public final class FlagSet3
{
  public int flags = 5150;
  public short minCol = -1;
  public short maxCol = -1;
  public byte level = 0;
  public String caption;
  public String label;
  public short weight;
  public byte align = 10;
  public final AxisLevel parent;
  public final AxisLevel field;
  public int options;
  public int autoShowField = -1;
  public int sortField = -1;
  public int autoShowCount = 10;
  public int sortType;
  public int formatId;
  public int extraFlags;
  
  public FlagSet3(AxisLevel parent)
  {
    this.parent = parent;
    this.field = parent;
  }
  
  public final boolean hasFlag(int paramInt)
  {
    // Only the low 16 bits of flags are tested, so a mask bit above them never reports as set.
    return (paramInt & 0xFFFF & flags) != 0;
  }
  
  public final void setFlag(int paramInt, boolean paramBoolean)
  {
    // Clears every bit of the mask, then sets them all when the flag is true; e.g. setFlag(0x4,
    // false) turns the default 0x141E into 0x141A.
    flags = (flags & ~paramInt) | (paramBoolean ? paramInt : 0);
  }

  /** The caption of the field's subtotals, as the .xls field record gives it. */
  public String subtotalName;
}
