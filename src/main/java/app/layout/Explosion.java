package app.layout;

/**
 * How far a pie slice is pulled out of the pie, as a fraction of the radius (0.25 is a quarter).
 * While a large explosion is drawn halved, savedAmount keeps the amount to restore.
 */
public final class Explosion {
    public double amount;
    public double savedAmount;
}
