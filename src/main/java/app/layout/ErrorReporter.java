/*
 * Delivers at most one error result to a listener. reportError, reportErrorMessage and fail share
 * the done flag, so only the first call dispatches, and synchronization makes that check-and-set
 * atomic across threads. dispatchError itself ignores the flag, and notifyDone calls the
 * listener's a method whatever the flag says.
 */
package app.layout;

import app.ads.AdErrorDetails;
import app.ads.AdsSettings;
import com.google.android.gms.internal.ads.a80;
import com.google.android.gms.internal.ads.ko;
import com.google.android.gms.internal.ads.m51;
import com.google.android.gms.internal.ads.n51;
import com.google.android.gms.internal.ads.wo;

public final class ErrorReporter {
   public boolean done;
   public m51 source;
   public Object listener;

   public ErrorReporter(m51 source, a80 listener) {
      this.source = source;
      this.listener = listener;
      this.done = false;
   }

   public ErrorReporter() {
   }

   public final synchronized void reportError(int code) {
      if (!this.done) {
         this.done = true;
         // The message is built from the source's a field and the code; reportErrorMessage uses
         // the same text when it is given null.
         String message = "Error from: " + this.source.a + ", code: " + code;
         this.dispatchError(new AdErrorDetails(code, message, "undefined", null, null));
      }
   }

   public final synchronized void reportErrorMessage(String message, int code) {
      if (!this.done) {
         this.done = true;
         String text = message;
         if (message == null) {
            text = "Error from: " + this.source.a + ", code: " + code;
         }

         this.dispatchError(new AdErrorDetails(code, text, "undefined", null, null));
      }
   }

   public final synchronized void fail(AdErrorDetails error) {
      if (!this.done) {
         this.done = true;
         this.dispatchError(error);
      }
   }

   public final synchronized void dispatchError(AdErrorDetails error) {
      ko flag = wo.h5;
      // The status is 3 when the flag read from AdsSettings is on, and 1 otherwise.
      int status = ((Boolean) AdsSettings.instance.flags.read(flag)).booleanValue() ? 3 : 1;
      n51 result = new n51(status, error);
      ((a80)this.listener).b(result);
   }

   public final synchronized void notifyDone() {
      ((a80)this.listener).a(null);
   }
}
