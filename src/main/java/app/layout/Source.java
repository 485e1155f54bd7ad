package app.layout;

/**
 * The lengths along a run of keys as the striped layouts give them (see Seekable2).
 */
public interface Source extends Seekable2 {
}
