/*
 * Holds four status flags and a ResourceSource digest that getDigest creates on first call and
 * checkDigest evaluates.
 */
package app.layout;

import app.util2.ResourceSource;

public final class DigestHolder {

    public boolean locked;
    public boolean checked;
    public boolean valid;
    public boolean closed;
    public ResourceSource digest;

    public final ResourceSource getDigest() {
        if (this.digest == null) {
            this.digest = new ResourceSource();
        }
        return this.digest;
    }

    public final int checkDigest() {
        if (this.digest == null) {
            return 0;
        }
        int n = this.digest.checksum();
        // A nonzero checksum becomes 0 when the digest is exactly 20 bytes, so only other lengths
        // report it.
        if (n != 0) {
            if (this.digest.bytes.length == 20) {
                return 0;
            }
        }
        return n;
    }
}
