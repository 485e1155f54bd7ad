package app.layout;

/** A pie point's format: the explosion of its slice, once one is set. */
public final class PieFormat {
    private Explosion explosion;

    public boolean hasExplosion() {
        return explosion != null;
    }

    /** The slice's explosion, made (with no pull) on first use. */
    public Explosion explosion() {
        if (explosion == null) {
            explosion = new Explosion();
        }
        return explosion;
    }
}
