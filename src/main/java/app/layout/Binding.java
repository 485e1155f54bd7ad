package app.layout;

/**
 * Mutable holder. A new instance has null label and value, and both flags false.
 */
public final class Binding {
   public String label;
   public boolean visible;
   public boolean enabled;
   public Object value;

   /** The item is hidden in a field of a pivot table (its view item is). */
   public boolean hidden;
}
