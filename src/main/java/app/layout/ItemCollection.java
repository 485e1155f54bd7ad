/*
 * Keeps an ordered list of Element items for one ShapeNode context and answers type-and-state
 * queries over it. createItem builds and stamps a new Element, while addItem adopts an existing
 * one. Lookups either scan in iteration order or work on a copy sorted by ItemComparator(1), so
 * they leave the stored order unchanged. Two metrics lists, two lists and two list-group arrays
 * sit alongside behind plain accessors.
 */
package app.layout;

import app.util.ListUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Item list of {@link Element} items that also holds two extra lists and two groups of lists.
 */
public class ItemCollection extends ItemList5 implements ItemCollectionApi {
   /**
    * Handed to every Element built by createItem and written onto every Element passed to addItem.
    */
   public final ShapeNode context;
   public final ChildList metricsA;
   public final ChildList metricsB;
   public ArrayList listA;
   public ArrayList listB;
   public ArrayList[] groupsA;
   public ArrayList[] groupsB;
   public boolean sortedFlag = false;
   public boolean dirtyFlag = false;
   public final ArrayList pending = new ArrayList();

   /**
    * listA and listB start empty; groupsA and groupsB stay null until their setters run.
    */
   public ItemCollection(ShapeNode context) {
      this.context = context;
      this.metricsA = new ChildList(1, null);
      this.metricsB = new ChildList(1, null);
      this.listA = new ArrayList();
      this.listB = new ArrayList();
   }

   @Override
   public final ContainerItem createItem(int kind) {
      Element item = new Element(this.context, this, kind);
      // size() is read before the append, so all three indexes equal the prior count: a collection
      // of size 2 gives the new item 2 for each.
      item.creationIndex = this.size();
      item.layerIndex = this.size();
      item.sortIndex = this.size();
      ListUtil.add(item, this.items);
      return item;
   }

   @Override
   public final ContainerItem getBoundItem(int index) {
      return (Element)this.items.get(index);
   }

   @Override
   public final Metrics getMetricsA() {
      return this.metricsA;
   }

   @Override
   public final Metrics getMetricsB() {
      return this.metricsB;
   }

   public final Element getAt(int position, int state, int[] types) {
      ArrayList matches = this.filterItems(types, state);

      // position is a rank among the sorted matches; a position at or past their count yields null
      // rather than an exception.
      return matches.size() > position ? (Element)matches.get(position) : null;
   }

   public final int indexOfItem(Element item, int state, int[] types) {
      ArrayList matches = new ArrayList();
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         Element candidate = (Element)iterator.next();
         if (candidate.getStateCount() == state) {
            // The break keeps a type listed twice in types from adding the candidate twice.
            for (int type : types) {
               if (candidate.type == type && candidate.getStateCount() == state) {
                  ListUtil.add(candidate, matches);
                  break;
               }
            }
         }
      }

      if (matches.size() > 0) {
         // Sorting with the same comparator as filterItems makes the index a rank in that order;
         // -1 means no match equals item.
         Collections.sort(matches, new ItemComparator(1));

         for(int index = 0; index < matches.size(); ++index) {
            if (item.equals(matches.get(index))) {
               return index;
            }
         }
      }

      return -1;
   }

   public final ArrayList filterItems(int[] types, int state) {
      ArrayList sorted = this.sortedCopy();
      ArrayList result = new ArrayList();
      Iterator iterator = sorted.iterator();

      while(true) {
         Element item;
         // Items whose type is not in types are skipped before the state check; the result keeps
         // the order of the sorted copy.
         do {
            if (!iterator.hasNext()) {
               return result;
            }

            item = (Element)iterator.next();
         } while(!item.typeIn(types));

         if (item.getStateCount() == state) {
            ListUtil.add(item, result);
         }
      }
   }

   public final int countMatching(int state, int type) {
      int count = 0;
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         Element item = (Element)iterator.next();
         if (item.type == type && state == item.getStateCount()) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Returns the first hit in iteration order, not in ItemComparator(1) order.
    */
   public final Element findMatch(int state, int type) {
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         Element item = (Element)iterator.next();
         if (item.type == type && state == item.getStateCount()) {
            return item;
         }
      }

      return null;
   }

   /**
    * Same test as findMatch with the type fixed at 14; countType14 likewise mirrors countMatching.
    */
   public final Element findFirst(int state) {
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         Element item = (Element)iterator.next();
         if (item.type == 14 && item.getStateCount() == state) {
            return item;
         }
      }

      return null;
   }

   public final int countType14(int state) {
      int count = 0;
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         Element item = (Element)iterator.next();
         if (item.type == 14 && state == item.getStateCount()) {
            ++count;
         }
      }

      return count;
   }

   public final int maxValue() {
      ArrayList values = new ArrayList();

      for(int index = 0; index < this.size(); ++index) {
         ListUtil.add(((Element)this.getBoundItem(index)).children.getValue(), values);
      }

      Collections.sort(values);
      // The largest value is last after sorting, so 3, 9, 5 give 9; with no items, get(-1) throws
      // IndexOutOfBoundsException.
      return (Integer)values.get(values.size() - 1);
   }

   public final ArrayList sortedCopy() {
      ArrayList copy = new ArrayList();
      copy.addAll(this.items);
      Collections.sort(copy, new ItemComparator(1));
      return copy;
   }

   public final ArrayList collectUnflagged() {
      ArrayList result = new ArrayList();

      // Hotspots are appended item by item in stored order; collectFlagged takes exactly the other
      // items.
      for(int index = 0; index < this.items.size(); ++index) {
         Element item = this.getItem(index);
         if (!item.flagged) {
            for(int spot = 0; spot < item.hotspots.size(); ++spot) {
               ListUtil.add(item.hotspots.get(spot), result);
            }
         }
      }

      return result;
   }

   public final ArrayList collectFlagged() {
      ArrayList result = new ArrayList();

      for(int index = 0; index < this.items.size(); ++index) {
         Element item = this.getItem(index);
         if (item.flagged) {
            for(int spot = 0; spot < item.hotspots.size(); ++spot) {
               ListUtil.add(item.hotspots.get(spot), result);
            }
         }
      }

      return result;
   }

   public final void addItem(Element item) {
      // An existing parent is kept, but context is always overwritten; no creation, layer or sort
      // index is assigned.
      if (item.parent == null) {
         item.parent = this;
      }

      item.context = this.context;
      ListUtil.add(item, this.items);

   }

   public final void setListA(ArrayList list) {
      // The reference is stored as given, so caller changes show through the getter; the other
      // three setters behave alike.
      this.listA = list;
   }

   public final ArrayList getListA() {
      return this.listA;
   }

   public final void setListB(ArrayList list) {
      this.listB = list;
   }

   public final ArrayList getListB() {
      return this.listB;
   }

   public final void setGroupsA(ArrayList[] groups) {
      this.groupsA = groups;
   }

   public final ArrayList[] getGroupsA() {
      return this.groupsA;
   }

   public final void setGroupsB(ArrayList[] groups) {
      this.groupsB = groups;
   }

   public final ArrayList[] getGroupsB() {
      return this.groupsB;
   }

   public final Element getItem(int index) {
      return (Element)this.items.get(index);
   }

   /** The elements, as the chart's title layout reads them: the list itself. */
   public final ArrayList getElements() {
      // Shares the list with getItems, so changes made through either alter the collection.
      return this.items;
   }

   public final ArrayList getItems() {
      return this.items;
   }
}
