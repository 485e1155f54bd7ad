// Stand-in for an attribution trigger address the ads measurement code registers.
package analytics;

public class TriggerUri {
    public final android.net.Uri uri;

    public TriggerUri(android.net.Uri uri) {
        this.uri = uri;
    }
}
