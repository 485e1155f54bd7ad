// Stand-in for the Play services ads web view client of ad web view v: it keeps the handlers the
// page's messages go to (a() adds one, e() removes it), counts the events reported with c() and
// d(), and G() marks the page loaded.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public class ob0 {
    public final ib0 v;
    public final Map<String, Object> handlers = new HashMap<>();
    public int events;
    public boolean loaded;

    public ob0(ib0 view) {
        this.v = view;
    }

    public void a(String path, Object handler) {
        handlers.put(path, handler);
    }

    public void e(String path) {
        handlers.remove(path);
    }

    public void c(sg0 session, String id, String name) {
        events++;
    }

    public void d(sg0 session, String id, String details) {
        events++;
    }

    public void G() {
        loaded = true;
    }
}
