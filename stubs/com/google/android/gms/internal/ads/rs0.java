// Stand-in for the Play services ads receiver of messages from an ad page: b sends them on to
// the page's channel, which keeps them.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class rs0 {
    public final Channel b = new Channel();

    /** Keeps the messages b() was given. */
    public static final class Channel {
        public final List<Map> messages = new ArrayList<>();

        public void b(Map message) {
            messages.add(message);
        }
    }
}
