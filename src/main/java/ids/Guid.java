package ids;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * A 16-byte identifier (class ids of embedded objects, property sets, salts). As bytes, the first
 * three groups of its text form are stored low byte first and the last two as written.
 */
public final class Guid {
    public static final Guid EMPTY = new Guid(new byte[16]);
    public static final Guid DEFAULT = EMPTY;
    public static final Guid NONE = EMPTY;

    /** Two class ids are the same; a missing one counts as EMPTY. */
    public static boolean matches(Guid a, Guid b) {
        return (a == null ? EMPTY : a).equals(b == null ? EMPTY : b);
    }
    private static final SecureRandom RANDOM = new SecureRandom();

    private final byte[] bytes;

    public Guid(byte[] bytes) {
        this.bytes = Arrays.copyOf(bytes, 16);
    }

    /** From text like "0003000d-0000-0000-c000-000000000046", braces allowed. */
    public Guid(String text) {
        String hex = text.replace("{", "").replace("}", "").replace("-", "");
        if (hex.length() != 32) {
            throw new IllegalArgumentException("Guid should contain 32 digits with 4 dashes (xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx).");
        }
        byte[] written = new byte[16];
        for (int i = 0; i < 16; i++) {
            written[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        this.bytes = reorder(written);
    }

    /** Swaps between the written order and the stored one: groups 1 to 3 reversed. */
    private static byte[] reorder(byte[] source) {
        return new byte[] {source[3], source[2], source[1], source[0], source[5], source[4], source[7], source[6],
            source[8], source[9], source[10], source[11], source[12], source[13], source[14], source[15]};
    }

    /** A new random identifier (version 4). */
    public static Guid create() {
        byte[] random = new byte[16];
        RANDOM.nextBytes(random);
        random[7] = (byte) ((random[7] & 0x0F) | 0x40);
        random[8] = (byte) ((random[8] & 0x3F) | 0x80);
        return new Guid(random);
    }

    public static Guid getInstance() {
        return create();
    }

    public static Guid defaultGuid() {
        return EMPTY;
    }

    public byte[] getBytes() {
        return bytes.clone();
    }

    public byte[] getValue() {
        return getBytes();
    }

    /** "D" gives the 36-character form with dashes, "N" the 32 digits alone, "B" the D form in braces. */
    public String prefix(String format) {
        StringBuilder hex = new StringBuilder(36);
        byte[] written = reorder(bytes);
        for (int i = 0; i < 16; i++) {
            if ((i == 4 || i == 6 || i == 8 || i == 10) && !"N".equalsIgnoreCase(format)) {
                hex.append('-');
            }
            hex.append(String.format("%02x", written[i] & 0xFF));
        }
        return "B".equalsIgnoreCase(format) ? "{" + hex + "}" : hex.toString();
    }

    public String format(String format) {
        return prefix(format);
    }

    @Override
    public String toString() {
        return prefix("D");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Guid && Arrays.equals(((Guid) other).bytes, bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    /** The 16 bytes as a record stores them (getBytes). */
    public byte[] toBytes() {
        return getBytes();
    }

    /** The engine's version as its jar's manifest names it; empty when it names none (a build from the sources). */
    public static String version() {
        Package p = Guid.class.getPackage();
        String version = p == null ? null : p.getImplementationVersion();
        return version == null ? "" : version;
    }
}
