package app.layout;

/**
 * The type-3 settings of a CertificateHolder: the kind alone, with no values of its own.
 */
public final class ThirdVariant extends Variant {

    public ThirdVariant(CertificateHolder holder) {
        super(holder);
    }

    @Override
    public final int getType() {
        return 3;
    }
}
