package hi;

import app.bytes.LittleEndian;
import java.util.Arrays;

/**
 * BouncyCastle's polynomial over GF(2^m) (not in the served version) (the Goppa polynomial): its
 * coefficients, lowest first.
 */
public final class GF2mPolynomial {
    public final GF2mField field;
    public final int[] coefficients;

    public GF2mPolynomial(GF2mField field, int[] coefficients) {
        this.field = field;
        this.coefficients = coefficients;
    }

    /** Each coefficient in as many bytes as an element of the field takes. */
    public byte[] getEncoded() {
        int bytes = (field.b + 7) / 8;
        byte[] out = new byte[coefficients.length * bytes];
        for (int i = 0; i < coefficients.length; i++) {
            LittleEndian.write(coefficients[i], out, i * bytes, bytes);
        }
        return out;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GF2mPolynomial && field.equals(((GF2mPolynomial) other).field)
                && Arrays.equals(coefficients, ((GF2mPolynomial) other).coefficients);
    }

    @Override
    public int hashCode() {
        return 31 * field.hashCode() + Arrays.hashCode(coefficients);
    }
}
