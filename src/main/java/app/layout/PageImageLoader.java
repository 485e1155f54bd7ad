package app.layout;

import app.io.ByteArrayBuffer;

import java.io.File;
import java.io.FileInputStream;

/**
 * Picture shape whose image comes from a cached record entry or from an external file.
 */
public class PageImageLoader extends DrawingShape2 {

    public EditorOptions sourceLink;

    // Scale of picture on X/Y axis.
    public double scaleX = -1, scaleY = -1;

    public boolean autoFit = false;

    public short fitMode = 1;


    public PageImageLoader(DrawingList drawingList) {
        super(drawingList, 8, drawingList);
    }

    /**
     * Set the picture raw (binary) data at the specified picture position.
     */
    public final void setPageBytes(byte[] data) {
        int oldEntry = getPageIndex();
        if (oldEntry != -1) {
            // Remove the cached entry.
            setPageIndex(0);
            container.removeItem(oldEntry);
        }

        if (data == null) {
            return;
        }

        // Insert new cached entry.
        int rs = container.idAllocator.document.getRecordTable().insertEntry(null, data);
        setPageIndex(1 + rs);
    }

    /**
     * Get the record entry containing page image data.
     */
    public final ByteStream getPageRef() {
        int ri = getPageIndex();
        if (ri < 1) {
            return null;
        }
        ri--;

        DrawingList d_list = container;
        if (ri >= d_list.idAllocator.document.getRecordTable().getCount()) {
            return null;
        }

        return d_list.idAllocator.document.getRecordTable().getEntry(ri);
    }

    /**
     * Get the entry index of the cached page image of the picture frame (1-based, 0 if none).
     */
    public final int getPageIndex() {
        return shapeData.getExifIfd().getInt(16644, 0);
    }

    /**
     * Set the entry index of the cached page image of the picture frame.
     */
    public final void setPageIndex(int e_idx) {
        shapeData.getExifIfd().setInt(16644, 0, e_idx);
    }

    /**
     * Get the binary data of the attached image picture.
     */
    public final byte[] getPageBytes() {
        ByteStream rs = getPageRef();
        return (rs == null) ? null : rs.getChecksum();
    }

    /**
     * Load current image picture, create ByteArrayBuffer object which contains loaded image picture data.
     */
    public final ByteArrayBuffer getImageBuffer() {
        return loadImage();
    }

    /** The picture's crop and colour settings, read from its shape properties. */
    public final ProtoWriter getProtoWriter() {
        return new ProtoWriter(this);
    }

    public final ByteArrayBuffer loadImage() {
        byte[] data_c = getPageBytes();
        byte[] jpeg_c = null;

        if (data_c != null) {
            // Return the ByteArrayBuffer which use current cached record entry.
            ByteArrayBuffer r_sb = new ByteArrayBuffer(data_c);

            // An empty cached entry gives no image picture.
            return (r_sb.getLength() == 0) ? null : r_sb;
        }

        // Read the external image picture file.
        if ((shapeData.getExifIfd().getInt(0x0106, 0) & 8) != 0) {
            String pic_path_name = getImagePath();

            File jpeg_fs = new File(pic_path_name);
            if (jpeg_fs.exists() && jpeg_fs.isFile()) {
                FileInputStream is = null;
                long data_length;

                try {
                    is = new FileInputStream(jpeg_fs);
                    data_length = jpeg_fs.length();
                    jpeg_c = new byte[(int) data_length];
                    int readSize, readCount;
                    readCount = 0;
                    while ((readSize = is.read(jpeg_c, readCount, (int) data_length - readCount)) > 0) {
                        if ((readCount += readSize) >= data_length) {
                            break;
                        }
                    }
                    if (readCount < data_length) {
                        jpeg_c = null;
                    }
                } catch (Exception e) {
                    // File open or read exception
                    jpeg_c = null;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {
                            // Ignore
                        }
                    }
                }
            }
        }

        return (jpeg_c == null) ? null : new ByteArrayBuffer(jpeg_c);
    }

    /**
     * Get path name of the image picture.
     */
    public final String getImagePath() {
        return (shapeData.getExifIfd().getInt(0x0106, 0) & 10) != 0 ? shapeData.getExifIfd().getString(49413) : null;
    }

    /**
     * Get length of the image data.
     */
    public final int getPageLength() {
        ByteStream rs = getPageRef();
        return (rs == null) ? 0 : rs.getPosition();
    }

    /**
     * Copy the shape properties from another PageImageLoader and link its picture data
     * into the record table of this picture.
     */
    public final void linkPage(PageImageLoader src_pp, SheetCopier r_cl) {
        // Copy base-shape properties from source picture.
        copyFrom(src_pp, r_cl);

        // Link picture data of the source picture to this picture.
        DrawingList d_list = container;
        RecordTable rt = d_list.idAllocator.document.getRecordTable();
        ByteStream rs = src_pp.getPageRef();
        int rs_idx = src_pp.getPageIndex();
        boolean same_sheet = (d_list.sheet == src_pp.container.sheet);
        setPageIndex(rt.copyEntry(rs, rs_idx, same_sheet));
    }

    /**
     * STAND-IN for the shape renderer, which is not rebuilt (the tree has no canvas that draws a
     * shape into a picture): a control's picture is not redrawn, so this writes nothing and the
     * caller keeps the picture the control has.
     */
    public final void draw(ByteArrayBuffer stream, ImageOptions options) {
    }
}
