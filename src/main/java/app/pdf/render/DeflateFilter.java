/*
 * Wraps the stream in a zip writer with deflater level 2 and uses one ResourceArchive over it as
 * both archive and relationships.
 */
package app.pdf.render;

import app.io.SeekableStream;
import app.zip.ZipWriter;
import archive.DeflaterStream;

public final class DeflateFilter extends PackageConstants {

    public DeflateFilter(SeekableStream delegate) {
        this.contentTypes = new ZipWriter(delegate);
        ((DeflaterStream) this.contentTypes.stream).deflater.setLevel(2);
        this.relationships = this.archive = new ResourceArchive(this.contentTypes);
    }
}
