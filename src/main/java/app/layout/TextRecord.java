package app.layout;

/** A chart text's record: the settings a legend entry takes its text style from (PlaybackListener.applyStyle). */
public class TextRecord {
}
