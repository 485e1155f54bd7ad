/*
 * Holds every input of a c_2.oddFirstPrice call except the position, so a root finder can vary
 * that one argument. isRoot and derivative both work through evaluate, so each derivative costs
 * two oddFirstPrice calls, and accepts refuses no point.
 */
package app.layout;

/**
 * Residual for a root finder. evaluate is zero where the value from c_2.oddFirstPrice at that position equals
 * target; every other input is fixed at construction.
 */
public final class SolverFunction extends SolvableFunction {
    public final CalendarSystem termA;
    public final CalendarSystem termB;
    public final CalendarSystem termC;
    public final CalendarSystem termD;
    public final double limit;
    public final double target;
    public final int rounds;
    public final int precision;
    public final int mode;

    public SolverFunction(final CalendarSystem termA, final CalendarSystem termB,
                            final CalendarSystem termC, final CalendarSystem termD,
                            final double limit, final double target,
                            final int rounds, final int precision, final int mode) {
        this.termA = termA;
        this.termB = termB;
        this.termC = termC;
        this.termD = termD;
        this.limit = limit;
        this.target = target;
        this.rounds = rounds;
        this.precision = precision;
        this.mode = mode;
    }

    @Override
    public double evaluate(final double position) {
        final double value =
            android.support.v4.media.c_2.oddFirstPrice(termA, termB, termC, termD, limit, position, rounds,
                    precision, mode);

        // Positive when the computed value is below target; for example, target 100 and value 98
        // give 2.
        return target - value;
    }

    @Override
    public boolean isRoot(final double position, final double scale) {
        // scale is the tolerance. A residual of 0.005 with scale 0.01 counts as a root, but a
        // residual of exactly 0.01 does not, because the test is strict.
        return (Math.abs(evaluate(position)) < scale);
    }

    // Central difference approximation of the derivative.
    @Override
    public double derivative(final double position) {
      // The step is fixed at 0.05, so the quotient divides by 0.1: residuals of 3 at x+0.05 and 1
      // at x-0.05 give (3-1)/0.1 = 20.
      double h = 0.05;
      return (evaluate(position + h) 
          - evaluate(position - h)) / (2 * h);
    }

    @Override
    public boolean accepts(double x, double y) {
      return true;
    }
}
