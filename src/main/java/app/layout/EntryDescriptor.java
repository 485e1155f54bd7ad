/*
 * Holds a calendar source, a byte payload, its size and a label.
 */
package app.layout;

public final class EntryDescriptor {
   public CalendarSystem source;
   public byte[] data;
   public int size;
   public String label;
}
