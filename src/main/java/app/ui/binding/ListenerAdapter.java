/*
 * Holds three untyped values for two ad-library callback interfaces; when called back, it casts
 * both the target and the second value to the types the target's k method needs.
 */
package app.ui.binding;

import com.google.android.gms.internal.ads.co0;
import com.google.android.gms.internal.ads.f1_2;
import com.google.android.gms.internal.ads.gp2;
import com.google.android.gms.internal.ads.vv0;

public final class ListenerAdapter implements co0, vv0 {
    public Object first;
    public Object second;
    public Object third;

    public ListenerAdapter() {
    }

    /**
     * type is ignored; only the three values are kept.
     */
    public ListenerAdapter(int type, Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Hands the second stored value to the given listener.
    @Override
    public final void i_4(Object target) {
        ((gp2) target).k((f1_2) this.second);
    }
}
