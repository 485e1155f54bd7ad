/*
 * Produces the theme XML: writeContent loads a base document into themeData, rebuilds its colour
 * scheme from the workbook's theme colours, and streams the whole tree to the XmlWriter.
 * createChild and addAttribute build the new nodes, and writeColor turns each ThemeColor into an
 * RGB or a system colour element. themeSource is set only by the ChunkList constructor and
 * supplies the loaded package archive and the namespace to use.
 */
package app.layout;

import app.collections.PropertyMap;
import app.io.ByteArrayBuffer;
import app.io.DataStream;
import app.resources.ResourceLoader;
import app.util.ListUtil;
import archive.ArchiveEntry;
import archive.ZipArchive;
import java.util.ArrayList;

/**
 * Writes the theme part. The workbook's theme text, the theme part of the loaded package or the
 * bundled default theme is used as base; its clrScheme node is rebuilt from the workbook's colours.
 */
public final class ThemeWriter extends AbstractDrawingWriter {

    public ChunkList themeSource = null;
    public Workbook workbook = null;
    public ContainerNode themeData = null;

    public ThemeWriter(Workbook book) {
        this.workbook = book;
    }

    public ThemeWriter(ChunkList to) {
        this.themeSource = to;
        this.workbook = to.workbook;
    }

    @Override
    public final void writeContent(XmlWriter xw) {
        String themeElName = "themeElements";
        String colorSchemeName = "clrScheme";
        Workbook book = this.workbook;
        String themeName = book.buffer.source;
        ContainerNode themeContainer;
        // The base is the workbook's theme text when present. Otherwise it is the package's own
        // theme part, but only if that part was loaded, is unchanged and an archive is at hand.
        // Failing both, the bundled resource is used.
        if (themeName == null) {
            ResourceMapper themePart = book.themePart;
            if (themePart != null && themePart.loaded && !themePart.dirty && this.themeSource != null && this.themeSource.packageArchive != null) {
                // Reuse the unchanged theme part of the loaded package.
                ZipArchive zip = this.themeSource.packageArchive;
                ArchiveEntry entry = zip.getEntry(themePart.entryName);
                DataStream is = zip.openStream(entry);
                // The stream is closed in finally, so it is released even when loading fails.
                try {
                    themeContainer = new ContainerNode();
                    themeContainer.load(is, false);
                    this.themeData = themeContainer;
                } finally {
                    is.close();
                }
            } else {
                byte[] data = ResourceLoader.readResource("Aspose.Cells.Theme1.dat");
                ByteArrayBuffer bais = new ByteArrayBuffer(data);
                ContainerNode defaultTheme = new ContainerNode();
                defaultTheme.load(bais, false);
                this.themeData = defaultTheme;
            }
        } else {
            themeContainer = new ContainerNode();
            themeContainer.loadText(themeName, false);
            this.themeData = themeContainer;
        }

        if (this.themeSource != null) {
            // The root attribute whose name equals the root's prefix takes the namespace from
            // themeSource's document info; nothing changes when no such attribute exists.
            ElementNode root = (ElementNode) this.themeData.firstChild();
            String prefix = root.namespace;
            XmlNode attribute = root.getChildren().findByName(prefix);
            if (attribute != null) {
                attribute.title = this.themeSource.documentInfo.getNamespace();
            }
        }

        ElementNode themeElNode = FontUtil.findChild((ElementNode) this.themeData.firstChild(), themeElName);
        if (themeElNode != null) {
            ElementNode colorScheme = FontUtil.findChild(themeElNode, colorSchemeName);
            // Unlink all existing children of the colour scheme.
            for (BaseNode section = colorScheme.firstChild(); section != null; ) {
                BaseNode next = section.nextSibling;
                section.nextSibling = null;
                section = next;
            }

            colorScheme.lastChild = null;
            if (colorScheme.nodeType == 1) {
                colorScheme.children = null;
            }

            this.addAttribute(colorScheme, "name", this.workbook.buffer.styleName);

            ThemeColor[] items = this.workbook.buffer.entries;

            // The first four colours are written in the order 1, 0, 3, 2, then the rest in index
            // order, so the array needs at least four entries.
            this.writeColor(colorScheme, items[1]);
            this.writeColor(colorScheme, items[0]);

            this.writeColor(colorScheme, items[3]);
            this.writeColor(colorScheme, items[2]);
            for (int i = 4, count = items.length; i < count; ++i) {
                this.writeColor(colorScheme, items[i]);
            }
        }

        // The document is written as standalone, one child of themeData at a time.
        xw.standalone = true;
        xw.startDocument(true);
        this.themeData.forEachChild(xw);
        xw.endDocument();
        xw.flush();
        xw.flush();
    }

    // Appends an element with the "a" prefix and the given local name.
    public final ElementNode createChild(ElementNode parent, String name) {
        ElementNode child = new ElementNode(null);
        child.namespace = "a";
        child.name = name;
        parent.appendChild(child);
        return child;
    }

    public final void addAttribute(ElementNode current, String attrName, String value) {
        BaseNode attr = new TitledNode(null);

        int index = attrName.indexOf(':');
        if (index != -1) {
            // The part before the first colon becomes the namespace: "r:id" gives namespace "r"
            // and name "id".
            attr.namespace = attrName.substring(0, index + 0);
            attr.name = attrName.substring(index + 1);
        } else {
            attr.name = attrName;
        }

        attr.title = value;

        ItemList3 attributes = current.getChildren();
        // The attribute joins the element's attribute list and takes the list's payload as its
        // parent.
        ListUtil.append(attr, attributes.items);
        attr.parent = (BaseNode) attributes.payload;
    }

    /**
     * Writes one colour of the scheme, either as a system colour or as an RGB colour.
     *
     * @param parent the colour scheme node
     * @param entry  the colour to write
     */
    @SuppressWarnings("unchecked")
    public final void writeColor(ElementNode parent, ThemeColor entry) {
        ElementNode colorNode = this.createChild(parent, (String) entry.tagName);

        // An RGB element is written unless the colour is a system colour with a name; its extra
        // transforms, stored under key 4 of the properties, are added as attributes. A system
        // colour records its name, with the colour itself as lastClr.
        if (!entry.system || (String) entry.systemName == null) {
            Object loc = this.createChild(colorNode, "srgbClr");

            this.addAttribute((ElementNode) loc, "val", FontUtil.toHex((Color2) entry.color));

            Object attrs = ((PropertyMap) entry.properties).get(4);

            if (attrs != null) {
                for (ColorTransform attr : (ArrayList<ColorTransform>) attrs) {
                    addAttribute((ElementNode) loc, attr.name, attr.value);
                }
            }
        } else {
            Object sysColorNode = this.createChild(colorNode, "sysClr");

            this.addAttribute((ElementNode) sysColorNode, "val", (String) entry.systemName);
            this.addAttribute((ElementNode) sysColorNode, "lastClr", FontUtil.toHex((Color2) entry.color));
        }
    }

}
