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
}
