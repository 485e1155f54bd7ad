/*
 * Adapts one wrapped object to many callback interfaces: most methods cast target to the type they
 * need and forward work to it, so an instance only serves the interfaces that match what it was
 * built with, and a mismatched call fails with a ClassCastException. The kind value picks the
 * branch in i_4 and, in the one-argument constructor, which object is created. Every constructor
 * sets palette to the same object as target.
 */
package app.layout;

import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.b_2;
import android.util.Base64;
import android.util.JsonWriter;
import android.view.View;

import com.google.android.gms.internal.ads.a80;
import com.google.android.gms.internal.ads.ao;
import com.google.android.gms.internal.ads.ay;
import com.google.android.gms.internal.ads.cl;
import com.google.android.gms.internal.ads.cl1;
import com.google.android.gms.internal.ads.co0;
import com.google.android.gms.internal.ads.cq0;
import com.google.android.gms.internal.ads.d80;
import com.google.android.gms.internal.ads.fm;
import com.google.android.gms.internal.ads.hx;
import com.google.android.gms.internal.ads.no0;
import com.google.android.gms.internal.ads.ro0;
import com.google.android.gms.internal.ads.so0;
import com.google.android.gms.internal.ads.ss1;
import com.google.android.gms.internal.ads.un;
import com.google.android.gms.internal.ads.ux;
import com.google.android.gms.internal.ads.vn;
import com.google.android.gms.internal.ads.xm;

import app.adutil.Defaults;
import app.adutil.Digest;
import app.adutil.ViewListener;
import app.api.ApiClient;
import app.api.ApiException;
import app.apiparams.ApiOptions;
import app.apiparams.ParcelableParams;
import app.apiservice.Apis;
import app.apiservice.Proxy;
import app.apiservice.ServiceClient;
import app.appset.AppSetClient;
import app.binder.Transactions;
import app.events.Event;
import app.events.EventListener;
import app.logging.Log;
import app.metrics.Metrics;
import app.metrics.MetricsListener;
import app.results.ResultListener;
import app.session.Priority;
import app.session.SessionConfig;
import app.state.BaseState;
import app.sync.BusyGate;
import app.tasks.Continuation;
import app.tasks.Task;
import app.tasks.TaskSource;
import app.tasks.Tasks;
import app.timing.Timeout;

