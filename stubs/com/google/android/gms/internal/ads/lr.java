package com.google.android.gms.internal.ads;

import android.view.MotionEvent;

/** A callback the ads code and the engine classes that serve it implement. */
public interface lr {
    void d(MotionEvent event);
    void r();
}
