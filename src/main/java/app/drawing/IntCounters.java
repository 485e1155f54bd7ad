/*
 * Three public int counters that start at zero, which neither constructor changes.
 */
package app.drawing;

public class IntCounters {

      public int first = 0;
      public int second = 0;
      public int third = 0;

      public IntCounters() {}

      public IntCounters(int ignored) {}
    }
