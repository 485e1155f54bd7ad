/*
 * Packs several unrelated roles into one two-field holder, where kind is fixed at construction and
 * decides what first and second contain. Each constructor sets kind and fills the fields for its
 * role. Each method then casts the fields to the types it needs, so calling it on a holder of
 * another kind can throw ClassCastException or NullPointerException. Value equality, hashing and
 * the Pair-style string apply only to kind 0; every other kind keeps Object's identity behaviour.
 */
package app.util;

import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.a1_2;
import com.google.android.gms.internal.ads.dx2;
import com.google.android.gms.internal.ads.ex2;
import com.google.android.gms.internal.ads.fy1;
import com.google.android.gms.internal.ads.h40;
import com.google.android.gms.internal.ads.ix2;
import com.google.android.gms.internal.ads.oy1;
import com.google.android.gms.internal.ads.u0_2;
import com.google.android.gms.internal.ads.uz1;
import com.google.android.gms.internal.ads.yw2;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;

import host.HostComponent;

import ipc.MessengerCompat;

import androidx.core.util.Pair;

import com.bumptech.glide.util.MultiClassKey;

/**
 * The meaning of first and second depends on kind. Kind 1 holds an AtomicReference and an
 * ArrayMap, kind 2 a Messenger or MessengerCompat, kind 3 a u0_2 and an AtomicBoolean latch, and
 * kind 7 only a host in second. Kind 0 compares and hashes as a pair.
 */
public final class VariantHolder implements ex2
{
   public Object first;
   public Object second;
   public final int kind;

   /**
    * Only kind 1 gets fresh fields here; every other kind leaves first and second null.
    */
   public VariantHolder(int kind)
   {
      this.kind = kind;
      switch(kind)
      {
         case 1:
            this.first = new AtomicReference();
            this.second = new ArrayMap<>();
            break;
      }
   }
   /**
    * The binder is wrapped according to its interface descriptor: a platform IMessenger goes into
    * first and the compat descriptor into second, so exactly one field is non-null. Any other
    * descriptor is logged and rejected with RemoteException.
    */
   public VariantHolder(IBinder target) throws RemoteException
   {
      kind = 2;
      String iface = target.getInterfaceDescriptor();
      if ("android.os.IMessenger".equals(iface) == true)
      {
         this.first = new Messenger(target);
         this.second = null;
      }
      else if ("com.google.android.gms.iid.IMessengerCompat".equals(iface) == true)
      {
         this.second = new MessengerCompat(target);
         this.first = null;
      }
      else
      {
         // String.valueOf turns a null descriptor into "null", so the message is not empty in that
         // case either.
         String msg = String.valueOf(iface);
         Log.w("MessengerIpcClient", msg.length() != 0 ? "Invalid interface descriptor: ".concat(msg) : new String("Invalid interface descriptor: "));
         throw new RemoteException();
      }
   }
   /**
    * General constructor for any kind; b expects first to be a yw2 and second a String.
    */
   public VariantHolder(Object first, int kind, Object second)
   {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }
   public VariantHolder(u0_2 target)
   {
      kind = 3;
      this.first = target;
      // The latch starts unset, so the first newExtractor call attempts the lookup.
      this.second = new AtomicBoolean(false);
   }
   public VariantHolder(HostComponent host)
   {
      kind = 7;
      // first stays null for kind 7.
      this.second = host;
   }

   public final void putMapping(final Class paramClass1, final Class paramClass2, final Class paramClass3, final List paramList)
   {
      // This is only usable for kind 1, where second is an ArrayMap. Locking on the map itself
      // serializes concurrent puts.
      final ArrayMap map = (ArrayMap)this.second;
      synchronized (map)
      {
         ((ArrayMap)this.second).put(new MultiClassKey(paramClass1, paramClass2, paramClass3), paramList);
      }
   }

   @Override
   public final uz1 b(final int index, final h40 group, final int[] supports)
   {
      fy1 ignored = ix2.j;
      final oy1 builder = new oy1();
      // Adds one dx2 for each i from 0 up to but not including group.a, passing supports[i].
      // supports therefore needs at least group.a entries, or the loop throws
      // ArrayIndexOutOfBoundsException; the result comes from builder.h().
      for (int i = 0; i < group.a; i++)
      {
         String label = (String)this.second;
         yw2 params = (yw2)this.first;
         builder.c(new dx2(index, group, i, params, supports[i], label));
      }
      return builder.h();
   }

   public final a1_2 newExtractor(Object... paramArgs)
   {
      Constructor constructor;
      // The lookup runs under the latch's lock. A ClassNotFoundException sets the latch, after
      // which every later call returns null without trying again. Any other failure is rethrown
      // and leaves the latch unset, so the next call tries again.
      synchronized ((AtomicBoolean)this.second)
      {
         if (((AtomicBoolean)this.second).get())
         {
            constructor = null;
         }
         else
         {
            try
            {
               constructor = ((u0_2)this.first).a();
            }
            catch (final ClassNotFoundException ignore)
            {
               ((AtomicBoolean)this.second).set(true);
               constructor = null;
            }
            catch (final Exception e)
            {
               throw new RuntimeException("Error instantiating extension", e);
            }
         }
      }
      if (constructor == null)
      {
         return null;
      }
      // The constructor is invoked outside the lock with the caller's arguments; any failure there
      // becomes an IllegalStateException.
      try
      {
         return (a1_2)constructor.newInstance(paramArgs);
      }
      catch (final Exception e)
      {
         throw new IllegalStateException("Unexpected error creating extractor", e);
      }
   }

   @Override
   public final boolean equals(final Object paramObject)
   {
      // Only kind 0 has value semantics, matching a Pair or another kind-0 holder by
      // null-safe equality of both fields. Other kinds use identity.
      switch (this.kind)
      {
         default:
            return super.equals(paramObject);
         case 0:
            if (paramObject instanceof VariantHolder && ((VariantHolder)paramObject).kind == 0)
            {
               final VariantHolder same = (VariantHolder)paramObject;
               return (same.first == this.first || (same.first != null && same.first.equals(this.first))) && (same.second == this.second || (same.second != null && same.second.equals(this.second)));
            }
            if (!(paramObject instanceof Pair))
            {
               return false;
            }
            final Pair other = (Pair)paramObject;
            return (other.first == this.first || (other.first != null && other.first.equals(this.first))) && (other.second == this.second || (other.second != null && other.second.equals(this.second)));
      }
   }

   @Override
   public final int hashCode()
   {
      switch (this.kind)
      {
         default:
            return super.hashCode();
         case 0:
            // Null fields count as 0 and the two hashes are combined with XOR, so kind-0 holders
            // that are equal by equals get equal hashes, and a holder whose two fields are equal
            // hashes to 0.
            final int n = 0;
            int n2;
            if (this.first == null)
            {
               n2 = n;
            }
            else
            {
               n2 = this.first.hashCode();
            }
            int hashCode = n;
            if (this.second != null)
            {
               hashCode = this.second.hashCode();
            }
            return n2 ^ hashCode;
      }
   }

   @Override
   public final String toString()
   {
      switch (this.kind)
      {
         default:
            return super.toString();
         case 0:
            // First "x" and second 1 give "Pair{x 1}"; null fields print as null.
            return "Pair{" + this.first + " " + this.second + "}";
      }
   }
}
