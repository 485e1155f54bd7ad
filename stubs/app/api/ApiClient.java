// Stand-in for Google Play services' Api: an API by its options type; Request is the client a call
// is made through.
package app.api;

public class ApiClient<O> {
    public final String name;

    public ApiClient(String name) {
        this.name = name;
    }

    /** The client a call is made through. */
    public interface Request {
    }
}
