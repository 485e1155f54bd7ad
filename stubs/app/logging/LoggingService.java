package app.logging;

/** The Play services measurement logging service: its channels (k). */
public final class LoggingService {
    private final LogChannels channels;

    public LoggingService(String tag) {
        this.channels = new LogChannels(tag);
    }

    public LogChannels k() {
        return channels;
    }
}
