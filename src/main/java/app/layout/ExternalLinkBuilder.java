/*
 * Builds relationship entries for external link paths. build reads the parent record's kind and
 * fills links with one WorkSheet for kind 1, or one per entry of the ExtendedInfo parent for kind
 * 4. Then, when the workbook settings enable external links, it registers each non-empty path as
 * an External relationship and stores the generated target back on that WorkSheet.
 */
package app.layout;

import app.text.StringUtil;


public class ExternalLinkBuilder {
    public String path;
    public String target;
    public String mode;
    public WorkSheet[] links;
    public final EncodedRecord context;

    public ExternalLinkBuilder(EncodedRecord context) {
        this.path = null;
        this.target = (String)null;
        this.mode = (String)null;
        this.context = context;
    }

    public final RelationshipStore build() {
        RelationshipStore store = null;
        Workbook2 ws = (Workbook2)this.context.font.workbook;
        boolean externalLinks = ws.settings.isExternalLinksEnabled();
        // Any other kind leaves links as it was, null on a first call, so no relationships are
        // made.
        int type = this.context.parent.getKind();
        if (type == 1) {
            this.links = new WorkSheet[1];
            this.links[0] = new WorkSheet((StartCommand)this.context.parent);
        } else if (type == 4) {
            ExtendedInfo supbook = (ExtendedInfo)this.context.parent;
            this.links = new WorkSheet[supbook.entries.length];

            for(int i = 0; i < this.links.length; ++i) {
                this.links[i] = new WorkSheet(supbook.entries[i].record);
            }
        }

        if (externalLinks && this.links != null) {
            for(int i = 0; i < this.links.length; ++i) {
                if (!StringUtil.isEmpty(this.links[i].path)) {
                    // The store is created lazily, so build returns null when links are disabled
                    // or every path is empty.
                    if (store == null) {
                        store = new RelationshipStore();
                    }

                    HyperlinkEntry link = store.createRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath", this.links[i].path, "External");
                    this.links[i].target = link.target;
                }
            }
        }
        return store;
    }
}
