package app.exceltopdf;

/**
 * Forwards each value to the wrapped FileListUpdater.
 */
public final class FunctionObserver implements androidx.lifecycle.Observer, pf.f_2 {
   public final of.l_2 function;

   public FunctionObserver(FileListUpdater updater) {
      super();
      this.function = updater;
   }

   @Override
   public final of.l_2 a() {
      return this.function;
   }

   @Override
   public final void onChanged(Object value) {
      this.function.h(value);
   }

   /**
    * Equality and hash both derive from the wrapped function, not from the observer instance.
    */
   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other instanceof androidx.lifecycle.Observer && other instanceof pf.f_2) {
         of.l_2 otherFunction = ((pf.f_2) other).a();
         result = kotlin.jvm.internal.Intrinsics.areEqual(this.function, otherFunction);
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.function.hashCode();
   }
}
