package app.reference;

/** A reference the ads code holds on a resource and lets go of (release). */
public interface Reference {
    void release();
}
