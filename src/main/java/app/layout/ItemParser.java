/*
 * Reads an external link's item element into an ExternalNameRef, mapping its boolean attributes
 * onto bits of the header's length field. The constructor only stores the reader and the link map.
 */
package app.layout;

import app.lookup.EnumMaps;
import java.util.HashMap;

public final class ItemParser {

    public WorkbookReader2 parent;
	public HashMap items;

    public static final EnumMaps FALLBACK_KEY = new EnumMaps("Fallback", "oleItem");
	public ItemParser(WorkbookReader2 reader, HashMap externalLinks) {
        this.parent = null;
        this.items = null;
        this.parent = reader;
        this.items = externalLinks;
    }

    public static ExternalNameRef readItem(StringCursor parser, ExternalLink externalLink, boolean isOleOrDde) {
        ExternalNameRef res = null;
		if (parser.beginAttributes()) {
            res = new ExternalNameRef(externalLink);
            StreamHeader header = res.header;
            // The OLE/DDE bit 16 is set before any attribute is read, so attributes cannot clear
            // it.
            if (isOleOrDde) {
                header.length |= 16;
            }
            while (parser.nextAttribute()) {
                if ("name".equals(parser.attribute.name)) {
                    header.text = parser.attribute.value;
                } else if ("ole".equals(parser.attribute.name)) {
                    // Each boolean attribute sets or masks out its own bit: ole 8, advise 2,
                    // preferPic 4. The name attribute becomes the header text, and unknown
                    // attributes are ignored.
                    header.length = FontUtil.parseBoolean(parser.attribute.value) ? (header.length | 8) : (header.length & 65527);
                } else if ("advise".equals(parser.attribute.name)) {
                    header.length = FontUtil.parseBoolean(parser.attribute.value) ? (header.length | 2) : (header.length & -3);
                } else if ("preferPic".equals(parser.attribute.name)) {
                    header.length = FontUtil.parseBoolean(parser.attribute.value) ? (header.length | 4) : (header.length & -5);
                }
            }
			parser.endAttributes();
        }
		// The element is skipped whether or not it had attributes. When it has none, the result is
		// null.
		parser.skipElement();
		return res;
	}
}
