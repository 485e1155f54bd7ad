/*
 * Fixes the default size of this SizeDefaults subclass at 13.
 */
package app.layout;

public final class FixedTypeTag extends SizeDefaults {
   @Override
   public final int defaultSize() {
      return 13;
   }
}
