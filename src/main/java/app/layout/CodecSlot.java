/*
 * Plain mutable holder for an offset, a Colour and a double value.
 */
package app.layout;

public final class CodecSlot {
   public int offset;
   public Colour colour;
   public double value;

   public CodecSlot() {
      this.offset = 0;
   }
}
