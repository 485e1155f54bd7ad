// Stand-in for Google's User Messaging Platform (UMP consent): one consent info update. No consent
// is required where nothing is ever shown, so the update always ends in success.
package k9;

import android.app.Activity;

public final class l1_2 implements Runnable {
    public final n1_2 a;
    public final Activity b;
    public final va.d_2 c;
    public final va.c_2 d;
    public final va.b_2 e;

    public l1_2(n1_2 requester, Activity activity, va.d_2 parameters, va.c_2 onSuccess, va.b_2 onFailure) {
        this.a = requester;
        this.b = activity;
        this.c = parameters;
        this.d = onSuccess;
        this.e = onFailure;
    }

    @Override
    public void run() {
        a_2.a(b).b().i = i1_2.NOT_REQUIRED;
        k0_2.a.post(d::b);
    }
}
