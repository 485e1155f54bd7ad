package app.asn1;

/** An ASN.1 object identifier in dotted form, e.g. 2.16.840.1.101.3.4.2.1 for SHA-256. */
public final class ObjectId extends Asn1Object {
    public final String id;

    public ObjectId(String id) {
        this.id = id;
    }

    public boolean matches(Asn1Object other) {
        return other instanceof ObjectId && id.equals(((ObjectId) other).id);
    }

    @Override
    public String toString() {
        return id;
    }
}
