package app.datastore;

/**
 * AndroidX DataStore's state: what a data store knows of its data: nothing yet (EmptyState), the
 * data read (Data), a read that failed and may be tried again (ReadError), or a failure it stays
 * in (ReadFailed).
 */
public abstract class State<T> {
    public State() {
    }

    /** The data read or last written, with its hash code when it was stored. */
    public static final class Data<T> extends State<T> {
        public final T value;
        public final int hashCode;

        public Data(T value, int hashCode) {
            this.value = value;
            this.hashCode = hashCode;
        }

        /** Data changed after it was stored fails here. */
        public void checkHashCode() {
            if ((value != null ? value.hashCode() : 0) != hashCode) {
                throw new IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.");
            }
        }
    }

    /** A read that failed; the next read or update tries again. */
    public static final class ReadError<T> extends State<T> {
        public final Throwable readException;

        public ReadError(Throwable readException) {
            this.readException = readException;
        }
    }
}
