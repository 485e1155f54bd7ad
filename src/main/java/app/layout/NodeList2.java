/*
 * A list of node items kept in the inherited items list, which holds NodeRecord and SortableItem
 * objects side by side. The appending methods return the new item's position.
 */
package app.layout;

import app.engine.Engine;
import app.util.ListUtil;
import java.util.ArrayList;

public final class NodeList2 extends ItemList5 implements ItemSource2, NodeCollection {
   public final Object owner;
   public final Engine factory;

   public NodeList2(Object owner, Engine factory, int unused) {
      this.owner = owner;
      this.factory = factory;
   }

   public final int appendNode() {
      ArrayList list = this.items;
      ListUtil.append(new NodeRecord(this), list);
      return this.size() - 1;
   }

   @Override
   public final SettingsSink getItem(int index) {
      return (SettingsSink)this.items.get(index);
   }

   /** getNodeType under the name an item source gives it. */
   @Override
   public final int getItemKind(int index) {
      return getNodeType(index);
   }

   public final SortableItem get(int index) {
      return getNode(index);
   }

   public final SortableItem getNode(int index) {
      // Casts without checking the type, so asking getNode for a NodeRecord's position, or
      // getNodeRecord for a SortableItem's, throws ClassCastException.
      return (SortableItem)this.items.get(index);
   }

   public final NodeRecord getNodeRecord(int index) {
      return (NodeRecord)this.items.get(index);
   }

   @Override
   public final int getNodeType(int index) {
      // Each call appends a fresh SortableItem tied to owner, which must be a ShapeNode, and
      // returns its position; a list of 4 items gives 4.
      SortableItem item = new SortableItem((ShapeNode)this.owner, this);
      item.index = index;
      ArrayList list = this.items;
      ListUtil.append(item, list);
      return list.size() - 1;
   }
}
