package common;

/**
 * Thrown when an encrypted package names a hash algorithm the engine does not implement.
 */
public final class HashException extends RuntimeException {

    public HashException(String message) {
        super(message);
    }
}
