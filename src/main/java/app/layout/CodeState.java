package app.layout;

/**
 * A pivot cache as the workbook writers save it: the cache (record, the builder's context), the
 * links of its external source (made by initialize, ExternalLinkBuilder.build) and the relationship
 * id of its records part (comment, set when that part is written). The cache writers take it as
 * the ExternalLinkBuilder it is (ItemWriter, TreeWriter).
 */
public final class CodeState extends ExternalLinkBuilder {
    public final EncodedRecord record;
    public String comment;

    public CodeState(EncodedRecord record) {
        super(record);
        this.record = record;
    }

    /** Makes the links of the cache's external source (ExternalLinkBuilder.build). */
    public void initialize() {
        build();
    }

    /** The relationship id of the cache's definition part (set when that part is written). */
    public String name;
}
