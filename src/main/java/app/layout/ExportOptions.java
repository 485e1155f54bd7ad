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
}
