/*
 * Adapts a Kotlin one-argument function to a LiveData Observer: onChanged forwards each emitted
 * value to the wrapped function. Equality and hash code follow that function, so two wrappers
 * around the same function compare equal.
 */
package app.exceltopdf;

public final class FunctionObserver implements androidx.lifecycle.Observer, kotlin.jvm.internal.FunctionAdapter {
   public final kotlin.jvm.functions.Function1 function;

   public FunctionObserver(FileListUpdater updater) {
      super();
      this.function = updater;
   }

   @Override
   public final kotlin.jvm.functions.Function1 getFunctionDelegate() {
      return this.function;
   }

   @Override
   public final void onChanged(Object value) {
      this.function.invoke(value);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Only objects that are both an Observer and a FunctionAdapter can match. Their delegates
      // are then compared with areEqual, which also accepts nulls.
      if (other instanceof androidx.lifecycle.Observer && other instanceof kotlin.jvm.internal.FunctionAdapter) {
         kotlin.Function<?> otherFunction = ((kotlin.jvm.internal.FunctionAdapter) other).getFunctionDelegate();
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
