/*
 * Holds a name, an active flag and an index that starts at zero.
 */
package app.layout;

public final class Slot3 {
   public String name;
   public boolean active;
   public int index = 0;
}
