// Stand-in for Google Play Billing's log transport: the real one sends the billing client's log
// events to Play; this one writes each event to the device log.
package app.billing;

import android.content.Context;
import android.util.Log;
import com.google.android.gms.internal.play_billing.u3_2;

public final class BillingLogSender {
    public final Context context;

    public BillingLogSender(Context context) {
        this.context = context;
    }

    public void send(u3_2 event) {
        Log.d("BillingLogger", "event: call " + event.call + ", error " + event.error);
    }
}
