/*
 * Holds a one-byte type tag and a byte array in public, mutable fields.
 */
package app.pdf.render;

public final class FontKey {
    public byte type;
    public byte[] data;
}
