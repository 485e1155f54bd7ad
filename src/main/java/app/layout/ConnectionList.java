/*
 * Keeps a list of child drawing items for an owner object, passes each item's nested content to a
 * path cursor, and builds new connection shapes for a workbook. writeChildren reads each item's
 * defaultSize code and casts the item to the type that goes with that code, so a code and its
 * class must stay paired. createConnection picks the shape class from the requested type and
 * numbers its description from the workbook helper's count.
 */
package app.layout;

import app.formula.PathCursorBase;
import app.util.ListUtil;
import app.layout.rule.MethodInfo2;
import java.util.ArrayList;

public class ConnectionList extends ShapeContext
{
  public final Object owner;

  /**
   * The type argument is not used; the owner is also stored as parent.
   */
  public ConnectionList(int type, Object owner)
  {
    this.owner = owner;
    this.parent = owner;
  }

  public void writeChildren(PathCursorBase cursor)
  {
    // Casting this to Iterable assumes the inherited context yields SizeDefaults items.
    for (SizeDefaults item : (Iterable<SizeDefaults>) this)
    {
      // The switch is the last statement in the loop, so break and continue both move on to the
      // next item, and unknown codes are skipped.
      switch (item.defaultSize())
      {
      case 8:
        DrawingProperties drawing = (DrawingProperties)item;
        if (drawing.textFrame == null)
          break;
        drawing.textFrame.writeChildren(cursor); continue;
      case 11:
        StateHolder holder = (StateHolder)item;
        if (holder.cache == null)
          break;
        holder.cache.writeChildren(cursor); continue;
      case 1:
        RevisionFormula record = (RevisionFormula)item;
        // Null data is skipped; otherwise the bytes are replaced by takeBytes only when the cursor
        // reports a match from offset 0.
        if ((record.data == null) || (!cursor.matchesBytes(0, record.data, -1)))
          break;
        record.data = cursor.takeBytes(); break;
      case 2:
        MethodInfo2 info = (MethodInfo2)item;
        // Primary and secondary are checked separately, and each is written only when its type is
        // 5.
        if ((info.primary != null) && (info.primary.type == 5))
          ((BaseShape)info.primary.value).writeTo(cursor);
        if ((info.secondary != null) && (info.secondary.type == 5))
          ((BaseShape)info.secondary.value).writeTo(cursor);
        break;
      }
    }
  }

  public void addChild(SizeDefaults child)
  {
    ArrayList items = this.items;
    // Appends through ListUtil to the inherited items list.
    ListUtil.addItem(child, items);
    items.size();
  }

  public static ShapeNode2 createConnection(int type, Workbook workbook)
  {
    ShapeNode2 shape;
    switch (type)
    {
    case 4:
      shape = new TextStyle(workbook.getHelper());
      break;
    case 6:
      shape = new ConnectorNode(workbook.getHelper());
      break;
    default:
      shape = new PageSetup(workbook.getHelper());
      break;
    }
    // Type 4 gives a TextStyle, 6 a ConnectorNode and any other value a PageSetup. For example, a
    // helper count of 2 yields the description "Connection3".
    shape.flags = type;
    shape.description = "Connection" + (workbook.getHelper().getCount() + 1);
    return shape;
  }
}
