package app.layout;

/** A shape's 3-D shape effect (StyleFilter): its type, 0 for none. */
public final class EffectInfo {
    public int type;
}
