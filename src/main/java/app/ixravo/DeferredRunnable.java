/*
 * Runs one of four deferred actions chosen by kind, casting target to match. Kinds 0 and 1 set a
 * delayPassed flag on ActivityMain or HomeFragment. Kind 2 calls g on a FirebaseMessaging instance
 * only when its e returns true. Any other kind joins the strings of a c0 object and writes them to
 * SharedPreferences. A target of the wrong type throws ClassCastException only when run.
 */
package app.ixravo;

import android.content.SharedPreferences;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;
import com.google.firebase.messaging.FirebaseMessaging;

import app.exceltopdf.HomeFragment;

import ic.c0;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ActivityMain) this.target).delayPassed = true;
                break;
            case 1:
                ((HomeFragment) this.target).delayPassed = true;
                break;
            case 2:
                FirebaseMessaging messaging = (FirebaseMessaging) this.target;
                // g is called only when e returns true; otherwise this kind does nothing.
                if (messaging.e()) {
                    messaging.g();
                }
                break;
            default:
                c0 queue = (c0) this.target;
                // Stores all queued entries as one string, each followed by the separator
                synchronized (queue.d) {
                    SharedPreferences.Editor editor = queue.a.edit();
                    String key = queue.b;
                    StringBuilder builder = new StringBuilder();
                    for (String item : queue.d) {
                        builder.append(item);
                        builder.append(queue.c);
                    }
                    // commit writes synchronously before returning. With entries x and y and
                    // separator ";" the stored value is "x;y;", with a trailing separator; an
                    // empty d stores an empty string under key b.
                    editor.putString(key, builder.toString()).commit();
                }
                break;
        }
    }
}
