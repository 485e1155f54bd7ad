package app.layout;

/**
 * A chart text's record: the settings a legend entry takes its text style from (PlaybackListener.applyStyle),
 * with the id and the descriptor (name, text, code, index) its record (DataBlob, opcode 289) is written from.
 */
public class TextRecord {
    public int id;
    public TextDescriptor descriptor;
}
