/*
 * Wraps one of three payloads chosen by constructor and recorded in kind. Kind 0 pairs a
 * LineFormat with an ItemState built from a shape; kind 1 holds a package name beside a fixed
 * package string; kind 2 holds an ads source and a name for a_6(). The accessors cast holder and
 * payload without checking kind, so each one suits only the kind that stores those types. enabled
 * doubles as a once-only flag for cancel().
 */
package app.layout;

import com.google.android.gms.internal.ads.q02;
import com.google.android.gms.internal.ads.v12;

public final class RequestHolder implements RequestSource, q02 {
    public final int kind;
    public final Object holder;
    public final Object payload;
    public boolean enabled;

    public RequestHolder(com.google.android.gms.internal.ads.ta0 source, String name, boolean enabled) {
        this.kind = 2;
        this.payload = source;
        this.holder = name;
        this.enabled = enabled;
    }

    /**
     * Kind 0: holder is a LineFormat and payload an ItemState, both seeded from the shape's
     * style cache.
     */
    public RequestHolder(ShapeNode shape) {
        this.kind = 0;
        this.enabled = false;
        this.holder = new LineFormat(shape);
        this.payload = new ItemState(shape);
        ((ItemState) payload).activeValue = shape.getStyleCache(false).get(55);
        ((LineFormat) holder).data = shape.getStyleCache(false).get(40);
    }

    public RequestHolder(String packageName, boolean system) {
        this.kind = 1;
        this.holder = "com.google.android.gms";
        this.payload = packageName;
        this.enabled = system;
    }

    public ItemState getDelegate() {
        return (ItemState) this.payload;
    }

    @Override
    public ChartElementApi getStore() {
        return (LineFormat) this.holder;
    }

    @Override
    public TextSink getCounter() {
        return (ItemState) this.payload;
    }

    @Override
    public void onDone() {
        cancel(true);
    }

    /**
     * Acts only while enabled is false and then sets it, so a second call does nothing. With flush
     * set, it casts payload to ItemState, which holds only for kind 0.
     */
    public void cancel(boolean flush) {
        if (!this.enabled) {
            if (flush) {
                Object obj = this.payload;
                if (((ItemState) obj) != null) {
                    ((ItemState) obj).release(true);
                }
            }
            this.enabled = true;
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            // Kind 0 cancels without flushing, so the payload is not released here.
            case 0:
                cancel(false);
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override
    public v12 a_6() {
        com.google.android.gms.internal.ads.ta0 ta0Var = (com.google.android.gms.internal.ads.ta0) this.payload;
        String str = (String) this.holder;
        boolean enabled = this.enabled;
        // Throws NullPointerException before any field is read if the payload is null.
        ta0Var.getClass();
        // The source object is passed only when enabled is true, while its A fields are passed in
        // either case.
        return new com.google.android.gms.internal.ads.wa0(str, enabled ? ta0Var : null, ta0Var.A.d, ta0Var.A.e, ta0Var.A.m, ta0Var.A.n);
    }

    /** The name the owning chart parts release this with: runs once; {@code all} releases what it holds. */
    public final void dispose(boolean all) {
        cancel(all);
    }
}
