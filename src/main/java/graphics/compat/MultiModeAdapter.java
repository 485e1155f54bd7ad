/*
 * Adapter whose single int mode, fixed at construction, decides what i_4 does with its argument
 * and whether equals, hashCode and toString throw (mode 0) or fall back to Object's identity
 * behaviour. The other methods ignore mode: b and e turn keys into and out of a serialized form
 * tagged with a Tink-style type URL, c returns its argument, and i turns an IBinder into a Series.
 * The no-argument constructor gives mode 13, the Object one 14 and the int[] one 3; only the int
 * constructor lets a caller choose.
 */
package graphics.compat;

import android.os.IBinder;
import android.os.IInterface;

import app.client.Callback;
import app.client.ClientListener;
import app.client.Series;
import app.layout.KeyBytes;
import app.reference.Reference;

import com.google.android.gms.internal.ads.cl1;
import com.google.android.gms.internal.ads.co0;
import com.google.android.gms.internal.ads.d52;
import com.google.android.gms.internal.ads.g62;
import com.google.android.gms.internal.ads.gp0;
import com.google.android.gms.internal.ads.gp2;
import com.google.android.gms.internal.ads.j20;
import com.google.android.gms.internal.ads.jd2;
import com.google.android.gms.internal.ads.k62;
import com.google.android.gms.internal.ads.k92;
import com.google.android.gms.internal.ads.kk1;
import com.google.android.gms.internal.ads.l50;
import com.google.android.gms.internal.ads.ld2;
import com.google.android.gms.internal.ads.nf2;
import com.google.android.gms.internal.ads.og2;
import com.google.android.gms.internal.ads.p0_2;
import com.google.android.gms.internal.ads.q20;
import com.google.android.gms.internal.ads.qj1;
import com.google.android.gms.internal.ads.rb2;
import com.google.android.gms.internal.ads.rh2;
import com.google.android.gms.internal.ads.ro0;
import com.google.android.gms.internal.ads.u1_2;
import com.google.android.gms.internal.ads.v72;
import com.google.android.gms.internal.ads.vv0;
import com.google.android.gms.internal.ads.w62;
import com.google.android.gms.internal.ads.xf2;
import com.google.android.gms.internal.ads.y42;
import com.google.android.gms.internal.ads.y72;
import com.google.android.gms.internal.ads.y82;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import app.client.ClientListener;

@SuppressWarnings({"EnhancedSwitchMigration", "SpellCheckingInspection"})
public final class MultiModeAdapter implements
        Callback,
        p0_2,
        u1_2,
        ro0,
        co0,
        kk1,
        y72,
        v72,
        vv0
{
    // Read by i_4, equals, hashCode and toString; i_4 has cases for 4 to 9 and 13, and every other
    // value, including 3 and 14, takes the cast after the switch.
    public final int mode;

    public MultiModeAdapter()
    {
        this.mode = 13;
    }

    public MultiModeAdapter(int mode)
    {
        this.mode = mode;
    }

    // The argument is ignored; only the mode is set.
    public MultiModeAdapter(Object o)
    {
        this.mode = 14;
    }

    public MultiModeAdapter(int[] values)
    {
        this.mode = 3;
        if (values != null) {
            int length = Arrays.copyOf(values, values.length).length;
        }
    }

    // Casts the key to g62 (ClassCastException for anything else), builds a proto from parameters
    // derived from its C field, and returns the serialized bytes with the KmsEnvelopeAeadKey type
    // URL, the constant 5 and two further values taken from the key.
    @Override
    public final k92 b(j20 key) throws GeneralSecurityException {
        g62 g62 = (g62) key;
        y82 y82 = k62.a;
        xf2 builder = jd2.F();
        ld2 params = k62.b(g62.C);
        builder.r();
        jd2.K((jd2) builder.w, params);
        return k92.a("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey",
                ((jd2) builder.j()).c(), 5, k62.c(g62.C.a), g62.E);
    }

    @Override
    public final j20 e(k92 k92) throws GeneralSecurityException {
        y82 y822 = w62.a;
        // The type URL must match exactly; a mismatch throws IllegalArgumentException rather than
        // GeneralSecurityException, so callers that catch only the latter will not see it.
        if (!k92.a.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesEaxProtoSerialization.parseKey");
        }
        try {
            nf2 staticRegistry = nf2.b;
            rh2 staticInstance = rh2.c;
            rb2 proto = rb2.H(k92.c, nf2.c);
            // Any version other than 0 is refused before the builder is filled.
            if (proto.E() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            q20 builder = new q20();
            builder.g(proto.J().k());
            builder.d(proto.I().E());
            builder.k();
            // The parameters built by n() include this value from k92.e, and the resulting y42
            // pairs them with the key bytes and k92.f.
            builder.d = w62.a(k92.e);

            d52 n = builder.n();
            y42 y42 = new y42();
            y42.a = n;
            y42.b = KeyBytes.of(proto.J().c());
            y42.c = k92.f;
            return y42.a();
        } catch (og2 unused) {
            throw new GeneralSecurityException("Parsing AesEaxcKey failed");
        }
    }

    @Override
    public final long c(long value)
    {
        return value;
    }

    @Override
    public final Object i(Object o)
    {
        // A non-IBinder argument throws ClassCastException; null returns null before any binder
        // call.
        IBinder iBinder = (IBinder)o;
        if (iBinder == null) return null;

        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManagerCreator");
        // Standard Android binder pattern: reuse the local object when it already is a Series,
        // otherwise wrap the binder in a new Series.
        return iInterface instanceof Series ? ((Series) iInterface) : new Series(iBinder);
    }

    @Override
    public final void i_4(Object closeable)
    {
        // Modes 4 to 9 each call one method on the cast argument, so a null argument throws
        // NullPointerException there; mode 13 and every unlisted mode only cast to gp2, which
        // passes for null and throws ClassCastException for other types.
        switch (mode)
        {
            case 5:
                ((cl1) closeable).f();
                return;
            case 4:
                ((Reference) closeable).release();
                return;
            case 6:
                ((qj1) closeable).x();
                return;
            case 8:
                ((ClientListener) closeable).onEvent();
                return;
            case 7:
                ((gp0) closeable).d();
                return;
            case 13:
            {
                gp2 gp2 = (gp2) closeable;
                return;
            }
            case 9:
                ((l50) closeable).x();
                return;
        }
        gp2 gp2 = (gp2) closeable;
    }

    @Override
    public final boolean equals(Object obj)
    {
        switch (mode)
        {
            case 0:
                throw new IllegalArgumentException("Unsupported API: GraphicsEnvironment#equals(java.lang.Object)");
            default:
                return super.equals(obj);
        }
    }

    @Override
    public final String toString()
    {
        switch (mode)
        {
            case 0:
                throw new IllegalArgumentException("Unsupported API: GraphicsEnvironment#toString()");
            default:
                return super.toString();
        }
    }

    @Override
    public final int hashCode()
    {
        switch (mode)
        {
            case 0:
                throw new IllegalArgumentException("Unsupported API: GraphicsEnvironment#hashCode()");
            default:
                return super.hashCode();
        }
    }

}
