// Stand-in for Firebase Cloud Messaging: no messages come here. e tells whether auto-init is on
// (it is off), g starts the token sync.
package com.google.firebase.messaging;

import android.util.Log;

public final class FirebaseMessaging {
    private boolean autoInit;

    public boolean e() {
        return autoInit;
    }

    public void g() {
        Log.d("FirebaseMessaging", "No token to sync: messaging is not available.");
    }
}
