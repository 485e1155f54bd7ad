package app.layout;

/**
 * A pivot cache as the workbook writers save it: the cache (record), the links of its external
 * source (links, made by initialize) and the relationship id of its records part (comment, set
 * when that part is written).
 */
public final class CodeState {
    public final EncodedRecord record;
    public final ExternalLinkBuilder links;
    public String comment;

    public CodeState(EncodedRecord record) {
        this.record = record;
        this.links = new ExternalLinkBuilder(record);
    }

    /** Makes the links of the cache's external source (ExternalLinkBuilder.build). */
    public void initialize() {
        this.links.build();
    }
}
