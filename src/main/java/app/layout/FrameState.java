package app.layout;

public final class FrameState extends LayoutOptions {
   public int left;
   public int top;
   public int right;
   public int bottom;
   public byte flags;
   /**
    * Scale and alpha factors start at 1; all other fields start at zero.
    */
   public int scaleX = 1;
   public int scaleY = 1;
   public int alphaX = 1;
   public int alphaY = 1;
   public int height;
   /** The numbered options of a control's frame (types 5 and 10) beyond those every record has. */
   public int option3;
   public int option43;
   public int option44;
   public int option45;
   public int option46;
   public int option47;
   public int option48;
   public int option49;
   public byte option50;
   public int option51;
   public int option52;
}
