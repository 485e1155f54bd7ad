package app.layout;

/**
 * The settings of one kind a CertificateHolder keeps (type 1 an IndexedNode, 2 a
 * KeyDerivationSettings, 3 a ThirdVariant). Each kind compares and copies its own fields and then
 * defers here; the base keeps nothing but its holder.
 */
public abstract class Variant {
    public final CertificateHolder holder;

    protected Variant(CertificateHolder holder) {
        this.holder = holder;
    }

    public abstract int getType();

    /** The base has no settings of its own to take over; the holder stays. */
    public void copyFrom(Variant other, SheetCopier copier) {
        if (other.getType() != getType()) {
            throw new IllegalArgumentException("Settings of another kind");
        }
    }

    public boolean isSame(Variant other) {
        return other.getType() == getType();
    }

    public boolean isEqualTo(Variant other) {
        return isSame(other);
    }
}
