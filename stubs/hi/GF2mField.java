package hi;

import app.bytes.LittleEndian;

/**
 * BouncyCastle's finite field GF(2^m) (not in the served version): its degree m (b) and the field
 * polynomial.
 */
public final class GF2mField {
    public final int b;
    public final int polynomial;

    public GF2mField(int degree, int polynomial) {
        this.b = degree;
        this.polynomial = polynomial;
    }

    /** The field polynomial in four bytes. */
    public byte[] getEncoded() {
        byte[] out = new byte[4];
        LittleEndian.write(polynomial, out, 0, 4);
        return out;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GF2mField && ((GF2mField) other).b == b && ((GF2mField) other).polynomial == polynomial;
    }

    @Override
    public int hashCode() {
        return polynomial;
    }
}
