// Stand-in for the Play services ads error parcel sent across to the ads process: code, message,
// domain, the cause's parcel and the response info.
package app.ads;

public final class AdErrorParcel {
    public final int code;
    public final String message;
    public final String domain;
    public final AdErrorParcel cause;
    public final Object responseInfo;

    public AdErrorParcel(int code, String message, String domain, AdErrorParcel cause, Object responseInfo) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
        this.responseInfo = responseInfo;
    }
}
