/*
 * A hashable key that combines an optional TextStyle3, a name and an integer index, and compares
 * by content rather than by identity.
 */
package app.layout;

public final class CompositeKey {
   public int index;
   public final TextStyle3 key;
   public final String name;

   public CompositeKey(int index, TextStyle3 key, String name) {
      this.index = 0;
      this.key = key;
      this.name = name;
      this.index = index;
   }

   /**
    * Leaves index at 0, so a key built here equals only keys whose index is 0.
    */
   public CompositeKey(TextStyle3 key, String name) {
      this.index = 0;
      this.key = key;
      this.name = name;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == null) {
         return false;
      }

      CompositeKey that = (CompositeKey)(!CompositeKey.class.isInstance(other) ? null : other);
      if (that == null) {
         return false;
      }

      TextStyle3 thisKey = this.key;
      TextStyle3 thatKey = that.key;
      // Two null style keys match; otherwise both must be non-null and agree under isSameAs, so a
      // null key never equals a non-null one.
      boolean keysMatch = thisKey == null && thatKey == null
              || thisKey != null && thatKey != null && thisKey.isSameAs(thatKey);
      return keysMatch && this.name.equals(that.name) && this.index == that.index;
   }

   @Override
   public final int hashCode() {
      TextStyle3 key = this.key;
      int keyHash;
      if (key == null) {
         keyHash = 0;
      } else {
         keyHash = key.hashCode();
      }

      String name = this.name;
      int nameHash;
      if (name != null) {
         nameHash = name.hashCode();
      } else {
         nameHash = 0;
      }

      // Sums the three parts; with a null key, a name whose hashCode is 5 and index 2, the hash is
      // 7.
      return keyHash + nameHash + this.index;
   }
}
