package app.layout;

/** A value outside the range a setting takes, with the engine's error code. */
public final class InvalidValueException extends IllegalArgumentException {
    public final int errorCode;

    public InvalidValueException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
