package zenvitec;

import app.chart2.p_2;

import java.io.IOException;
import java.security.PrivateKey;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class ZenviTecCcaPrivateKey implements PrivateKey {

  public final hi.b_2 params;

  public ZenviTecCcaPrivateKey(hi.b_2 params) {
    this.params = params;
  }

  /**
   * Compare this ZenviTec private key with another object.
   * <p/>
   * This is the case if and only if the given object is an instance of {@link zenvitec.ZenviTecCcaPrivateKey}
   * and all key parameters are equal.
   *
   * @param other the object that should be compared with this key.
   * @return true if the objects are equal, false otherwise.
   */
  @Override
  public final boolean equals(Object other) {
    if (other == null || !(other instanceof ZenviTecCcaPrivateKey)) {
      return false;
    }
    ZenviTecCcaPrivateKey otherKey = (ZenviTecCcaPrivateKey) other;
    // K and L compare as ints, and M through P by equals(). J takes no part in equality or
    // hashing, although getEncoded() includes it.
    return this.params.K == otherKey.params.K
        && this.params.L == otherKey.params.L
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
    // Fields are folded with multiplier 37, and int overflow wraps. For example, L=2 and K=3 give
    // 2*37+3=77 before M.b is folded in.
    int result = params.L;
    result = 37 * result + params.K;
    result = 37 * result + params.M.b;
    result = 37 * result + params.N.hashCode();
    result = 37 * result + params.O.hashCode();
    result = 37 * result + params.P.hashCode();
    return result;
  }

  /**
   * @see PrivateKey#getAlgorithm() *
   */
  @Override
  public final String getAlgorithm() {
    return "ZenviTec-CCA2";
  }

  /**
   * @see PrivateKey#getEncoded() *
   */
  @Override
  public final byte[] getEncoded() {
    byte[] encoded = null;
    try {
      // J passes through p_2.l1() before encoding, while the other fields are passed as they are.
      fi.a_2 keyStructure = new fi.a_2(
          params.K,
          params.L,
          params.M,
          params.N,
          params.O,
          p_2.l1(params.J));
      // This key is encoded under identifier fi.e_2.c, while ZenviTecPrivateKey and
      // ZenviTecPublicKey use fi.e_2.b.
      AlgorithmIdentifier ZENVITEC_CCA2 = new AlgorithmIdentifier(fi.e_2.c);
      encoded = new PrivateKeyInfo(ZENVITEC_CCA2, keyStructure, null, null).getEncoded();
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
