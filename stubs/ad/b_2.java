// Stand-in for Firebase Remote Config: RolloutsStatePublisher; a makes the state, b runs the
// subscribers c.
package ad;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class b_2 {
    public final a_2 a = new a_2();
    public final Executor b = fb.p_2.INSTANCE;
    public final Set<cd.f_2> c = Collections.synchronizedSet(new LinkedHashSet<>());

    /** RolloutsStateFactory */
    public static final class a_2 {
        public cd.c_2 a(zc.e_2 container) throws yc.g_2 {
            return new cd.c_2(container.g);
        }
    }
}
