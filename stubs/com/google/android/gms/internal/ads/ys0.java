package com.google.android.gms.internal.ads;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.util.Map;
import org.json.JSONObject;

/** A native ad's view delegate: its assets (p), clicks (onClick) and touches (onTouch), and the
 * click (c) and view (h) signals it reports. */
public interface ys0 {
    Map p();
    void onClick(ViewGroup view);
    void onTouch(View view, MotionEvent event);
    JSONObject c();
    JSONObject h();
}
