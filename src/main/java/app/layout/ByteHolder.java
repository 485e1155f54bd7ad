/*
 * Wraps one byte array in a public mutable field, null until assigned.
 */
package app.layout;

public final class ByteHolder {
    public byte[] data;
}
