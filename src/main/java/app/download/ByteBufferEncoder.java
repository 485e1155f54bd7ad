/*
 * Holds small, unrelated adapters behind one class: encode writes a ByteBuffer to a file, f turns
 * an AES-GCM-SIV key template into a parameters object, i wraps an IBinder in a local or proxy
 * interface, c looks up a MessageDigest, open starts an HTTP GET and ensureMutableList swaps in a
 * larger list stored at a memory offset. The only shared state is type, and only i_4 reads it.
 * Constructors either set type or leave it at 1. Since i_4 casts its argument by type alone, each
 * caller must create the instance with the type that matches the target it will pass.
 */
package app.download;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import androidx.datastore.preferences.protobuf.i_2;

import b8.DefaultCallback;

import com.google.android.gms.internal.ads.a20;
import com.google.android.gms.internal.ads.b20;
import com.google.android.gms.internal.ads.b72;
import com.google.android.gms.internal.ads.ce2;
import com.google.android.gms.internal.ads.cl1;
import com.google.android.gms.internal.ads.co0;
import com.google.android.gms.internal.ads.ec2;
import com.google.android.gms.internal.ads.f42;
import com.google.android.gms.internal.ads.kk1;
import com.google.android.gms.internal.ads.l92;
import com.google.android.gms.internal.ads.lg2;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.ads.nf2;
import com.google.android.gms.internal.ads.og2;
import com.google.android.gms.internal.ads.oi2;
import com.google.android.gms.internal.ads.op0;
import com.google.android.gms.internal.ads.rh2;
import com.google.android.gms.internal.ads.rm0;
import com.google.android.gms.internal.ads.ro0;
import com.google.android.gms.internal.ads.uc2;
import com.google.android.gms.internal.ads.w82;
import com.google.android.gms.internal.ads.y82;
import com.google.android.gms.internal.ads.z10;
import com.google.android.gms.internal.ads.ze2;

import d8.Handler;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import app.layout.AesParametersBuilder;

import s7.CallbackHolder;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;

import z7.CallbackReceiver;

public final class ByteBufferEncoder implements Encoder<Object>, Handler, ro0, co0, kk1, w82, ce2 {
    /** Selects which callback i_4 invokes. */
    public int type = 1;

    /**
     * Type 15 has no case of its own in i_4, so this instance invokes DefaultCallback.
     */
    public ByteBufferEncoder() {
        this.type = 15;
    }

    @Override
    public final boolean encode(Object data, File file, Options options) {
        // Only IOException is caught, so data that is not a ByteBuffer still throws
        // ClassCastException.
        boolean success = false;
        try {
            ByteBufferUtil.toFile((ByteBuffer) data, file);
            success = true;
        } catch (IOException e) {
            // The failure is logged only when debug logging is on for this tag; the caller learns
            // of it only from the false return.
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
        }
        return success;
    }

    @Override
    public final f42 f(l92 variant) throws GeneralSecurityException {
        y82 base32 = b72.a;
        uc2 keyTemplate = variant.b;
        // A template for any other key type is rejected with IllegalArgumentException, not
        // GeneralSecurityException, so callers catching only the latter will not see it.
        if (!keyTemplate.L().equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivProtoSerialization.parseParameters: ".concat(String.valueOf(keyTemplate.L())));
        }
        ec2 format;
        try {
            ze2 keyValue = keyTemplate.K();
            nf2 unusedRegistry = nf2.b;
            rh2 unusedInstance = rh2.c;
            // The serialized template value is parsed into the format message, and a parse
            // exception is rethrown as GeneralSecurityException.
            format = ec2.I(keyValue, nf2.c);
        } catch (og2 e) {
            throw new GeneralSecurityException("Parsing AesGcmSivParameters failed: ", e);
        }
        // Any version other than 0 is refused before any parameters are built.
        if (format.F() != 0) {
            throw new GeneralSecurityException("Only version 0 parameters are accepted");
        }
        AesParametersBuilder aesParametersBuilder = new AesParametersBuilder(null);
        // Key size comes from the parsed format, while the variant comes from the template itself
        // through b72.a.
        aesParametersBuilder.setKeySize(format.E());
        aesParametersBuilder.variant = b72.a(keyTemplate.J());
        return aesParametersBuilder.buildKeyParams();
    }

    @Override
    public final Object i(Object iBinder) {
        IBinder binder = (IBinder) iBinder;
        int i = a20.v;
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        // queryLocalInterface returns a non-null object only when the service lives in the same
        // process; if that object is a b20 it is used directly, otherwise the binder is wrapped in
        // a new z10.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator");
        return localInterface instanceof b20 ? (b20) localInterface : new z10(binder);
    }

    @Override
    public final void i_4(Object target) {
        // Types 5 to 9 each pick one callback interface; every other value, including the default
        // 1 and the 15 or 16 set by constructors, reaches DefaultCallback. A target that does not
        // match the type throws ClassCastException.
        switch (this.type) {
            case 5:
                ((rm0) target).r();
                break;
            case 6:
                ((cl1) target).d();
                break;
            case 7:
                ((op0) target).D();
                break;
            case 8:
                ((CallbackHolder.Callback) target).onCallback();
                break;
            case 9:
                ((CallbackReceiver) target).onCallback();
                break;
            default:
                ((DefaultCallback) target).onCallback();
                break;
        }
    }

    public ByteBufferEncoder(a0.PathFactory pathFactory) {
        // Delegates to the int constructor, so type 16 falls to the default branch of i_4.
        this(16);
    }

    /**
     * Leaves type at its initial value 1, which i_4 treats as the default branch.
     */
    public ByteBufferEncoder(i_2 config) {
    }

    public ByteBufferEncoder(ll value) {
    }

    public ByteBufferEncoder(int i) {
        this.type = i;
    }

    public ByteBufferEncoder(Object obj) {
    }

    @Override
    public final Object c(String str, Provider provider) throws NoSuchAlgorithmException {
        // With no provider, the JCA returns the first registered provider that supports the
        // algorithm; with one, only that provider is asked.
        return provider == null ? MessageDigest.getInstance(str) : MessageDigest.getInstance(str, provider);
    }

    /**
     * A malformed URL throws MalformedURLException, a kind of IOException; connect() sends the
     * request, and the caller must close the returned response to disconnect.
     */
    public static HttpResponse open(String url) throws IOException {
        URL url2 = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
        conn.setRequestMethod("GET");
        conn.connect();
        return new HttpResponse(conn);
    }

    /**
     * The list stored at memoryPos inside obj is read through oi2.m.
     */
    public static final lg2 ensureMutableList(long memoryPos, Object obj) {
        lg2 list = (lg2) oi2.m(memoryPos, obj);
        // When e() reports false, a list from S is stored back at the same offset so later reads
        // see it; its capacity is 10 for an empty list, otherwise double the size, so 6 gives 12.
        if (!list.e()) {
            int size = list.size();
            lg2 list2 = list.S(size == 0 ? 10 : size + size);
            oi2.v(memoryPos, obj, list2);
            return list2;
        }
        return list;
    }
}
