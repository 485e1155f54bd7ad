package app.opc;

import app.layout.XmlWriter;
import app.pdf.render.DeflateFilter;
import app.pdf.render.PackagePart;
import app.pdf.render.PartUri;

/** Writes the relationships of a part (or of the package, for "") as its .rels part. */
public final class RelationshipWriter {
    private RelationshipWriter() {
    }

    public static void write(DeflateFilter filter, PartUri relationships, String partName) {
        int slash = partName.lastIndexOf('/');
        String name = "/" + partName.substring(0, slash + 1).replaceFirst("^/", "") + "_rels/" + partName.substring(slash + 1) + ".rels";
        PackagePart part = new PackagePart(name, "application/vnd.openxmlformats-package.relationships+xml");
        XmlWriter xml = new XmlWriter(part.content, false);
        xml.startRoot("Relationships");
        xml.writeAttribute("xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");
        // ids run R1, R2, ... in the order the relationships were added
        for (int i = 1; i <= relationships.entries.size; i++) {
            String[] typeAndTarget = relationships.entries.get("R" + i);
            xml.writeStart("Relationship");
            xml.writeAttribute("Id", "R" + i);
            xml.writeAttribute("Type", typeAndTarget[0]);
            xml.writeAttribute("Target", typeAndTarget[1]);
            xml.writeEnd();
        }
        xml.close();
        filter.archive.writeEntry(part);
    }
}
