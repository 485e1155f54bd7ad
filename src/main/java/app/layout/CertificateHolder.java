/*
 * A multi-purpose holder whose constructor fixes an int kind that decides what the untyped primary
 * and secondary fields hold. Kind 3 parses an X.509 certificate so it can verify signatures and
 * return its encoding. Kind 2 pairs a range with compiled bytes, and kind 0 holds a switchable
 * variant managed by setType. Kinds 4 and 5 act as u22 callbacks that route a result (j) or a
 * failure (z) to a listener. Every accessor casts the fields for one particular kind, so calling
 * it on a holder of another kind fails with ClassCastException.
 */
package app.layout;

import android.os.BaseBundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.e40;
import com.google.android.gms.internal.ads.e51;
import com.google.android.gms.internal.ads.fr1;
import com.google.android.gms.internal.ads.sk0;
import com.google.android.gms.internal.ads.u22;
import com.google.android.gms.internal.ads.vr0;
import com.google.android.gms.internal.ads.wo;
import com.google.android.gms.internal.ads.z30;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;

public final class CertificateHolder implements u22 {
    /**
     * Set by the constructors: 0 variant, 2 range plus bytes, 3 certificate, 4 view plus listener,
     * 5 request plus listener, 6 fr1 plus sk0.
     */
    public final int kind;
    public Object primary;
    public Object secondary;

    /** The formula of an array formula's area (kind 2), as compiled bytes. */
    public final byte[] getBytes() {
        return (byte[]) this.secondary;
    }

    public CertificateHolder(int kind) {
        super();
        this.kind = kind;
        // Only kind 6 builds objects here; for every other kind passed to this constructor both
        // fields stay null.
        if(kind != 6) {
            return;
        }

        fr1 source = new fr1();
        this.primary = source;
        // The sk0 wraps the very fr1 instance stored in primary, so the two fields share one
        // object.
        this.secondary = new sk0(7, source);
    }

    /**
     * Requires a kind 3 holder, because primary is cast to X509Certificate; signatureBytes must
     * hold at least 40 bytes on the DSA path.
     */
    public final boolean verifySignature(int hashAlgorithm, byte[] body, byte[] signatureBytes) throws IOException, InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        PublicKey publicKey = ((X509Certificate)this.primary).getPublicKey();
        // The DSA branch ignores hashAlgorithm and always uses SHA1withDSA.
        if(publicKey instanceof DSAPublicKey) {
            Signature verifier = Signature.getInstance("SHA1withDSA");
            verifier.initVerify(publicKey);
            verifier.update(body);
            // The raw 40-byte r||s signature is re-encoded as a DER sequence of two integers
            int padR = (signatureBytes[0] & 0x80) != 0 ? 1 : 0;
            int padS = (signatureBytes[20] & 0x80) != 0 ? 1 : 0;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(48);
            // Each integer takes 2 header bytes plus 20 value bytes, which makes 44, plus one byte
            // per pad; with both halves padded the length byte is 46.
            stream.write((byte)(padR + 44 + padS));
            stream.write(2);
            stream.write((byte)(padR != 0 ? 21 : 20));
            if(padR != 0) {
                stream.write(0);
            }

            for(int i = 0; i < 20; i++) {
                stream.write(signatureBytes[i]);
            }

            stream.write(2);
            stream.write((byte)(padS != 0 ? 21 : 20));
            if(padS != 0) {
                stream.write(0);
            }

            for(int i = 20; i < 40; i++) {
                stream.write(signatureBytes[i]);
            }

            byte[] der = stream.toByteArray();
            stream.close();
            return verifier.verify(der);
        }

