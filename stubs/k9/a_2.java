// Stand-in for Google's User Messaging Platform (UMP consent): the entry point, one per app.
package k9;

import android.content.Context;

public final class a_2 {
    private static a_2 instance;
    private final i1_2 information = new i1_2();

    private a_2() {
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** getConsentInformation */
    public i1_2 b() {
        return information;
    }

    /** the consent form loader */
    public r_2 c() {
        return information.c;
    }
}
