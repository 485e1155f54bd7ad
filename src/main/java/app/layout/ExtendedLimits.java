/*
 * Settings variant whose constructors both set scale to 5 and whose default limit is 4095.
 */
package app.layout;

public final class ExtendedLimits extends BaseSettings {
   public boolean enabled;

   public ExtendedLimits() {
      scale = 5;
   }

   public ExtendedLimits(int i) {
      super();
      scale = 5;
   }

   @Override
   public final int getDefaultLimit() {
      return 4095;
   }
}
