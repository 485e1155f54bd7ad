package com.google.android.gms.internal.ads;

import java.util.Map;

/** An ad container that answers the page's asynchronous requests: O() sends an event's results. */
public interface fx {
    void O(String event, Map results);
}
