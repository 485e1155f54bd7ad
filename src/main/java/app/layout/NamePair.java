/*
 * Pairs a fixed key string with a value that may be reassigned.
 */
package app.layout;

public final class NamePair {
   public final String key;
   public String value;

   public NamePair(String key, String value) {
      this.key = key;
      this.value = value;
   }
}
