package pair;

/** A pair of two values (AndroidX's Pair), which a kind-0 VariantHolder equals. */
public class ObjectPair<F, S> extends androidx.core.util.Pair<F, S> {
    public ObjectPair(F first, S second) {
        super(first, second);
    }
}
