/*
 * Holds the cipher and key-derivation settings of one encrypted entry and turns a password into a
 * raw key. The constructor maps the algorithm URI to a JCE transformation name and rejects any
 * cipher other than the three AES-CBC URIs and the two Blowfish names, and any derivation other
 * than PBKDF2. deriveKey then hashes the encoded password with SHA-1 or SHA-256, chosen by
 * digestAlgorithmUri. It runs HMAC-SHA1 blocks over the salt to produce exactly keySize bytes. The
 * iv, checksum and salt arrays are stored as given and stay public and reassignable.
 */
package app.layout;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.errors.ProcessingException;
import app.util.AdjustValue;

/**
 * Encryption parameters of an encrypted entry, with PBKDF2 key derivation.
 */
public final class EncryptionParams {

    public byte[]             iv;

    public final String       name;

    public final int          iterationCount;

    public byte[]             checksum;

    /**
     * A byte count: deriveKey returns exactly this many bytes.
     */
    public final int          keySize;
    /**
     * Fed to every derivation block; deriveKey reads its length, so it must be non-null by then.
     */
    public byte[]             salt;

    public final String       algorithmUri;
    public final String       cipherName;
    public final int          checksumSize;
    /**
     * Only the SHA-256 xmldsig URI switches the password digest to SHA-256; any other value, null
     * included, leaves SHA-1.
     */
    public final String       digestAlgorithmUri;
    public final String       keyDerivationName;

    /**
     * Init.
     */
    public EncryptionParams(String name, byte[] iv, String algorithmUri, byte[] checksum, String keyDerivationName, int keySize, int iterationCount, byte[] salt, String digestAlgorithmUri, int checksumSize) {
        this.name = name;
        this.iv = iv;
        this.algorithmUri = algorithmUri;
        this.checksum = checksum;
        
        // cipherName is a JCE transformation with NoPadding; an unknown URI throws here, before
        // the key-derivation name is checked.
        if ("http://www.w3.org/2001/04/xmlenc#aes256-cbc".equals(algorithmUri)
             || "http://www.w3.org/2001/04/xmlenc#aes192-cbc".equals(algorithmUri)
             || "http://www.w3.org/2001/04/xmlenc#aes128-cbc".equals(algorithmUri)) {
            cipherName = "AES/CBC/NoPadding";
        }
        else if ("Blowfish CFB".equals(algorithmUri) || "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#blowfish".equals(algorithmUri)) {
            cipherName = "Blowfish/CFB/NoPadding";
        } else {
            throw new UnsupportedOperationException("Not supported algorithm name: " + algorithmUri);
        }
        
        // Exact, case-sensitive match; any other name throws even after the cipher was accepted.
        if (!"PBKDF2".equals(keyDerivationName)) {
            throw new UnsupportedOperationException("Only supports key generation algorithm: PBKDF2(PBKDF2WithHmacSHA1)");
        }
        this.keyDerivationName = keyDerivationName;
        this.keySize = keySize;
        this.iterationCount = iterationCount;
        this.salt = salt;
        
        this.digestAlgorithmUri = digestAlgorithmUri;
        this.checksumSize = checksumSize;
    }

    /**
     * Derives a key of {@code keySize} bytes from the password with PBKDF2
     * (HMAC-SHA1), keyed by the SHA-1 or SHA-256 digest of the encoded password.
     *
     * @param pwd
     * @return
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     */
    public final byte[] deriveKey(String pwd)
        throws InvalidKeyException, NoSuchAlgorithmException {

        String hashAlgorithm = "SHA1";
        if ("http://www.w3.org/2000/09/xmldsig#sha256".equals(digestAlgorithmUri)) {
            hashAlgorithm = "SHA256";
        }

        // The digest below is taken over these encoded bytes, not over the string itself.
        final byte[] utf8Name    = ByteEncoder.getInstance().encode(pwd);

        String digestName;
        if ("SHA512".equals(hashAlgorithm)) {
            digestName = "SHA-512";
        } else if ("SHA256".equals(hashAlgorithm)) {
            digestName = "SHA-256";
        } else if ("SHA1".equals(hashAlgorithm)) {
            digestName = "SHA-1";
        } else if ("MD5".equals(hashAlgorithm)) {
            digestName = "MD5";
        } else {
            throw new ProcessingException(AdjustValue.concat("Please add the implement of the hash algrothm: ", hashAlgorithm));
        }
        MessageDigest digest = MessageDigest.getInstance(digestName);
        digest.update(utf8Name);
        // This digest, not the password, is the HMAC key for every round of every block.
        final byte[] passwordHash = digest.digest();

        final byte[] saltValue = this.salt;
        SecretKeySpec spec = new SecretKeySpec(passwordHash, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(spec);
        int macLength = mac.getMacLength();
        int length = this.keySize;
        // Rounds keySize up to whole MAC blocks: with keySize 32 and HMAC-SHA1's 20-byte MAC, 32 %
        // 20 = 12 adds one block, giving blockCount 2, lastBlockLength 12 and a 40-byte buffer.
        int extraBlock = length % macLength > 0 ? 1 : 0;
        int blockCount = length / macLength + extraBlock;
        int lastBlockLength = length - (blockCount - 1) * macLength;
        byte[] key = new byte[blockCount * macLength];
        int keyOffset = 0;
        for (int block = 1; block <= blockCount; block++) {
            int blockLength = mac.getMacLength();
            byte[] blockValue = new byte[blockLength];
            byte[] input = new byte[saltValue.length + 4];
            System.arraycopy(saltValue, 0, input, 0, saltValue.length);
            int saltLength = saltValue.length;
            // big-endian block index appended to the salt
            input[saltLength + 0] = (byte) (block / 16777216);
            input[saltLength + 1] = (byte) (block / 65536);
            input[saltLength + 2] = (byte) (block / 256);
            input[saltLength + 3] = (byte) block;
            // Each round MACs the previous output, starting from salt plus block index, and XORs
            // it into blockValue; an iterationCount of 0 leaves the block all zeros.
            for (int round = 0; round < iterationCount; round++) {
                input = mac.doFinal(input);
                for (int n = 0; n < blockLength; n++) {
                    blockValue[n] ^= input[n];
                }
            }
            System.arraycopy(blockValue, 0, key, keyOffset, blockLength);
            // Advances one full MAC length so the blocks sit end to end in the buffer.
            keyOffset += macLength;
        }
        // Trims the whole-block buffer back to keySize: the 40-byte example above becomes 32
        // bytes, while keySize 40 (two exact blocks) comes back untrimmed.
        if (lastBlockLength < macLength) {
            byte[] truncated = new byte[length];
            System.arraycopy(key, 0, truncated, 0, length);
            key = truncated;
        }
        return key;
    }

}
