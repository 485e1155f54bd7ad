// Stand-in for the builder of Google Play Billing's log event: w is the event being built; g
// makes it writable again after c has handed it out, so a built event never changes.
package com.google.android.gms.internal.play_billing;

public final class n0_2 {
    public u3_2 w;
    private boolean built;

    n0_2(u3_2 event) {
        this.w = event;
    }

    public void g() {
        if (this.built) {
            this.w = this.w.copy();
            this.built = false;
        }
    }

    public Object c() {
        this.built = true;
        return this.w;
    }
}
