package app.layout;

import app.chart3.CommonUtils;
import archive.ArchiveWriter;
import java.util.ArrayList;

/**
 * The manifest of an ODF package (META-INF/manifest.xml): one file entry per ManifestEntry, with
 * its encryption data when the entry is encrypted. A null version writes no version attribute.
 */
public final class YamlDocument {
    public final String namespace;
    public final String version;
    public ArrayList entries;

    public YamlDocument(String namespace, String version) {
        this.namespace = namespace;
        this.version = version;
    }

    public final void write(ArchiveWriter zip) {
        XmlWriter writer = OdsExporter.openXmlEntry("META-INF/manifest.xml", zip);
        writer.startDocument();
        writer.startElement(null, "manifest:manifest");
        writer.attribute("xmlns", "manifest", namespace);
        if (version != null) {
            writer.attribute("manifest", "version", version);
        }
        if (entries != null) {
            for (ManifestEntry entry : (ArrayList<ManifestEntry>) entries) {
                writer.startElement(null, "manifest:file-entry");
                writer.attribute("manifest", "full-path", entry.path);
                if (entry.version != null) {
                    writer.attribute("manifest", "version", entry.version);
                }
                writer.attribute("manifest", "media-type", entry.mediaType);
                if (entry.size >= 0) {
                    writer.attribute("manifest", "size", Integer.toString(entry.size));
                }
                EncryptionParams params = entry.encryption;
                if (params != null) {
                    writeEncryption(writer, params);
                }
                writer.endElement();
            }
        }
        writer.endElement();
        writer.endDocument();
        writer.close();
    }

    private static void writeEncryption(XmlWriter writer, EncryptionParams params) {
        writer.startElement(null, "manifest:encryption-data");
        writer.attribute("manifest", "checksum-type", params.name);
        if (params.checksum != null) {
            writer.attribute("manifest", "checksum", CommonUtils.encodeBase64(params.checksum));
        }
        writer.startElement(null, "manifest:algorithm");
        writer.attribute("manifest", "algorithm-name", params.algorithmUri);
        if (params.iv != null) {
            writer.attribute("manifest", "initialisation-vector", CommonUtils.encodeBase64(params.iv));
        }
        writer.endElement();
        writer.startElement(null, "manifest:key-derivation");
        writer.attribute("manifest", "key-derivation-name", params.keyDerivationName);
        writer.attribute("manifest", "key-size", Integer.toString(params.keySize));
        writer.attribute("manifest", "iteration-count", Integer.toString(params.iterationCount));
        if (params.salt != null) {
            writer.attribute("manifest", "salt", CommonUtils.encodeBase64(params.salt));
        }
        writer.endElement();
        if (params.digestAlgorithmUri != null) {
            writer.startElement(null, "manifest:start-key-generation");
            writer.attribute("manifest", "start-key-generation-name", params.digestAlgorithmUri);
            writer.attribute("manifest", "key-size", Integer.toString(params.checksumSize));
            writer.endElement();
        }
        writer.endElement();
    }
}
