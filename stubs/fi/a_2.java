package fi;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * BouncyCastle's McEliece CCA2 private key as ASN.1 (not in the served version): SEQUENCE { n, k
 * INTEGER; field, Goppa polynomial, p OCTET STRING; digest AlgorithmIdentifier }.
 */
public final class a_2 extends ASN1Object {
    private final ASN1EncodableVector fields = new ASN1EncodableVector();

    public a_2(int n, int k, hi.GF2mField field, hi.GF2mPolynomial goppaPoly, hi.Permutation p, AlgorithmIdentifier digest) {
        fields.add(new ASN1Integer(n));
        fields.add(new ASN1Integer(k));
        fields.add(new DEROctetString(field.getEncoded()));
        fields.add(new DEROctetString(goppaPoly.getEncoded()));
        fields.add(new DEROctetString(p.getEncoded()));
        fields.add(digest);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERSequence(fields);
    }
}
