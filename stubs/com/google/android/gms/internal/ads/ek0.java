// Stand-in for the Play services ads step that goes on in a chain of results with the next
// pending result of a loader.
package com.google.android.gms.internal.ads;

import app.concurrent.PendingResult;

public final class ek0 implements w22.AsyncFunction {
    public final fk0 loader;
    public final u22 callback;
    public final PendingResult next;

    public ek0(fk0 loader, u22 callback, PendingResult next) {
        this.loader = loader;
        this.callback = callback;
        this.next = next;
    }

    @Override
    public PendingResult apply(Object value) {
        return next;
    }
}
