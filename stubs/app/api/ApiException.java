// Stand-in for Google Play services' ApiException: the failure status of an API call.
package app.api;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(int code) {
        super(String.valueOf(code));
        this.status = new Status(code);
    }

    /** A status code. */
    public static final class Status {
        public final int code;

        public Status(int code) {
            this.code = code;
        }
    }
}
