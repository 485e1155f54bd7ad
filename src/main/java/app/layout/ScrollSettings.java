package app.layout;

public final class ScrollSettings extends DrawingShape2 {
   public boolean reversed = false;
   public int maxSize = 15;
   public int minOffset = 0;
   public int maxOffset = 0;
   public int step = 100;
   public int minStep = 1;
   public int pageStep = 10;
   /** The scroll bar's range and the position its linked cell sets. */
   public int minimum = 0;
   public int maximum = 100;
   public int position = 0;
   /** A horizontal bar, and the formula of the cell it is linked to. */
   public boolean horizontal;
   public byte[] linkedCell;

   public ScrollSettings(DrawingList list) {
      super(list, 17, list);
      this.setLocked(true);
   }

   /**
    * Accepts 0 through 30000 inclusive. Anything outside throws IllegalArgumentException.
    */
   public final void setScrollValue(int value) {
      if (value < 0 || value > 30000) {
         throw new IllegalArgumentException("Scroll value must be between 0 and 30000.");
      }
   }
}
