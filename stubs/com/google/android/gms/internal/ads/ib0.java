package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import java.util.Map;
import org.json.JSONObject;

/** An ad's web view, as the ads code hands it to the click and message handlers. */
public interface ib0 {
    Context getContext();
    View F();
    void F0(nl1 config, pl1 response);
    boolean G0();
    void H0(String path, bv handler);
    ob0 M();
    void O(String event, Map params);
    uf_2 S();
    pl1 T();
    zl1 U0();
    void destroy();
    void h(String event, JSONObject data);
    Activity l();
    void w0();
    nl1 y();
}
