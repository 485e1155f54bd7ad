/*
 * Captures a registry, a request code and the SendIntentException. When run, it delivers the
 * failure to that request through dispatchResult. The intent carries the INTENT_SENDER_REQUEST
 * action and the exception as an extra.
 */
package androidx.activity;

import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.result.ActivityResultRegistry;

import kotlin.jvm.internal.Intrinsics;

/**
 * Delivers a failed intent sender request as a result that carries the exception.
 */
public final class l_2 implements Runnable {
    public final ActivityResultRegistry v;
    public final int w;
    public final IntentSender.SendIntentException x;

    public l_2(ActivityResultRegistry launcher, int requestCode, IntentSender.SendIntentException sendIntentException) {
        this.v = launcher;
        this.w = requestCode;
        this.x = sendIntentException;
    }

    @Override
    public final void run() {
        ActivityResultRegistry registry = this.v;
        Intrinsics.checkNotNullParameter(registry, "this$0");
        IntentSender.SendIntentException sendIntentException = this.x;
        // Both null checks run before the intent is built, so a null exception never reaches the
        // extra.
        Intrinsics.checkNotNullParameter(sendIntentException, "$e");

        Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException);
        // Result code 0 equals Activity.RESULT_CANCELED, so the request's callback sees a
        // cancelled result with the exception in the intent.
        registry.dispatchResult(this.w, 0, intent);
    }
}