import java.io.IOException;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public final class MultiCallbackAdapter implements
   Marker3,
   BreakPolicy,
   ViewListener,
   ss1,
   ResultListener,
   d80,
   co0,
   ro0,
   cl,
   MetricsListener,
   Continuation,
   EventListener {
   public int kind;
   public final Object target;
   /** The target as the number format's colour codes read it (a ThemePalette). */
   public final Object palette;

   /**
    * Kind 18 gets a Timeout measured in minutes; any other kind gets an empty WeakHashMap.
    */
   public MultiCallbackAdapter(int kind) {
      this.kind = kind;
      if (kind != 18) {
         this.target = new WeakHashMap();
      } else {
         this.target = new Timeout(TimeUnit.MINUTES);
      }
      this.palette = this.target;
   }

   public MultiCallbackAdapter(TimeUnit unit) {
      this.kind = 18;
      this.target = new Timeout(unit);
      this.palette = this.target;
   }

   public MultiCallbackAdapter(int kind, Object target) {
      this.kind = kind;
      this.target = target;
      this.palette = target;
   }

   public MultiCallbackAdapter(int kind, Object target, int flags) {
      this.kind = kind;
      this.target = target;
      this.palette = target;
   }

   /**
    * The builder's r() runs before the target value is written into builder.w through vn.F, and
    * the builder is then handed back to tokens.u.
    */
   @Override
   public final void l(ao tokens) {
      un builder = tokens.w.O().u();
      fm value = (fm)this.target;
      builder.r();
      vn.F(builder.w, value);
      tokens.u(builder);
   }

   /**
    * Clearing under gate.lock orders the write with other code that reads or sets busy while
    * holding the same lock.
    */
   @Override
   public final void clearBusyFlag(Event event) {
      BusyGate gate = (BusyGate)this.target;
      synchronized (gate.lock) {
         gate.busy = false;
      }
   }

   /**
    * Dispatches on kind: 9 asks the hx result for a session and passes it to the target's w, 12
    * hands the SessionConfig target to the cl1 result, and every other kind passes the xm target
    * to the no0 result.
    */
   @Override
   public final void i_4(Object result) {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 9:
            hx engine = (hx)result;
            Log.info("Getting a new session for JS Engine.");
            ay session = engine.k();
            (((ux)target).w).a(session);
            break;
         case 12:
            cl1 listener = (cl1)result;
            listener.c((SessionConfig)target);
            break;
         default:
            no0 receiver = (no0)result;
            receiver.n((xm)target);
      }
   }

   @Override
   public final void b() {
      ((cq0)this.target).R().P();
   }

   /**
    * Successful and canceled tasks, and failures that are not ApiException, pass through
    * unchanged. Statuses 43001, 43002, 43003 and 17 are replaced by the delegate's fetchInfo task,
    * 43000 and 15 become failed tasks with readable messages, and any other status returns the
    * original task. For example, status 15 yields a task failing with the timeout message.
    */
   @Override
   public final Object mapAppSetResult(Task task) {
      AppSetClient client = (AppSetClient)this.target;
      if (!task.isSuccessful() && !task.isCanceled()) {
         Exception error = task.getException();
         if (error instanceof ApiException) {
            int status = ((ApiException)error).status.code;
            if (status != 43001 && status != 43002 && status != 43003 && status != 17) {
               Exception failure;
               if (status == 43000) {
                  failure = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
               } else {
                  if (status != 15) {
                     return task;
                  }
                  failure = new Exception("The operation to get app set ID timed out. Please try again later.");
               }
               task = Tasks.forException(failure);
            } else {
               // these statuses are retried through the fallback client
               task = client.delegate.fetchInfo();
            }
         }
      }
      return task;
   }

   /**
    * Writes params with the Base64 text of the body when it is under 10000 bytes, otherwise an MD5
    * digest of that Base64 text, and always the raw byte count as bodylength. A 12000-byte body
    * thus logs bodydigest and bodylength 12000; if the digest comes back null, only bodylength is
    * written.
    */
   @Override
   public final void writeParams(JsonWriter writer) throws IOException {
      Object defaults = Defaults.instance;
      writer.name("params").beginObject();
      byte[] body = (byte[])this.target;
      int length = body.length;
      // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
      String encoded = Base64.encodeToString(body, 0);
      String key;
      if (length < 10000) {
         key = "body";
         writer.name(key).value(encoded);
      } else {
         // large bodies are logged as a digest only
         encoded = Digest.hash(encoded, "MD5");
         if (encoded != null) {
            key = "bodydigest";
            writer.name(key).value(encoded);
         }
      }
      writer.name("bodylength").value(length);
      writer.endObject();
   }

   @Override
   public final void onViewAttached(View view) {
   }

   /**
    * Elapsed time is wall-clock now minus startMillis, so the caller's start must also come from
    * System.currentTimeMillis.
    */
   @Override
   public final void recordDuration(int code, long startMillis) {
      ((Metrics)this.target).recorder.record(code, System.currentTimeMillis() - startMillis);
   }

   @Override
   public final void recordLabeledDuration(int code, long startMillis, String label) {
      ((Metrics)this.target).recorder.recordLabeled(code, System.currentTimeMillis() - startMillis, null, null, label);
   }

   /**
    * Delegates to the wrapped policy when the node is done, before or after one advance. Otherwise
    * it scans a path and calls firstAccepted up to attempts times, taking the first non-null
    * result with zero hits; attempts of 1 or less get one try. When all tries fail it returns
    * BooleanLiteral.trueValue. Each branch that scans releases the path before returning.
    */
   @Override
   public final TextCursor lookupAt(TextCursor node, ReferenceWalker ctx, boolean flag, int attempts) {
      Object policy = this.target;
      if (node.isDone()) {
         return ((BreakPolicy)policy).lookupAt(node, ctx, flag, attempts);
      } else {
         node = node.advance(ctx);
         if (node.isDone()) {
            return ((BreakPolicy)policy).lookupAt(node, ctx, flag, attempts);
         } else {
            Context2 path = node.scan(ctx, false);
            TextCursor next = b_2.firstAccepted(path, (BreakPolicy)policy, ctx, flag, true);
            if (next != null && next.countHits() == 0) {
               path.release(true);
               return next;
            } else {
               // i counts down from attempts to 1, so attempts of 3 adds two retries to the first
               // try above.
               int i = attempts;
               if (attempts > 1) {
                  do {
                     next = b_2.firstAccepted(path, (BreakPolicy)policy, ctx, flag, true);
                     if (next != null && next.countHits() == 0) {
                        path.release(true);
                        return next;
                     }

                     i--;
                  } while (i != 1);
               }

               path.release(true);
               return BooleanLiteral.trueValue;
            }
         }
      }
   }

   /**
    * Like lookupAt with a single try and no hit check: the firstAccepted result, possibly null, is
    * returned after the path is released.
    */
   @Override
   public final TextCursor nextMatch(ReferenceWalker ctx, TextCursor node, boolean flag) {
      Object policy = this.target;
      if (node.isDone()) {
         return ((BreakPolicy)policy).nextMatch(ctx, node, flag);
      } else {
         node = node.advance(ctx);
         if (node.isDone()) {
            return ((BreakPolicy)policy).nextMatch(ctx, node, flag);
         } else {
            Context2 path = node.scan(ctx, false);
            node = b_2.firstAccepted(path, (BreakPolicy)policy, ctx, flag, true);
            path.release(true);
            return node;
         }
      }
   }

   /**
    * Starts the flow first, then sets Priority(8) on the store while holding its monitor.
    */
   @Override
   public final void r() {
      BaseState state = (cq0)this.target;
      state.getFlow().start();
      so0 store = state.getStore();
      synchronized (store) {
         store.i0(new Priority(8));
      }
   }

   /**
    * Sends params to the remote binder as a one-way call: the parcel holds the interface token,
    * then 1 followed by the params, or just 0 when params is null. Flag 1 is IBinder.FLAG_ONEWAY,
    * so no reply parcel is passed. The parcel is recycled even if transact throws, and the result
    * is set to null only after transact returns.
    */
   @Override
   public final void transactParcelable(ApiClient.Request request, TaskSource result) throws RemoteException {
      ParcelableParams params = (ParcelableParams)this.target;
      ServiceClient client = (ServiceClient)request;
      ApiClient<ApiOptions> api = Apis.client;
      Proxy proxy = (Proxy)client.getBinder();
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(proxy.descriptor);
      int code = Transactions.code;
      if (params == null) {
         data.writeInt(0);
      } else {
         data.writeInt(1);
         params.writeToParcel(data, 0);
      }

      try {
         proxy.remote.transact(1, data, null, 1);
      } finally {
         data.recycle();
      }

      result.setResult(null);
   }

   /**
    * accepts and getResult forward unchanged to the target as a BreakPolicy.
    */
   @Override
   public final boolean accepts(TextCursor node, boolean flag) {
      return ((BreakPolicy)this.target).accepts(node, flag);
   }

   @Override
   public final TextCursor getResult() {
      return ((BreakPolicy)this.target).getResult();
   }
}
