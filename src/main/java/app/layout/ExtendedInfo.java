package app.layout;

/**
 * A pivot cache's consolidation source (kind 4): its range sets and page fields. Each range set
 * (entries, ranges: the same sets) is a worksheet source (record) with the index of its item in
 * each page field (values, an int[]); names and labels (the same page fields) hold each page
 * field's item names; marked: the page fields are made by the cache itself.
 */
public final class ExtendedInfo extends RenderCommand {
    public final EncodedRecord record;
    public ExtendedEntry[] entries;
    public ExtendedEntry[] ranges;
    public String[][] names;
    public String[][] labels;
    public boolean marked;

    public ExtendedInfo(EncodedRecord record) {
        this.record = record;
    }

    @Override
    public byte getType() {
        return 4;
    }

    /** The sources of the range sets, in order. */
    @Override
    public String[] getNames() {
        if (this.entries == null) {
            return null;
        }
        java.util.ArrayList<String> names = new java.util.ArrayList<>();
        for (ExtendedEntry set : this.entries) {
            String[] own = set.record.getNames();
            if (own != null) {
                java.util.Collections.addAll(names, own);
            }
        }
        return names.toArray(new String[0]);
    }

    @Override
    public void start() {
        for (int i = 0; this.entries != null && i < this.entries.length; i++) {
            this.entries[i].record.start();
        }
    }

    @Override
    public void stop() {
        for (int i = 0; this.entries != null && i < this.entries.length; i++) {
            this.entries[i].record.stop();
        }
    }
}
