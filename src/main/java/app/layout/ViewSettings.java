/*
 * Holds a sheet model's view and text settings, with a 16-bit flags word that is tested and set by
 * mask.
 */
package app.layout;

import java.util.ArrayList;

public final class ViewSettings {
  public short alignment;
  public String formula;
  public ArrayList entries;
  public final SheetModel parent;
  public int scale;
  public String label;
  public int flags;
  public String header;
  public String footer;
  public String comment;
  public String prompt;
  public short visibleState;

  public ViewSettings(SheetModel parent) {
    this.parent = parent;
    this.scale = 512;
    this.flags = 79;
    this.visibleState = 0;
    this.alignment = 0;
  }

  public final boolean isFlagSet(int flag) {
    return (flag & (flags & 0xffff)) != 0;
  }

  public final boolean has(int flag) {
    return isFlagSet(flag);
  }

  public final void setFlag(int flag, boolean set) {
    // Clears the mask bits, then sets them if requested; for example, flags 79 with setFlag(4,
    // false) gives 75.
    flags = (set ? flag : 0) | (flags &= ~flag);
  }
}
