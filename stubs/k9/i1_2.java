// Stand-in for Google's User Messaging Platform (UMP consent): ConsentInformation.
package k9;

public final class i1_2 {
    static final int UNKNOWN = 0;
    static final int NOT_REQUIRED = 1;
    static final int OBTAINED = 3;

    public final n1_2 b = new n1_2();
    public final r_2 c = new r_2();
    public final Object d = new Object();
    public final Object e = new Object();
    /** a consent info update was requested */
    public boolean f;
    /** a retry is in progress */
    public boolean g;
    public va.d_2 h;
    int i = UNKNOWN;

    /** canRequestAds */
    public boolean a() {
        return i == NOT_REQUIRED || i == OBTAINED;
    }

    /** getConsentStatus */
    public int b() {
        return i;
    }

    /** setRetryInProgress */
    public void c(boolean inProgress) {
        synchronized (e) {
            g = inProgress;
        }
    }

    /** consentInfoUpdateHasBeenCalled */
    public boolean d() {
        synchronized (d) {
            return f;
        }
    }

    /** retryRequestIsInProgress */
    public boolean e() {
        synchronized (e) {
            return g;
        }
    }
}
