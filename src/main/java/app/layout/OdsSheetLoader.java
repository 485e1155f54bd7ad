/*
 * Places the frames of a range table onto their worksheet's drawing layer. For each frame it first
 * tries to read an embedded document as text through EmbeddedTextReader. When no document can be
 * parsed, it stores the embedded object as an OLE object with its raw bytes and a preview image.
 * Otherwise, or when that step fails or has no data, it adds the frame's image as a picture with
 * optional effects. An exception during the text attempt skips the frame entirely. loadSheets
 * reads viewRegistry.mediaLoader, so viewRegistry must be assigned before the call.
 */
package app.layout;

import archive.ArchiveEntry;
import archive.ArchiveReader;
import app.io.EntryStream;
import data.ImageData;
import java.util.ArrayList;
import text.PlainText;
import app.text.ViewFinder;
import app.lookup.EnumMaps;

public final class OdsSheetLoader {

    /**
     * Static lookup of element names, so it is shared by every loader instance.
     */
    public static final EnumMaps knownTags = new EnumMaps(
        "automatic-styles", "font-face-decls", "body", "font-face", "name",
        "font-family", "spreadsheet", "structure-protected", "protection-key",
        "table", "named-expressions", "database-ranges", "content-validations",
        "named-expression", "named-range", "expression", "cell-range-address"
    );

    public final Workbook book;
    /**
     * Must be non-null before loadSheets, which takes its mediaLoader for every package read.
     */
    public ViewRegistry viewRegistry;
    public StyleReader styleReader;
    public StringCursor sheetModel;

    /**
     * Keeps only the workbook; viewRegistry and the other fields start null and must be assigned
     * separately.
     */
    public OdsSheetLoader(Workbook book, DocumentPackage documentPackage, boolean flag) {
        this.book = book;
    }

