package zenvitec;

import java.io.IOException;
import java.security.PrivateKey;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class ZenviTecPrivateKey implements PrivateKey {

  public final hi.e_2 params;

  public ZenviTecPrivateKey(hi.e_2 keyParams) {
    params = keyParams;
  }

  /**
   * Compare this ZenviTec private key with another object.
   * <p>
   * This is the case if and only if the given object is an instance of {@link zenvitec.ZenviTecPrivateKey}
   * and all key parameters are equal.
   *
   * @param other the object that should be compared with this key.
   * @return true if the objects are equal, false otherwise.
   */
  @Override
  public final boolean equals(Object other) {
    if (other == null || !(other instanceof ZenviTecPrivateKey)) {
      return false;
    }
    ZenviTecPrivateKey otherKey = (ZenviTecPrivateKey) other;
    // All seven parameters take part. J and K compare as ints, and the rest by equals().
    return this.params.J == otherKey.params.J
        && this.params.K == otherKey.params.K
        && this.params.L.equals(otherKey.params.L)
        && this.params.M.equals(otherKey.params.M)
        && this.params.N.equals(otherKey.params.N)
        && this.params.O.equals(otherKey.params.O)
        && this.params.P.equals(otherKey.params.P);
  }

  /**
   * @see Object#hashCode() *
   */
  @Override
  public final int hashCode() {
    // Fields are folded with multiplier 37 in the order K, J, L.b, M, O, P, N, and overflow wraps.
    // For example, K=2 and J=3 give 2*37+3=77.
    int result = params.K;
    result = 37 * result + params.J;
    result = 37 * result + params.L.b;
    result = 37 * result + params.M.hashCode();
    result = 37 * result + params.O.hashCode();
    result = 37 * result + params.P.hashCode();
    result = 37 * result + params.N.hashCode();
    return result;
  }

  /**
   * @see PrivateKey#getAlgorithm() *
   */
  @Override
  public final String getAlgorithm() {
    return "ZenviTec";
  }

  /**
   * @see PrivateKey#getEncoded() *
   */
  @Override
  public final byte[] getEncoded() {
    // The arguments follow the order J, K, L, M, O, P, N, so N is placed last rather than after M.
    fi.c_2 keyStructure = new fi.c_2(params.J,
        params.K, params.L, params.M,
        params.O, params.P, params.N);
    byte[] encoded = null;
    try {
      AlgorithmIdentifier ZENVITEC = new AlgorithmIdentifier(fi.e_2.b);
      encoded = new PrivateKeyInfo(ZENVITEC, keyStructure, null, null).getEncoded();
    } catch (IOException e) {
      // no encoded form is available; null is returned
    }
    // This is null when encoding threw an IOException, so callers must allow a null result.
    return encoded;
  }

  /**
   * @see PrivateKey#getFormat() *
   */
  @Override
  public final String getFormat() {
    return "PKCS#8";
  }
}
