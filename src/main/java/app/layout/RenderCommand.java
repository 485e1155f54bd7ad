package app.layout;

public abstract class RenderCommand {

    /**
     * Only types 1 and 4 use the record; any other byte becomes a SingleByteOption holding that
     * type.
     */
    public static RenderCommand create(EncodedRecord record, byte type) {
        switch (type) {
            case 1:
                return new StartCommand(record);
            case 4:
                return new ExtendedInfo(record);
            default:
                return new SingleByteOption(type);
        }
    }

    public abstract byte getType();

    public abstract String[] getNames();

    public abstract void start();

    public abstract void stop();

    /** The source kind under the name the pivot cache writers use (1 worksheet, 4 consolidation). */
    public final byte getKind() {
        return getType();
    }
}
