package app.layout;

import app.util.ListUtil;

// Supplies a function value and its derivative to the NewtonSolver.
public final class ValueWithGradient extends NewtonSolver {

    public final double degreesOfFreedom;

    // Subtracted from the computed value.
    public final double offset;

    public ValueWithGradient(double degreesOfFreedom, double offset) {
        super();
        this.degreesOfFreedom = degreesOfFreedom;
        this.offset = offset;
    }

    // result[0] receives the value minus the offset, result[1] the derivative.
    @Override
    public final void evaluate(double x, double[] result) {
        double errorFunctionLike;
        // Fewer than 1 degree of freedom, a negative x, or any exception while integrating makes
        // result[0] NaN. result[1] is still computed.
        if ((this.degreesOfFreedom < 1.0) || (x < 0.0)) {
            errorFunctionLike = Double.NaN;
        } else {
            try {
                IntegralAccumulator integrator = new IntegralAccumulator(this.degreesOfFreedom);
                // Integrals beyond 5 are split at 5.
                double tail = x < 5.0 ? integrator.integrate(0.0, x)
                        : integrator.integrate(0.0, 5.0) + integrator.integrate(5.0, x);
                // A tail of 0.5 gives 0 and a tail of 0 gives 1. The -2 factor here is the same -2
                // that scales the density in result[1].
                errorFunctionLike = 2 * (0.5 - tail);
            } catch (Exception ignored) {
                errorFunctionLike = Double.NaN;
            }
        }
        result[0] = errorFunctionLike - this.offset;
        result[1] = -2.0 * ListUtil.density(x, this.degreesOfFreedom);
    }
}
