package app.layout;

import java.util.ArrayList;

public final class CellState {
   public int index;
   public int flags;
   public AxisHost host;
   public AxisLevel parent;
   public boolean checked;
   public boolean expanded;
   public boolean selected;
   public String name;
   public Object value;
   public boolean dirtyFlag;

   public CellState(AxisHost host) {
      this.host = host;
      // An index of -1 means unbound, and getValue then returns null.
      this.index = -1;
   }

   public final void setFlag(int flag, boolean enabled) {
      // Clears the bit first so that a false value turns it off.
      this.flags &= ~flag;
      if (enabled) {
         this.flags |= flag;
      }
   }

   public final boolean isHighlighted() {
      return this.hasFlags(8);
   }

   public final boolean hasFlags(int mask) {
      // Only the low 16 bits of flags count.
      return (mask & this.flags & 65535) != 0;
   }

   public final Column getChart() {
      return this.host.level.column;
   }

   public final Object getValue() {
      if (this.index < 0) {
         return null;
      } else {
         ArrayList list;
         // A non-null override binding at this index takes precedence. A missing or null one falls
         // back to the column's own binding.
         if (this.getChart() != null
            && this.getChart().overrides != null
            && this.getChart().overrides.bindings != null
            && this.index < this.getChart().overrides.bindings.size()
            && this.getChart().overrides.bindings.get(this.index) != null) {
            list = this.getChart().overrides.bindings;
         } else {
            if (this.getChart() == null
               || this.getChart().bindings == null
               || this.index >= this.getChart().bindings.size()
               || this.getChart().bindings.get(this.index) == null) {
               return null;
            }

            list = this.getChart().bindings;
         }

         return ((Binding)list.get(this.index)).value;
      }
   }

   /**
    * The kind of an item that stands for no cache item (index -1), as the item record writes it:
    * 0 a data item, 1 the default subtotal, 2 sum, 3 counta, and so on.
    */
   public int itemType;

   /** The item is hidden (bit 0 of its flags). */
   public final boolean isHidden() {
      return hasFlags(1);
   }
}
