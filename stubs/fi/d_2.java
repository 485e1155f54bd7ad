package fi;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

/**
 * BouncyCastle's McEliece public key as ASN.1 (not in the served version): SEQUENCE { n INTEGER, t
 * INTEGER, g OCTET STRING }.
 */
public final class d_2 extends ASN1Object {
    private final ASN1EncodableVector fields = new ASN1EncodableVector();

    public d_2(int n, int t, hi.GF2Matrix g) {
        fields.add(new ASN1Integer(n));
        fields.add(new ASN1Integer(t));
        fields.add(new DEROctetString(g.getEncoded()));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERSequence(fields);
    }
}
