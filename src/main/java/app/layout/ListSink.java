/*
 * Interface for a receiver of item lists through separate set and add calls, along with count,
 * size, angle, active and enabled state, and a brush getter.
 */
package app.layout;

import java.util.ArrayList;

public interface ListSink {
  void setCount(int count);

  ChartElementApi getBrush();

  void setActive(boolean active);

  void setEnabled(boolean enabled);

  void setAngle(double angle);

  void setItems(ArrayList items);

  void addItems(ArrayList items);

  void setSize(int size);
}
