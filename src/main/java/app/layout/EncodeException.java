package app.layout;

/**
 * A formula or record that cannot be written, with the error code the writer reports (as
 * ErrorCodeException carries one for a calculation).
 */
public final class EncodeException extends IllegalStateException {
    public final int errorCode;

    public EncodeException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
