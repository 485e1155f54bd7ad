package app.layout;

public final class SelectableEntry extends ItemList5 {
   public boolean active;

   /**
    * The value is cast without a check, so a stored item of another type throws ClassCastException
    * here.
    */
   public final CellValueHolder item(int offset) {
      Object value = this.items.get(offset);
      return (CellValueHolder)value;
   }
}
