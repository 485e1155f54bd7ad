/*
 * Mutable holder for a kind code, a scale, a name and a list of values.
 */
package app.layout;

import java.util.ArrayList;

public final class Preset {
   public int kind;
   public float scale;
   public final ArrayList values = new ArrayList();
   public String name;
}
