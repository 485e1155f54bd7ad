package hi;

/**
 * BouncyCastle's parameters of a McEliece public key (not in the served version): code length J,
 * error correction capability K, generator matrix L.
 */
public final class f_2 {
    public final int J;
    public final int K;
    public final GF2Matrix L;

    public f_2(int n, int t, GF2Matrix g) {
        this.J = n;
        this.K = t;
        this.L = g;
    }
}
