/*
 * Keeps a fixed width and height, a mutable scale that starts at zero, and an enabled flag that is
 * always true.
 */
package app.drawing;

public final class Bounds extends IntCounters {
      public final float width;
      public final float height;
      public float scale = 0;
      public final boolean enabled;

      public Bounds(float width, float height)
      {
        this.width = width;
        this.height = height;
        this.enabled = true;
      }
    }
