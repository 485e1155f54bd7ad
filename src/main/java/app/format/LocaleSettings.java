package app.format;

/** The locale a text style or load options carry (TextStyle2.locale); only TextStyle2.copyFrom passes it on, nothing sets it yet. */
public final class LocaleSettings {
}
