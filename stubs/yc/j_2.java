// Stand-in for Firebase Remote Config: FirebaseRemoteConfigSettings and its Builder (a sets the
// minimum fetch interval in seconds).
package yc;

public final class j_2 {
    public final long a;

    public j_2(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        long a = 43200L;

        public a_2 a(long seconds) {
            if (seconds < 0) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + seconds + " is an invalid argument");
            }
            this.a = seconds;
            return this;
        }
    }
}
