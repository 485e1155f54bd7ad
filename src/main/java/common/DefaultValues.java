package common;

import app.layout.CalendarSystem;

/** The default of LayoutHolder's value slots when it holds document dates: no date (the empty date). */
public final class DefaultValues {
    public static final CalendarSystem placeholder = CalendarSystem.EMPTY;
}
