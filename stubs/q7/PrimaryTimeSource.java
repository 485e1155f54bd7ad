// Stand-in for Firebase datatransport's event clock factory: the wall clock.
package q7;

public final class PrimaryTimeSource implements j7.ObjectFactory {
    public static final class Holder {
        public static final PrimaryTimeSource instance = new PrimaryTimeSource();
    }

    @Override
    public Object get() {
        return (TimeSource) System::currentTimeMillis;
    }
}
