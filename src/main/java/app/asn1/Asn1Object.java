package app.asn1;

/** A value of the ASN.1 encoding used by signatures and digests. */
public abstract class Asn1Object {
}
