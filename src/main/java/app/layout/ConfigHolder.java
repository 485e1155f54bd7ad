package app.layout;

public final class ConfigHolder {
   public int defaultSize;
   public int scale;
   public String label;
   public final SheetModel owner;
   /** How many data fields the layout expects, and the layout type of the table's axes. */
   public int count = 1;
   public int axisType;

   public ConfigHolder(SheetModel owner) {
      this.owner = owner;
      // Defaults are scale 1 and size 36.
      this.scale = 1;
      this.defaultSize = 36;
   }

   /** The option bits of the layout (2 and 32 go to the binary view record). */
   public int flags;
}
