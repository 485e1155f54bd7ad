// Stand-in for Firebase Remote Config: ConfigFetchHandler. There is no server: a fetch fails as one
// without a connection does. c runs its steps, e keeps fetched values, g the fetch metadata, j the
// backoff durations in minutes.
package com.google.firebase.remoteconfig.internal;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Executor;

public final class b_2 {
    public static final int[] j = {2, 4, 8, 16, 32, 64, 128, 256};

    public final Executor c = fb.p_2.INSTANCE;
    public final zc.d_2 e;
    public final c_2 g;

    public b_2(zc.d_2 fetchedCache, c_2 metadata) {
        this.e = fetchedCache;
        this.g = metadata;
    }

    /** fetchFromBackend */
    public a_2 a(String installationId, String installationToken, Date fetchTime, Map<?, ?> customHeaders) throws yc.g_2 {
        throw new yc.f_2("The client had an error while calling the backend!", new IOException("no Remote Config server"));
    }

    /** FetchResponse: a is its status, b the fetched container */
    public static final class a_2 {
        public final int a;
        public final zc.e_2 b;

        public a_2(int status, zc.e_2 container) {
            this.a = status;
            this.b = container;
        }
    }
}
