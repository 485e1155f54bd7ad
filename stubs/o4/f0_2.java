// Stand-in for the lambda Google's User Messaging Platform (UMP consent) runs when a consent form
// has loaded: it shows the form, whose dismissal goes to the listener.
package o4;

import android.app.Activity;

public final class f0_2 {
    public final Object a;
    public final int b;
    public final va.a_2.a_3 c;

    public f0_2(Object activity, int kind, va.a_2.a_3 onDismissed) {
        this.a = activity;
        this.b = kind;
        this.c = onDismissed;
    }

    public void a(va.a_2 form) {
        form.a((Activity) a, c);
    }
}
