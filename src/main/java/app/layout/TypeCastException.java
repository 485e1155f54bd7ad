package app.layout;

/**
 * Raised when a formula evaluation runs past the room its walker's stack allows: the walker
 * unwinds the frames pushed since the evaluation began and evaluates again.
 */
public final class TypeCastException extends RuntimeException {
}