        // hashAlgorithm 2 selects SHA-256 and any other value selects SHA-1; the signature bytes
        // are passed through unchanged.
        Signature verifier = Signature.getInstance(hashAlgorithm == 2 ? "SHA256withRSA" : "SHA1withRSA");
        verifier.initVerify(publicKey);
        verifier.update(body);
        return verifier.verify(signatureBytes);
    }

    public final byte[] getEncoded2() {
        try {
            // Kind 2 returns the stored bytes, and every other kind treats primary as a
            // certificate; the checked encoding exception is rethrown unchecked.
            switch(this.kind) {
                case 2: {
                    return (byte[])this.secondary;
                }
                default: {
                    return ((X509Certificate)this.primary).getEncoded();
                }
            }
        }
        catch(Throwable thrown) {
            // rethrowUnchecked always throws, so this throw only gives the compiler a statement
            // that ends the method.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Kind 4 hands the e51 result to the listener together with the stored view; any other kind
     * treats the argument as a ParcelFileDescriptor and forwards it to the z30 listener.
     */
    @Override  // com.google.android.gms.internal.ads.u22
    public final void j(Object parcel_fd) {
        switch(this.kind) {
            case 4: {
                vr0 listener = (vr0)this.secondary;
                View view = (View)this.primary;
                e51 ad = (e51)parcel_fd;
                listener.t(view, ad);
                return;
            }
            default: {
                ParcelFileDescriptor descriptor = (ParcelFileDescriptor)parcel_fd;
                try {
                    z7.u_2 flags = z7.u_2.d;
                    // With flag Z1 on, M2 receives both the descriptor and the request, and if a2
                    // is also on, the call start time is first stored in the request's bundle when
                    // there is one. With Z1 off, only f0 is called with the descriptor.
                    if((Boolean)flags.c.a(wo.Z1)) {
                        if((Boolean)flags.c.a(wo.a2)) {
                            BaseBundle bundle = ((e40)this.primary).H;
                            if(bundle != null) {
                                bundle.putLong("binder-call-start", System.currentTimeMillis());
                            }
                        }

                        ((z30)this.secondary).M2(descriptor, (e40)this.primary);
                    }
                    else {
                        ((z30)this.secondary).f0(descriptor);
                    }
                }
                catch(RemoteException e) {
                    // A RemoteException from the listener is logged and not propagated.
                    c8.a1_2.l("Service can't call client", e);
                }

                return;
            }
        }
    }

    @Override  // com.google.android.gms.internal.ads.u22
    public final void z(Throwable throwable) {
        // Kind 4 only reports the failure, and only when flag Z4 is enabled; other kinds pass the
        // converted throwable to the listener's k0.
        switch(this.kind) {
            case 4: {
                if((Boolean)z7.u_2.d.c.a(wo.Z4)) {
                    y7.s.B.g.h("omid native display exp", throwable);
                }

                return;
            }
            default: {
                try {
                    ((z30)this.secondary).k0(c8.x_2.f(throwable));
                }
                catch(RemoteException e) {
                    c8.a1_2.l("Service can't call client", e);
                }

                return;
            }
        }
    }

    public CertificateHolder(e40 adRequest, z30 listener) {
        super();
        this.kind = 5;
        this.primary = adRequest;
        this.secondary = listener;
    }

    /**
     * The view goes into primary and the listener into secondary, the opposite of the parameter
     * order.
     */
    public CertificateHolder(vr0 gmsgVersion, View nativeAdView) {
        super();
        this.kind = 4;
        this.primary = nativeAdView;
        this.secondary = gmsgVersion;
    }

    public CertificateHolder(CellRange2 target, byte[] sessionId) {
        super();
        this.kind = 2;
        this.primary = target;
        this.secondary = sessionId;
    }

    /**
     * Starts with no variant, so getType returns 0 until setType installs one.
     */
    public CertificateHolder(StyleState context) {
        super();
        this.kind = 0;
        this.secondary = context;
        this.primary = null;
    }

    /**
     * A CertificateException from malformed DER propagates, and no holder is created.
     */
    public CertificateHolder(byte[] der) throws CertificateException {
        super();
        this.kind = 3;
        this.secondary = null;
        this.primary = (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    /**
     * Id 2 selects SHA-256, 3 selects MD5 and anything else SHA-1; the method returns null if the
     * provider lacks the algorithm, so callers must check for null.
     */
    public static byte[] digest(int algorithm_id, byte[] input) {
        String algorithm;
        try {
            switch(algorithm_id) {
                case 2: {
                    algorithm = "SHA-256";
                    break;
                }
                case 3: {
                    algorithm = "MD5";
                    break;
                }
                default: {
                    algorithm = "SHA-1";
                }
            }

            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(input);
            return messageDigest.digest();
        }
        catch(NoSuchAlgorithmException ignored) {
            return null;
        }
    }

    /**
     * Assumes a kind 0 style holder, where primary is a Variant or null; null maps to type 0.
     */
    public final int getType() {
        Variant variant = (Variant)this.primary;
        if(variant == null) {
            return 0;
        }

        return variant.getType();
    }

    public final CellRange2 getCertificate() {
        return ((CellRange2)this.primary);
    }

    /**
     * Asking for the current type does nothing. Otherwise the old variant is discarded and a fresh
     * one bound to this holder is installed. Values outside 0 to 3 leave primary unchanged.
     */
    public final void setType(int newType) {
        if(newType == this.getType()) {
            return;
        }

        switch(newType) {
            case 0: {
                this.primary = null;
                return;
            }
            case 1: {
                this.primary = new IndexedNode(this);
                return;
            }
            case 2: {
                this.primary = new KeyDerivationSettings(this);
                return;
            }
            case 3: {
                this.primary = new ThirdVariant(this);
            }
        }
    }

    /**
     * Returns null unless the current type is 1.
     */
    public final IndexedNode asFirstVariant() {
        if(this.getType() == 1) {
            return (IndexedNode)(Variant)this.primary;
        }

        return null;
    }

    public final KeyDerivationSettings asSecondVariant() {
        if(this.getType() == 2) {
            return (KeyDerivationSettings)(Variant)this.primary;
        }

        return null;
    }

    /**
     * Generic erasure removes the cast to T at runtime, so a checked exception escapes without
     * being declared; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
