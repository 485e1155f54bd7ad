package t3;

/** Lottie's Logger under its short name: log writes a warning. */
public final class Logger {
    private Logger() {
    }

    public static void log(String message, Throwable error) {
        com.airbnb.lottie.utils.Logger.warning(message, error);
    }
}
