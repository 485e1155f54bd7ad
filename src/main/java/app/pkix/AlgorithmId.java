package app.pkix;

import app.asn1.Asn1Object;
import app.asn1.ObjectId;

/** An algorithm identifier: the algorithm's object identifier and its parameters. */
public final class AlgorithmId {
    public final ObjectId identifier;
    public final Asn1Object parameters;

    public AlgorithmId(ObjectId identifier, Asn1Object parameters) {
        this.identifier = identifier;
        this.parameters = parameters;
    }
}
