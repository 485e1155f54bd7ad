package app.ads2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.gms.internal.ads.c62;
import com.google.android.gms.internal.ads.d62;
import com.google.android.gms.internal.ads.e62;
import com.google.android.gms.internal.ads.k92;
import com.google.android.gms.internal.ads.md2;
import com.google.android.gms.internal.ads.q42;
import com.google.android.gms.internal.ads.r42;

import org.junit.Test;

import java.security.GeneralSecurityException;

import app.layout.CipherParamsBuilder;
import app.layout.KeyBytes;

/** The ads code's key serializer (SwitchableAdFactory.b) and parser (KeyParser.e) read back what they write. */
public class KeySerializationTest {
    @Test
    public void anAesCtrHmacKeyComesBackWithItsSizesBytesHashAndId() throws GeneralSecurityException {
        CipherParamsBuilder params = new CipherParamsBuilder();
        params.setAesKeySize(16);
        params.setHmacKeySize(32);
        params.setIvSize(16);
        params.setTagSize(20);
        params.hashType = "SHA256";
        params.variant = "TINK";
        q42 builder = new q42();
        builder.a = params.build();
        builder.b = KeyBytes.wrap(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
        builder.c = KeyBytes.wrap(new byte[32]);
        builder.d = 42;

        k92 written = new SwitchableAdFactory(0).b(builder.a());
        assertEquals(md2.TINK, written.e);
        r42 read = (r42) new KeyParser(0).e(written);

        assertEquals(16, read.C.a);
        assertEquals(32, read.C.b);
        assertEquals(16, read.C.c);
        assertEquals(20, read.C.d);
        assertEquals("SHA256", read.C.f);
        assertEquals("TINK", read.C.e);
        assertArrayEquals(builder.b.A(), read.D.A());
        assertEquals(Integer.valueOf(42), read.G);
    }

    @Test
    public void aKmsKeyKeepsItsUriAndARawOneHasNoId() throws GeneralSecurityException {
        c62 key = c62.f(new e62("gcp-kms://projects/p/keys/k", d62.b), null);

        k92 written = new SwitchableAdFactory(11).b(key);
        assertEquals(md2.RAW, written.e);
        c62 read = (c62) new KeyParser(13).e(written);

        assertEquals("gcp-kms://projects/p/keys/k", read.C.a);
        assertSame(d62.b, read.C.b);
        assertEquals(null, read.E);
    }
}
