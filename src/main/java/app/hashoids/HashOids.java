package app.hashoids;

import app.asn1.ObjectId;

/** The NIST identifiers of the SHA-2 digests. */
public final class HashOids {
    public static final ObjectId sha256 = new ObjectId("2.16.840.1.101.3.4.2.1");
    public static final ObjectId sha384 = new ObjectId("2.16.840.1.101.3.4.2.2");
    public static final ObjectId sha512 = new ObjectId("2.16.840.1.101.3.4.2.3");
    public static final ObjectId sha224 = new ObjectId("2.16.840.1.101.3.4.2.4");

    private HashOids() {
    }
}
