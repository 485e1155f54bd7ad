// Stand-in for the Play services ads session store: i0() sets the priority of the session.
package com.google.android.gms.internal.ads;

public class so0 {
    public app.session.Priority priority;

    public void i0(app.session.Priority priority) {
        this.priority = priority;
    }
}
