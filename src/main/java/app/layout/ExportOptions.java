package app.layout;

public final class ExportOptions {
   public int direction = 1;
   public int alignment = 0;
   public int precision;
   public double scale;

   /**
    * Defaults are direction 1, alignment 0 and precision 6. scale stays 0.0 until it is set.
    */
   public ExportOptions() {
      this.precision = 6;
   }

   /** The entry descriptors the options carry (settings.value), as their records are read in. */
   public final Entries settings = new Entries();
   /** The same list, under the name the list writer reads it by. */
   public final java.util.ArrayList entries = settings.value;

   public static final class Entries {
      public final java.util.ArrayList value = new java.util.ArrayList();
   }
}
