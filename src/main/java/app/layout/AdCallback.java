/*
 * Routes callbacks through one class whose casts depend on kind and on what the constructor stored
 * in target and payload. The loader constructor sets kind 1 with a fixed string target, the String
 * constructor sets kind 0 with a Colour payload, and the three-argument one takes any kind. j
 * passes a result to the loader and then settles the value read from its state, z reports only
 * when a config flag is on, and v branches on kind.
 */
package app.layout;

import app.ads.config.AdsConfig;
import app.ads.runtime.AdsRuntime;
import com.google.android.gms.internal.ads.a80;
import com.google.android.gms.internal.ads.e51;
import com.google.android.gms.internal.ads.ib0;
import com.google.android.gms.internal.ads.iw0;
import com.google.android.gms.internal.ads.jc0;
import com.google.android.gms.internal.ads.ko;
import com.google.android.gms.internal.ads.rs0;
import com.google.android.gms.internal.ads.u22;
import com.google.android.gms.internal.ads.vr0;
import com.google.android.gms.internal.ads.wo;
import com.google.android.gms.internal.ads.zr0;

import java.util.HashMap;
import java.util.Map;

public final class AdCallback implements u22, jc0 {
   public final int kind;
   public Object target;
   public Object payload;

   public AdCallback(vr0 loader) {
      this.kind = 1;
      this.target = "Google";
      this.payload = loader;
   }

   @Override
   public final void j(Object result) {
      vr0 loader = (vr0)this.payload;
      ib0 ad = (ib0)result;
      loader.k.p(ad);
      vr0 current = (vr0)this.payload;
      zr0 state = current.k;
      a80 pending;
      // Only the read of state.n is done under the lock on state; the lookup and the call on
      // pending run outside it.
      synchronized(state) {
         pending = state.n;
      }

      // target must be a String here, as the loader constructor sets it.
      e51 found = current.y((String)this.target, true);
      // With a match the found value goes to pending.a, with no match pending is cancelled with
      // false, and a null pending is left alone.
      if (found != null && pending != null) {
         pending.a(found);
      } else if (pending != null) {
         pending.cancel(false);
      }
   }

   @Override
   public final void z(Throwable error) {
      ko flag = wo.Z4;
      if ((Boolean)AdsConfig.instance.flags.get(flag)) {
         AdsRuntime.instance.errors.report("omid native display exp", error);
      }
   }

   @Override
   public final void v(String first, int code, String second, boolean flag) {
      switch(this.kind) {
         case 1:
         default:
            ((iw0)this.target).getClass();
            ib0 ad = (ib0)this.payload;
            ad.w0();
            ad.M().G();
            break;
         case 2:
            rs0 receiver = (rs0)this.target;
            Map params = (Map)this.payload;
            receiver.getClass();
            HashMap message = new HashMap();
            message.put("messageType", "htmlLoaded");
            message.put("id", (String)params.get("id"));
            receiver.b.b(message);
      }
   }

   public AdCallback(Object target, int kind, Object payload) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   public AdCallback(String target) {
      this.kind = 0;
      this.target = target;
      this.payload = new Colour(true);
   }

   /**
    * Both objects must hold a String target and a Colour payload, as the String constructor sets
    * them.
    */
   public final void copyFrom(AdCallback other) {
      this.target = (String)other.target;
      ((Colour)this.payload).copyFrom((Colour)other.payload);
   }
}
