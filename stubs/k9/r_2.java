// Stand-in for Google's User Messaging Platform (UMP consent): the consent form loader. No form is
// ever built here, so c and d stay empty.
package k9;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class r_2 {
    public final d1 a = k_2::new;
    public final Executor b = k0_2.a::post;
    public final AtomicReference<s> c = new AtomicReference<>();
    public final AtomicReference<va.a_2> d = new AtomicReference<>();

    /** Loads the form again: there is none to load. */
    public void a() {
        d.set(null);
    }
}
