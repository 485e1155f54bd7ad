/*
 * Implements several interfaces at once, with the behaviour of some methods picked by the type
 * code given at construction. e parses a serialized AEAD key: type 13 takes the KMS key path and
 * every other type the AES-CTR-HMAC path, each after checking the type URL and that the key
 * versions are zero. transcode turns a GIF drawable's byte buffer into a bytes resource and shares
 * the backing array when it can. i_4 dispatches its argument to a callback chosen by type, while j
 * and z behave the same for every type.
 */
package app.ads2;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.android.gms.internal.ads.c62;
import com.google.android.gms.internal.ads.co0;
import com.google.android.gms.internal.ads.d62;
import com.google.android.gms.internal.ads.e62;
import com.google.android.gms.internal.ads.f62;
import com.google.android.gms.internal.ads.fd2;
import com.google.android.gms.internal.ads.gb2;
import com.google.android.gms.internal.ads.gp0;
import com.google.android.gms.internal.ads.gp2;
import com.google.android.gms.internal.ads.h50;
import com.google.android.gms.internal.ads.ib0;
import com.google.android.gms.internal.ads.io0;
import com.google.android.gms.internal.ads.j20;
import com.google.android.gms.internal.ads.k92;
import com.google.android.gms.internal.ads.kk1;
import com.google.android.gms.internal.ads.md2;
import com.google.android.gms.internal.ads.nf2;
import com.google.android.gms.internal.ads.nm1;
import com.google.android.gms.internal.ads.nn0;
import com.google.android.gms.internal.ads.og2;
import com.google.android.gms.internal.ads.q42;
import com.google.android.gms.internal.ads.qj1;
import com.google.android.gms.internal.ads.rh2;
import com.google.android.gms.internal.ads.ro0;
import com.google.android.gms.internal.ads.u22;
import com.google.android.gms.internal.ads.v62;
import com.google.android.gms.internal.ads.v72;
import com.google.android.gms.internal.ads.va1;
import com.google.android.gms.internal.ads.vv0;
import com.google.android.gms.internal.ads.x42;
import com.google.android.gms.internal.ads.y82;
import com.google.android.gms.internal.ads.ze2;
import com.google.android.gms.internal.ads.zm0;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import app.buffer.ByteBufferUtils;

import app.layout.CipherParamsBuilder;
import app.layout.KeyBytes;

import app.media.EventCallback;

public class KeyParser implements ResourceTranscoder, ro0, co0, u22, kk1, v72, vv0 {
    /**
     * Fixed at construction and read by e and i_4 to pick a branch; transcode, j and z ignore it.
     */
    public final int type;

    public KeyParser(int type) {
        this.type = type;
    }

    public KeyParser(int type, int unused) {
        this.type = type;
    }

    /**
     * Always uses type 9, which no switch here lists, so e takes the AES-CTR-HMAC path and i_4
     * only casts its argument.
     */
    public KeyParser(Object obj) {
        this.type = 9;
    }

