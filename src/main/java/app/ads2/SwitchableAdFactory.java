/*
 * Implements several interfaces at once, with the behaviour of some methods picked by a type code,
 * and also holds two static helpers. b serializes an AEAD key into a k92, a KMS key for type 11
 * and an AES-CTR-HMAC key otherwise, using the same type URLs that KeyParser.e parses back. b_5
 * turns a key into a primitive object, and i_4 dispatches callbacks by type. updateAdler32
 * computes a running Adler-32 checksum, and launchAdOverlay opens an ad overlay either as an
 * activity or through OverlayLauncher.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.client.ClientCallback;
import app.client.OverlayListener;

import app.common.ContextHelper;

import app.core.Services;

import app.enums.EnumIndex;

import app.overlay.LaunchInfo;
import app.overlay.LaunchListener;
import app.overlay.OverlayLauncher;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.a1_2;
import com.google.android.gms.internal.ads.b82;
import com.google.android.gms.internal.ads.c62;
import com.google.android.gms.internal.ads.c82;
import com.google.android.gms.internal.ads.c92;
import com.google.android.gms.internal.ads.co0;
import com.google.android.gms.internal.ads.d1;
import com.google.android.gms.internal.ads.d5_2;
import com.google.android.gms.internal.ads.d7_2;
import com.google.android.gms.internal.ads.e42;
import com.google.android.gms.internal.ads.e7_2;
import com.google.android.gms.internal.ads.f1_2;
import com.google.android.gms.internal.ads.f52;
import com.google.android.gms.internal.ads.f62;
import com.google.android.gms.internal.ads.f6_2;
import com.google.android.gms.internal.ads.fd2;
import com.google.android.gms.internal.ads.gb2;
import com.google.android.gms.internal.ads.gp2;
import com.google.android.gms.internal.ads.hd2;
import com.google.android.gms.internal.ads.i42;
import com.google.android.gms.internal.ads.j20;
import com.google.android.gms.internal.ads.k92;
import com.google.android.gms.internal.ads.ke2;
import com.google.android.gms.internal.ads.kk1;
import com.google.android.gms.internal.ads.lb2;
import com.google.android.gms.internal.ads.lc2;
import com.google.android.gms.internal.ads.pb2;
import com.google.android.gms.internal.ads.pc2;
import com.google.android.gms.internal.ads.qj1;
import com.google.android.gms.internal.ads.r42;
import com.google.android.gms.internal.ads.sc2;
import com.google.android.gms.internal.ads.sp0;
import com.google.android.gms.internal.ads.ta0;
import com.google.android.gms.internal.ads.u82;
import com.google.android.gms.internal.ads.v62;
import com.google.android.gms.internal.ads.vv0;
import com.google.android.gms.internal.ads.wd2;
import com.google.android.gms.internal.ads.x20;
import com.google.android.gms.internal.ads.x42;
import com.google.android.gms.internal.ads.xa2;
import com.google.android.gms.internal.ads.xe2;
import com.google.android.gms.internal.ads.xf2;
import com.google.android.gms.internal.ads.y72;
import com.google.android.gms.internal.ads.y82;
import com.google.android.gms.internal.ads.ze2;

import java.security.GeneralSecurityException;
import java.util.Map;

public final class SwitchableAdFactory implements d7_2, x20, d1, co0, kk1, c92, y72, vv0 {
    /**
     * Set at construction and read by b, i_4 and b_5 to pick a branch.
     */
    public final int type;

    public SwitchableAdFactory(int type) {
        this.type = type;
    }

    /**
     * Type 14 is not listed in any switch here, so b, i_4 and b_5 take their default branches.
     */
    public SwitchableAdFactory(Object obj) {
        this.type = 14;
    }

    @Override
    public final void d(Throwable error, String message, float value) {
    }

    @Override
    public final void c(String message, Throwable error) {
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    // Updates an Adler-32 checksum with length bytes of data starting at offset.
    public static long updateAdler32(long adler, byte[] bytes, int offset, int length) {
        // A null array yields 1, the Adler-32 starting value, and the incoming checksum is
        // discarded.
        if (bytes == null) {
            return 1;
        }
        // s1 is the running byte sum held in the low 16 bits, and s2 is the sum of those sums held
        // in the high 16 bits.
        long s1 = adler & 65535;
        long s2 = (adler >> 16) & 65535;
        while (length > 0) {
            // 5552 is the standard Adler-32 block bound: within one block the sums cannot pass 32
            // bits, so reducing modulo 65521 once per block is enough.
            int chunk = length < 5552 ? length : 5552;
            length -= chunk;
            // Sixteen bytes per pass: t1 to t15 and the final s1 are the successive running sums,
            // and adding all sixteen to s2 matches sixteen single steps.
            while (chunk >= 16) {
                int p1 = offset + 1;
                long t1 = s1 + ((long) (bytes[offset] & 255));
                int p2 = p1 + 1;
                long t2 = t1 + ((long) (bytes[p1] & 255));
                int p3 = p2 + 1;
                long t3 = t2 + ((long) (bytes[p2] & 255));
                int p4 = p3 + 1;
                long t4 = t3 + ((long) (bytes[p3] & 255));
                int p5 = p4 + 1;
                long t5 = t4 + ((long) (bytes[p4] & 255));
                int p6 = p5 + 1;
                long t6 = t5 + ((long) (bytes[p5] & 255));
                int p7 = p6 + 1;
                long t7 = t6 + ((long) (bytes[p6] & 255));
                int p8 = p7 + 1;
                long t8 = t7 + ((long) (bytes[p7] & 255));
                int p9 = p8 + 1;
                long t9 = t8 + ((long) (bytes[p8] & 255));
                int p10 = p9 + 1;
                long t10 = t9 + ((long) (bytes[p9] & 255));
                int p11 = p10 + 1;
                long t11 = t10 + ((long) (bytes[p10] & 255));
                int p12 = p11 + 1;
                long t12 = t11 + ((long) (bytes[p11] & 255));
                int p13 = p12 + 1;
                long t13 = t12 + ((long) (bytes[p12] & 255));
                int p14 = p13 + 1;
                long t14 = t13 + ((long) (bytes[p13] & 255));
                int p15 = p14 + 1;
                long t15 = t14 + ((long) (bytes[p14] & 255));
                offset = p15 + 1;
                s1 = t15 + ((long) (bytes[p15] & 255));
                s2 = s2 + t1 + t2 + t3 + t4 + t5 + t6 + t7 + t8 + t9 + t10 + t11 + t12 + t13 + t14 + t15 + s1;
                chunk -= 16;
            }
            // The remaining bytes, fewer than 16, go through the single-byte loop; a 20-byte block
            // has 4 left after one unrolled pass.
            if (chunk != 0) {
                do {
                    int next = offset + 1;
                    s1 += (long) (bytes[offset] & 255);
                    s2 += s1;
                    chunk--;
                    offset = next;
                } while (chunk != 0);
            }
            // 65521 is the largest prime below 65536 and is the Adler-32 modulus.
            s1 %= 65521;
            s2 %= 65521;
        }
        // Example: starting from 1 with the single byte 97 gives s1 = 98 and s2 = 98, so the
        // result is (98 << 16) | 98 = 6422626. With length 0 the input comes back masked to 32
        // bits.
        return (s2 << 16) | s1;
    }

    @Override
    public final e7_2 n(f1_2 format) {
        // No format is supported: m returns false for every format and n throws for any format.
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public final boolean m(f1_2 format) {
        return false;
    }

    @Override
    public final int j(f1_2 format) {
        return 1;
    }

    @Override
    public final a1_2[] a(Uri uri, Map map) {
        int i = ta0.R;
        // A new two-element array is built on each call; uri and map are not consulted.
        return new a1_2[]{new f6_2(), new d5_2()};
    }

    @Override
    public final k92 b(j20 key) throws GeneralSecurityException {
        // Each builder gets r() before every write to its w, and j() returns the built message;
        // keep that pairing when adding fields.
        switch (this.type) {
            case 11:
                c62 kmsKey = (c62) key;
                y82 kmsSerialization = f62.a;
                xf2 kmsKeyBuilder = fd2.F();
                xf2 kmsParamsBuilder = hd2.E();
                // The KMS key is serialized with only its key URI inside the hd2 parameters; the
                // output prefix comes from kmsKey.C.b and the id from kmsKey.E.
                String keyUri = kmsKey.C.a;
                kmsParamsBuilder.r();
                hd2.J((hd2) kmsParamsBuilder.w, keyUri);
                kmsKeyBuilder.r();
                fd2.K((fd2) kmsKeyBuilder.w, (hd2) kmsParamsBuilder.j());
                return k92.a("type.googleapis.com/google.crypto.tink.KmsAeadKey", ((fd2) kmsKeyBuilder.j()).c(), 5, f62.b(kmsKey.C.b), kmsKey.E);
            default:
                r42 aeadKey = (r42) key;
                y82 aeadSerialization = v62.a;
                xf2 aeadKeyBuilder = gb2.F();
                // Nesting order: the IV size goes into the AES-CTR parameters, those parameters
                // and the AES key bytes go into lb2, and lb2 goes into the outer gb2. The HMAC
                // side repeats this with parameters from v62.c and the HMAC bytes.
                xf2 aesCtrKeyBuilder = lb2.F();
                xf2 aesCtrParamsBuilder = pb2.F();
                int ivSize = aeadKey.C.c;
                aesCtrParamsBuilder.r();
                pb2.I((pb2) aesCtrParamsBuilder.w, ivSize);
                aesCtrKeyBuilder.r();
                lb2.L((lb2) aesCtrKeyBuilder.w, (pb2) aesCtrParamsBuilder.j());
                byte[] aesBytes = aeadKey.D.A();
                xe2 aesValue = ze2.w(0, aesBytes, aesBytes.length);
                aesCtrKeyBuilder.r();
                lb2.K((lb2) aesCtrKeyBuilder.w, aesValue);
                aeadKeyBuilder.r();
                gb2.L((gb2) aeadKeyBuilder.w, (lb2) aesCtrKeyBuilder.j());
                xf2 hmacKeyBuilder = lc2.F();
                x42 aeadParameters = aeadKey.C;
                pc2 hmacParams = v62.c(aeadParameters);
                hmacKeyBuilder.r();
                lc2.N((lc2) hmacKeyBuilder.w, hmacParams);
                byte[] hmacBytes = aeadKey.E.A();
                xe2 hmacValue = ze2.w(0, hmacBytes, hmacBytes.length);
                hmacKeyBuilder.r();
                lc2.M((lc2) hmacKeyBuilder.w, hmacValue);
                aeadKeyBuilder.r();
                gb2.M((gb2) aeadKeyBuilder.w, (lc2) hmacKeyBuilder.j());
                // The output prefix is derived from aeadParameters.e and the id comes from
                // aeadKey.G.
                return k92.a("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", ((gb2) aeadKeyBuilder.j()).c(), 2, v62.d(aeadParameters.e), aeadKey.G);
        }
    }

    @Override
    public final void i_4(Object obj) {
        // Types 7 and 8 call a method on the argument; any other type only casts it, which throws
        // ClassCastException on a wrong class.
        switch (this.type) {
            case 7:
                ((qj1) obj).b0();
                return;
            case 8:
                ((ClientCallback) obj).onCallback();
                return;
            default:
                gp2 ignored = (gp2) obj;
                return;
        }
    }

    @Override
    public final Object b_5(j20 key) throws GeneralSecurityException {
        switch (this.type) {
            // Type 10 builds wd2 straight from the key's D.w and E. The default branch rebuilds
            // key data from the legacy serialization and wraps the resulting primitive with an
            // output prefix.
            case 10:
                f52 aeadKey = (f52) key;
                return new wd2(((ke2) aeadKey.D.w).b(), aeadKey.E);
            default:
                c82 legacyKey = (c82) key;
                k92 serialization = legacyKey.C;
                int index = b82.b[EnumIndex.ordinal(serialization.d)];
                // The key data takes the serialization's type URL, value and field d before i42.a
                // builds an e42 primitive from it.
                xf2 keyDataBuilder = sc2.E();
                keyDataBuilder.r();
                sc2.L((sc2) keyDataBuilder.w, serialization.a);
                keyDataBuilder.r();
                sc2.M((sc2) keyDataBuilder.w, serialization.c);
                keyDataBuilder.r();
                sc2.K((sc2) keyDataBuilder.w, serialization.d);
                e42 primitive = (e42) i42.a((sc2) keyDataBuilder.j(), e42.class);
                ke2 prefix;
                // The prefix is chosen by output-prefix ordinal: 1 uses u82.b with the id, 2 and 4
                // use u82.a with the id, 3 uses the fixed u82.a, and 0 or any other ordinal
                // throws.
                switch (serialization.e.ordinal()) {
                    case 1:
                        prefix = u82.b(legacyKey.C.f);
                        break;
                    case 2:
                        prefix = u82.a(legacyKey.C.f);
                        break;
                    case 3:
                        prefix = u82.a;
                        break;
                    case 4:
                        prefix = u82.a(legacyKey.C.f);
                        break;
                    default:
                        throw new GeneralSecurityException("unknown output prefix type");
                }
                return new xa2(primitive, prefix.b());
        }
    }

    public static final void launchAdOverlay(Context context, AdOverlayInfoParcel adOverlayInfoParcel, boolean z) {
        // When F is not 4 or x is set, the overlay opens by starting the ad activity with an
        // Intent. Otherwise OverlayLauncher handles it below and no activity is started from here.
        if (adOverlayInfoParcel.F != 4 || adOverlayInfoParcel.x != null) {
            Intent className = new Intent().setClassName(context, "com.google.android.gms.ads.AdActivity");
            className.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.H.y);
            className.putExtra("shouldCallOnOverlayOpened", z);
            // The parcel travels inside a one-entry Bundle that is stored under the same key it
            // uses internally, so the receiver unwraps it twice.
            Bundle bundle = new Bundle(1);
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel);
            className.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
            if (!(context instanceof Activity)) {
                // The platform requires FLAG_ACTIVITY_NEW_TASK when an
                // activity is started from a context that is not an Activity.
                className.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ContextHelper contextHelper = Services.INSTANCE.contextHelper;
            ContextHelper.startActivity(context, className);
            return;
        }
        // Both listeners are optional and are notified before the launch, the overlay listener
        // first.
        OverlayListener overlayListener = adOverlayInfoParcel.w;
        if (overlayListener != null) {
            overlayListener.onOverlayLaunch();
        }
        sp0 overlayCallback = adOverlayInfoParcel.P;
        if (overlayCallback != null) {
            overlayCallback.C();
        }
        Activity activity = adOverlayInfoParcel.y.l();
        LaunchInfo launchInfo = adOverlayInfoParcel.v;
        // The activity from y is used only when launchInfo exists, asks for the activity context
        // and the activity is non-null; otherwise the given context is used.
        Context launchContext = launchInfo != null && launchInfo.useActivityContext && activity != null ? activity : context;
        OverlayLauncher launcher = Services.INSTANCE.overlayLauncher;
        // Without launchInfo, both it and the listener are passed to launch as null.
        LaunchListener launchListener = launchInfo != null ? launchInfo.listener : null;
        OverlayLauncher.launch(launchContext, launchInfo, adOverlayInfoParcel.D, launchListener);
    }
}
