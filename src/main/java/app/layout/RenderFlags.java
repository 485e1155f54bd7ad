package app.layout;

public final class RenderFlags {
   /**
    * A new flag set starts visible and unlocked; changed starts false.
    */
   public boolean visible = true;
   public boolean locked = false;
   public boolean changed;
   /** Options of the row and column fitting: leave columns of a width set by hand, and only ever widen. */
   public boolean skipCustomWidths;
   public boolean growOnly;
}
