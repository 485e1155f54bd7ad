package app.layout;

/** What a text style carries under TextStyle2.registry; only TextStyle2.copyFrom passes it on, nothing sets it yet. */
public final class Texture {
}
