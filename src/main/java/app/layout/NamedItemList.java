/*
 * Keeps CellValue2 items in insertion order and finds them by label without regard to case.
 * addItem builds each item with this list as its owner and appends it; containsName and
 * removeByName build on indexOfName, while findByName checks its argument first and returns the
 * item itself. Iteration and size both read the same items list.
 */
package app.layout;

import app.text.StringUtil;
import app.chart2.AxisRenderer;
import app.bytes.LittleEndian;
import app.util.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class NamedItemList implements Iterable {
   public final ArrayList items;

   public NamedItemList() {
      this.items = new ArrayList();
   }

   public final CellValue2 addItem(int type, int col, String name, Object value, boolean flag) {
      CellValue2 item = new CellValue2(this, type, col, name, value, flag);
      ListUtil.add(item, this.items);
      return item;
   }

   public final boolean containsName(String name) {
      boolean found;
      if (this.indexOfName(name) != -1) {
         found = true;
      } else {
         found = false;
      }

      return found;
   }

   public CellValue2 findByName(String name) {
      int index = 0;
      // A null or empty name throws ErrorCodeException with code 7 before any search.
      if ((name != null && name.length() > 0 ? 1 : 0) == 0) {
         throw new ErrorCodeException("The argument cannot be null or empty string.", 7);
      }

      AxisRenderer.checkNotEmpty(name);

      while (true) {
         if (index >= this.items.size()) {
            // No match gives null, not an exception.
            return null;
         }

         CellValue2 item = (CellValue2) this.items.get(index);
         String itemLabel = item.label.toLowerCase();
         if (StringUtil.equalsIgnoreCase(itemLabel, name.toLowerCase())) {
            return item;
         }

         ++index;
      }
   }

   /**
    * Returns the first match, so with duplicate labels later entries are never found; on an empty
    * list it returns -1 without reading name.
    */
   public final int indexOfName(String name) {
      int index = 0;

      while (true) {
         if (index >= this.items.size()) {
            return -1;
         }

         CellValue2 item = (CellValue2) this.items.get(index);
         String itemLabel = item.label.toLowerCase();
         if (StringUtil.equalsIgnoreCase(itemLabel, name.toLowerCase())) {
            return index;
         }

         ++index;
      }
   }

   public final void removeByName(String name) {
      AxisRenderer.checkNotEmpty(name);
      // Only the first item with that label is removed.
      int index = this.indexOfName(name);
      if (index != -1) {
         CellValue2 item = (CellValue2) this.items.get(index);
         this.items.remove(index);

         // Also drop the first entry flagged with bit 24 that points at the removed item's type
         for (int i = 0; i < this.size(); i++) {
            int type = ((CellValue2) this.items.get(i)).type;
            // Bit 24 marks a companion entry whose remaining bits hold the target type; for
            // example, removing an item of type 5 also drops the first entry of type 0x1000005.
            if (((0x1000000 & type) != 0 ? 1 : 0) != 0 && (type & 0xfeffffff) == item.type) {
               this.items.remove(i);
               return;
            }
         }
      }
   }

   public final int size() {
      return this.items.size();
   }

   @Override
   public final Iterator iterator() {
      return this.items.iterator();
   }
}
