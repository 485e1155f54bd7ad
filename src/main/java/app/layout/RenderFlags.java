package app.layout;

public final class RenderFlags {
   /**
    * A new flag set starts visible and unlocked; changed starts false.
    */
   public boolean visible = true;
   public boolean locked = false;
   public boolean changed;
}
