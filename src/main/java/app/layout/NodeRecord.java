package app.layout;

import java.util.ArrayList;

/**
 * Walk state for one worksheet. resolve() fills result.
 */
public final class NodeRecord
{
  public ArrayList items;
  public Table result;
  public int mode;
  public int index;
  public int capacity;
  public final NodeList2 owner;
  /** The items again, under the name the pivot table reads them by. */
  public final ArrayList entries;
  
  public NodeRecord(NodeList2 paramNodeList2)
  {
    capacity = 2;
    items = new ArrayList();
    entries = items;
    owner = paramNodeList2;
    mode = 0;
  }
  
  public final Table resolve()
  {
    // owner.factory must be a Worksheet, otherwise the cast throws. The result is the sheet's
    // pivot conditional format that holds the rule of this one's priority (index), or null.
    TrackList formats = ((Worksheet)owner.factory).mergeHolder;
    result = null;
    for (int i = 0; formats != null && result == null && i < formats.size(); i++) {
      Table format = formats.getTrackAt(i);
      for (int j = 0; format.pivot && j < format.getRuleCount(); j++) {
        if (format.getRule(j).priority == index) {
          result = format;
          break;
        }
      }
    }
    return result;
  }
}
