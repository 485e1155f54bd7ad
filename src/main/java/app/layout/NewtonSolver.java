/*
 * Finds a root by Newton iteration over values filled in by a subclass's evaluate, leaving the
 * last iterate in root.
 */
package app.layout;

public abstract class NewtonSolver {

    public double root;

    public void evaluate(double x, double[] values) {
    }

    // Newton iteration: values[0] holds the function value, values[1] its derivative.
    public final void solve(double startValue, double tolerance) {
        int maxIter = 100;
        int iter = 0;
        double c = 0.0D;
        double[] vals = new double[2];
        this.evaluate(startValue, vals);

        // Stops after 100 steps, or once both the step size and the absolute function value fall
        // below tolerance.
        for(double eps = tolerance + 1.0D; eps >= tolerance && iter != maxIter; ++iter) {
            if (vals[1] == 0.0D) {
                vals[1] = Math.abs(-Double.MAX_VALUE);
            }

            c = startValue - vals[0] / vals[1];
            // Non-positive iterates are reset to 0.1, keeping the search on positive x.
            if (c <= 0.0D) {
                c = Math.abs(0.1D);
            }

            this.evaluate(c, vals);
            eps = Math.abs(c - startValue);
            double tmp = Math.abs(vals[0]);
            if (tmp > eps) {
                eps = tmp;
            }

            startValue = c;
        }

        this.root = c;
    }
}
