// Stand-in for the Play services ads error: code, message, domain, cause and response info.
package app.ads;

public final class AdErrorDetails {
    public final int code;
    public final String message;
    public final String domain;
    public final AdErrorDetails cause;
    public final Object responseInfo;

    public AdErrorDetails(int code, String message, String domain, AdErrorDetails cause, Object responseInfo) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
        this.responseInfo = responseInfo;
    }
}
