package wh;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/** A PKCS#8 private key info (BouncyCastle's PrivateKeyInfo). */
public class b_2 extends org.bouncycastle.asn1.pkcs.PrivateKeyInfo {
    public b_2(AlgorithmIdentifier algorithm, ASN1Encodable key, ASN1Set attributes, byte[] publicKey) throws IOException {
        super(algorithm, key, attributes, publicKey);
    }
}
