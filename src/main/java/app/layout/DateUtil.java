package app.layout;

/** The date serial conversions (ChartConstants.toSerial, toDate) under the name the binary pivot writer and the legacy reader call them by. */
public final class DateUtil extends ChartConstants {
    private DateUtil() {
    }
}
