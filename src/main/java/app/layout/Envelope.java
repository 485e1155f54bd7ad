package app.layout;

/**
 * Six timing values a FilterSpec carries and copies one by one; two envelopes match when all six
 * are equal.
 */
public final class Envelope {
    public int attack;
    public int decay;
    public int sustain;
    public int release;
    public int delay;
    public int peak;

    public final boolean matches(Envelope other) {
        return this.attack == other.attack && this.decay == other.decay && this.sustain == other.sustain
                && this.release == other.release && this.delay == other.delay && this.peak == other.peak;
    }
}
