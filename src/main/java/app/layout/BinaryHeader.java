/*
 * Mutable holder of header fields with fixed defaults and an unset data array.
 */
package app.layout;

public final class BinaryHeader {
    public byte majorVersion = 5;
    public byte minorVersion = 5;
    public short maxSize = 255;
    public int count = 1;
    public byte flags = 0;
    public byte[] data;
}
