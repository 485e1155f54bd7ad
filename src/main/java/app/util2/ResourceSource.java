package app.util2;

import app.bytes.LittleEndian;
import app.state.BaseState;

import java.util.Objects;

public final class ResourceSource {

    /**
     * Raw text.
     */
    static final int RAW_TEXT = 0;

    /**
     * Byte data.
     */
    static final int CHECK_SUM = 1;

    public int kind;

    /**
     * Resource value for {@code #RAW_TEXT} type.
     */
    public String text;

    /**
     * Resource value for {@code #CHECK_SUM} type.
     */
    public byte[] bytes;

    /**
     * Extra items such as {@code BaseState} instances.
     */
    public Object extras;

    /**
     * Leaves kind at a value matching neither RAW_TEXT nor CHECK_SUM, with text, bytes and extras
     * all null.
     */
    public ResourceSource() {
        this.kind = 100000;
    }

    public ResourceSource(String rawText, BaseState[] extras) {
        this.kind = RAW_TEXT;
        this.text = rawText;
        this.bytes = null;
        this.extras = extras;
    }

    public ResourceSource(byte[] bytes, BaseState[] extras) {
        this.kind = CHECK_SUM;
        this.text = null;
        this.bytes = Objects.requireNonNull(bytes);
        this.extras = extras;
    }

    /**
     * Checksum value.
     */
    public final int checksum() {
        // Only byte sources give a value, read at offset 0 of bytes; raw-text and
        // default-constructed sources give 0.
        return text == null && bytes != null ? LittleEndian.readUnsignedShort(0, bytes) : 0;
    }

    /** The file sharing password's hash: the spin count, hash, salt and algorithm name. */
    public int spinCount;
    public byte[] hashValue;
    public byte[] saltValue;
    public String algorithmName;
}
