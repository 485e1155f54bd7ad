package androidx.datastore.preferences.protobuf;

/**
 * A setting message (f_2) under the names the messages themselves use: its kind (getKind) and
 * taking another message's contents (copyFrom).
 */
public abstract class CopyableRecord extends f_2 {
    protected CopyableRecord(int variant) {
        super(variant);
    }

    public int getKind() {
        return this.variant;
    }

    @Override
    public final int g() {
        return getKind();
    }

    public abstract void copyFrom(CopyableRecord source);

    @Override
    public final void c(f_2 other) {
        super.c(other);
        copyFrom((CopyableRecord) other);
    }
}
