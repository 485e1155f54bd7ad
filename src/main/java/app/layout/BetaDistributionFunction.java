/*
 * Evaluates a one-variable function for a NewtonSolver: for a given x it writes the stored target
 * subtracted from a probability computed from alpha and beta, plus the negated density at x. A
 * solver can then search for the x whose probability equals the target. Negative x gives
 * probability zero, and x at or below zero gives density zero.
 */
package app.layout;

public final class BetaDistributionFunction extends NewtonSolver {
	public final double targetProbability;
	public final double beta;
	public final double alpha;

	// Writes the distribution value minus the target and the negated density.
	@Override
	public final void evaluate(double x, double[] result) {
		double density = 0.0;
		double alpha = this.alpha;
		double beta = this.beta;
		double cumulative;
		// The probability starts at 1.0, so x equal to zero with valid shape values keeps it; for
		// example alpha 2, beta 2, x 0 gives result[0] = 1 - target.
		if(!(x < 0.0)) {
			cumulative = 1.0;
			// Shape values below 1, or at 1E10 and above, are rejected and give probability zero.
			if(!(alpha < 1.0) && !(beta < 1.0) && !(alpha >= 1E10) && !(beta >= 1E10)) {
				if(x != 0.0) {
					double ratio = beta / (alpha * x + beta);
					double halfBeta = beta / 2.0;
					double halfAlpha = alpha / 2.0;
					if(!(ratio < 0.0) && !(ratio > 1.0) && !(halfBeta < 0.0) && !(halfAlpha < 0.0)) {
						// Any exception from the incomplete-beta call is taken as probability zero
						// instead of being passed on.
						try {
							cumulative = android.support.v4.media.c_2.regularizedBeta((ratio - 0.0) / 1.0, halfBeta, halfAlpha);
						} catch (Exception e) {
							cumulative = 0.0;
						}
					} else {
						cumulative = 0.0;
					}
				}
			} else {
				cumulative = 0.0;
			}
		} else {
			cumulative = 0.0;
		}

		result[0] = cumulative - this.targetProbability;
		// The density is computed only for positive x, because x divides the numerator; otherwise
		// it stays 0.0.
		if(!(x <= 0.0)) {
			double scaled = alpha * x;
			double power = Math.pow(scaled, alpha);
			double numerator = Math.sqrt(Math.pow(beta, beta) * power / Math.pow(scaled + beta, alpha + beta)) / x;
			double halfAlpha = alpha / 2.0;
			double halfBeta = beta / 2.0;
			double alphaTerm = android.support.v4.media.c_2.logGamma(halfAlpha);
			density = numerator / Math.exp(android.support.v4.media.c_2.logGamma(halfBeta) + alphaTerm - android.support.v4.media.c_2.logGamma(halfAlpha + halfBeta));
		}

		result[1] = -density;
	}

	public BetaDistributionFunction(double alpha, double beta, double targetProbability) {
		this.alpha = alpha;
		this.beta = beta;
		this.targetProbability = targetProbability;
	}
}
