package hi;

/**
 * BouncyCastle's parameters of a McEliece CCA2 private key (not in the served version): the
 * digest's name J, code length K, dimension L, the field M, the Goppa polynomial N, the
 * permutation O and the check matrix P.
 */
public final class b_2 {
    public final String J;
    public final int K;
    public final int L;
    public final GF2mField M;
    public final GF2mPolynomial N;
    public final Permutation O;
    public final GF2Matrix P;

    public b_2(String digest, int n, int k, GF2mField field, GF2mPolynomial goppaPoly, Permutation p, GF2Matrix h) {
        this.J = digest;
        this.K = n;
        this.L = k;
        this.M = field;
        this.N = goppaPoly;
        this.O = p;
        this.P = h;
    }
}
