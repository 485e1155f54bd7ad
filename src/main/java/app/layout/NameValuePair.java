/*
 * A pair with a fixed key and a value that can be replaced later.
 */
package app.layout;

public class NameValuePair {
   public final String key;
   public String value;

   public NameValuePair(String key, String value) {
      this.key = key;
      this.value = value;
   }
}
