package fi;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

/**
 * BouncyCastle's McEliece private key as ASN.1 (not in the served version): SEQUENCE { n, k
 * INTEGER; field, Goppa polynomial, p1, p2, sInv OCTET STRING }.
 */
public final class c_2 extends ASN1Object {
    private final ASN1EncodableVector fields = new ASN1EncodableVector();

    public c_2(int n, int k, hi.GF2mField field, hi.GF2mPolynomial goppaPoly, hi.Permutation p1, hi.Permutation p2,
            hi.GF2Matrix sInv) {
        fields.add(new ASN1Integer(n));
        fields.add(new ASN1Integer(k));
        fields.add(new DEROctetString(field.getEncoded()));
        fields.add(new DEROctetString(goppaPoly.getEncoded()));
        fields.add(new DEROctetString(p1.getEncoded()));
        fields.add(new DEROctetString(p2.getEncoded()));
        fields.add(new DEROctetString(sInv.getEncoded()));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERSequence(fields);
    }
}
