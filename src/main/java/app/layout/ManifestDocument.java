/*
 * Writes the package manifest as XML. It opens the root manifest element with its namespace
 * declaration and an optional version. It then writes one file-entry per element of entries, in
 * list order, and closes the root and the document.
 */
package app.layout;

import app.chart3.CommonUtils;
import java.util.ArrayList;

public final class ManifestDocument extends AbstractDrawingWriter {

    /**
     * Raw list; every element is cast to ManifestEntry during writing, so adding anything else
     * fails there.
     */
    public ArrayList entries;
    public final String namespace;
    public final String version;

    public ManifestDocument(String namespace, String version) {
        name = "META-INF/manifest.xml";
        this.namespace = namespace;
        this.version = version;
        entries = new ArrayList();
    }

    @Override
    public final void writeContent(XmlWriter xmlUtil)
    {
    xmlUtil.startDocument();
    xmlUtil.startTag(null, "manifest:manifest");
    xmlUtil.attribute("xmlns", "manifest", this.namespace);
    // A null document version omits the attribute. Entry versions follow the same rule.
    if (version != null) {
      xmlUtil.attribute("manifest", "version", version);
    }
    ManifestEntry entry;
    for (int i = 0; i < entries.size(); i++) {
      entry = (ManifestEntry)entries.get(i);

      xmlUtil.startTag("manifest", "file-entry");
      xmlUtil.attribute("manifest", "media-type", entry.mediaType);
      if (entry.version != null) {
        xmlUtil.attribute("manifest", "version", entry.version);
      }
      xmlUtil.attribute("manifest", "full-path", entry.path);
      // A negative size means the size attribute is left out; zero is still written.
      if (entry.size >= 0)
        xmlUtil.attribute("manifest", "size", FontUtil.formatInt(entry.size));
      // For an encrypted entry, this nests encryption-data containing algorithm, key-derivation
      // and start-key-generation. The binary checksum, IV and salt are Base64-encoded.
      if (entry.encryption != null) {
        final EncryptionParams encryption = entry.encryption;
        xmlUtil.startTag("manifest", "encryption-data");
        xmlUtil.attribute("manifest", "checksum-type", encryption.name);
        xmlUtil.attribute("manifest", "checksum", CommonUtils.encodeBase64(encryption.checksum));

        xmlUtil.startTag("manifest", "algorithm");
        xmlUtil.attribute("manifest", "algorithm-name", encryption.algorithmUri);
        xmlUtil.attribute("manifest", "initialisation-vector", CommonUtils.encodeBase64(encryption.iv));
        xmlUtil.endTag();

        xmlUtil.startTag("manifest", "key-derivation");
        xmlUtil.attribute("manifest", "key-derivation-name", encryption.keyDerivationName);
        xmlUtil.attribute("manifest", "key-size", FontUtil.formatInt(encryption.keySize));
        xmlUtil.attribute("manifest", "iteration-count", FontUtil.formatInt(encryption.iterationCount));
        xmlUtil.attribute("manifest", "salt", CommonUtils.encodeBase64(encryption.salt));
        xmlUtil.endTag();

        xmlUtil.startTag("manifest", "start-key-generation");
        xmlUtil.attribute("manifest", "start-key-generation-name", encryption.digestAlgorithmUri);
        xmlUtil.attribute("manifest", "key-size", FontUtil.formatInt(encryption.checksumSize));

        // The first endTag closes start-key-generation and the second closes encryption-data. The
        // endTag at 166 then closes file-entry, so the tag nesting depends on these counts.
        xmlUtil.endTag();
        xmlUtil.endTag();
        }
      xmlUtil.endTag();
      }

      xmlUtil.endTag();
      xmlUtil.endDocument();
      // Set only after the document has been fully ended.
      xmlUtil.state = 1;
    }
}
