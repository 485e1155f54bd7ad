package app.layout;

/** The number format of a chart axis as its settings interfaces (SettingsState, SettingsSink) give it. */
public interface FormatApi {
}
