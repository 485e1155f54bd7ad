package app.drawing;

public class IntCounters {

      public int attempts = 0;
      public int errors = 0;
      public int retries = 0;

      public IntCounters() {}

      /**
       * The int argument does not affect any counter; all three start at zero.
       */
      public IntCounters(int ignored) {}
    }
