/*
 * Wraps an hi.f_2 as a java.security public key. Equality and hashing use its J, K and L values.
 * getEncoded packs the same three values into an fi.d_2 and encodes them as a SubjectPublicKeyInfo
 * under the fi.e_2.b identifier.
 */
package zenvitec;

import java.io.IOException;
import java.security.PublicKey;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/**
 * This class implements a ZenviTec public key.
 */
public final class ZenviTecPublicKey implements PublicKey {

  public final hi.f_2 goppaCode;

  /**
   * Constructor.
   *
   * @param goppaCode the public key parameters
   */
  public ZenviTecPublicKey(hi.f_2 goppaCode) {
    this.goppaCode = goppaCode;
  }

  @Override
  public final boolean equals(Object other) {
    // instanceof is false for null, so null yields false without a separate check.
    if (!(other instanceof ZenviTecPublicKey)) {
      return false;
    }

    ZenviTecPublicKey otherKey = (ZenviTecPublicKey) other;

    // Only these three values decide equality, and hashCode mixes the same three, which keeps the
    // two consistent.
    return this.goppaCode.J == otherKey.goppaCode.J
        && this.goppaCode.K == otherKey.goppaCode.K
        && this.goppaCode.L.equals(otherKey.goppaCode.L);
  }

  @Override
  public final int hashCode() {
    // Each step multiplies by 37 before adding. For example, K=2 and J=3 give 37*2+3=77 before L's
    // hash is folded in.
    int result = goppaCode.K;
    result = 37 * result + goppaCode.J;
    result = 37 * result + goppaCode.L.hashCode();
    return result;
  }

  /**
   * @see PublicKey#getAlgorithm() *
   */
  @Override
  public final String getAlgorithm() {
    return "ZenviTec";
  }

  /**
   * @see PublicKey#getEncoded() *
   */
  @Override
  public final byte[] getEncoded() {
    fi.d_2 publicKey = new fi.d_2(goppaCode.J, goppaCode.K, goppaCode.L);
    // This uses the same identifier fi.e_2.b as ZenviTecPrivateKey.
    AlgorithmIdentifier ZENVITEC = new AlgorithmIdentifier(fi.e_2.b);
    try {
      return new SubjectPublicKeyInfo(ZENVITEC, publicKey).getEncoded();
    } catch (IOException e) {
      // An encoding failure is reported as null rather than thrown.
      return null;
    }
  }

  /**
   * @see java.security.PublicKey#getFormat() *
   */
  @Override
  public final String getFormat() {
    return "X.509";
  }

  /**
   * @see java.lang.Object#toString() *
   */
  @Override
  public final String toString() {
    String result = "ZenviTecPublicKey:\n";
    result += " length of the code         : " + goppaCode.J + "\n";
    result += " error correction capability: " + goppaCode.K + "\n";
    result += " generator matrix           : " + goppaCode.L;
    return result;
  }
}
