// Stand-in for Firebase A/B Testing: FirebaseABTesting; c replaces the running experiments.
package ya;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class c_2 {
    public final List<Map<String, String>> a = new ArrayList<>();

    public synchronized void c(List<Map<String, String>> experiments) throws a_2 {
        a.clear();
        a.addAll(experiments);
    }
}
