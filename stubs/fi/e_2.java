package fi;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.pqc.asn1.PQCObjectIdentifiers;

/**
 * BouncyCastle's object identifiers of the McEliece key algorithms (not in the served version): b
 * plain, c CCA2-secure.
 */
public final class e_2 {
    private e_2() {
    }

    public static final ASN1ObjectIdentifier b = PQCObjectIdentifiers.mcEliece;
    public static final ASN1ObjectIdentifier c = PQCObjectIdentifiers.mcElieceCca2;
}
