// Stand-in for the Play services code's default state of a signal hasher: a fresh digest state.
package defaults;

public final class DefaultValues {
    private DefaultValues() {
    }

    public static Object create() {
        return app.util.ListUtil.newDigest();
    }
}
