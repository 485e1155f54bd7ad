package app.pdf.render;

import app.ui.binding.LayoutHolder;
import ids.Guid;
import java.util.HashMap;
import app.text.ViewFinder;

/**
 * Defines the state and operations of a document.
 */
public final class PdfDocumentState
{
    public final DeflateFilter writer;

    /**
     * Content output.
     */
    public final StringBuilder output;

    /**
     * Named resources.
     */
    public final HashMap resourceNames;

    /**
     * Page fonts.
     */
    public final HashMap fontNames;

    /**
     * Page XObjects.
     */
    public final HashMap xObjectNames;

    /**
     * Font file names.
     */
    public final HashMap fontFileNames;

    /**
     * Bookmark names.
     */
    public final HashMap bookmarkNames;

    /**
     * Resources part.
     */
    public PackagePart resources;

    /**
     * Next object number.
     */
    public int objectCount;

    /**
     * Next bookmark number.
     */
    public int bookmarkCount;
    
    public final LayoutHolder idGenerator;
    
    /**
     * Resources path.
     */
    public final String resourcesPath;

    /**
     * Gets a PDF font file name for a font entry.
     */
    public final String fontFileName(FontEntry entry)
    {
        HashMap index = this.fontFileNames;
        String fontName = (String)index.get(entry.key);
        if (fontName == null)
        {
            // Hash of the font name and size; the file name below does not use it
            byte[] guidBytes; guidBytes = new byte[16];
            String name = entry.fontName;
            int remaining = name.length();
            int hashA = 352654597;
            int hashB = 352654597;
            int pos = 0;
            for (; remaining > 0; remaining -= 4, pos += 4)
            {
                char c0 = name.charAt(pos);
                char c1 = remaining > 1 ? name.charAt(pos + 1) : '\0';
                char c2 = remaining > 2 ? name.charAt(pos + 2) : '\0';
                char c3 = remaining > 3 ? name.charAt(pos + 3) : '\0';
                hashA = (((hashA << 5) + hashA + (hashA >> 27)) ^ ((c0 + (c1 << 16))));
                if (remaining > 2) { hashB = (((hashB << 5) + hashB) + (hashB >> 27)) ^ ((c2 + (c3 << 16))); }
            }
            int combined = hashA + (hashB * 1566083941);
            for (int i = 0; i < 4; i++, combined >>= 8)
            {
                guidBytes[i] = (byte)combined;
            }
            int size = entry.fontSize;
            for (int i = 0; i < 4; i++, size >>= 8)
            {
                guidBytes[4 + i] = (byte)size;
            }
            
            fontName = ViewFinder.resolve(this.resourcesPath, Guid.create().prefix("D").concat(".odttf"));
            index.put(entry.key, fontName);
        }
        return fontName;
    }

    /**
     * Gets a bookmark by key.
     * @param key The bookmark key.
     */
    public final String bookmarkName(String key)
    {
        HashMap index = this.bookmarkNames;
        String objName = (String)index.get(key);
        if (objName == null)
        {
            objName = "bookmark_" + this.bookmarkCount++;
            index.put(key,objName);
        }
        return objName;
    }

    /**
     * Initializes a new instance of this class.
     */
    public PdfDocumentState(DeflateFilter writer)
    {

        this.resourcesPath = "/Resources";

        this.writer = writer;
        this.output = new StringBuilder();
        this.resourceNames = new HashMap();
        this.fontNames = new HashMap();
        this.xObjectNames = new HashMap();
        this.fontFileNames = new HashMap();
        this.bookmarkNames = new HashMap();
        this.idGenerator = new LayoutHolder();
    }
}
