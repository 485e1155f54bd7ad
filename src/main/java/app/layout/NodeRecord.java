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
    // owner.factory must be a Worksheet, otherwise the cast throws.
    SheetCursors.populate((Worksheet)owner.factory, this);
    return result;
  }
}
