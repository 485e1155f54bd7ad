package app.layout;

/**
 * A {@link RangeSpec} under the member names the node cursor gives it: complete for ready,
 * inclusive for enabled, and its context binding and flush for setContext and release.
 */
public interface NodeSpec extends RangeSpec {
    boolean isComplete();

    boolean isInclusive();

    @Override
    default boolean isReady() {
        return isComplete();
    }

    @Override
    default boolean isEnabled() {
        return isInclusive();
    }

    @Override
    default void setContext(ReferenceWalker context) {
        bindContext(context);
    }

    @Override
    default void release() {
        flush();
    }
}
