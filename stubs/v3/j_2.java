// Stand-in for Google Play Billing: the client's event logger; entries go to the log.
package v3;

import android.util.Log;

public final class j_2 {
    public void c(Object entry) {
        Log.d("BillingLogger", String.valueOf(entry));
    }
}
