package app.layout;

import java.util.ArrayList;

public final class ChartOptions {
  public final byte[] buffer;
  public int firstRow;
  public int lastRow;
  public double scaleFactor;
  public double minValue;
  public double maxValue;
  public CalendarSystem primaryAxis;
  public CalendarSystem secondaryAxis;
  public boolean visible;
  public boolean enabled;
  public ArrayList seriesList;
  public ArrayList categories;
  public int index;
  /** For discrete grouping, the group each item of the base field falls in. */
  public ArrayList memberIndices;
  /** The groups the items fall in, when the field is grouped. */
  public ArrayList groups;

  public ChartOptions() {
    this.buffer = new byte[2];
    // Row bounds start at -1, below any zero-based row, and scaleFactor at 1.0, so values are
    // unscaled until set.
    this.firstRow = -1;
    this.lastRow = -1;
    this.scaleFactor = 1.0;
    this.visible = true;
    this.enabled = true;
  }

  /** The parent field of a grouped field, as the .xls cache field record gives it. */
  public int parentIndex = -1;
}
