/*
 * Keeps vertical page breaks ordered by position, with at most 1024 of them; addBreak merges a new
 * range into an overlapping break at the same position instead of adding another.
 */
package app.layout;

import app.util.ListUtil;
import java.util.ArrayList;

public final class VerticalPageBreakRecord extends ItemList5 {
   /** The breaks, under the name the binary reader adds them by. */
   public final java.util.ArrayList entries = this.items;
  /**
   * Returns the index of the merged or inserted break. For example, with a break at position 5
   * spanning 0 to 10, adding position 5 with 8 to 20 widens that break to 0 to 20 and returns its
   * index.
   */
  public final int addBreak(int start, int end, int position) {
    ArrayList items = this.items;
    if (items.size() >= 1024) {
      throw new ErrorCodeException("The count of VPageBreaks cannot be larger than 1024.", 10);
    }
    // Merge into an overlapping break at the same position, otherwise find the sorted insert index.
    int index = 0;
    while (true) {
      if (index >= items.size()) {
        // -1 means no later position or range was found, so the break is appended at the end.
        index = -1;
        break;
      }
      final LinkEntry entry = getBreak(index);
      int entryPosition = entry.position;
      if (entryPosition == position) {
        int entryStart = entry.start;
        // The new range ends before this break starts, so it is inserted in front of it; touching
        // ends count as overlapping.
        if (end < entryStart) {
          break;
        }
        if (start <= entry.end) {
          entry.start = Math.min(start, entryStart);
          entry.end = Math.max(end, entry.end);
          return index;
        }
      } else if (entryPosition > position) {
        break;
      }
      index++;
    }
    final LinkEntry added = new LinkEntry(position);
    added.start = start;
    added.end = end;
    if (index != -1) {
      items.add(index, added);
      return index;
    }
    ListUtil.append(added, items);
    return items.size() - 1;
  }

  @Override
  public final void removeAt(int index) {
    LinkEntry entry = (LinkEntry) items.get(index);
    super.removeAt(index);
  }

  public final LinkEntry getBreak(int index) {
    return (LinkEntry) items.get(index);
  }
}
