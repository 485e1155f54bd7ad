package hi;

/**
 * BouncyCastle's parameters of a McEliece private key (not in the served version): code length J,
 * dimension K, the field L, the Goppa polynomial M, the inverse scrambling matrix N and the
 * permutations O and P.
 */
public final class e_2 {
    public final int J;
    public final int K;
    public final GF2mField L;
    public final GF2mPolynomial M;
    public final GF2Matrix N;
    public final Permutation O;
    public final Permutation P;

    public e_2(int n, int k, GF2mField field, GF2mPolynomial goppaPoly, GF2Matrix sInv, Permutation p1, Permutation p2) {
        this.J = n;
        this.K = k;
        this.L = field;
        this.M = goppaPoly;
        this.N = sInv;
        this.O = p1;
        this.P = p2;
    }
}
