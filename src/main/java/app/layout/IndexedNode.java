/*
 * Variant that carries one int value, reports type 1, and extends the base copy and sameness
 * checks with that value.
 */
package app.layout;

public final class IndexedNode extends Variant {
    public int value;

    public IndexedNode(CertificateHolder holder) {
        super(holder);
    }

    @Override
    public final void copyFrom(Variant other, SheetCopier copier) {
        super.copyFrom(other, copier);
        this.value = ((IndexedNode) other).value;
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final boolean isSame(Variant other) {
        // The ints are compared first, so the base check runs only when they match; the cast fails
        // for another Variant subclass.
        if (this.value != ((IndexedNode) other).value) {
            return false;
        }
        return super.isSame(other);
    }
}
