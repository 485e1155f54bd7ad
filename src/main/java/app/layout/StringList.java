/*
 * Keeps String items in the inherited items list, appended by addItem and read back by index.
 */
package app.layout;

import app.util.ListUtil;

public final class StringList extends ItemList5 {
   public boolean ordered;
   public String prefix;

   public final Object get(int index) {
      return this.items.get(index);
   }

   public final void addItem(String item) {
      ListUtil.append(item, this.items);
   }
}
