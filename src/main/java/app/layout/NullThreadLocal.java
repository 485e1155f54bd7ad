/*
 * ThreadLocal whose value is null in each thread until that thread sets one.
 */
package app.layout;

public final class NullThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return null;
    }
}
