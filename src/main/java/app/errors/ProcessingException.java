package app.errors;

/**
 * Thrown when a file cannot be processed, e.g. an encryption header names a hash algorithm the
 * engine does not implement.
 */
public final class ProcessingException extends RuntimeException {

    public ProcessingException(String message) {
        super(message);
    }
}