    /**
     * An empty span list returns at once; defaultStyle is fetched once and passed to every effects
     * call.
     */
    public final void loadSheets(RangeTable rangeTable) {
        if (rangeTable.spans.size() > 0) {
            MediaLoader mediaLoader = this.viewRegistry.mediaLoader;
            CellFormat2 defaultStyle = rangeTable.owner.context.getDataModel();
            for (int index = 0; index < rangeTable.spans.size(); index++) {
                Dimensions frame;
                StringTriple embedded;
                try {
                    // A span that is not a Dimensions fails the cast and is skipped; a null span
                    // also lands here, because reading its shape throws.
                    frame = (Dimensions) rangeTable.spans.get(index);
                    embedded = frame.shape;
                } catch (Exception ex) {
                    continue;
                }
                // Position and size stay doubles until the int casts further on truncate them,
                // e.g. a left of 12.7 becomes 12.
                int column = frame.column;
                int row = frame.row;
                Worksheet sheet = rangeTable.context;
                double height = frame.height;
                double width = frame.width;
                double top = frame.top;
                double left = frame.left;

                // third holds inline content, second a path inside the package
                boolean hasSource = embedded != null
                        && ((embedded.third != null && !"".equals(embedded.third))
                            || (embedded.second != null && !"".equals(embedded.second)));
                if (hasSource) {
                    // Prefer the text content of the embedded document.
                    try {
                        ContainerNode document = null;
                        // Inline content is parsed first; the package is consulted only when that
                        // gives no root or a root without children.
                        if (embedded.third != null && !"".equals(embedded.third)) {
                            document = new ContainerNode(0);
                            document.parse(embedded.third, false);
                        }
                        DocumentPackage documentPackage = mediaLoader.documentPackage;
                        EntryStream stream = null;
                        boolean hasContent = false;
                        // Content means the root's first child has at least one child of its own.
                        if (document != null && document.firstChild() != null) {
                            int childCount = 0;
                            for (XmlNode child = document.firstChild().getFirstChild(); child != null; child = child.getNextSibling()) {
                                childCount++;
                            }
                            hasContent = childCount != 0;
                        }
                        if (!hasContent) {
                            String path = embedded.second;
                            // Builds the entry path, e.g. both "Object 1" and "Object 1/" become
                            // "Object 1/content.xml".
                            if (path != null && path.endsWith("/")) {
                                path = path + "content.xml";
                            } else {
                                path = path + "/content.xml";
                            }
                            ArchiveReader archive = documentPackage.archive;
                            ArchiveEntry entry = archive.findEntry(path);
                            if (entry != null) {
                                stream = archive.openEntry(entry);
                            }
                            if (stream != null) {
                                document = ViewFinder.parseTree(stream, false);
                            }
                        }
                        // A document with a root goes to EmbeddedTextReader and the frame is done;
                        // an inline document whose root was empty still reaches here when the
                        // package lookup found nothing.
                        if (document != null) {
                            if (document.firstChild() != null) {
                                new EmbeddedTextReader(documentPackage, sheet, frame).read(document);
                                continue;
                            }
                            // The stream is closed only on this path, where it gave no document
                            // with a root.
                            if (stream != null) {
                                stream.close();
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception in the text attempt skips the frame without trying the OLE
                        // or picture forms.
                        continue;
                    }

                    // Otherwise keep it as an OLE object shown by its preview image.
                    try {
                        byte[] objectData = null;
                        // Inline content is encoded as the object data; otherwise the bytes at the
                        // package path are read.
                        if (embedded.third != null && !"".equals(embedded.third)) {
                            objectData = ByteEncoder.getEncoder().encode(embedded.third);
                        } else if (embedded.second != null) {
                            objectData = mediaLoader.readBytes(embedded.second, false);
                        }
                        if (objectData != null) {
                            // The preview comes from the frame's image; a null image throws here
                            // and drops to the picture step, which then skips the frame.
                            byte[] preview = mediaLoader.readBytes(frame.image.href, true);
                            EmbeddedObject oleObject = sheet.getDrawing().addOleObject(column, (int) left, row, (int) top,
                                    (int) width, (int) height, preview);
                            // At cell (0,0) the object is positioned by setBounds, which takes top
                            // before left and height before width.
                            if (column == 0 && row == 0) {
                                oleObject.setBounds(0, false, (int) top, (int) left, (int) height, (int) width);
                            }
                            oleObject.data = objectData;
                            oleObject.setProgId("Word.OpenDocumentText.12");
                            if (embedded.first != null) {
                                oleObject.setTitle(new PlainText(embedded.first));
                            }
                            // Done for this frame; null objectData falls through to the picture
                            // step instead.
                            continue;
                        }
                    } catch (Exception ex) {
                        // fall back to the plain picture below
                    }
                }

                // Picture path, also reached directly when the frame has no embedded source.
                ImageSource image = frame.image;
                if (image == null) {
                    continue;
                }
                ArrayList effects;
                ShapeProperties properties;
                try {
                    // Missing image bytes skip the frame without adding anything.
                    byte[] imageBytes = mediaLoader.readBytes(image.href, true);
                    if (imageBytes == null) {
                        continue;
                    }
                    DrawingShape2 picture = sheet.getDrawing().addPicture(column, row, new ImageData(imageBytes));
                    // The same (0,0) rule as for OLE objects: absolute bounds there, a cell anchor
                    // with offsets elsewhere.
                    if (column == 0 && row == 0) {
                        picture.setBounds(0, false, (int) top, (int) left, (int) height, (int) width);
                    } else {
                        picture.setAnchor(column, (int) left, row, (int) top, (int) width, (int) height);
                    }
                    // Without effects the picture is already complete.
                    if (frame.image.effects == null || frame.image.effects.size() == 0) {
                        continue;
                    }
                    effects = frame.image.effects;
                    properties = picture.getProperties();
                } catch (Exception ex) {
                    continue;
                }
                try {
                    // Effects run in their own try, so a failure here keeps the picture already
                    // added.
                    ImageEffects.apply(effects, properties, defaultStyle);
                } catch (Exception ex) {
                    // effects are optional
                }
            }
        }
    }
}
