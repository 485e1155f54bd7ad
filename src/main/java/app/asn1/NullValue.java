package app.asn1;

/** The ASN.1 NULL value, the parameters of a digest algorithm identifier. */
public final class NullValue extends Asn1Object {
    public static final NullValue INSTANCE = new NullValue();

    private NullValue() {
    }
}
