package app.layout;

public final class SelectableEntry extends ItemList5 {
   public boolean active;
   // the entries (items), under the name the criteria add them by
   public final java.util.ArrayList entries = this.items;

   /**
    * The value is cast without a check, so a stored item of another type throws ClassCastException
    * here.
    */
   public final CellValueHolder item(int offset) {
      Object value = this.items.get(offset);
      return (CellValueHolder)value;
   }

   public final CellValueHolder getEntry(int offset) {
      return item(offset);
   }

   public final int getCount() {
      return this.items.size();
   }
}
