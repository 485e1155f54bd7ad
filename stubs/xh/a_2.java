package xh;

/** An algorithm identifier (BouncyCastle's AlgorithmIdentifier). */
public class a_2 extends org.bouncycastle.asn1.x509.AlgorithmIdentifier {
    public a_2(org.bouncycastle.asn1.ASN1ObjectIdentifier algorithm) {
        super(algorithm);
    }
}
