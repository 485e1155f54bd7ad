package app.chart2;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/** BouncyCastle's McEliece key encoding helpers. */
public final class p_2 {
    private p_2() {
    }

    /** The algorithm identifier of a digest by its name (SHA-1, SHA-224, SHA-256, SHA-384, SHA-512). */
    public static AlgorithmIdentifier l1(String digest) {
        switch (digest) {
            case "SHA-1":
                return new AlgorithmIdentifier(X509ObjectIdentifiers.id_SHA1, DERNull.INSTANCE);
            case "SHA-224":
                return new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha224);
            case "SHA-256":
                return new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256);
            case "SHA-384":
                return new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha384);
            case "SHA-512":
                return new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha512);
            default:
                throw new IllegalArgumentException("unrecognised digest algorithm: " + digest);
        }
    }
}
