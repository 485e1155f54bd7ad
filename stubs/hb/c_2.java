// Stand-in for Firebase Crashlytics: the proxy of the native crash component; b holds it once it
// is there.
package hb;

import java.util.concurrent.atomic.AtomicReference;

public final class c_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
