// Stand-in for the Google Play services API the app set client calls.
package app.apiservice;

import app.api.ApiClient;
import app.apiparams.ApiOptions;

public final class Apis {
    private Apis() {
    }

    public static final ApiClient<ApiOptions> client = new ApiClient<>("AppSet.API");
}
