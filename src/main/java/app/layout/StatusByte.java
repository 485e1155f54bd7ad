/*
 * Mutable holder for one byte, read and written through its public field.
 */
package app.layout;

public final class StatusByte {
   public byte value;
}
