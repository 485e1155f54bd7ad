package app.baseoids;

import app.asn1.ObjectId;

/** The OIW identifier of SHA-1. */
public final class BaseHashOids {
    public static final ObjectId sha1 = new ObjectId("1.3.14.3.2.26");

    private BaseHashOids() {
    }
}