    @Override
    public final j20 e(k92 serialization) throws GeneralSecurityException {
        int type = this.type;
        // The key id, serialized value and type URL are read once and shared by both branches; num
        // is handed to the key construction in each.
        Integer num = serialization.f;
        md2 outputPrefix = serialization.e;
        ze2 value = serialization.c;
        String str = serialization.a;
        x42 parameters;
        q42 keyBuilder;
        switch (type) {
            case 13:
                y82 kmsSerialization = f62.a;
                // A mismatched type URL throws IllegalArgumentException rather than
                // GeneralSecurityException, so callers catching only the checked type will not see
                // it.
                if (!str.equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseKey");
                }
                try {
                    nf2 registryRef = nf2.b;
                    rh2 runtimeRef = rh2.c;
                    fd2 kmsKey = fd2.H(value, nf2.c);
                    // Only version 0 is accepted; any other version fails with a message that
                    // includes the parsed key.
                    if (kmsKey.E() == 0) {
                        return c62.f(new e62(kmsKey.I().I(), f62.a(outputPrefix)), num);
                    }
                    throw new GeneralSecurityException("KmsAeadKey are only accepted with version 0, got " + kmsKey);
                } catch (og2 e) {
                    throw new GeneralSecurityException("Parsing KmsAeadKey failed: ", e);
                }
            default:
                y82 aeadSerialization = v62.a;
                if (!str.equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey");
                }
                try {
                    nf2 registryRef = nf2.b;
                    rh2 runtimeRef = rh2.c;
                    gb2 aeadKey = gb2.H(value, nf2.c);
                    // The outer key, the inner AES-CTR key and the inner HMAC key are checked in
                    // that order, and the first non-zero version decides the error message.
                    if (aeadKey.E() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    } else if (aeadKey.I().E() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys inner AES CTR keys are accepted");
                    } else if (aeadKey.J().E() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys inner HMAC keys are accepted");
                    } else {
                        // Parameters are assembled from the AES key size, HMAC key size, IV size,
                        // tag size and hash type read from the nested keys, plus a variant derived
                        // from the output prefix.
                        CipherParamsBuilder paramsBuilder = new CipherParamsBuilder();
                        paramsBuilder.setAesKeySize(aeadKey.I().J().k());
                        paramsBuilder.setHmacKeySize(aeadKey.J().K().k());
                        paramsBuilder.setIvSize(aeadKey.I().I().E());
                        paramsBuilder.setTagSize(aeadKey.J().J().E());
                        paramsBuilder.hashType = v62.a(aeadKey.J().J().F());
                        paramsBuilder.variant = v62.b(outputPrefix);
                        parameters = paramsBuilder.build();
                        keyBuilder = new q42();
                        keyBuilder.a = parameters;
                        // The key builder receives the built parameters, both raw key byte strings
                        // wrapped as KeyBytes, and the id num before a() produces the key.
                        keyBuilder.b = KeyBytes.wrap(aeadKey.I().J().c());
                        keyBuilder.c = KeyBytes.wrap(aeadKey.J().K().c());
                        keyBuilder.d = num;
                        return keyBuilder.a();
                    }
                } catch (og2 e) {
                    throw new GeneralSecurityException("Parsing AesCtrHmacAeadKey failed");
                }
        }
    }

    @Override
    public final Resource transcode(Resource resource, Options options) {
        byte[] bytes;
        // The resource must hold a GifDrawable; any other content throws ClassCastException.
        ByteBuffer asReadOnlyBuffer = ((GifDrawable) resource.get()).getBuffer();
        ByteBufferUtils.ArrayView arrayView = null;
        // Only a writable heap buffer exposes its array; read-only or direct buffers leave
        // arrayView null and so always take the copy path.
        if (!asReadOnlyBuffer.isReadOnly() && asReadOnlyBuffer.hasArray()) {
            byte[] array = asReadOnlyBuffer.array();
            int arrayOffset = asReadOnlyBuffer.arrayOffset();
            arrayView = new ByteBufferUtils.ArrayView(arrayOffset, array, asReadOnlyBuffer.limit());
        }
        // The backing array is used directly only when it spans the whole buffer; otherwise the data is copied.
        if (arrayView == null || arrayView.offset != 0 || arrayView.limit != arrayView.data.length) {
            // For example, a 100-byte array with offset 0 and limit 100 is returned as is, while
            // limit 60 yields a new 60-byte array. Reading from a read-only duplicate leaves the
            // original buffer's position unchanged.
            ByteBuffer asReadOnlyBuffer2 = asReadOnlyBuffer.asReadOnlyBuffer();
            byte[] copy = new byte[asReadOnlyBuffer2.limit()];
            ((Buffer) asReadOnlyBuffer2).position(0);
            asReadOnlyBuffer2.get(copy);
            bytes = copy;
        } else {
            bytes = asReadOnlyBuffer.array();
        }
        return new BytesResource(bytes);
    }

    @Override
    public final void j(Object obj) {
        ((ib0) obj).destroy();
    }

    @Override
    public final void z(Throwable error) {
    }

    @Override
    public final void i_4(Object obj) {
        switch (type) {
            case 3:
                ((zm0) obj).c(nm1.d(11, null, null));
                return;
            case 4:
                ((EventCallback) obj).onEvent();
                return;
            case 5:
                va1 ignoredVa = (va1) obj;
                return;
            case 6:
                qj1 ignoredQj = (qj1) obj;
                return;
            case 7:
                ((io0) obj).A();
                return;
            case 8:
                ((gp0) obj).f();
                return;
            case 10:
                ((nn0) obj).x();
                return;
            case 11:
                ((h50) obj).k();
                return;
            case 15:
                gp2 ignoredGp = (gp2) obj;
                return;
            default:
                gp2 ignored = (gp2) obj;
                return;
        }
    }
}
