/*
 * Reports each error passed to z to the AdServices error reporter under the tag given at
 * construction; j ignores its argument.
 */
package app.layout;

import ads.AdServices;

import com.google.android.gms.internal.ads.u22;

public final class TagErrorLogger implements u22 {
   public final String tag;

   @Override
   public final void j(Object result) {
   }

   @Override
   public final void z(Throwable error) {
      AdServices.instance.errorReporter.report(this.tag, error);
   }

   public TagErrorLogger(String tag) {
      this.tag = tag;
   }
}
