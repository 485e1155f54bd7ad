// Stand-in for Firebase Cloud Messaging: the analytics of notifications; a logs one that opened.
package ic;

import android.content.Intent;
import android.util.Log;

public final class m_2 {
    private m_2() {
    }

    public static void a(Intent intent) {
        Log.d("FirebaseMessaging", "Notification opened: " + intent.getAction());
    }
}
