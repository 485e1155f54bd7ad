package app.layout;

/**
 * A revision-log action that holds one formula (kind 1): its token bytes, which a reference
 * rewrite (ConnectionList.writeChildren) replaces when they change.
 */
public final class RevisionFormula extends SizeDefaults {
    public byte[] data;

    @Override
    public final int defaultSize() {
        return 1;
    }
}
