/*
 * Unchecked exception that carries an integer error code, which is 18 when it wraps a cause and is
 * chosen by the caller otherwise.
 */
package app.layout;

public final class ErrorCodeException extends IllegalStateException {
    public final int errorCode;

    public ErrorCodeException(String message, Exception cause) {
        super(message, cause);
        this.errorCode = 18;
    }

    public ErrorCodeException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
