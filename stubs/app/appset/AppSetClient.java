// Stand-in for Google Play services' app set ID client: its delegate fetches the ID (there is no
// Play services here, so the fetch fails).
package app.appset;

import app.tasks.Task;
import app.tasks.Tasks;

public class AppSetClient {
    public final Delegate delegate = new Delegate();

    /** Fetches the app set ID. */
    public static class Delegate {
        public Task fetchInfo() {
            return Tasks.forException(new app.api.ApiException(17));
        }
    }
}
