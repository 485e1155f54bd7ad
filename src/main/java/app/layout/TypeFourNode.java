/*
 * A NamedEntry whose getCode always returns 4.
 */
package app.layout;

public final class TypeFourNode extends NamedEntry {
   @Override
   public final int getCode() {
      return 4;
   }
}
