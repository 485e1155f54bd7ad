/*
 * Reads one named entry from a zip package and turns it into compressed, encrypted bytes. readPart
 * copies the entry's content, and encrypt compresses that content with raw deflate, hashes the
 * start of the compressed data, draws fresh random bytes, derives a key from the password through
 * the EncryptionParams and runs the cipher. The EncryptionParams object is shared state: encrypt
 * writes its iv, checksum and salt fields, so each call replaces the values left by the previous
 * one and the caller reads them back from crypto.
 */
package app.layout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.io.ByteArrayBuffer;
import app.io.EntryStream;
import archive.ArchiveEntry;
import archive.ArchiveFile;
import common.HashException;

public final class EncryptedPackagePart {

    public final String partName;

    public final ArchiveFile zipPackage;

    /**
     * Must be set before encrypt is called, which fills in its iv, checksum and salt.
     */
    public EncryptionParams crypto;

    /**
     * Returns null when the package has no entry named partName. Otherwise it returns the entry's
     * whole content, copied through a 1024-byte buffer until read returns zero or less. Both
     * streams are closed in finally blocks even when reading throws.
     */
    public byte[] readPart() {
        ArchiveEntry part = zipPackage.findEntry(partName);
        if(part == null) {
            return null;
        }
        EntryStream in = zipPackage.openStream(part);
        try {
            ByteArrayBuffer bout = new ByteArrayBuffer();
            try {
                byte[] buf =  new byte[1024];
                int len;
                while((len = in.read(buf, 0, buf.length)) > 0) {
                    bout.write(buf, 0, len);
                }
                return bout.toByteArray();

            } finally {
                bout.close();
            }
        } finally {
            in.close();
        }
    }

    /** The part's bytes as the package holds them (readPart). */
    public byte[] data() {
        return readPart();
    }

    public EncryptedPackagePart(String partName, EncryptionParams crypto, ArchiveFile zipPackage) {
        this.partName = partName;
        this.crypto = crypto;
        this.zipPackage = zipPackage;
    }

    public final byte[] encrypt(String password) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        if (password == null) {
            throw new IllegalArgumentException("Need a password to encrypt the file.");
        }
        if(crypto == null) {
            throw new IllegalArgumentException("Please set crypto first.");
        }
        // Get the raw bytes to encrypt/compress
        byte[] readBuf = readPart();
        // An empty accelerator part is stored as an empty raw deflate stream.
        byte[] inBuf;
        if ("Configurations2/accelerator/current.xml".equals(partName) && readBuf.length == 0) {
            inBuf = new byte[] {3, 0};
        } else {
            InputStream bin = new ByteArrayInputStream(readBuf);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            // The true flag gives raw deflate output with no zlib header or trailer, and end()
            // releases the deflater's native memory once the stream is closed.
            Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
            DeflaterOutputStream out = new DeflaterOutputStream(bout, deflater);
            int len;
            byte[] buf = new byte[1024];
            while ((len = bin.read(buf)) >= 0) {
                out.write(buf, 0, len);
            }
            out.close();
            deflater.end();
            bout.flush();
            bout.close();

            inBuf = bout.toByteArray();
        }

        // Get necessary params from the encryption params
        EncryptionParams encryption = crypto;
        MessageDigest mdDigest = null;
        String checksumTypeStr = encryption.name;
        // Only two checksum names are accepted, mapped to SHA256 and SHA1; any other name becomes
        // null and is rejected just below.
        if ("urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#sha256-1k".equals(checksumTypeStr)) {
            checksumTypeStr = "SHA256";
        } else if ("SHA1/1K".equals(checksumTypeStr)) {
            checksumTypeStr = "SHA1";
        } else {
            checksumTypeStr = null;
        }
        if(checksumTypeStr == null) {
            throw new IllegalArgumentException("Please provider an valid checksum type!");
        }
        // The digest covers at most the first 1024 compressed bytes: 300 compressed bytes are
        // hashed whole, and of 5000 only the first 1024 are hashed.
        int checksumSize = Math.min(1024, inBuf.length);
        if ("SHA512".equals(checksumTypeStr)) {
            mdDigest = MessageDigest.getInstance("SHA-512");
        } else if ("SHA256".equals(checksumTypeStr)) {
            mdDigest = MessageDigest.getInstance("SHA-256");
        } else if ("SHA1".equals(checksumTypeStr)) {
            mdDigest = MessageDigest.getInstance("SHA-1");
        } else if ("MD5".equals(checksumTypeStr)) {
            mdDigest = MessageDigest.getInstance("MD5");
        } else {
            throw new HashException("Please add the implement of the hash algrothm: " + checksumTypeStr);
        }
        mdDigest.update(inBuf, 0, checksumSize);
        // The digest goes into the iv field of the shared params; it is not what initialises the
        // cipher.
        encryption.iv = mdDigest.digest();
        SecureRandom random = new SecureRandom();
        String cipherName = encryption.cipherName;
        if ("Blowfish/CFB/NoPadding".equals(cipherName)) {
            // Blowfish gets 8 random bytes here and every other cipher name gets 16.
            encryption.checksum = new byte[8];
        } else {
            encryption.checksum = new byte[16];
        }
        encryption.salt = new byte[16];
        random.nextBytes(encryption.checksum);
        random.nextBytes(encryption.salt);
        // Checksum and salt are filled with new random bytes before the key is derived, so each
        // call starts from fresh values.
        byte[] key = encryption.deriveKey(password);
        Cipher cipher = Cipher.getInstance(cipherName);
        // The random checksum bytes are what the cipher actually uses as its IV.
        byte[] iv = encryption.checksum;
            // The key spec needs the bare algorithm name: "Blowfish/CFB/NoPadding" becomes
            // "Blowfish", and a name with no slash is used as it is.
            int slash = cipherName.indexOf('/');
            if(slash >= 0) {
                cipherName = cipherName.substring(0, slash);
            }
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, cipherName), new IvParameterSpec(iv));

        // Now apply!
        return cipher.doFinal(inBuf);
    }
}
