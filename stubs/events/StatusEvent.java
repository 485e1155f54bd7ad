// Stand-in for the Play services ads listener that logs how a result ended, under its message.
package events;

import com.google.android.gms.internal.ads.u22;

public final class StatusEvent implements u22 {
    public final int kind;
    public final String message;

    public StatusEvent(int kind, String message) {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public void j(Object result) {
        android.util.Log.d("Ads", message);
    }

    @Override
    public void z(Throwable error) {
        android.util.Log.w("Ads", message, error);
    }
}
