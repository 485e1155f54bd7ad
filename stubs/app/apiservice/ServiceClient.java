// Stand-in for a Google Play services client connected to a service: getBinder() gives the proxy
// calls go through.
package app.apiservice;

import app.api.ApiClient;

public class ServiceClient implements ApiClient.Request {
    private final Object binder;

    public ServiceClient(Object binder) {
        this.binder = binder;
    }

    public Object getBinder() {
        return binder;
    }
}
