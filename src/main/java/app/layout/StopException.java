package app.layout;

/**
 * Stops a calculation run: passed up through every frame after each visitor is told to stop.
 */
public final class StopException extends RuntimeException {
}
