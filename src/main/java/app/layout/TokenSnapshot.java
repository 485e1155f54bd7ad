/*
 * Captures a BaseShape's flags, kind and value at construction, storing kind in row; extra stays
 * -1 unless the second constructor supplies it.
 */
package app.layout;

public final class TokenSnapshot {
   public short extra = -1;
   public byte flags;
   public int row;
   public Object payload;

   public TokenSnapshot(BaseShape shape) {
      this.flags = shape.getFlags();
      this.row = shape.kind;
      this.payload = shape.value;
   }

   public TokenSnapshot(BaseShape shape, short extra) {
      this.flags = shape.getFlags();
      this.row = shape.kind;
      this.payload = shape.value;
      this.extra = extra;
   }
}
