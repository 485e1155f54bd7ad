package xh;

import java.io.IOException;

/** An X.509 subject public key info (BouncyCastle's SubjectPublicKeyInfo). */
public class b_2 extends org.bouncycastle.asn1.x509.SubjectPublicKeyInfo {
    public b_2(org.bouncycastle.asn1.x509.AlgorithmIdentifier algorithm, org.bouncycastle.asn1.ASN1Encodable key)
            throws IOException {
        super(algorithm, key);
    }
}
