// Stand-in for the Google Play services call code of the first transaction of a service.
package app.binder;

public final class Transactions {
    private Transactions() {
    }

    public static final int code = android.os.IBinder.FIRST_CALL_TRANSACTION;
}
