package app.layout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.bytes.LittleEndian;
import app.io.ByteArrayBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class EncryptionInfoWriterTest {
    @Test
    public void theVerifierOpensWithThePasswordKeyAndThePackageDecryptsToItsBytes() throws Exception {
        EncryptionInfoWriter writer = new EncryptionInfoWriter("Secret1", 128);
        byte[] info = writer.buildInfo().toByteArray();
        assertEquals(3, LittleEndian.readShort(0, info));
        assertEquals(2, LittleEndian.readShort(2, info));
        int headerSize = LittleEndian.readInt(8, info);
        assertEquals(0x660E, LittleEndian.readInt(20, info));

        int verifierAt = 12 + headerSize;
        assertEquals(16, LittleEndian.readInt(verifierAt, info));
        byte[] salt = Arrays.copyOfRange(info, verifierAt + 4, verifierAt + 20);
        byte[] key = EncryptionInfoWriter.deriveKey("Secret1", salt, 16);
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] verifier = aes.doFinal(Arrays.copyOfRange(info, verifierAt + 20, verifierAt + 36));
        byte[] verifierHash = aes.doFinal(Arrays.copyOfRange(info, verifierAt + 40, verifierAt + 72));
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(verifier), Arrays.copyOf(verifierHash, 20));

        byte[] plain = "PK\u0003\u0004 a package of twenty-six".getBytes("ISO-8859-1");
        byte[] sealed = writer.encryptPackage(new ByteArrayBuffer(plain)).toByteArray();
        assertEquals(plain.length, LittleEndian.readInt(0, sealed));
        assertEquals(8 + 32, sealed.length);
        byte[] opened = aes.doFinal(Arrays.copyOfRange(sealed, 8, sealed.length));
        assertArrayEquals(plain, Arrays.copyOf(opened, plain.length));
    }
}
