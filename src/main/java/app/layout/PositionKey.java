/*
 * Holds five integer position fields; matches is true only when type, left, right, top and bottom
 * all equal those of the other key.
 */
package app.layout;

public final class PositionKey {
   public int left;
   public int right;
   public int type;
   public int bottom;
   public int top;

   public final boolean matches(PositionKey other) {
      return this.type != other.type 
         ? false 
         : this.left != other.left 
      ? false 
      : (this.right != other.right ? false : this.top == other.top && this.bottom == other.bottom);
   }
}
