// Stand-in for Firebase Crashlytics: a report queued for sending; b is its file, c its session.
package kb;

import java.io.File;

public final class e0 {
    private final File file;
    private final String sessionId;

    public e0(File file, String sessionId) {
        this.file = file;
        this.sessionId = sessionId;
    }

    public File b() {
        return file;
    }

    public String c() {
        return sessionId;
    }
}
