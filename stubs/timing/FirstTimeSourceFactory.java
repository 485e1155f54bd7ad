// Stand-in for the Play services code's wall clock factory.
package timing;

public final class FirstTimeSourceFactory implements provision.ValueSource {
    public static final class Holder {
        public static final FirstTimeSourceFactory INSTANCE = new FirstTimeSourceFactory();
    }

    @Override
    public Object get() {
        return (TimeSource) System::currentTimeMillis;
    }
}
