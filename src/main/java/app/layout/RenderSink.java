package app.layout;

/**
 * Receives chart styling one value per call. Only the angle is passed as a double.
 */
public interface RenderSink {
   void setColor(int value);

   void setVisible(int value);

   void setRotation(int value);

   void setIndex(int value);

   void setShadow(int value);

   void setAlign(int value);

   void setDigits(int value);

   void setSpacing(int value);

   void setDepth(int value);

   void setAngle(double angle);

   void setBorder(int value);
}
